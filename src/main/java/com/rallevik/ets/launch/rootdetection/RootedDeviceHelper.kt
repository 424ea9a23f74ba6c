/*
 * Decides whether the device counts as rooted from the flags reported by the native loader, and
 * sends the reasons to analytics. The loader must have loaded its library first; if it has not,
 * the check records that and answers false.
 */
package com.rallevik.ets.launch.rootdetection

import android.os.Bundle
import com.rallevik.ets.helper.CustomAnalyticsHelper

/**
 * Helper methods to check native root library status and detailed cause of it.
 */
object RootedDeviceHelper {

    /**
     * Only nine of the thirteen flags can make the result true. The dev-keys, missing release
     * keys, permissive SELinux and dangerous props flags are recorded only when one of those nine
     * is already set. A null bundle means nothing is sent, but the result stays the same.
     */
    fun isDeviceRooted(customAnalyticsHelper: CustomAnalyticsHelper?, customEventBundle: Bundle?): Boolean {
        val nativeLibraryLoader = NativeLibraryLoader.getInstance()

        if (!nativeLibraryLoader.isLibraryLoaded()) {
            customEventBundle?.let {
                it.putBoolean("nativeLibraryNotLoaded", true)
                customAnalyticsHelper?.sendEventToAnalytics(
                    "native_root_detection_details",
                    it
                )
            }
            // An unloaded library is returned as not rooted, so callers can tell it apart from a
            // negative result only through the analytics flag.
            return false
        }

        if (!nativeLibraryLoader.isDetectedTestKeys() &&
            !nativeLibraryLoader.isSuExists() &&
            !nativeLibraryLoader.isAccessedSuperuserApk() &&
            !nativeLibraryLoader.isFoundSuBinary() &&
            !nativeLibraryLoader.isFoundBusyboxBinary() &&
            !nativeLibraryLoader.isFoundXposed() &&
            !nativeLibraryLoader.isFoundResetprop() &&
            !nativeLibraryLoader.isFoundWrongPathPermission() &&
            !nativeLibraryLoader.isFoundHooks()
        ) {
            return false
        }

        // Each set flag adds its short code in this fixed order, so a device with test keys and a
        // su binary yields DTK|FSB.
        val rootedDetails = ArrayList<String>()
        if (nativeLibraryLoader.isDetectedTestKeys()) {
            rootedDetails.add("DTK")
        }
        if (nativeLibraryLoader.isDetectedDevKeys()) {
            rootedDetails.add("DDK")
        }
        if (nativeLibraryLoader.isNotFoundReleaseKeys()) {
            rootedDetails.add("NFRK")
        }
        if (nativeLibraryLoader.isPermissiveSelinux()) {
            rootedDetails.add("PS")
        }
        if (nativeLibraryLoader.isSuExists()) {
            rootedDetails.add("SE")
        }
        if (nativeLibraryLoader.isFoundDangerousProps()) {
            rootedDetails.add("FDP")
        }
        if (nativeLibraryLoader.isAccessedSuperuserApk()) {
            rootedDetails.add("ASP")
        }
        if (nativeLibraryLoader.isFoundSuBinary()) {
            rootedDetails.add("FSB")
        }
        if (nativeLibraryLoader.isFoundBusyboxBinary()) {
            rootedDetails.add("FBB")
        }
        if (nativeLibraryLoader.isFoundXposed()) {
            rootedDetails.add("FX")
        }
        if (nativeLibraryLoader.isFoundResetprop()) {
            rootedDetails.add("FRP")
        }
        if (nativeLibraryLoader.isFoundWrongPathPermission()) {
            rootedDetails.add("FWPP")
        }
        if (nativeLibraryLoader.isFoundHooks()) {
            rootedDetails.add("FH")
        }

        // The bundle is changed in place. The event name is the same as in the unloaded case; the
        // two are told apart by which key the bundle carries.
        customEventBundle?.let {
            it.putString("nativeRootedDetails", rootedDetails.joinToString("|"))
            customAnalyticsHelper?.sendEventToAnalytics(
                "native_root_detection_details",
                it
            )
        }

        return true
    }

}
