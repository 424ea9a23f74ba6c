/*
 * One selectable entry in a filter category: its label resource, checked state, count, row type
 * and the enum value it filters by.
 */
package com.rallevik.ets.common.model

data class FilterSubCategoryItem(
        val subCategoryStringRes: Int,
        var isChecked: Boolean = false,
        var count: Int = 0,
        val type: FilterSubCategoryType = FilterSubCategoryType.ITEM,
        val itemType: FilterSubCategoryItems,
)
