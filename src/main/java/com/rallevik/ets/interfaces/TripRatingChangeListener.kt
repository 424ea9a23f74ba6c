/*
 * Two rating callbacks, each taking an integer, for before and on change.
 */
package com.rallevik.ets.interfaces

interface TripRatingChangeListener {
    fun beforeRatingChange(rating: Int)
    fun onRatingChange(rating: Int)
}
