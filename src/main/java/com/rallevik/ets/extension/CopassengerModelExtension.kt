/*
 * Reads the picked flag of the first current-user entry, otherwise false.
 */
package com.rallevik.ets.extension

import com.rallevik.ets.models.CopassangerModel

fun List<CopassangerModel>?.isCurrentUserPicked() : Boolean{
    return ((this ?: emptyList()).firstOrNull {
        it.currentUser
    })?.isPicked?:false
}
