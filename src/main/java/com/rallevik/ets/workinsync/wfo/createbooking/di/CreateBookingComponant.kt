/*
 * Dagger subcomponent that fills the @Inject fields of the booking, work-from-home, vaccination,
 * parking and meal screens listed here. A caller gets an instance from Factory.create and then
 * calls the inject overload that matches the screen's type. OfficeListFragment does this in
 * onAttach through CreateBookingActivity. Dagger picks the overload by the argument's static type,
 * so a screen that is not listed here needs its own inject entry before its fields can be injected
 * this way.
 */
package com.rallevik.ets.workinsync.wfo.createbooking.di

import com.rallevik.ets.employeevaccination.EmployeeVaccinationActivity
import com.rallevik.ets.employeevaccination.UploadVaccination
import com.rallevik.ets.fragments.ParkingSelectionFragment
import com.rallevik.ets.selfbooking.activity.createbooking.MealBookingFragment
import com.rallevik.ets.workinsync.common.WFOReasonSelectionFragment
import com.rallevik.ets.workinsync.wfh.activities.WfhActivity
import com.rallevik.ets.workinsync.wfh.fragment.AdhocWfhFragment
import com.rallevik.ets.workinsync.wfh.fragment.PlannedWfhFragment
import com.rallevik.ets.workinsync.wfh.fragment.WFHReasonSelectionFragment
import com.rallevik.ets.workinsync.wfh.fragment.WfhDateSelectionFragment
import com.rallevik.ets.workinsync.wfh.fragment.WfhShiftSelectionFragment
import com.rallevik.ets.workinsync.wfo.createbooking.activities.CreateBookingActivity
import com.rallevik.ets.workinsync.wfo.createbooking.fragments.BookingShiftSelectionFragment
import com.rallevik.ets.workinsync.wfo.createbooking.fragments.DateSelectionFragment
import com.rallevik.ets.workinsync.wfo.createbooking.fragments.OfficeListFragment
import com.rallevik.ets.workinsync.wfo.createbooking.fragments.ParkingSelectionWebView
import com.rallevik.ets.workinsync.wfo.createbooking.fragments.RecurringBookingResponseFragment
import com.rallevik.ets.workinsync.wfo.createbooking.fragments.SeatBookingFragment
import dagger.Subcomponent

@Subcomponent
interface CreateBookingComponant {

    fun inject(fragment: BookingShiftSelectionFragment)

    fun inject(fragment: DateSelectionFragment)

    fun inject(fragment: SeatBookingFragment)

    fun inject(fragment: RecurringBookingResponseFragment)

    fun inject(fragment: OfficeListFragment)

    /**
     * Activities as well as fragments take their dependencies from this same component.
     */
    fun inject( activity : EmployeeVaccinationActivity)
    fun inject( activity : UploadVaccination)

    fun inject(fragment : ParkingSelectionWebView)

    fun inject(fragment : ParkingSelectionFragment)

    fun inject(fragment: MealBookingFragment)

    fun inject(activity: CreateBookingActivity)

    fun inject(activity: WfhActivity)

    fun inject(fragment: WFHReasonSelectionFragment)

    fun inject(fragment: WFOReasonSelectionFragment)

    fun inject(fragment: AdhocWfhFragment)

    fun inject(fragment: PlannedWfhFragment)

    fun inject(fragment: WfhDateSelectionFragment)

    fun inject(fragment: WfhShiftSelectionFragment)

    /**
     * The annotation lists no modules and create takes no arguments, so every binding these
     * injections need must come from the parent component.
     */
    @Subcomponent.Factory
    interface Factory {
        fun create(): CreateBookingComponant
    }
}
