/*
 * Stand-in for the SIP engine's core library (libsipsdk), which can't be had. The app only loads
 * it (System.loadLibrary("sipsdk")); every native it calls lives in libsipsdkjni, so this library
 * is empty.
 */
typedef int sipsdk_standin_empty;
