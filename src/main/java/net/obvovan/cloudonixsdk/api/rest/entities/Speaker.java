/*
 * Concrete AudioDevice type filled from the speaker entry of AudioPath.
 */
package net.obvovan.cloudonixsdk.api.rest.entities;

public class Speaker extends AudioDevice{
}
