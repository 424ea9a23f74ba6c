// Stand-in for the Fotoapparat camera library (io.fotoapparat), which Maven Central does not serve. There is no
// camera device here: start() and stop() open nothing, and a picture taken comes back empty (see PhotoResult).
package io.fotoapparat

import android.content.Context
import io.fotoapparat.characteristic.LensPosition
import io.fotoapparat.parameter.ScaleType
import io.fotoapparat.result.PhotoResult
import io.fotoapparat.view.CameraView

/**
 * The constructor only stores the selectors and scale type; Fotoapparat uses them to pick the
 * lens, JPEG quality and preview scaling for the camera it opens.
 */
class Fotoapparat internal constructor(
    private val context: Context,
    private val view: CameraView,
    private val lensPosition: Iterable<LensPosition>.() -> LensPosition?,
    private val jpegQuality: IntRange.() -> Int?,
    private val scaleType: ScaleType
) {
    fun start() {}

    fun stop() {}

    fun takePicture(): PhotoResult = PhotoResult()

    companion object {
        @JvmStatic
        fun with(context: Context) = FotoapparatBuilder(context)
    }
}

class FotoapparatBuilder internal constructor(private val context: Context) {
    private var view: CameraView? = null
    private var lensPosition: Iterable<LensPosition>.() -> LensPosition? = { firstOrNull() }
    private var jpegQuality: IntRange.() -> Int? = { last }
    private var scaleType = ScaleType.CenterCrop

    fun into(view: CameraView) = apply { this.view = view }

    fun lensPosition(selector: Iterable<LensPosition>.() -> LensPosition?) = apply { lensPosition = selector }

    fun jpegQuality(selector: IntRange.() -> Int?) = apply { jpegQuality = selector }

    fun previewScaleType(scaleType: ScaleType) = apply { this.scaleType = scaleType }

    fun build(): Fotoapparat {
        val view = checkNotNull(view) { "A CameraView must be set with into()" }
        return Fotoapparat(context, view, lensPosition, jpegQuality, scaleType)
    }
}
