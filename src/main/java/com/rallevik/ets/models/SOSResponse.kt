/*
 * Holds the successMessage text of a JSON reply in mMessage.
 */
package com.rallevik.ets.models

import com.google.gson.annotations.SerializedName

class SOSResponse {

    @SerializedName("successMessage")
    var mMessage: String? = null
}
