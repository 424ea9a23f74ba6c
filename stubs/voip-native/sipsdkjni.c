/*
 * Stand-in for the SIP engine's JNI library (libsipsdkjni), which can't be had: a device-side
 * SIP/VoIP stack that is not published anywhere we may fetch from. This is NOT that library.
 *
 * It binds only the natives of net.obvovan.cloudonixsdk.nativeif.jniif.SipSdkIfJNI that the
 * app reaches on its start-up path: module init, the callbacks object, the client object, the
 * licence struct, setLicense/revokeLicense, the log level, the version string and the
 * LicensingState_e constants. Any other native stays unbound (UnsatisfiedLinkError if called).
 *
 * Licence check: it refuses every licence. setLicense always answers through the onLicense
 * upcall with LICENSING_INVALID_KEY_ERROR, so the app takes its own refusal path
 * (initialisation failure, no call placed). No key passes; there is nothing to configure.
 */
#include <jni.h>
#include <stdint.h>
#include <stdlib.h>
#include <string.h>

#define FN(name) Java_net_obvovan_cloudonixsdk_nativeif_jniif_SipSdkIfJNI_##name

enum { LICENSING_SUCCESS = 0, LICENSING_INVALID_KEY_ERROR = 1, LICENSING_EXPIRED_KEY_ERROR = 2 };

typedef struct { jobject self; jboolean weak; } Callbacks;          /* the Java JNISipCallbacks */
typedef struct { Callbacks *callbacks; jint logLevel; } Client;       /* JniSIPSdkClient */
typedef struct { char *licenseKey; char *certificate; } License;      /* License */

static jclass jniClass;          /* SipSdkIfJNI, holder of the SwigDirector_* upcalls */
static jmethodID onLicenseUpcall;

JNIEXPORT void JNICALL FN(swig_1module_1init)(JNIEnv *env, jclass cls) {
    jniClass = (*env)->NewGlobalRef(env, cls);
    onLicenseUpcall = (*env)->GetStaticMethodID(env, cls, "SwigDirector_JNISipCallbacks_onLicense",
            "(Lnet/obvovan/cloudonixsdk/nativeif/jniif/JNISipCallbacks;ILjava/lang/String;Ljava/lang/String;)V");
}

JNIEXPORT jint JNICALL FN(LICENSING_1SUCCESS_1get)(JNIEnv *env, jclass cls) { return LICENSING_SUCCESS; }
JNIEXPORT jint JNICALL FN(LICENSING_1INVALID_1KEY_1ERROR_1get)(JNIEnv *env, jclass cls) { return LICENSING_INVALID_KEY_ERROR; }
JNIEXPORT jint JNICALL FN(LICENSING_1EXPIRED_1KEY_1ERROR_1get)(JNIEnv *env, jclass cls) { return LICENSING_EXPIRED_KEY_ERROR; }

/* ---- callbacks object ---- */
JNIEXPORT jlong JNICALL FN(new_1JNISipCallbacks)(JNIEnv *env, jclass cls) {
    return (jlong)(intptr_t)calloc(1, sizeof(Callbacks));
}

JNIEXPORT void JNICALL FN(JNISipCallbacks_1director_1connect)(JNIEnv *env, jclass cls, jobject obj,
        jlong cptr, jboolean memOwn, jboolean weakGlobal) {
    Callbacks *cb = (Callbacks *)(intptr_t)cptr;
    if (!cb) return;
    cb->weak = weakGlobal;
    cb->self = weakGlobal ? (*env)->NewWeakGlobalRef(env, obj) : (*env)->NewGlobalRef(env, obj);
}

JNIEXPORT void JNICALL FN(delete_1JNISipCallbacks)(JNIEnv *env, jclass cls, jlong cptr) {
    Callbacks *cb = (Callbacks *)(intptr_t)cptr;
    if (!cb) return;
    if (cb->self) {
        if (cb->weak) (*env)->DeleteWeakGlobalRef(env, cb->self);
        else (*env)->DeleteGlobalRef(env, cb->self);
    }
    free(cb);
}

