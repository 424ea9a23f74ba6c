/*
 * Hosts the app feedback screen. onCreate builds a feature-scoped Dagger component from the
 * application, injects the NetworkManager, initialises the view model built with that manager,
 * then inflates the layout.
 */
package com.rallevik.ets.workinsync.appfeedback

import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.rallevik.ets.base.BaseActivity
import com.rallevik.ets.base.mvp.BasePresenterImpl
import com.rallevik.ets.databinding.ActivityAppFeedbackBinding
import com.rallevik.ets.spotbooking.network.network.NetworkManager
import com.rallevik.ets.utils.RalleVikApplication
import com.rallevik.ets.workinsync.appfeedback.di.AppFeedbackComponant
import javax.inject.Inject

class AppFeedbackActivity : BaseActivity()  {
    /**
     * Assigned in onCreate and exposed through getComponent; null before onCreate runs.
     */
    private var componant: AppFeedbackComponant? = null
    @Inject
    lateinit var networkManager: NetworkManager

    /**
     * The factory reads networkManager only when viewModel is first accessed, so that first access
     * must come after injection.
     */
    private val viewModel: AppFeedbackViewModel by viewModels {
        object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return AppFeedbackViewModel(networkManager) as T
            }
        }
    }

    lateinit var binding: ActivityAppFeedbackBinding

    override fun getPresenter(): BasePresenterImpl? = null

    fun getComponent(): AppFeedbackComponant? {
        return componant
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to come before viewModel.init(), which is the first access to the lazy
        // view model.
        componant = (application as RalleVikApplication).daggerComponent.appFeedbackComponant().create()
        componant?.inject(this)
        viewModel.init()
        binding = ActivityAppFeedbackBinding.inflate(layoutInflater)
        hideToolbar()
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
    }
}
