package com.rallevik.ets.launch

import dagger.Module

/**
 * Launch-screen bindings for LaunchScreenComponant; the generated DaggerMisComponent holds its one
 * binding (LaunchScreenViewModel in the view-model map behind LaunchActivity's factory).
 */
@Module
class LaunchScreenModule
