/*
 * A ConstraintLayout that inflates the error-state layout into itself and passes clicks on its
 * retry button to a listener the caller registers.
 */
package com.rallevik.ets.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.rallevik.ets.databinding.ViewErrorStateBinding

class ErrorStateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(
    context, attrs, defStyleAttr
), View.OnClickListener {
    private var listener: ErrorStateClickListener? = null
    /**
     * Inflated with attachToParent true, so the layout's views become children of this view during
     * construction.
     */
    private var binding: ViewErrorStateBinding = ViewErrorStateBinding.inflate(LayoutInflater.from(context), this, true)

    fun setErrorStateViewClickListener(listener: ErrorStateClickListener?) {
        this.listener = listener
        // The retry button gets its click handler here, so taps made before this call do not reach
        // onClick.
        binding.btnRetry.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        if (v == binding.btnRetry) {
            if (listener != null) listener!!.onRetryButtonClicked()
        }
    }

    interface ErrorStateClickListener {
        fun onRetryButtonClicked()
    }
}
