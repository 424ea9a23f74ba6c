/*
 * Keeps one process-wide list of dynamic fields in a singleton: setDynamicFields stores a filtered
 * copy, and getDynamicFields returns it, or null until a non-null list has been set.
 */
package com.rallevik.ets.workinsync.wfo.createbooking.fragments.otherdetails.helper

import com.rallevik.ets.appenum.dynamicfields.AppFieldType
import com.rallevik.ets.models.dynamicfield.Field

object OtherDetailsHelper {
    private var dynamicFields: List<Field>? = null

    fun setDynamicFields(dynamicFieldList: List<Field>?) {
        // Fields typed NONE are dropped, and a null input clears the stored list.
        dynamicFields = dynamicFieldList?.filter { it.fieldType != AppFieldType.NONE }?.toCollection(ArrayList<Field>())
    }

    fun getDynamicFields(): List<Field>? {
        return dynamicFields
    }
}
