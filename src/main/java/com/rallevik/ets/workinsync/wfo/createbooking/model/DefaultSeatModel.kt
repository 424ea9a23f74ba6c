/*
 * Pairs a nullable buid string with a nullable, Java-serializable SeatModel.
 */
package com.rallevik.ets.workinsync.wfo.createbooking.model

import java.io.Serializable

class DefaultSeatModel : Serializable {

    var buid: String? = null

    var seatModel: SeatModel? = null

}
