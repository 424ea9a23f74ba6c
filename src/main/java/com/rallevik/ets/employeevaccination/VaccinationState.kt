/*
 * Three-way answer to the vaccinated question; NotSelected is the initial and reset value.
 */
package com.rallevik.ets.employeevaccination

sealed class VaccinationState {
    object Yes : VaccinationState()
    object NotSelected : VaccinationState()
    object No : VaccinationState()
}
