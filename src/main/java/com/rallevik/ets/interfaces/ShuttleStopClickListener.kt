package com.rallevik.ets.interfaces

import android.content.Intent

/*
 * Listener for receiving shuttle stop click
 *
 * To notify the consumer when user is clicking on a shuttle stop row
 */
interface ShuttleStopClickListener {
    /**
     * Gives the tapped row position and an Intent holding the stop data.
     */
    fun onStopSelected(position: Int, data: Intent)
}
