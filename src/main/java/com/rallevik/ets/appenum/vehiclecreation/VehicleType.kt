/*
 * Holds the vehicle kinds; renaming a constant changes the type value the backend stores.
 */
package com.rallevik.ets.appenum.vehiclecreation

/**
 * Vehicle kinds a user can register for parking; the name is what the backend stores as the vehicle's type.
 */
enum class VehicleType {
    BIKE,
    CAR
}
