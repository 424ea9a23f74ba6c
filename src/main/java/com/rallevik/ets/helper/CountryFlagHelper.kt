/*
 * The code is accepted in any letter case and with surrounding spaces. Anything that is not
 * exactly two ASCII letters after trimming, including null, gives an empty string.
 */
package com.rallevik.ets.helper

/** Country flags as emoji text, built from the two regional indicator letters of the ISO code. */
object CountryFlagHelper {
    fun getCountryFlagByCountryCode(countryCode: String?): String {
        val code = countryCode?.trim()?.uppercase() ?: return ""
        if (code.length != 2 || !code.all { it in 'A'..'Z' }) return ""
        // For "in", trimming and uppercasing give "IN". 'I' is 8 letters after 'A', so the first
        // code point is REGIONAL_INDICATOR_A + 8.
        val first = Character.codePointAt(code, 0) - 'A'.code + REGIONAL_INDICATOR_A
        val second = Character.codePointAt(code, 1) - 'A'.code + REGIONAL_INDICATOR_A
        return String(Character.toChars(first)) + String(Character.toChars(second))
    }

    private const val REGIONAL_INDICATOR_A = 0x1F1E6
}
