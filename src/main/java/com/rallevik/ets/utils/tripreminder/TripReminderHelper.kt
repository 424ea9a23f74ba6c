package com.rallevik.ets.utils.tripreminder

import android.content.Context
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.rallevik.ets.models.TripReminderItem
import com.rallevik.ets.roomdb.RoomDBService
import com.rallevik.ets.session.SessionManager
import com.rallevik.ets.utils.CrashlyticsLogUtil
import com.rallevik.ets.utils.tripreminder.workmanager.TripReminderWorkManager
import java.util.concurrent.TimeUnit

/**
 * Every reminder is unique work named by the trip ID and tagged "TAG_TRIP_REMINDER_WORK_MANAGER".
 * The name lets a single trip be replaced or cancelled, and the tag lets all reminders be
 * cancelled together.
 */
object TripReminderHelper {

    /**
     * Schedules a [TripReminderWorkManager] run that shows the trip reminder at the configured
     * time before the trip starts.
     *
     * If the trip has already started, the stored reminder item is deleted instead and nothing
     * is scheduled. If the reminder time has already passed, only a log entry is written.
     *
     * @param context The application context.
     * @param tripReminderItem The trip to remind about (ID and start time).
     * @param existingWorkPolicy The [ExistingWorkPolicy] used for the unique work of this trip.
     * `KEEP` (the default) leaves existing work untouched, `REPLACE` replaces it.
     * @return The enqueue operation if the reminder was scheduled, otherwise [Unit].
     */
    fun makeTripReminderWorkRequest(
        context: Context,
        tripReminderItem: TripReminderItem,
        existingWorkPolicy: ExistingWorkPolicy = ExistingWorkPolicy.KEEP
    ) = with(tripReminderItem) {
        SessionManager(context).run {
            if (!isTripStarted) {
                /**
                 * Calculates delay for reminder alarm before trip.
                 * e.g: If tripReminderBefore is 30 minutes,
                 * it will return the delay for showing the alarm 30 minutes before the trip starts.
                 */
                getDelayInMilliSecondsIfValid(tripReminderBefore)?.let {
                    // "TRIP_ID" and "TRIP_START_TIME" are the same keys the notification's stop
                    // and snooze intents carry.
                    val workRequest = OneTimeWorkRequest.Builder(TripReminderWorkManager::class.java)
                        .setInitialDelay(it, TimeUnit.MILLISECONDS)
                        .setInputData(
                            workDataOf(
                                "TRIP_ID" to tripReminderItem.tripId,
                                "TRIP_START_TIME" to tripReminderItem.tripStartTime
                            )
                        )
                        .addTag("TAG_TRIP_REMINDER_WORK_MANAGER")
                        .build()

                    // The work name must stay tripId.toString(), because cancelReminderByUniqueId
                    // cancels by that exact name.
                    WorkManager.getInstance(context)
                        .enqueueUniqueWork(tripReminderItem.tripId.toString(), existingWorkPolicy, workRequest)
                } ?: run {
                    // The reminder time has already passed, so only log it.
                    CrashlyticsLogUtil.log("TripReminderHelper: Alarm time exceeded")
                }
            } else {
                /**
                 * If the trip has already started, we do not create a new work request;
                 * its stored reminder is removed and the event is logged.
                 */
                deleteTripReminderItem(context, tripReminderItem)
                CrashlyticsLogUtil.log("TripReminderHelper: Trip already started")
            }
        }
    }

    /**
     * Schedules only when the trip is new or its start time changed. REPLACE then drops any
     * pending work for that trip, so a moved trip fires at its new time. A null context does
     * nothing.
     */
    fun makeTripReminderWorkRequestIfNotThere(
        context: Context?,
        tripReminderItem: TripReminderItem
    ) {
        context?.let {
            val workTripHistoryList = fetchAllTripReminderItem(context)
            if (canCreateOrUpdateReminder(tripReminderItem, workTripHistoryList)) {
                // The row is stored before enqueueing, so resetTripReminders can later rebuild
                // this reminder from the database.
                insertTripAlarmModel(context, tripReminderItem)
                makeTripReminderWorkRequest(context, tripReminderItem, ExistingWorkPolicy.REPLACE)
            }
        }
    }


    /**
     * Does nothing if either the context or the item is null.
     */
    fun insertTripAlarmModel(context: Context?, tripReminderItem: TripReminderItem?) {
        context?.let {
            tripReminderItem?.let {
                RoomDBService.sharedInstance().getDatabase(context)
                    .tripReminderDao().insertTripReminderItem(it)
            }
        }
    }


    private fun clearAllTripReminderItemFromDatabase(context: Context?) =
        context?.let {
            RoomDBService.sharedInstance().getDatabase(context)
                .tripReminderDao().clearAlarmModels()
        }

    fun fetchAllTripReminderItem(context: Context?): List<TripReminderItem> {
        return RoomDBService.sharedInstance().getDatabase(context).tripReminderDao()
            .fetchAllTripReminderItems()
    }

