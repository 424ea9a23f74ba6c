/*
 * Holds one process-wide language code, which both Kotlin and Java can read and write. Each call
 * to setLocale turns it into a Locale.
 */
package com.rallevik.ets.helper

import android.content.Context
import android.content.res.Configuration
import java.util.Locale

/**
 * Keeps the language the user picked (a code such as "en" or "iw", as SessionManager stores it)
 * and applies it to the contexts activities attach to.
 */
object LocaleHelper {

    /**
     * Starts as "en" until something assigns the stored choice. A change affects only contexts
     * created after it.
     */
    @JvmField
    var selectedLocale: String = "en"

    /** A context whose resources use [selectedLocale]. */
    @JvmStatic
    fun setLocale(context: Context): Context {
        val locale = Locale(selectedLocale)
        // This also changes the JVM default locale, so formatting that uses Locale.getDefault
        // follows the chosen language.
        Locale.setDefault(locale)
        val configuration = Configuration(context.resources.configuration)
        configuration.setLocale(locale)
        // The layout direction follows the locale, so a right-to-left language such as "iw"
        // mirrors the layouts.
        configuration.setLayoutDirection(locale)
        return context.createConfigurationContext(configuration)
    }
}
