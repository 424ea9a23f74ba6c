/*
 * Holds an optional parking disclaimer, which is null unless one is given.
 */
package com.rallevik.ets.models

data class BookingDisclaimers(val parking : DisclaimerModel? = null)