    /**
     * Removes both the stored rows and every tagged work request, so nothing is left to be rebuilt
     * by resetTripReminders.
     */
    fun clearAllTripReminders(context: Context?) {
        context?.let {
            clearAllTripReminderItemFromDatabase(context)
            WorkManager.getInstance(context).cancelAllWorkByTag("TAG_TRIP_REMINDER_WORK_MANAGER")
        }
    }

    /**
     * Returns true when no stored item has this trip ID, or when the stored one has a different
     * start time. Stored (7, 1000) against new (7, 1000) gives false; new (7, 2000) gives true. A
     * null list always gives true.
     */
    fun canCreateOrUpdateReminder(
        tripReminderItem: TripReminderItem?,
        allTripWorkHistory: List<TripReminderItem>?
    ) = allTripWorkHistory?.find { it.tripId == tripReminderItem?.tripId }
        .takeIf { it?.tripStartTime == tripReminderItem?.tripStartTime } == null

    /**
     * Returns null when the context is null; otherwise returns the DAO call's result.
     */
    fun deleteTripReminderItem(context: Context?, tripReminderItem: TripReminderItem) =
        context?.let {
            RoomDBService.sharedInstance().getDatabase(context)
                .tripReminderDao().deleteTripReminderItem(tripReminderItem)
        }

    /**
     * All tagged work is cancelled first, so that only trips still in the database end up
     * scheduled. Started trips are deleted instead of rescheduled.
     */
    fun resetTripReminders(context: Context?) {
        context?.let {
            WorkManager.getInstance(context).cancelAllWorkByTag("TAG_TRIP_REMINDER_WORK_MANAGER")
            fetchAllTripReminderItem(context)?.forEach {
                it.apply {
                    if (isTripStarted)
                        deleteTripReminderItem(context, it)
                    else makeTripReminderWorkRequest(
                        context = context,
                        tripReminderItem = it,
                        existingWorkPolicy = ExistingWorkPolicy.REPLACE
                    )
                }
            }
        }
    }

    /**
     * Only the WorkManager job is cancelled; the stored row stays. Failures are logged, not
     * thrown.
     */
    fun cancelReminderByUniqueId(context: Context?, tripReminderItem: TripReminderItem?) {
        context?.let { ctx ->
            tripReminderItem?.let { item ->
                try {
                    WorkManager.getInstance(ctx).cancelUniqueWork(item.tripId.toString())
                } catch (exception: Exception) {
                    CrashlyticsLogUtil.logException(exception)
                }
            }
        }
    }

    /**
     * Matches by trip ID only. Unlike canCreateOrUpdateReminder, it ignores the start time.
     */
    fun isTripReminderItemAvailableInDatabase(
        tripReminderItem: TripReminderItem?,
        listOfTripReminder: List<TripReminderItem>?
    ) = listOfTripReminder?.find { it.tripId == tripReminderItem?.tripId } != null

    /**
     * Deletes a trip reminder item from the database if it exists.
     *
     * This function performs a two-step check:
     * 1.  **Existence Check:** It first verifies if the provided [tripReminderItem] is present in the [listOfTripReminder].
     * 2.  **Null Safety & Deletion:** If the reminder exists and the item is not null,
     * it is passed to the [deleteTripReminderItem] function to be removed from the database.
     *
     * @param context The application context, required for database access.
     * @param tripReminderItem The specific [TripReminderItem] to be deleted. It can be nullable.
     * @param listOfTripReminder A list of stored trip reminders, used to confirm the item's existence before deletion.
     */
    fun deleteTripItemIfExists(
        context: Context?,
        tripReminderItem: TripReminderItem?,
        listOfTripReminder: List<TripReminderItem>?
    ) {
        tripReminderItem.takeIf {
            isTripReminderItemAvailableInDatabase(it, listOfTripReminder)
        }?.let {
            deleteTripReminderItem(context, it)
        }
    }


    /**
     * Calculates the remaining time for a snoozed alarm.
     *
     * The elapsed time since [tripReminderDisplayedTime] is subtracted from the total snooze duration.
     *
     * @param tripReminderDisplayedTime The system timestamp (in milliseconds) the reminder was displayed at.
     * @param deviceSnoozeTimeInMillis The total duration of the snooze in milliseconds.
     * @return The remaining time in milliseconds; zero or negative once the snooze period has ended.
     */
    fun getRemainingSnoozeTime(
        tripReminderDisplayedTime: Long,
        deviceSnoozeTimeInMillis: Long
    ) = deviceSnoozeTimeInMillis - (System.currentTimeMillis() - tripReminderDisplayedTime)

    /**
     * Snooze is offered only if one more snooze period still fits between the time the
     * reminder was displayed and the trip start.
     */
    fun canShowSnoozeAction(
        context: Context,
        tripStartTime: Long,
        tripReminderDisplayedTime: Long
    ): Boolean {
        // The check is inclusive, so a snooze ending exactly at trip start is still offered.
        return tripReminderDisplayedTime + SessionManager(context).tripReminderSnoozeMinutes <= tripStartTime
    }

}
