/*
 * Takes an image file or byte array and returns a bitmap shrunk by a power of two, so that it
 * still covers the requested size. Both public methods pass a decoder lambda to decode. decode
 * runs that lambda twice on an IO coroutine: first to read only the dimensions, then to decode for
 * real with the sample size that calculateInSampleSize picks from those dimensions. The returned
 * LiveData is empty at first and later receives one value, either the bitmap or the failure.
 */
package com.rallevik.ets.helper

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.rallevik.ets.spotbooking.network.network.NetworkResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Decodes images off the main thread, down-sampled to about the size they are shown at, and
 * delivers the bitmap (or the error) once through LiveData.
 */
class BitmapHelper {

    /**
     * The path is read twice, once for bounds and once for pixels, so the file has to stay in
     * place until the LiveData has its value.
     */
    fun decodeSampledBitmapFromFile(path: String, reqWidth: Int, reqHeight: Int): LiveData<NetworkResponse<Bitmap>> =
        decode(reqWidth, reqHeight) { options -> BitmapFactory.decodeFile(path, options) }

    /**
     * The whole array is decoded, and the same bytes are read in both passes.
     */
    fun decodeSampledBitmapFromByteArray(bytes: ByteArray, reqWidth: Int, reqHeight: Int): LiveData<NetworkResponse<Bitmap>> =
        decode(reqWidth, reqHeight) { options -> BitmapFactory.decodeByteArray(bytes, 0, bytes.size, options) }

    private fun decode(
        reqWidth: Int,
        reqHeight: Int,
        decoder: (BitmapFactory.Options) -> Bitmap?
    ): LiveData<NetworkResponse<Bitmap>> {
        val result = MutableLiveData<NetworkResponse<Bitmap>>()
        // The work runs off the main thread, which is why results are delivered with postValue
        // rather than setValue.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                // First pass reads only the bounds, to pick the sample size.
                val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
                // With inJustDecodeBounds set, the decoder returns no bitmap. It only fills
                // outWidth and outHeight, which the sample-size calculation reads.
                decoder(options)
                options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight)
                // This must be reset, or the second pass would also return no pixels.
                options.inJustDecodeBounds = false
                // A null result means the data could not be decoded, and it is reported as an
                // IllegalStateException instead of a bitmap.
                val bitmap = decoder(options)
                result.postValue(
                    if (bitmap != null) NetworkResponse(bitmap)
                    else NetworkResponse(IllegalStateException("Image could not be decoded"))
                )
            } catch (e: Exception) {
                // An exception from either pass ends up here, so the observer always gets either a
                // bitmap or an error.
                result.postValue(NetworkResponse(e))
            }
        }
        return result
    }

    /** The largest power of two that keeps both sides at or above the requested size. */
    private fun calculateInSampleSize(options: BitmapFactory.Options, reqWidth: Int, reqHeight: Int): Int {
        // Worked example: a 4000x3000 image with a 1000x750 request has halves of 2000x1500. Both
        // halves divided by 1 still meet the request, so the size becomes 2. Both divided by 2
        // still meet it, so it becomes 4. 2000/4 = 500 falls short, so 4 is returned and the
        // decoded bitmap is 1000x750.
        var inSampleSize = 1
        val height = options.outHeight
        val width = options.outWidth
        // An image that is already no larger than the request on both sides keeps a sample size of
        // 1, meaning full size.
        if (height > reqHeight || width > reqWidth) {
            val halfHeight = height / 2
            val halfWidth = width / 2
            while (halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth) {
                inSampleSize *= 2
            }
        }
        return inSampleSize
    }
}
