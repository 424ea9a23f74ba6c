package com.rallevik.ets.launch

import dagger.Subcomponent

/**
 * Made by MisComponent's createLaunchScreenComponant, so any instance it provides can be injected into LaunchActivity.
 */
@Subcomponent(modules = [LaunchScreenModule::class])
interface LaunchScreenComponant {
    fun inject(mainActivity: LaunchActivity)

    @Subcomponent.Factory
    interface Factory{
        fun create(): LaunchScreenComponant
    }
}
