/*
 * Turns a list of dynamic booking fields into readable summary lines and into a map from name to
 * value. DATE values are normalised to Long milliseconds in both cases.
 */
package com.rallevik.ets.workinsync.wfo.createbooking.fragments.otherdetails.extension

import android.content.Context

import com.rallevik.ets.R
import com.rallevik.ets.appenum.dynamicfields.AppFieldType
import com.rallevik.ets.extension.convertMillisecondsToDate
import com.rallevik.ets.models.dynamicfield.Field

import java.util.Locale

/**
 * A null isMandatory counts as not mandatory.
 */
fun List<Field>.hasMandatoryField(): Boolean = any { it.isMandatory == true }

fun List<Field>.getAllOtherDetails(context: Context): List<String> {
    val list = arrayListOf<String>()
    forEach {
        if (it.displayValues != null) {
            val displayValues = if (it.fieldType == AppFieldType.DATE) {
                // A date may arrive as Long or Double. Any other type gives null, which becomes an
                // empty string.
                val dateValue = when (val value = it.displayValues) {
                    is Long -> value
                    is Double -> value.toLong()
                    else -> null
                }
                dateValue?.let { timeInMillis ->
                    val format = it.fieldConfig?.format ?: "MMM dd, yyyy"
                    // If the conversion returns null, the field still appears with an empty value.
                    timeInMillis.convertMillisecondsToDate(format, it.fieldConfig?.timezone) ?: ""
                } ?: ""
            } else {
                when (val value = it.displayValues) {
                    is String -> value
                    is List<*> -> value.joinToString(",")
                    is Boolean -> {
                        if (it.displayValues == true) {
                            context.getString(R.string.yes).lowercase(Locale.ROOT)
                        } else {
                            context.getString(R.string.no).lowercase(Locale.ROOT)
                        }
                    }

                    else -> value.toString()
                }
            }
            // With the template "Guests: {0}" and the value "A,B", the result is "Guests: A,B".
            val finalValue = it.messageTemplate?.replace("{0}", displayValues)

            // Fields with no template, or whose filled-in template is empty, are left out.
            if (!finalValue.isNullOrEmpty()) {
                list.add(finalValue)
            }
        }
    }
    return list
}

fun getMappedDynamicData(list: List<Field>?): Map<String, Any>? {
    // A null configName becomes the key "". Under associate, a later field with the same key
    // replaces an earlier one.
    val map = list?.associate {
        (it.configName ?: "") to if (it.fieldType == AppFieldType.DATE) {
            when (val value = it.displayValues) {
                is Long -> value
                is Double -> value.toLong()
                else -> null
            }
        } else {
            it.displayValues
        }
    }
    return map as Map<String, Any>?
}
