/*
 * Groups profile and settings responses, a locale, an office list and lists of allowed and weekly
 * off days. Every field is nullable and starts unset until a caller fills it.
 */
package com.rallevik.ets.models

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.rallevik.ets.utils.AppLocale
import java.io.Serializable
import retrofit2.Response

class UpdateSiteResponseModel : Serializable {
    @JvmField var mProfileData: Response<JsonObject>? = null
    @JvmField var mLocale: AppLocale? = null
    @JvmField var mSettingsData: Response<JsonObject>? = null
    @JvmField var mOfficeArray: JsonArray? = null
    var allowedDays: MutableList<String?>? = null
    var weeklyOffDays: MutableList<Int?>? = null
}
