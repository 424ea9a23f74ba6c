/*
 * One selectable locale held as five mutable strings; inBeta defaults to false.
 */
package com.rallevik.ets.models

data class LocaleModel(
    var localeName: String,
    var locale: String,
    var localeCode: String,
    var localeSelect: String,
    var localeTitle: String,
    var inBeta: Boolean = false)
