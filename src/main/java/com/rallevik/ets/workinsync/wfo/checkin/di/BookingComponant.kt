/*
 * Dagger component built from three modules that supplies the dependencies for the check-in,
 * booking history, booking list and logout screens. A caller builds it through the factory and
 * then passes a screen to the matching inject method. That call fills the screen's @Inject
 * members, so it must run before the screen reads any of them. Dagger picks the inject overload by
 * the argument's declared type, so a new screen needs its own method here.
 */
package com.rallevik.ets.workinsync.wfo.checkin.di

import com.rallevik.ets.workinsync.getbookings.fragments.BookingCancelFragment
import com.rallevik.ets.workinsync.getbookings.fragments.BookingListFragment
import com.rallevik.ets.workinsync.wfh.fragment.ConfirmLogoutFragment
import com.rallevik.ets.workinsync.wfo.bookinghistory.BookingHistoryActivity
import com.rallevik.ets.workinsync.wfo.bookinghistory.BookingHistoryFragment
import com.rallevik.ets.workinsync.wfo.bookinghistory.DateFilterFragment
import com.rallevik.ets.workinsync.wfo.checkin.activities.CheckInActivity
import com.rallevik.ets.workinsync.wfo.checkin.fragments.ArogyaSetuStatusCheckFragment
import com.rallevik.ets.workinsync.wfo.checkin.fragments.CovidDeclarationNegativeDialogFragment
import com.rallevik.ets.workinsync.wfo.checkin.fragments.FaceMaskScanFragment
import com.rallevik.ets.workinsync.wfo.checkin.fragments.GatePassGenerateFragment
import com.rallevik.ets.workinsync.wfo.checkin.fragments.HealthDeclarationFragment
import com.rallevik.ets.workinsync.wfo.checkin.fragments.NoCheckInFragment
import com.rallevik.ets.workinsync.wfo.checkin.fragments.ScanQrCodeFragment
import dagger.Component

/**
 * Silences the IDE warnings for the class name and for inject methods that have no caller inside
 * this component.
 */
@Suppress("ClassName", "unused")
@Component(modules = [FragmentProvider::class,BookingModule::class,SurveyModule::class])
interface BookingComponant {

  /**
   * create takes no arguments, so every binding must come from the three listed modules rather
   * than from instances passed in at build time.
   */
  @Component.Factory
  interface Factory {
    fun create(): BookingComponant
  }

  /**
   * Dagger matches this method by its parameter type alone, so the parameter name has no effect on
   * injection.
   */
  fun inject(bookingModal: BookingHistoryActivity)
  fun inject(fragment: BookingHistoryFragment)
  fun inject(fragment: CovidDeclarationNegativeDialogFragment)
  fun inject(fragment: FaceMaskScanFragment)
  fun inject(fragment: DateFilterFragment)
  fun inject(fragment: ArogyaSetuStatusCheckFragment)
  fun inject(fragment: ScanQrCodeFragment)
  fun inject(activity: CheckInActivity)
  fun inject(fragment: NoCheckInFragment)
  /**
   * As with the others, only the fields declared on this exact type and its supertypes get
   * injected.
   */
  fun inject(fragement: GatePassGenerateFragment)
  fun inject(fragment: HealthDeclarationFragment)
  fun inject(fragment: BookingListFragment)
  fun inject(fragment: BookingCancelFragment)
  fun inject(fragment: ConfirmLogoutFragment)
}
