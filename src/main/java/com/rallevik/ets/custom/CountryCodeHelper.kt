/*
 * Returns a two-letter country code for the device. It prefers the mobile network's country and
 * falls back to the default locale's country when the network reports none. Both sources go
 * through the same normalising step.
 */
package com.rallevik.ets.custom

import android.annotation.SuppressLint
import android.content.Context
import android.telephony.TelephonyManager
import java.util.Locale

class CountryCodeHelper {
    companion object {
        @SuppressLint("HardwareIds")
        fun getCountryCode(context: Context): String {
            val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            val networkCountryIso: String? = telephonyManager.networkCountryIso
            val countryIso: String

            countryIso = if (networkCountryIso == null || networkCountryIso.isEmpty()) {
                val locale = Locale.getDefault()
                getCountryCodeFromIso(locale.country)
            } else {
                getCountryCodeFromIso(networkCountryIso)
            }
            return countryIso
        }

        /**
         * Wraps the code in a Locale with no language and reads the country back, which
         * upper-cases it, so "us" becomes "US".
         */
        private fun getCountryCodeFromIso(isoCode: String): String {
            val locale = Locale("", isoCode)
            return locale.country
        }
    }
}
