/*
 * Splits fragment setup across the view lifecycle: the binding in onCreateView, the view model and
 * setUpViews in onViewCreated, and the binding cleared in onDestroyView. Subclasses build their
 * views only through getViewBinding and setUpViews.
 */
package com.rallevik.ets.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.rallevik.ets.network.NetworkApiHelper
import com.rallevik.ets.network.NetworkApiService

/**
 * Base for the view-binding + view-model fragments. The binding is inflated in onCreateView; the
 * view model comes from the subclass's factory in onViewCreated, after which setUpViews runs, so
 * a subclass registers its state observers after super.onViewCreated. Both are null outside the
 * view's lifetime.
 */
abstract class NewBaseFragment<VB : ViewBinding, VM : ViewModel> : Fragment() {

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

    /**
     * requireContext throws if the fragment is not attached, so call this only while it is
     * attached.
     */
    fun getNetworkApiService(): NetworkApiService = NetworkApiHelper.getApiService(requireContext())

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The binding's root becomes the fragment's view, and the binding is kept so that
        // setUpViews and later callbacks can reach its views.
        binding = getViewBinding()
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The provider is scoped to this fragment, so the view model survives configuration
        // changes but is not shared with the activity or with other fragments.
        viewModel = getViewModelFactoryProvider()
            ?.let { ViewModelProvider(this, it)[getViewModelClass()] }
            ?: ViewModelProvider(this)[getViewModelClass()]
        setUpViews()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding after super drops the view references the fragment would otherwise
        // keep past its view.
        binding = null
    }
}