/* ---- client ---- */
JNIEXPORT jlong JNICALL FN(new_1JniSIPSdkClient)(JNIEnv *env, jclass cls, jlong cbPtr, jobject cbObj, jint level) {
    Client *client = calloc(1, sizeof(Client));
    client->callbacks = (Callbacks *)(intptr_t)cbPtr;
    client->logLevel = level;
    return (jlong)(intptr_t)client;
}

JNIEXPORT void JNICALL FN(delete_1JniSIPSdkClient)(JNIEnv *env, jclass cls, jlong cptr) {
    free((Client *)(intptr_t)cptr);
}

JNIEXPORT void JNICALL FN(JniSIPSdkClient_1setAndroidObjects)(JNIEnv *env, jclass cls, jlong cptr, jobject self, jobject objects) {
    /* no audio or network objects are used by the stand-in */
}

JNIEXPORT void JNICALL FN(JniSIPSdkClient_1setLogLevel)(JNIEnv *env, jclass cls, jlong cptr, jobject self, jint level) {
    Client *client = (Client *)(intptr_t)cptr;
    if (client) client->logLevel = level;
}

JNIEXPORT jstring JNICALL FN(JniSIPSdkClient_1sdkVersion)(JNIEnv *env, jclass cls, jlong cptr, jobject self) {
    return (*env)->NewStringUTF(env, "0.0-standin");
}

/* Never started: the stand-in has no SIP stack behind it. */
JNIEXPORT jboolean JNICALL FN(JniSIPSdkClient_1isInitialized)(JNIEnv *env, jclass cls, jlong cptr, jobject self) {
    return JNI_FALSE;
}

/* ---- licence ---- */
static void setString(JNIEnv *env, char **field, jstring value) {
    free(*field);
    *field = NULL;
    if (value) {
        const char *chars = (*env)->GetStringUTFChars(env, value, NULL);
        *field = strdup(chars);
        (*env)->ReleaseStringUTFChars(env, value, chars);
    }
}

JNIEXPORT jlong JNICALL FN(new_1License)(JNIEnv *env, jclass cls) {
    return (jlong)(intptr_t)calloc(1, sizeof(License));
}

JNIEXPORT void JNICALL FN(delete_1License)(JNIEnv *env, jclass cls, jlong cptr) {
    License *license = (License *)(intptr_t)cptr;
    if (!license) return;
    free(license->licenseKey);
    free(license->certificate);
    free(license);
}

JNIEXPORT void JNICALL FN(License_1licenseKey_1set)(JNIEnv *env, jclass cls, jlong cptr, jobject self, jstring value) {
    License *license = (License *)(intptr_t)cptr;
    if (license) setString(env, &license->licenseKey, value);
}

JNIEXPORT void JNICALL FN(License_1certificate_1set)(JNIEnv *env, jclass cls, jlong cptr, jobject self, jstring value) {
    License *license = (License *)(intptr_t)cptr;
    if (license) setString(env, &license->certificate, value);
}

/* The licence check: always refused, whatever the key and certificate. */
JNIEXPORT void JNICALL FN(JniSIPSdkClient_1setLicense)(JNIEnv *env, jclass cls, jlong cptr, jobject self,
        jlong licPtr, jobject lic) {
    Client *client = (Client *)(intptr_t)cptr;
    if (!client || !client->callbacks || !client->callbacks->self || !onLicenseUpcall) return;
    jobject callbacks = (*env)->NewLocalRef(env, client->callbacks->self);
    if (!callbacks) return;
    jstring detail = (*env)->NewStringUTF(env, "licence refused by the stand-in SIP library");
    jstring json = (*env)->NewStringUTF(env, "");
    (*env)->CallStaticVoidMethod(env, jniClass, onLicenseUpcall, callbacks,
            (jint)LICENSING_INVALID_KEY_ERROR, detail, json);
    (*env)->DeleteLocalRef(env, json);
    (*env)->DeleteLocalRef(env, detail);
    (*env)->DeleteLocalRef(env, callbacks);
}

JNIEXPORT void JNICALL FN(JniSIPSdkClient_1revokeLicense)(JNIEnv *env, jclass cls, jlong cptr, jobject self) {
    /* nothing was ever granted */
}
