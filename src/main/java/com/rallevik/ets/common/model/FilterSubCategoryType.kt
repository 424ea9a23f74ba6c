/*
 * Separates an ALL sub-category entry from ordinary ITEM entries; FilterSubCategoryItem uses ITEM
 * by default.
 */
package com.rallevik.ets.common.model

enum class FilterSubCategoryType {
    ALL, ITEM
}
