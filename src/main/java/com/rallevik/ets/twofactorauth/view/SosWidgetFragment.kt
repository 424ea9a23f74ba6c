/*
 * Shows an SOS button that starts the alert flow on press-and-hold. Pressing pushes a SosFragment
 * onto the back stack and hides the FAB widget. Releasing pops it and shows the FAB again, unless
 * the SosFragment has cleared the hide flag through its TimerTask callback. Touch state lives in
 * local variables captured by the listener closure.
 */
package com.rallevik.ets.twofactorauth.view

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.Fragment
import com.rallevik.ets.R
import com.rallevik.ets.accessbility.ConversationAccessibilityDelegate
import com.rallevik.ets.databinding.SosWidgetBinding
import com.rallevik.ets.homescreen.fab.FabWidgetFragment
import com.rallevik.ets.utils.CrashlyticsLogUtil

class SosWidgetFragment : Fragment() {

    private lateinit var binding: SosWidgetBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = SosWidgetBinding.inflate(inflater, container, false)
        binding.txtKeepPressing.visibility = View.GONE
        sosClickListener()
        return binding.root
    }

    /**
     * requireActivity throws when the fragment is not added, so callers check this first.
     */
    private fun activityIsNotNull(): Boolean {
        return isAdded
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun sosClickListener() {
        binding.fabSOS.accessibilityDelegate = ConversationAccessibilityDelegate(
                "",
                getString(R.string.sos_content_description_for_long_press)
        )
        // True after DOWN, false after UP or CANCEL; returned as the handled result only when the
        // listener receives no view.
        var isPressed = true
        // Starts true so a release pops the SosFragment; onHideSosView(false) keeps it on screen.
        var isSosViewHide = true
        val timerTask = object : SosFragment.TimerTask {
            override fun onTimeFinished(element: Boolean) {
                if(activityIsNotNull() && element)
                    requireActivity().findViewById<FrameLayout>(R.id.fr_sos_widget_container)?.visibility = View.GONE
            }

            override fun onHideSosView(element: Boolean) {
                isSosViewHide = element
            }

        }
        // A new SosFragment is built for every touch event, but only the one built on ACTION_DOWN
        // is committed.
        binding.fabSOS.setOnTouchListener { view: View?, motionEvent: MotionEvent? ->
            val sosFragment = SosFragment(timerTask)
            when (motionEvent?.action) {
                MotionEvent.ACTION_DOWN -> {
                    binding.txtKeepPressing.visibility = View.VISIBLE
                    val fab = requireActivity().supportFragmentManager.findFragmentByTag(FabWidgetFragment.TAG)?.view
                    fab?.visibility = View.GONE
                    // Adding to the back stack is what lets ACTION_UP remove this fragment with
                    // popBackStack.
                    requireActivity().supportFragmentManager.beginTransaction().replace(R.id.fr_sos_layout, sosFragment).addToBackStack("SOS fragment").commitAllowingStateLoss()
                    isPressed = true
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    try {
                        binding.fabSOS.backgroundTintList = AppCompatResources.getColorStateList(requireContext(), R.color.SOSNormal)
                        binding.txtKeepPressing.visibility = View.GONE
                        isPressed = false
                        // Example: releasing early while the flag is still true pops the
                        // SosFragment and restores the FAB; after onHideSosView(false), both stay
                        // as they are.
                        if (activityIsNotNull() && isSosViewHide) {
                            requireActivity().supportFragmentManager.popBackStack()
                            val fab = requireActivity().supportFragmentManager.findFragmentByTag(FabWidgetFragment.TAG)?.view
                            fab?.visibility = View.VISIBLE
                        }
                    } catch (e: IllegalStateException) {
                        // Logs the IllegalStateException that require calls throw when the
                        // fragment is detached.
                        CrashlyticsLogUtil.logException(e)
                    }
                }
            }
            // Passes the event on to the view's own touch handling, so normal press feedback still
            // runs.
            return@setOnTouchListener view?.onTouchEvent(motionEvent) ?: isPressed
        }
    }


    companion object {

    }
}
