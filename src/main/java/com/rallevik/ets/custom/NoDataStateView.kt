/*
 * A ConstraintLayout that inflates the no-data layout into itself and passes primary-button clicks
 * to a listener set by the caller. The listener is stored in a nullable field that onClick checks
 * before calling it.
 */
package com.rallevik.ets.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.rallevik.ets.databinding.ViewNoDataStateBinding

class NoDataStateView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs,
    defStyleAttr
), View.OnClickListener {
    private var listener: NoDataStateClickListener? = null
    private var binding: ViewNoDataStateBinding = ViewNoDataStateBinding.inflate(LayoutInflater.from(context), this, true)

    fun setNoDataStateViewClickListener(listener: NoDataStateClickListener?) {
        this.listener = listener
        // The click handler is attached even when null is passed; clicks then reach onClick but
        // are dropped by the null check.
        binding.btnPrimary.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v) {
            // Compares the clicked view by identity, so clicks from any other view that uses this
            // handler are ignored.
            binding.btnPrimary -> {
                if (listener != null) {
                    listener!!.primaryButtonClicked()
                }
            }
        }
    }

    interface NoDataStateClickListener {
        fun primaryButtonClicked()
    }
}
