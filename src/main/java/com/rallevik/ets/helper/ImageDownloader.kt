/*
 * Nothing loads until init is called. init builds one request for imageUrl aimed at imageView and
 * puts it in the app-wide image loader's queue, so the view is filled later. The same resource
 * serves as both the loading and the error image.
 */
package com.rallevik.ets.helper

import android.content.Context
import android.os.Bundle
import android.widget.ImageView
import coil.Coil
import coil.request.ImageRequest

/**
 * Loads a remote image (driver photo, BU logo) into [imageView], showing [placeholderRes] while it
 * loads and when it fails. Failures are reported to analytics with the url.
 */
class ImageDownloader(
    private val imageUrl: String,
    private val imageView: ImageView,
    private val placeholderRes: Int,
    private val context: Context,
    private val customAnalyticsHelper: CustomAnalyticsHelper
) {
    fun init() {
        // On failure, the listener logs image_download_failed with the url and the first 100
        // characters of the error message. A throwable without a message sends null in its place.
        val request = ImageRequest.Builder(context)
            .data(imageUrl)
            .target(imageView)
            .placeholder(placeholderRes)
            .error(placeholderRes)
            .listener(onError = { _, result ->
                val bundle = Bundle()
                bundle.putString("url", imageUrl)
                bundle.putString("message", result.throwable.message?.take(100))
                customAnalyticsHelper.sendEventToAnalytics("image_download_failed", bundle)
            })
            .build()
        // enqueue returns at once. The request runs and fills the view asynchronously.
        Coil.imageLoader(context).enqueue(request)
    }
}
