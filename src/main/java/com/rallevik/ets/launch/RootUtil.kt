/*
 * Reports whether the device shows signs of root, hooking apps or Frida, and each check answers
 * true at the first sign found. The checks are independent and keep no state, so callers may
 * combine them in any order. They read the file system, the package manager and this process's
 * memory map.
 */
package com.rallevik.ets.launch

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import java.io.File

/**
 * Java-side device integrity checks run by the launch screen next to the native ones of
 * RootedDeviceHelper: root (build tags, su binaries, superuser apps), installed hooking frameworks,
 * and Frida (a server on the device, or its agent mapped into this process).
 */
object RootUtil {

    private val suPaths = arrayOf(
        "/system/app/Superuser.apk", "/sbin/su", "/system/bin/su", "/system/xbin/su",
        "/data/local/xbin/su", "/data/local/bin/su", "/system/sd/xbin/su",
        "/system/bin/failsafe/su", "/data/local/su", "/su/bin/su"
    )

    private val hookingPackages = arrayOf(
        "de.robv.android.xposed.installer", "org.lsposed.manager", "io.va.exposed",
        "com.saurik.substrate", "org.meowcat.edxposed.manager", "com.topjohnwu.magisk"
    )

    private val fridaPaths = arrayOf(
        "/data/local/tmp/frida-server", "/data/local/tmp/re.frida.server", "/system/bin/frida-server"
    )

    /**
     * Build.TAGS may be null; comparing with == true turns that into false instead of throwing.
     */
    @JvmStatic
    fun isDeviceRooted(): Boolean =
        Build.TAGS?.contains("test-keys") == true || suPaths.any { File(it).exists() }

    @JvmStatic
    fun isHookingAppInstalled(context: Context): Boolean =
        hookingPackages.any { isPackageInstalled(context, it) }

    @JvmStatic
    fun isFridaRunning(): Boolean = try {
        // Each line of /proc/self/maps names something mapped into this process, so a loaded Frida
        // agent shows up there. useLines closes the reader even when any stops at the first match.
        File("/proc/self/maps").useLines { lines ->
            lines.any { it.contains("frida", true) || it.contains("gum-js-loop") }
        }
    } catch (e: Exception) {
        false
    }

    @JvmStatic
    fun isFridaInstalled(context: Context): Boolean =
        fridaPaths.any { File(it).exists() } || isPackageInstalled(context, "re.frida.server")

    private fun isPackageInstalled(context: Context, packageName: String): Boolean = try {
        context.packageManager.getPackageInfo(packageName, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }
}
