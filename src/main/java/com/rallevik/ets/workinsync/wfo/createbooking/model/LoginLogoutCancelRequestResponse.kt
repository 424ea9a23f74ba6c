/*
 * Holds two Retrofit JsonObject responses, one for login, one for logout.
 */
package com.rallevik.ets.workinsync.wfo.createbooking.model

import com.google.gson.JsonObject
import retrofit2.Response

class LoginLogoutCancelRequestResponse(
    var loginResponse: Response<JsonObject>,
    var logoutResponse:Response<JsonObject>
)
