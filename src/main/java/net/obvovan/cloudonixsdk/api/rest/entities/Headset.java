/*
 * Concrete AudioDevice type filled from the headset entry of AudioPath.
 */
package net.obvovan.cloudonixsdk.api.rest.entities;

public class Headset extends AudioDevice {
}
