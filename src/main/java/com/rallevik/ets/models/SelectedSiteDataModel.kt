/*
 * Pairs a buid with its buidName; equality compares both values.
 */
package com.rallevik.ets.models

data class SelectedSiteDataModel(
    val buid: String?,
    val buidName: String?
)
