// Stand-in for Fotoapparat's LensPosition (io.fotoapparat, not served by Maven Central): which camera to open.
package io.fotoapparat.characteristic

sealed class LensPosition {
    /**
     * Fotoapparat also defines Back and External; only Front exists here.
     */
    object Front : LensPosition()
}
