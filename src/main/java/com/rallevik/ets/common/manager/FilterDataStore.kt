/*
 * Builds the fixed categories and options that the filter lists display. Indemnification gets a
 * single direction category with login and logout options. Trip history first stores the trips in
 * FilterManager. It then builds a status category and a rating category whose option counts come
 * from scanning those trips, and each category starts with an ALL option that counts every trip.
 */
package com.rallevik.ets.common.manager

import com.rallevik.ets.R
import com.rallevik.ets.common.model.Direction
import com.rallevik.ets.common.model.FilterCategoryItem
import com.rallevik.ets.common.model.FilterCategoryType
import com.rallevik.ets.common.model.FilterSubCategoryItem
import com.rallevik.ets.common.model.FilterSubCategoryType
import com.rallevik.ets.common.model.Rating
import com.rallevik.ets.common.model.TripStatus
import com.rallevik.ets.models.TripHistoryModel

object FilterDataStore {
    /**
     * Unlike the trip-history options, neither direction option is given a count or the ALL type.
     */
    fun getFilterForIndemnification(): List<FilterCategoryItem> {
        val directionTypes = mutableListOf<FilterSubCategoryItem>().let {
            it.add(
                FilterSubCategoryItem(
                    R.string.login_key,
                    itemType = Direction.LOGIN
                )
            )
            it.add(
                FilterSubCategoryItem(
                    R.string.logout_key,
                    itemType = Direction.LOGOUT
                )
            )
            it.toList()
        }

        return mutableListOf<FilterCategoryItem>().let {
            it.add(
                FilterCategoryItem(
                    R.string.lbl_direction,
                    R.string.lbl_direction,
                    directionTypes,
                    true,
                    FilterCategoryType.DIRECTION
                )
            )
            it.toList()
        }

    }

    fun getFilterForTripHistory(
        items: List<TripHistoryModel>
    ): List<FilterCategoryItem> {
        // Side effect: this records the trips and sets the filter type to TRIP_HISTORY in
        // FilterManager, so getTripHistoryItems and getFilterType report trip history only after
        // this method has run.
        FilterManager.setTripHistoryItem(items)
        val statusTypes = mutableListOf<FilterSubCategoryItem>().let {
            it.add(
                FilterSubCategoryItem(
                    R.string.all_key,
                    count = items.size,
                    type = FilterSubCategoryType.ALL,
                    itemType = TripStatus.ALL
                )
            )
            // Each status count compares item.status with a literal string, so a trip whose status
            // matches none of them counts only toward ALL. Example: statuses COMPLETED, COMPLETED,
            // NO_SHOW and one other value give ALL 4, completed 2, no-show 1, cancelled 0 and
            // expired 0. Every count runs its own filter over all trips, which makes ten passes
            // across both categories.
            it.add(
                FilterSubCategoryItem(
                    R.string.completed_key,
                    count = items.filter { item -> item.status == "COMPLETED" }.size,
                    itemType = TripStatus.COMPLETED
                )
            )
            it.add(
                FilterSubCategoryItem(
                    R.string.no_show_key,
                    count = items.filter { item -> item.status == "NO_SHOW" }.size,
                    itemType = TripStatus.NO_SHOW
                )
            )

            it.add(
                FilterSubCategoryItem(
                    R.string.booking_cancelled,
                    count = items.filter { item -> item.status == "CANCELLED" }.size,
                    itemType = TripStatus.CANCELLED
                )
            )
            it.add(
                FilterSubCategoryItem(
                    R.string.booking_expired,
                    count = items.filter { item -> item.status == "TRIP_EXPIRED" }.size,
                    itemType = TripStatus.TRIP_EXPIRED
                )
            )
            it.toList()
        }

        // The ALL count is items.size here as well, so it equals the sum of the other options only
        // when every trip has one of the listed ratings.
        val ratingTypes = mutableListOf<FilterSubCategoryItem>().let {
            it.add(
                FilterSubCategoryItem(
                    R.string.all_key,
                    count = items.size,
                    type = FilterSubCategoryType.ALL,
                    itemType = Rating.ALL
                )
            )
            // The rating is converted with toInt() and compared with each option's value. A trip
            // with a null rating yields null, matches no star option and is counted only under
            // ALL.
            it.add(
                FilterSubCategoryItem(
                    R.string.label_rating_zero,
                    count = items.filter { item -> item.rating?.toInt() == Rating.NO_STAR.value }.size,
                    itemType = Rating.NO_STAR
                )
            )
            it.add(
                FilterSubCategoryItem(
                    R.string.label_rating_one,
                    count = items.filter { item -> item.rating?.toInt() == Rating.STAR_ONE.value }.size,
                    itemType = Rating.STAR_ONE
                )
            )
            it.add(
                FilterSubCategoryItem(
                    R.string.label_rating_two,
                    count = items.filter { item -> item.rating?.toInt() == Rating.STAR_TWO.value }.size,
                    itemType = Rating.STAR_TWO
                )
            )
            it.add(
                FilterSubCategoryItem(
                    R.string.label_rating_three,
                    count = items.filter { item -> item.rating?.toInt() == Rating.STAR_THREE.value }.size,
                    itemType = Rating.STAR_THREE
                )
            )

            it.add(
                FilterSubCategoryItem(
                    R.string.label_rating_four,
                    count = items.filter { item -> item.rating?.toInt() == Rating.STAR_FOUR.value }.size,
                    itemType = Rating.STAR_FOUR
                )
            )
            it.add(
                FilterSubCategoryItem(
                    R.string.label_rating_five,
                    count = items.filter { item -> item.rating?.toInt() == Rating.STAR_FIVE.value }.size,
                    itemType = Rating.STAR_FIVE
                )
            )
            it.toList()
        }

        // Status is added before rating, which fixes their order in the returned list. The status
        // category is passed true as its fourth argument and the rating category false.
        return mutableListOf<FilterCategoryItem>().let {
            it.add(
                FilterCategoryItem(
                    R.string.trip_status,
                    R.string.status_key,
                    statusTypes,
                    true,
                    FilterCategoryType.TRIP_STATUS
                )
            )
            it.add(
                FilterCategoryItem(
                    R.string.title_trip_rating,
                    R.string.title_rating,
                    ratingTypes,
                    false,
                    FilterCategoryType.TRIP_RATINGS
                )
            )
            it.toList()
        }
    }
}
