/*
 * Dialog that asks the user to change a device setting so notifications arrive, with wording
 * chosen by the phone's manufacturer. onCreateView inflates the layout, then removes the dialog
 * title and sets a rounded background. It then picks the message text and wires both buttons. The
 * main button opens the notification pop-up from NotificationUtility and then dismisses; skip only
 * dismisses. Touches outside the dialog do not close it.
 */
package com.rallevik.ets.fragments

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import com.rallevik.ets.R
import com.rallevik.ets.custom.NotificationUtility
import com.rallevik.ets.databinding.FragmentNotificationSettingsBinding
import java.util.Locale

class NotificationSettingDialogFragment : DialogFragment() {
    private lateinit var binding: FragmentNotificationSettingsBinding

    companion object {
        @JvmStatic
        fun newInstance(): NotificationSettingDialogFragment {
            return NotificationSettingDialogFragment()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
         binding= FragmentNotificationSettingsBinding.inflate(layoutInflater)
        dialog?.let {
            // requestFeature must run before the dialog gets its content view, so it belongs here
            // in onCreateView.
            it.window!!.requestFeature(Window.FEATURE_NO_TITLE)
            it.window!!.setBackgroundDrawableResource(R.drawable.notification_settings_dialog_curve_border);
            it.setCanceledOnTouchOutside(false)
        }
        setNotificationSetingText()
        setOnClickListener()
        return binding.root
    }

    private fun setOnClickListener() {
        binding.navBt.setOnClickListener {
            NotificationUtility.showNotificationPopUp(requireActivity())
            dismiss()
        }
        binding.skip.setOnClickListener{
            dismiss()
        }
    }

    private fun setNotificationSetingText() {
        try {
            // The manufacturer is lowercased before matching. For example, "Xiaomi" becomes
            // "xiaomi" and selects the autostart text. Any manufacturer not listed gets the
            // notification-permission text.
            when (Build.MANUFACTURER.lowercase(Locale.getDefault())) {
                "xiaomi", "vivo" -> {
                    binding.notificationSettingTv.text = requireActivity().getString(R.string.enable_autostart)
                }
                "oppo", "oneplus", "lemobile", "honor" -> {
                    binding.notificationSettingTv.text = requireActivity().getString(R.string.disable_battery_optimization)
                }
                else -> {
                    binding.notificationSettingTv.text = requireActivity().getString(R.string.enable_notification_permission)
                }
            }
        }catch (e:Exception){}
    }
}
