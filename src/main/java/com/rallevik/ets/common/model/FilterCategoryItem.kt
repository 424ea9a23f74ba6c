/*
 * Holds one filter category: its title resources, its sub-category entries, whether it is
 * selected, and which kind of items it filters.
 */
package com.rallevik.ets.common.model

data class FilterCategoryItem(
        val categoryStringRes: Int,
        val subCategoryTitleRes: Int,
        var subCategories: List<FilterSubCategoryItem>,
        var isSelected: Boolean,
        val type: FilterCategoryType,
)
