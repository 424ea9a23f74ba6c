/*
 * Shows the pages of a PDF, read from a content URI, as rows of a RecyclerView, with one rendered
 * bitmap per row. The count starts at one, so a single row binds first. That bind opens the
 * document, learns its real page count and, once binding ends, updates the count and redraws the
 * list. Each bind opens its own descriptor and renderer, renders its page into a screen-sized
 * bitmap and closes them again.
 */
package com.rallevik.ets.consentform

import android.content.Context
import android.graphics.Bitmap
import android.graphics.pdf.PdfRenderer
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.rallevik.ets.databinding.ImageRowBinding

import java.io.IOException

class ImageAdaper(private val context: Context, private val contentUri: Uri) : RecyclerView.Adapter<ImageAdaper.MyImageViewHolder>() {
    /**
     * For a 3-page PDF, row 0 binds with this at 1, sees 3 and posts the change; rows 1 and 2 then
     * bind and find the counts equal.
     */
    private var pageCount = 1
    private lateinit var binding: ImageRowBinding


    class MyImageViewHolder(val view: ImageRowBinding) : RecyclerView.ViewHolder(view.root)


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyImageViewHolder {
        binding = ImageRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return MyImageViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return pageCount
    }

    override fun onBindViewHolder(holder: MyImageViewHolder, position: Int) {
        val imgPdf = holder.view.imgPdf
        loadSinglePageFromUri(imgPdf, position)
    }

    private fun loadSinglePageFromUri(imageView: ImageView, pageIndex: Int) {
        try {
            // A null descriptor leaves the row showing whatever it had before.
            val parcelFileDescriptor = context.contentResolver.openFileDescriptor(contentUri, "r")

            if (parcelFileDescriptor != null) {
                val pdfRenderer = PdfRenderer(parcelFileDescriptor)
                val count = pdfRenderer.pageCount
                // The list can't be told of a change while it binds, so the real count is set and
                // announced once this bind is over.
                if (count != pageCount) imageView.post {
                    pageCount = count
                    notifyDataSetChanged()
                }
                val page: PdfRenderer.Page = pdfRenderer.openPage(pageIndex)
                // The bitmap matches the screen's width and height in pixels, whatever the page's
                // own size.
                val bitmap = Bitmap.createBitmap(context.resources.displayMetrics.widthPixels, context.resources.displayMetrics.heightPixels, Bitmap.Config.ARGB_8888)
                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                imageView.setImageBitmap(bitmap)
                imageView.scaleType = ImageView.ScaleType.MATRIX
                // The page is closed before its renderer, since PdfRenderer keeps one page open at
                // a time and needs it closed first.
                page.close()
                pdfRenderer.close()
                parcelFileDescriptor.close()
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }


}
