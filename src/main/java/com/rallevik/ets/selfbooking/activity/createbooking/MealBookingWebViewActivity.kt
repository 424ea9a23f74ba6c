/*
 * Screen that inflates its view binding and sets the binding's root as its content, with no
 * further behaviour of its own.
 */
package com.rallevik.ets.selfbooking.activity.createbooking

import android.os.Bundle

import com.rallevik.ets.base.BaseActivity
import com.rallevik.ets.base.mvp.BasePresenterImpl
import com.rallevik.ets.databinding.ActivityMealBookingWebViewBinding

class MealBookingWebViewActivity : BaseActivity() {

    /**
     * Stays null until onCreate inflates the layout, so it is read through safe calls.
     */
    private var binding: ActivityMealBookingWebViewBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityMealBookingWebViewBinding.inflate(layoutInflater)
        setContentView(binding?.root)
    }

    override fun getPresenter(): BasePresenterImpl {
        TODO("Not yet implemented")
    }
}
