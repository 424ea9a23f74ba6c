/*
 * Shows the attached files as a list of image previews with their names. Each row has a button
 * that passes its file back through the clearSelection callback. As a ListAdapter, it is fed whole
 * lists through submitList and diffs each new list against the previous one.
 */
package com.rallevik.ets.workinsync.appfeedback

import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import coil.load
import com.rallevik.ets.databinding.FeedbackImageListViewBinding
import java.io.File

class FeedbackImagesRecyclerViewAdapter(private val clearSelection : (file: File) -> Unit) :
    ListAdapter<File, FeedbackImageViewHolder>(
        object : DiffUtil.ItemCallback<File>() {

            override fun areItemsTheSame(oldItem: File, newItem: File): Boolean {
                // Items match by path string, so two File objects with the same path count as one
                // row.
                return oldItem.path.equals(newItem.path)
            }

            override fun areContentsTheSame(oldItem: File, newItem: File): Boolean {
                // File equality also compares pathnames, so items matched above always count as
                // unchanged and their rows are not rebound.
                return oldItem == newItem
            }
        }
    ) {

    override fun onBindViewHolder(
        holder: FeedbackImageViewHolder,
        position: Int
    ) { val imageFile : File = getItem(position)

        holder.binding.apply {
            imagePreview.load(Uri.fromFile(imageFile))
            imageName.text = imageFile.name
            clearSelection.setOnClickListener {
                // The qualified call selects the constructor callback, because inside apply the
                // bare name clearSelection refers to the binding's view.
                this@FeedbackImagesRecyclerViewAdapter.clearSelection(imageFile)
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): FeedbackImageViewHolder {
        val view = FeedbackImageListViewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return FeedbackImageViewHolder(view)
    }
}
