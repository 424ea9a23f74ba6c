/*
 * Immutable profile summary made of a logo URL, a name and an employee ID, each possibly null.
 */
package com.rallevik.ets.models

data class ProfileDataModel (

    val logoUrl: String?,
    val name : String?,
    val employeeId : String?
)
