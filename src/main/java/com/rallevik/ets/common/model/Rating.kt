/*
 * Star ratings from 0 to 5 used as filter items, plus ALL (-1) and NONE (-2).
 */
package com.rallevik.ets.common.model

enum class Rating(val value: Int) : FilterSubCategoryItems {
    ALL(-1), NO_STAR(0), STAR_ONE(1), STAR_TWO(2), STAR_THREE(3), STAR_FOUR(4), STAR_FIVE(5), NONE(-2);

    companion object {
        /**
         * Matches on the numeric value, so null or an unlisted number such as 7 returns NONE.
         */
        fun fromValue(integer: Int?): Rating {
            return values().find {
                it.value == integer
            } ?: NONE
        }
    }
}
