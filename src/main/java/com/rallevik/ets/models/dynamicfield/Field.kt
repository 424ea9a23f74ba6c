/*
 * Describes one dynamic form field: raw type and keyboard strings resolved to enums on access,
 * labels and template, a mandatory flag, optional nested subfields, items and date config, and a
 * mutable displayValues. writeToParcel writes every property in a fixed order and createFromParcel
 * reads them back in that same order. Nullable members that are not strings are preceded by a
 * presence int, and subFields recurse through this same CREATOR. Adding, removing or reordering a
 * property must be mirrored in both methods.
 */
package com.rallevik.ets.models.dynamicfield

import android.os.Parcel
import android.os.Parcelable
import com.rallevik.ets.appenum.dynamicfields.AppFieldType
import com.rallevik.ets.appenum.dynamicfields.KeyboardType

/**
 * @param displayValues the value of this field converted to be displayed
 */
data class Field(
    private val appFieldType: String? = null,
    private val keyboardType: String? = null,
    val title: String? = null,
    val configName : String? = null,
    val messageTemplate: String?=null,
    val isMandatory: Boolean? = null,
    val backedFieldType: String? = null,
    val subFields : List<Field>? = null,
    val itemsList: List<Item>? = null,
    val fieldConfig: FieldConfig? = null,
    val parentConfigValue: String? = null,
    var displayValues: Any? = null
): Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(appFieldType)
        parcel.writeString(keyboardType)
        parcel.writeString(title)
        parcel.writeString(configName)
        parcel.writeString(messageTemplate)
        // nullable values are preceded by a presence flag
        if (isMandatory == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Null writes [0], true writes [1, 1] and false writes [1, 0].
            parcel.writeInt(if (isMandatory) 1 else 0)
        }
        parcel.writeString(backedFieldType)
        if (subFields == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(subFields.size)
            for (field in subFields) {
                // Nested fields recurse to any depth the data has, each written in full before the
                // next sibling.
                field.writeToParcel(parcel, flags)
            }
        }
        if (itemsList == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(itemsList.size)
            for (item in itemsList) {
                // Item must read back exactly what it writes here, or the fieldConfig flag that
                // follows is misread.
                item.writeToParcel(parcel, flags)
            }
        }
        if (fieldConfig == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // No inner flags are needed because both FieldConfig properties are non-null strings.
            fieldConfig.writeToParcel(parcel, flags)
        }
        parcel.writeString(parentConfigValue)
        // displayValues goes through writeValue, so it must hold a type Parcel supports, and it is
        // read with Field's class loader.
        parcel.writeValue(displayValues)
    }

    /**
     * Recomputed on every access by a linear scan that ignores case, so a null or unmatched
     * appFieldType yields AppFieldType.NONE instead of throwing.
     */
    val fieldType get() = AppFieldType.values().find { it.name.equals(appFieldType, ignoreCase = true) } ?: AppFieldType.NONE

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Same lookup as fieldType: keyboardType is matched ignoring case, and null or unknown text
     * gives KeyboardType.NONE.
     */
    fun getKeyboardType() = KeyboardType.values().find { it.name.equals(keyboardType, ignoreCase = true) } ?: KeyboardType.NONE

    companion object CREATOR : Parcelable.Creator<Field> {
        override fun createFromParcel(parcel: Parcel): Field {
            val appFieldType = parcel.readString()
            val keyboardType = parcel.readString()
            val title = parcel.readString()
            val configName = parcel.readString()
            val messageTemplate = parcel.readString()
            // The value int is read only when the flag is non-zero, matching the writer, so [1, 0]
            // becomes false and [0] becomes null.
            val isMandatory = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            val backedFieldType = parcel.readString()
            val subFields = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                val list = ArrayList<Field>(size)
                repeat(size) { list.add(CREATOR.createFromParcel(parcel)) }
                list
            }
            val itemsList = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                val list = ArrayList<Item>(size)
                repeat(size) { list.add(Item.CREATOR.createFromParcel(parcel)) }
                list
            }
            // The flag is read first, and FieldConfig's two strings are read only if it was 1.
            val fieldConfig = if (parcel.readInt() != 0) FieldConfig.CREATOR.createFromParcel(parcel) else null
            val parentConfigValue = parcel.readString()
            val displayValues = parcel.readValue(Field::class.java.classLoader)
            return Field(
                appFieldType,
                keyboardType,
                title,
                configName,
                messageTemplate,
                isMandatory,
                backedFieldType,
                subFields,
                itemsList,
                fieldConfig,
                parentConfigValue,
                displayValues
            )
        }

        override fun newArray(size: Int): Array<Field?> {
            return arrayOfNulls(size)
        }
    }
}
