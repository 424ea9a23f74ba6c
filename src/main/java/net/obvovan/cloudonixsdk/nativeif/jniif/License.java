/*
 * Wraps a native license record whose key and certificate strings are read and written through
 * SipSdkIfJNI, using the stored address.
 */
package net.obvovan.cloudonixsdk.nativeif.jniif;

/**
 * License holds the licensing information (license key and certificate) passed to the SDK.
 */
public class License {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected License(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Lets other wrappers in the package hand a license to native code; a null license yields
   * address 0.
   */
  protected static long getCPtr(License obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        SipSdkIfJNI.delete_License(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setLicenseKey(String value) {
    SipSdkIfJNI.License_licenseKey_set(swigCPtr, this, value);
  }

  public String getLicenseKey() {
    return SipSdkIfJNI.License_licenseKey_get(swigCPtr, this);
  }

  public void setCertificate(String value) {
    SipSdkIfJNI.License_certificate_set(swigCPtr, this, value);
  }

  public String getCertificate() {
    return SipSdkIfJNI.License_certificate_get(swigCPtr, this);
  }

  public License() {
    // A license built here owns its native record, so delete frees that record once and then
    // zeroes the address.
    this(SipSdkIfJNI.new_License(), true);
  }

}
