/*
 * Supported UI languages, each with a locale code and a native display name.
 */
package com.rallevik.ets.utils

enum class Language(val locale: String, val displayName: String) {
    ENGLISH("en", "English"),
    SPANISH("es", "Español"),
    FRENCH("fr", "Français"),
    /**
     * The code is "iw", so a lookup with "he" falls back to ENGLISH.
     */
    HEBREW("iw", "עִבְרִית"),
    ARABIC("ar", "عربي");

    companion object {
        /**
         * Exact, case-sensitive match, and unknown codes such as "de" return ENGLISH.
         */
        fun getLanguageByCode(locale: String): Language {
            return values().find { it.locale == locale } ?: ENGLISH
        }
    }
}
