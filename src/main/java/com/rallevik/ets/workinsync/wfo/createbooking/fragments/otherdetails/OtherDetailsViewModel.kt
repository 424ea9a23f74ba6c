/*
 * Builds the form's field list from the default dynamic fields and a map of saved values, then
 * checks that list for missing mandatory values and filters it for return. getItems fills
 * newItems, the same list the fragment gives its adapter, and validateMandatoryFields and
 * validFieldItems both read it, so they only see fields after getItems has run. The validation
 * result goes out through viewState.
 */
package com.rallevik.ets.workinsync.wfo.createbooking.fragments.otherdetails

import com.rallevik.ets.appenum.dynamicfields.AppFieldType
import com.rallevik.ets.base.reducer.StateViewModel
import com.rallevik.ets.extension.convertDoubleToLongIfAny
import com.rallevik.ets.models.dynamicfield.Field
import com.rallevik.ets.workinsync.wfo.createbooking.fragments.otherdetails.helper.OtherDetailsHelper

class OtherDetailsViewModel : StateViewModel<OtherDetailsState>() {
    private val newItems = ArrayList<Field>()

    fun getItems(map: Map<String,Any?>?): ArrayList<Field> {
        val dynamicFieldMap = map?.convertDoubleToLongIfAny()
        // Works on copies of each default field, its items and its subfields, so setting
        // displayValues leaves the helper's own Field objects unchanged.
        OtherDetailsHelper.getDynamicFields()?.map { defaultField ->
            defaultField.copy(
                itemsList = defaultField.itemsList?.map { item -> item.copy() },
                subFields = defaultField.subFields?.map { subField -> subField.copy() }
            )
        }?.forEach { field ->
            val dynamicFieldsMapMatchValue = dynamicFieldMap?.get(field.configName)
            field.displayValues = dynamicFieldsMapMatchValue
            newItems.add(field)
            // A subfield is placed right after its parent only when its parentConfigValue equals
            // the parent's mapped value; for example, a parent mapped to "Yes" keeps a subfield
            // whose parentConfigValue is "Yes" and drops one whose parentConfigValue is "No".
            field.subFields?.forEach { subField ->
                // With Map Value Matching Pass the item otherwise not
                if (subField.parentConfigValue == dynamicFieldsMapMatchValue) {
                    // Add subfield after MAtching values same as parent
                    subField.displayValues = dynamicFieldMap?.get(subField.configName)
                    newItems.add(subField)
                }

            }
        }
        return newItems
    }

    fun validateMandatoryFields() {
        var allMandatoryFieldFilled = true
        newItems.forEach { field ->
            if (field.isMandatory == true && field.fieldType!= AppFieldType.TOGGLE) {
                when (field.displayValues) {
                    is String -> {
                        if ((field.displayValues as String).isEmpty()) {
                            allMandatoryFieldFilled = false
                        }
                    }

                    is List<*> -> {
                        if ((field.displayValues as List<*>).isEmpty()) {
                            allMandatoryFieldFilled = false
                        }
                    }

                    null -> {
                        allMandatoryFieldFilled = false
                    }
                }
            }
        }
        viewState.value = OtherDetailsState.AllMandatoryFieldFilled(allMandatoryFieldFilled)
    }

    /**
     * Builds a new list that always keeps toggles and keeps other fields only when they hold a
     * non-empty String, a non-empty List or a Long; null and every other type are dropped.
     */
    val validFieldItems: List<Field>
        get() = newItems.filter { field ->
            field.fieldType == AppFieldType.TOGGLE || (when (field.displayValues) {
                is String -> (field.displayValues as String).isNotEmpty()
                is List<*> -> (field.displayValues as List<*>).isNotEmpty()
                is Long -> true
                else -> {
                    false
                }
            })
        }.toList()

}
