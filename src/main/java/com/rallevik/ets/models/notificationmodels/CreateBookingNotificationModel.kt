/*
 * Holds a booking creation time and an id that defaults to 0, so Java callers can pass the date
 * alone.
 */
package com.rallevik.ets.models.notificationmodels

class CreateBookingNotificationModel @JvmOverloads constructor(@JvmField val createBookingDate: Long,
                                     var id: Int = 0)
