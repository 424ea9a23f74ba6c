/*
 * Picks how the vehicle form behaves; only ADD_VEHICLE and EDIT_VEHICLE lead to a save.
 */
package com.rallevik.ets.appenum.vehiclecreation

/**
 * What the vehicle form is opened for; EMPTY when it is opened without a mode (Save then does nothing).
 */
enum class VehicleCreationMode {
    ADD_VEHICLE,
    EDIT_VEHICLE,
    EMPTY
}
