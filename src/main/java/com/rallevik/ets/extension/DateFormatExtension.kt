/*
 * Reformats a nullable dd-MM-yyyy date to dd/MM/yyyy through DateUtils, with null becoming empty.
 */
package com.rallevik.ets.extension

import com.rallevik.ets.utils.DateUtils

fun getFormattedDateForRecommendation(
    date: String?,
    dateUtils: DateUtils
): String {
    return dateUtils.convertDateFormat(date.orEmpty(), "dd-MM-yyyy", "dd/MM/yyyy")
}
