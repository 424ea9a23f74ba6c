/*
 * Common type shared by Direction, TripStatus and Rating, so that filter lists can hold any of
 * them.
 */
package com.rallevik.ets.common.model

interface FilterSubCategoryItems
