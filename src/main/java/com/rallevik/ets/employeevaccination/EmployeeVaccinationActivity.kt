/*
 * Hosts the vaccination flow: it builds a Dagger component, injects the network manager, and then
 * creates the shared view model through a factory that needs that manager. Only after that does it
 * inflate the layout whose nav host holds the screens.
 */
package com.rallevik.ets.employeevaccination

import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.findNavController
import com.rallevik.ets.R
import com.rallevik.ets.base.BaseActivity
import com.rallevik.ets.base.mvp.BasePresenterImpl
import com.rallevik.ets.databinding.EmployeeVaccinationActivityBinding
import com.rallevik.ets.spotbooking.network.network.NetworkManager
import com.rallevik.ets.utils.RalleVikApplication
import com.rallevik.ets.workinsync.wfo.createbooking.di.CreateBookingComponant
import javax.inject.Inject

class EmployeeVaccinationActivity : BaseActivity() {

    private lateinit var binding: EmployeeVaccinationActivityBinding
    @Inject
    lateinit var networkManager: NetworkManager

    lateinit var componant: CreateBookingComponant

    /**
     * Lazy: the factory runs only when the first access finds no instance in the store, so
     * networkManager must already be injected. After a configuration change the stored instance is
     * reused.
     */
    private val viewModel: EmployeeVaccinationViewModel by viewModels {
        object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>) =
                EmployeeVaccinationViewModel(networkManager) as T
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        componant = (application as RalleVikApplication).daggerComponent
            .createBookingComponant()
            .create()
        componant.inject(this)

        // Creates the view model after injection and before the layout creates fragments, which
        // fetch it through activityViewModels without a factory.
        viewModel.init()

        binding = EmployeeVaccinationActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        binding.toolbar.setNavigationOnClickListener { onBackPressed() }
        findNavController(R.id.nav_host_fragment_content_employee_vaccination)
    }

    override fun getPresenter(): BasePresenterImpl? = null
}
