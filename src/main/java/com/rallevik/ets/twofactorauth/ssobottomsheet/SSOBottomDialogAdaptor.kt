/*
 * Feeds a RecyclerView with one login button per SSO entry and, when the flag asks for it, one
 * more continue-with-OTP button at the end. Item count and view type both come from the list size
 * and that flag, and onCreateViewHolder maps each type to its binding and holder. Clicks from
 * either kind of row reach the same onItemClick callback. Its boolean tells an SSO login apart
 * from the OTP choice.
 */
package com.rallevik.ets.twofactorauth.ssobottomsheet

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.rallevik.ets.R
import com.rallevik.ets.databinding.ItemSsoButtonBinding
import com.rallevik.ets.databinding.ItemSsoContinueWithOtpBinding
import com.rallevik.ets.models.SSODetails

class SSOBottomDialogAdaptor(
    private val context: Context,
    private val ssoDetailsList: List<SSODetails>,
    private val showContinueWithOtpItem: Boolean,
    private val onItemClick: (ssoDetails: SSODetails, continueWithOTP: Boolean) -> Unit
) : RecyclerView.Adapter<ViewHolder>() {

    inner class SSOButtonViewHolder(private val binding: ItemSsoButtonBinding) :
        ViewHolder(binding.root), View.OnClickListener {
        private lateinit var ssoDetails: SSODetails

        init {
            itemView.setOnClickListener(this)
        }

        /**
         * Stores the entry for onClick and labels the button with the login_via text, falling back
         * to the generic SSO string when ssoName is null.
         */
        fun bind(ssoDetails: SSODetails) {
            this.ssoDetails = ssoDetails
            binding.buttonLogin.text = context.getString(
                R.string.login_via, ssoDetails.ssoName ?: context.getString(R.string.sso)
            )
        }

        override fun onClick(view: View) {
            onItemClick(ssoDetails, false)
        }
    }

    inner class DefaultSSOButtonViewHolder(private val binding: ItemSsoContinueWithOtpBinding) :
        ViewHolder(binding.root) {

        fun bind() {
            binding.buttonContinueWithOTP.setOnClickListener {
                // An empty SSODetails is sent because the OTP path has no SSO entry; the true flag
                // is what identifies it.
                onItemClick(SSODetails(), true)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return when (viewType) {
            TYPE_DEFAULT -> {
                val binding = ItemSsoButtonBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                SSOButtonViewHolder(binding)
            }

            TYPE_CONTINUE_WITH_OTP -> {
                val binding = ItemSsoContinueWithOtpBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                DefaultSSOButtonViewHolder(binding)
            }

            else -> {
                // Only the two types returned by getItemViewType can reach this branch.
                throw IllegalArgumentException("Invalid view type")
            }
        }
    }

    override fun getItemCount(): Int {
        // The OTP row adds one position after the SSO entries.
        return if (showContinueWithOtpItem) ssoDetailsList.size + 1 else ssoDetailsList.size
    }

    override fun getItemViewType(position: Int): Int {
        // The OTP row sits at the index equal to the list size, after all entries. For example,
        // with two entries and the flag set there are three items, and position 2 is the OTP row.
        return if (showContinueWithOtpItem && position == ssoDetailsList.size) {
            TYPE_CONTINUE_WITH_OTP
        } else {
            TYPE_DEFAULT
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        when (holder) {
            is SSOButtonViewHolder -> {
                // SSO rows always have positions below the list size, so this index stays in
                // range.
                holder.bind(ssoDetailsList[position])
            }

            is DefaultSSOButtonViewHolder -> {
                holder.bind()
            }
        }
    }

    companion object {
        private const val TYPE_DEFAULT = 0
        private const val TYPE_CONTINUE_WITH_OTP = 1
    }
}
