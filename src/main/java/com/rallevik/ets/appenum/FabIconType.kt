package com.rallevik.ets.appenum

/**
 * Different icons to be displayed on a fab button
 */
enum class FabIconType(val iconName: String) {
    PARKING("ic_parking"),
    NONE("none");

    companion object {

        /**
         * transforms a given iconName into its corresponding FabIconType.
         * If the iconName does not match any known value, returns NONE by default.
         */
        fun fromValue(value: String?): FabIconType {
            // Any unknown or null name falls back to NONE rather than throwing.
            return values().firstOrNull { it.iconName == value } ?: NONE
        }
    }
}
