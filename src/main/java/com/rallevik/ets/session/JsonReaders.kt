/*
 * Top-level functions that each pass a JsonObject, a key and a default straight to the same-named
 * extension reader, so callers in the plain-argument style get exactly the extensions' lookup and
 * fallback.
 */
package com.rallevik.ets.session

import com.google.gson.JsonObject

// The JsonUtil.kt readers in the form SettingsModel calls them: getString(json, key, default).
// (A separate file: in JsonUtil.kt they would clash with the extensions on the JVM.)

fun getBoolean(json: JsonObject, key: String, defaultValue: Boolean): Boolean = json.getBoolean(key, defaultValue)

fun getInt(json: JsonObject, key: String, defaultValue: Int): Int = json.getInt(key, defaultValue)

fun getLong(json: JsonObject, key: String, defaultValue: Long): Long = json.getLong(key, defaultValue)

fun getFloat(json: JsonObject, key: String, defaultValue: Float): Float = json.getFloat(key, defaultValue)

fun getDouble(json: JsonObject, key: String, defaultValue: Double): Double = json.getDouble(key, defaultValue)

fun getString(json: JsonObject, key: String, defaultValue: String): String = json.getString(key, defaultValue)

/**
 * defaultList has its own default, so a caller may pass only the object and key and get an empty
 * list as the fallback.
 */
fun getStringList(json: JsonObject, key: String, defaultList: List<String> = emptyList()): List<String> =
    json.getStringList(key, defaultList)
