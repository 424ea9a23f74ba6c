/*
 * Checklist state of a cab, with times as Long; only checkListPresent can change.
 */
package com.rallevik.ets.tracking.models

data class CabHealth constructor(
    var checkListPresent: Boolean,
    val checkListStatus: String,
    val lastUpdateTime: Long,
    val expiryTime: Long,
    val checkListName: String,
    val value: String?
)
