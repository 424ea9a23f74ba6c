/*
 * One profile row: head, subHead and type are required, the other strings default to empty and the
 * ints to 0, and only expandable is mutable.
 */
package com.rallevik.ets.models

data class ProfileItemModel (
    val head: String,
    val subHead: String,
    val primaryHead: String = "",
    val secondaryHead: String = "",
    val primaryText: String = "",
    val secondaryText: String = "",
    var expandable: Boolean = false,
    val type: Int,
    val drawableHead: Int = 0,
    val drawablePrimary: Int = 0,
    val drawableSecondary: Int = 0
)
