/*
 * Trip directions that can be used as filter sub-category items, each carrying a display string.
 */
package com.rallevik.ets.common.model

enum class Direction(private val value: String) : FilterSubCategoryItems {
    ALL("All"),
    LOGIN("Login"),
    LOGOUT("Logout");

    fun getValue(): String {
        return value
    }
}
