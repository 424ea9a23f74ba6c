/*
 * Hosts the booking history screen and owns the BookingComponant that its fragments inject from.
 * onCreate first builds the component from the application's Dagger graph and injects the
 * activity. It then inflates the layout and routes the toolbar's navigation arrow to the back
 * dispatcher. Fragments fetch the component through getComponent, so they can inject only after
 * onCreate has run.
 */
package com.rallevik.ets.workinsync.wfo.bookinghistory

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.rallevik.ets.base.BaseActivity
import com.rallevik.ets.base.mvp.BasePresenterImpl
import com.rallevik.ets.databinding.ActivityBookingHistoryBinding
import com.rallevik.ets.utils.RalleVikApplication
import com.rallevik.ets.workinsync.wfo.checkin.di.BookingComponant
import javax.inject.Inject

class BookingHistoryActivity : BaseActivity() {
    private var componant: BookingComponant? = null

    @Inject
    lateinit var factory: ViewModelProvider.Factory

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // for injection
        val application = application as RalleVikApplication
        componant = application.daggerComponent.bookingComponant().create()!!
        componant?.inject(this as BookingHistoryActivity)

        val binding = ActivityBookingHistoryBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.toolbar.run {
            setNavigationOnClickListener {
                onBackPressedDispatcher.onBackPressed()
            }
        }
    }

    /**
     * This is null until onCreate builds the component, and DateFilterFragment reads it in
     * onAttach.
     */
    fun getComponent(): BookingComponant? {
        return componant
    }

    override fun getPresenter(): BasePresenterImpl? = null


}
