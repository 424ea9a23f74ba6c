/*
 * Names the four quarter-turn rotations; it holds no numeric angle values.
 */
package com.rallevik.ets.appenum

enum class RotationDegree {
    ROTATION_0_DEGREES,
    ROTATION_90_DEGREES,
    ROTATION_180_DEGREES,
    ROTATION_270_DEGREES
}
