/*
 * Checks runtime permissions and, when one is missing, either launches the system request or shows
 * a dialog that sends the user to this app's settings page. handlePermission decides between these
 * paths. If no launcher was given to the constructor, the settings screen is opened through
 * startActivityForResult with permissionCode, so the calling Activity must read the result there.
 * Otherwise the result comes back through that launcher.
 */
package com.rallevik.ets.twofactorauth

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.rallevik.ets.R

class PermissionHelper(private val requestActivityResultLauncher: ActivityResultLauncher<Intent>? = null) {

    /**
     * This is the request code for the settings screen when no constructor launcher exists. The
     * caller's onActivityResult must compare against this value.
     */
    val permissionCode = 1001

    fun isPermissionAllowed(context: Activity, permission: String): Boolean {
        val permissionStatus = ContextCompat.checkSelfPermission(context, permission)
        return permissionStatus == PackageManager.PERMISSION_GRANTED
    }

    /**
     * The default message is the location text, so callers asking for other permissions should
     * pass their own message.
     */
    fun handlePermission(
        context: Activity,
        activityResultLauncher: ActivityResultLauncher<String>,
        permission: String,
        message: String = context.getString(R.string.location_permission_message),
    ) {
        val permissionStatus = ContextCompat.checkSelfPermission(context, permission)

        // A permission that is already granted only shows a toast, and no request or dialog
        // follows.
        if (permissionStatus == PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(
                context,
                context.getString(R.string.permission_is_already_granted),
                Toast.LENGTH_LONG
            ).show()
        } else {
            // When Android says a rationale should be shown, the user is sent to the dialog and
            // settings instead of the system prompt. In every other denied case, the system
            // request is launched with the permission string.
            if (ActivityCompat.shouldShowRequestPermissionRationale(context, permission)) {
                showPermissionExplanationMessage(context, message)
            } else {
                activityResultLauncher.launch(permission)
            }
        }
    }

    fun showPermissionExplanationMessage(
        activity: Activity,
        message: String
    ) {
        val builder = AlertDialog.Builder(
            ContextThemeWrapper(
                activity,
                R.style.WISAlertDialog
            )
        )
        builder.setTitle(R.string.premission_required)
        builder.setMessage(message)
        builder.setCancelable(true)
        builder.setPositiveButton(R.string.proceed) { _, _ ->
            val intent = Intent()
            intent.apply {
                // This opens the details page for this app's package, where the user can grant the
                // permission by hand.
                action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                data = Uri.fromParts("package", activity.packageName, null)
            }

            if (requestActivityResultLauncher == null) {
                activity.startActivityForResult(intent, permissionCode)
            } else {
                requestActivityResultLauncher.launch(intent)
            }
        }
        builder.setNegativeButton(R.string.dismiss) { dialog: DialogInterface, _: Int ->
            dialog.dismiss()
        }
        val dialog = builder.create()
        dialog.show()
    }

}
