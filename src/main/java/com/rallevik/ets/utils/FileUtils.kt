/*
 * Standalone helpers for image and file I/O. They write a bitmap to a file as JPEG, copy an input
 * stream into a file, and decode a bitmap from a content Uri using a decoder chosen by API level.
 * A cursor extension also reports an image's size in megabytes. The functions share no state and
 * may be called in any order.
 */
package com.rallevik.ets.utils

import android.content.Context
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageDecoder
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

fun convertBitmapToFile(destinationFile: File, bitmap: Bitmap) {
    destinationFile.createNewFile()

    val byteArrayOutputStream =
        ByteArrayOutputStream()
    // Quality 50 trades detail for size, and JPEG drops any alpha channel.
    bitmap.compress(Bitmap.CompressFormat.JPEG, 50, byteArrayOutputStream)
    val bitmapData: ByteArray = byteArrayOutputStream.toByteArray()

    val fileOutputStream =
        FileOutputStream(destinationFile)
    fileOutputStream.write(bitmapData)
    fileOutputStream.flush()
    fileOutputStream.close()
}

/**
 * Copies in 1024-byte chunks, and both streams are closed when the copy ends or throws.
 */
fun copyFileFromStream(src: InputStream, dst: File) = src.use { input ->
    FileOutputStream(dst).use { output ->
        val buffer = ByteArray(1024)
        while (true) {
            val read = input.read(buffer)
            // read returns -1 at end of stream, and a 0 result also ends the loop.
            if (read <= 0) break
            output.write(buffer, 0, read)
        }
    }
}

@Throws(IOException::class)
fun getBitmapFromUri(context: Context, imageUri: Uri): Bitmap? {
    var photoBitmap: Bitmap? = null
    // API 28 and above use ImageDecoder, and older versions fall back to BitmapFactory on a
    // resolver stream.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        photoBitmap = ImageDecoder.decodeBitmap(
            ImageDecoder.createSource(context.contentResolver, imageUri)
        )
    } else {
        // openInputStream can return null, and in that case the function returns null.
        val openInputStream = context.contentResolver.openInputStream(imageUri)
        if (openInputStream != null) {
            openInputStream.use { inputStream ->
                photoBitmap = BitmapFactory.decodeStream(inputStream)
            }
        }
    }
    return photoBitmap
}

/**
 * Returns the size in mega bytes
 */
val Cursor.sizeInMb: Double
    get() = this.getLong(this.getColumnIndex(MediaStore.Images.Media.SIZE)) / (1024.0 * 1024.0)
