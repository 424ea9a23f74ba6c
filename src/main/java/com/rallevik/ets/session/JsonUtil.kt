/*
 * Gson JsonObject extensions that read a key as one type and return the caller's default when the
 * key is absent or the conversion throws. For example, {"n":"abc"} with getInt("n", 5) fails to
 * parse and gives 5. A JSON null value also gives the default, because converting a JsonNull
 * throws.
 */
package com.rallevik.ets.session

import com.google.gson.JsonObject

fun JsonObject.getBoolean(key: String, defaultValue: Boolean): Boolean {
    return try {
        if(has(key))
            get(key).asBoolean
        else defaultValue
    }catch (ex:Exception){
        defaultValue
    }
}

fun JsonObject.getInt(key: String, defaultValue: Int): Int {
    return try {
        if(has(key))
            get(key).asInt
        else defaultValue
    }catch (ex:Exception){
        defaultValue
    }
}

fun JsonObject.getLong(key: String, defaultValue: Long): Long {
    return try {
        if(has(key))
            get(key).asLong
        else defaultValue
    }catch (ex:Exception){
        defaultValue
    }
}

fun JsonObject.getFloat(key: String, defaultValue: Float): Float {
    return try {
        if(has(key))
            get(key).asFloat
        else defaultValue
    }catch (ex:Exception){
        defaultValue
    }
}

fun JsonObject.getDouble(key: String, defaultValue: Double): Double {
    return try {
        if(has(key))
            get(key).asDouble
        else defaultValue
    }catch (ex:Exception){
        defaultValue
    }
}

/**
 * A number is returned as its text, so {"n":12} gives "12".
 */
fun JsonObject.getString(key: String, defaultValue: String): String {
    return try {
        if(has(key))
            get(key).asString
        else defaultValue
    }catch (ex:Exception){
        defaultValue
    }
}

/**
 * A value that is not an array, or any element that is not a primitive, throws. The whole default
 * list is then returned, never a partial list.
 */
fun JsonObject.getStringList(key: String, defaultList : List<String> = emptyList()): List<String> {
    return try {
        if (has(key))
            getAsJsonArray(key).map {
                it.asString
            }
        else defaultList
    }catch (ex:Exception){
        defaultList
    }
}
