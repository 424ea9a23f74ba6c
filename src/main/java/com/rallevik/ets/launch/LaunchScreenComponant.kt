package com.rallevik.ets.launch

import dagger.Component

/**
 * Built on NetworkComponent, so any instance it provides can be injected into LaunchActivity.
 */
@Component(dependencies = [NetworkComponent::class],
        modules = [LaunchScreenModule::class])
interface LaunchScreenComponant {
    fun inject(mainActivity: LaunchActivity)

    @Component.Factory
    interface Factory{
        // Takes no arguments, so the NetworkComponent dependency is not handed in through this
        // factory.
        fun create(): LaunchScreenComponant
    }
}
