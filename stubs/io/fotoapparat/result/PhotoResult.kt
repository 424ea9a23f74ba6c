// Stand-in for Fotoapparat's photo results (io.fotoapparat, not served by Maven Central). With no camera device
// the capture fails, as Fotoapparat reports a failed capture: nothing is written to the file, and the pending
// results complete with null, delivered on the main thread.
package io.fotoapparat.result

import android.os.Handler
import android.os.Looper
import java.io.File

class PhotoResult internal constructor() {
    fun saveToFile(file: File): PendingResult<Unit> = PendingResult()

    fun toBitmap(): PendingResult<BitmapPhoto> = PendingResult()
}

class PendingResult<T> internal constructor() {
    fun whenAvailable(callback: (T?) -> Unit) {
        Handler(Looper.getMainLooper()).post { callback(null) }
    }
}

/**
 * Unlike Fotoapparat's BitmapPhoto, this has no bitmap property, only rotationDegrees.
 */
class BitmapPhoto(val rotationDegrees: Int)
