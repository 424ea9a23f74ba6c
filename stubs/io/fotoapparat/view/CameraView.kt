// Stand-in for Fotoapparat's CameraView (io.fotoapparat, not served by Maven Central): the preview surface. With no
// camera device here it stays an empty frame.
package io.fotoapparat.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class CameraView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr)
