/*
 * Runs activity setup in a fixed order: locale-wrapped context, then the binding as content, then
 * the view model, then setUpViews. The binding and view model stay on the activity for its
 * lifetime, and other code can read them through the getters.
 */
package com.rallevik.ets.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.rallevik.ets.helper.LocaleHelper
import com.rallevik.ets.network.NetworkApiHelper
import com.rallevik.ets.network.NetworkApiService

/**
 * Activity counterpart of NewBaseFragment: onCreate sets the binding's root as content, creates
 * the view model from the subclass's factory and calls setUpViews, so subclasses register their
 * state observers after super.onCreate.
 */
abstract class NewBaseActivity<VB : ViewBinding, VM : ViewModel> : AppCompatActivity() {

    @JvmField
    protected var binding: VB? = null

    @JvmField
    protected var viewModel: VM? = null

    abstract fun getViewBinding(): VB

    abstract fun getViewModelClass(): Class<VM>

    /** The factory for view models with constructor arguments; null uses the default one. */
    open fun getViewModelFactoryProvider(): ViewModelProvider.Factory? = null

    abstract fun setUpViews()

    fun getBinding(): VB? = binding

    fun getViewModel(): VM? = viewModel

    fun getNetworkApiService(): NetworkApiService = NetworkApiHelper.getApiService(this)

    override fun attachBaseContext(newBase: android.content.Context) {
        // Wrapping the base context makes the activity's resources load in the locale that
        // LocaleHelper picks.
        super.attachBaseContext(LocaleHelper.setLocale(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // getViewBinding is called once here, and its root becomes the content view before
        // setUpViews can touch it.
        binding = getViewBinding().also { setContentView(it.root) }
        // With a factory, the view model is created through it; otherwise the default factory is
        // used. Either way the provider returns the activity's existing instance after a
        // configuration change.
        viewModel = getViewModelFactoryProvider()
            ?.let { ViewModelProvider(this, it)[getViewModelClass()] }
            ?: ViewModelProvider(this)[getViewModelClass()]
        setUpViews()
    }
}
