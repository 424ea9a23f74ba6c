/*
 * Holds a user's profile as Gson reads it from JSON, with each field bound to the key in its
 * SerializedName annotation. It is Serializable, so the whole profile can be passed or stored as
 * one object. Fields with JvmField appear to Java as plain public fields. Fields with a private
 * setter can be read from outside but assigned only inside this class or by Gson through
 * reflection. getTimezone is the one piece of logic.
 */
package com.rallevik.ets.models

import android.text.TextUtils
import com.google.gson.annotations.SerializedName
import com.rallevik.ets.session.ProfileAddressSetModel
import com.rallevik.ets.session.ProfileOfficeModel
import com.rallevik.ets.session.ProfileTagModel
import com.rallevik.ets.session.UserConsentModel
import java.io.Serializable
import java.util.TimeZone

class ProfileModel : Serializable {

    @SerializedName("name")
    @JvmField
    var name: String? = null

    @SerializedName("seatName")
    var seatName: String? = null
    private set

    @SerializedName("organization")
    @JvmField
    var organization: String? = null

    @SerializedName("email")
    @JvmField
    val email: String = ""

    @SerializedName("phoneNumber")
    @JvmField
    val phoneNumber: String = ""

    @SerializedName("empGuid")
    @JvmField
    val empGuid: String = ""

    @SerializedName("employeeId")
    @JvmField
    var employeeId: String? = null

    @SerializedName("gender")
    var gender: String? = null
        private set

    @SerializedName("timezone")
    @JvmField
    val timezone: String = ""

    @SerializedName("registrationPageUrl")
    @JvmField
    var registrationPageUrl: String? = null

    @SerializedName("tags")
    var tags: List<ProfileTagModel>? = null
        private set

    @SerializedName("callSafeReachApi")
    @JvmField
    var callSafeReachApi: Boolean = false

    @SerializedName("secondaryAddress")
    @JvmField
    var secondaryAddress: String? = null

    @SerializedName("contactTHDEmailList")
    var contactTHDEmailList: String? = null
        private set



    @SerializedName("officeTimeZoneId")
    @JvmField
    val officeTimeZoneId: String = ""

    @SerializedName("address")
    @JvmField
    var address: String? = null

    @SerializedName("city")
    @JvmField
    var city: String? = null

    @SerializedName("userConsents")
    @JvmField
    var userConsents: List<UserConsentModel>? = null

    @SerializedName("profileOffice")
    @JvmField
    var profileOffice: ProfileOfficeModel? = null

    /**
     * The class has a no-argument constructor, so this initializer runs before Gson fills in the
     * keys it finds. If the JSON lacks transportUser, the value stays true.
     */
    @SerializedName("transportUser")
    @JvmField
    val transportUser: Boolean = true

    @SerializedName("newAppVersionAvailable")
    @JvmField
    var newAppVersionAvailable: Boolean = false

    /**
     * This field has no SerializedName, so Gson matches it by its field name exactly as written.
     */
    @JvmField
    var employeeNoShowDetails: EmployeeNoShowModel? = null

    @SerializedName("firstTimeLogin")
    @JvmField
    var firstTimeLogin: Boolean = false


    @SerializedName("allowSchedulesOnHolidays")
    @JvmField
    val allowSchedulesOnHolidays: Boolean = true

    @SerializedName("primaryAddressSet")
    @JvmField
    var primaryAddressSet: ProfileAddressSetModel? = null

    @SerializedName("secondaryAddressSet")
    @JvmField
    var secondaryAddressSet: ProfileAddressSetModel? = null

    /**
     * An empty timezone, for example "", returns the device's default zone id from
     * TimeZone.getDefault(). Any other text is returned unchanged, without checking that it is a
     * valid zone id.
     */
    fun getTimezone(): String {
        return if (TextUtils.isEmpty(this.timezone)) TimeZone.getDefault()
            .id else this.timezone
    }
}
