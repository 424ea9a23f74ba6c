// Stand-in for Fotoapparat's ScaleType (io.fotoapparat, not served by Maven Central): how the preview fills the view.
package io.fotoapparat.parameter

enum class ScaleType {
    /**
     * Fotoapparat also defines CenterInside; only CenterCrop exists here.
     */
    CenterCrop
}
