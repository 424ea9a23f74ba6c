package com.rallevik.ets.dagger;

import dagger.Module;

/**
 * The component's second module. Every network object the graph hands out comes from MisModule, and the generated
 * DaggerMisComponent takes nothing from this one, so it provides nothing.
 */
@Module
public class NetModule {
}
