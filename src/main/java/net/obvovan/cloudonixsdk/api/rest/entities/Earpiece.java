/*
 * Concrete AudioDevice type filled from the earpiece entry of AudioPath.
 */
package net.obvovan.cloudonixsdk.api.rest.entities;

public class Earpiece extends AudioDevice {
}
