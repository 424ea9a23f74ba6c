/*
 * Serializable status result; when fields are absent, vaxStatus stays null and expiryTime stays
 * -1.
 */
package com.rallevik.ets.employeevaccination

import java.io.Serializable

data class VaccinationStatus(
    val vaxStatus: String? = null,
    val expiryTime: Long = -1,
) : Serializable
