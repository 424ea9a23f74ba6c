package com.rallevik.ets.spotbooking.network.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.rallevik.ets.R
import com.rallevik.ets.base.BaseDialogFragment

/**
 * Loader dialog that the user can never dismiss. Its arguments come only through newInstance.
 */
class NetworkLoaderDialogFragment() : BaseDialogFragment() {

    override fun handlePostOnCreateView(savedInstanceState: Bundle?) {
        // Nothing to set up once the view has been created
    }

    override fun getCustomDrawable(): Int {
        return R.drawable.network_loader_drawable
    }

    /**
     * The drawable id and message are read from the arguments, but neither value is kept, so this
     * step only fails fast when arguments are missing.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Retrieve drawable resource ID from arguments
        requireArguments().getInt("network_loader_drawable_id", 0)
        // Retrieve progress message from arguments
        requireArguments().getString("network_loader_progress_message")
    }

    override fun getOnCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view: View = inflater.inflate(R.layout.fragment_network_loader, container, false)
        // The dialog exists by the time the view is created, so the non-null assertion holds when
        // the fragment is shown as a dialog.
        val dialog = dialog
        dialog!!.setCancelable(false)
        return view
    }

    /**
     * Returning false keeps back-press and outside taps from closing the loader, matching
     * setCancelable(false) above.
     */
    override fun isCancelable(): Boolean {
        return false
    }

    companion object {
        /**
         * Creates a new instance of the NetworkLoaderDialogFragment.
         *
         * @param overlayBackgroundDrawableRes the drawable resource ID stored in the arguments
         * @param displayMessage the progress message stored in the arguments
         * @return a new instance of NetworkLoaderDialogFragment
         */
        @JvmStatic
        fun newInstance(overlayBackgroundDrawableRes: Int, displayMessage: String?): NetworkLoaderDialogFragment {
            // These keys must match the ones read in onCreate. A null message is stored as null.
            val fragmentArguments = Bundle()
            fragmentArguments.putInt(
                "network_loader_drawable_id",
                overlayBackgroundDrawableRes
            )
            fragmentArguments.putString(
                "network_loader_progress_message",
                displayMessage
            )
            val dialogFragment = NetworkLoaderDialogFragment()
            dialogFragment.arguments = fragmentArguments
            return dialogFragment
        }
    }
}
