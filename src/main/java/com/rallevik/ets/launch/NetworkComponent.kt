package com.rallevik.ets.launch

/**
 * The component LaunchScreenComponant depends on for network objects. The generated
 * DaggerMisComponent builds the launch screen from MisComponent's providers, so it exposes nothing.
 */
interface NetworkComponent
