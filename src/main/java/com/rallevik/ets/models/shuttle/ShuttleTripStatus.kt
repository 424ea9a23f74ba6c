/*
 * Lists the stages a shuttle trip can be in, plus NONE.
 */
package com.rallevik.ets.models.shuttle

enum class ShuttleTripStatus
{
     TRIP_NOT_STARTED,
     TRIP_STARTED,
     TRIP_COMPLETE,
    NONE;
}
