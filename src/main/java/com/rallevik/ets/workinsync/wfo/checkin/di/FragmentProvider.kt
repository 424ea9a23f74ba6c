package com.rallevik.ets.workinsync.wfo.checkin.di

import dagger.Module

/**
 * Fragments of BookingComponant; each is injected through the component's own inject methods, so it binds nothing.
 */
@Module
class FragmentProvider
