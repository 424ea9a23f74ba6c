/*
 * Concrete AudioDevice type filled from the bluetooth entry of AudioPath.
 */
package net.obvovan.cloudonixsdk.api.rest.entities;

public class Bluetooth extends AudioDevice {
}
