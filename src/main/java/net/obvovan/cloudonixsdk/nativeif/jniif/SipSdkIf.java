/*
 * Declares an empty class whose only member is a public no-argument constructor.
 */
package net.obvovan.cloudonixsdk.nativeif.jniif;

public class SipSdkIf {
  public SipSdkIf() {
  }

}
