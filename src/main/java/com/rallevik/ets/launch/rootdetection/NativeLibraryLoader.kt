/*
 * Loads the native library while the single instance is being built, and exposes the library's
 * checks as external functions. getInstance uses double-checked locking on a volatile field, so
 * the constructor, and with it the load, runs at most once per process even with concurrent
 * callers.
 */
package com.rallevik.ets.launch.rootdetection

/**
 * Bridge to the app's native root-detection library. The library is loaded once; when it cannot
 * be loaded, isLibraryLoaded() is false and RootedDeviceHelper asks none of the native checks.
 */
class NativeLibraryLoader private constructor() {
    /**
     * A failed load is recorded as false instead of failing construction. Calling any external
     * function after that throws UnsatisfiedLinkError, which is why callers check isLibraryLoaded
     * first.
     */
    private val libraryLoaded: Boolean = try {
        System.loadLibrary(LIBRARY_NAME)
        true
    } catch (e: UnsatisfiedLinkError) {
        false
    } catch (e: SecurityException) {
        false
    }

    fun isLibraryLoaded(): Boolean = libraryLoaded

    external fun isDetectedTestKeys(): Boolean
    external fun isDetectedDevKeys(): Boolean
    external fun isNotFoundReleaseKeys(): Boolean
    external fun isPermissiveSelinux(): Boolean
    external fun isSuExists(): Boolean
    external fun isFoundDangerousProps(): Boolean
    external fun isAccessedSuperuserApk(): Boolean
    external fun isFoundSuBinary(): Boolean
    external fun isFoundBusyboxBinary(): Boolean
    external fun isFoundXposed(): Boolean
    external fun isFoundResetprop(): Boolean
    external fun isFoundWrongPathPermission(): Boolean
    external fun isFoundHooks(): Boolean

    companion object {
        private const val LIBRARY_NAME = "rootdetection"

        @Volatile
        private var instance: NativeLibraryLoader? = null

        @JvmStatic
        fun getInstance(): NativeLibraryLoader =
            instance ?: synchronized(this) { instance ?: NativeLibraryLoader().also { instance = it } }
    }
}
