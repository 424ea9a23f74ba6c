package com.rallevik.ets.workinsync.wfo.checkin.di

import dagger.Module

/**
 * Booking list, history and check-in view models (BookingViewModel, CheckInViewModel) for BookingComponant; the generated DaggerMisComponent holds their map bindings.
 */
@Module
class BookingModule
