/*
 * Binds a list of video entries to RecyclerView rows inflated from item_video_hot, showing each
 * title and loading its thumbnail with Glide. A row click passes only the entry's id to the
 * callback given at construction. updateItems replaces the whole list and redraws every row.
 */
package com.minenia.binstream.hot

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.minenia.binstream.R
import com.bumptech.glide.Glide

class VideoItemAdapter(
    private var videoItems: List<VideoItem>,
    private val onItemClick: (String) -> Unit
) : RecyclerView.Adapter<VideoItemAdapter.VideoItemViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoItemViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_video_hot, parent, false)
        return VideoItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: VideoItemViewHolder, position: Int) {
        val item = videoItems[position]
        holder.tvTitle.text = item.title
        Glide.with(holder.itemView.context)
            .load(item.thumbnail)
            .into(holder.ivThumbnail)

        // The listener is set again on every bind, so a recycled row reports the id of the item it
        // now shows rather than an earlier one.
        holder.itemView.setOnClickListener {
            onItemClick(item.id)
        }

    }

    override fun getItemCount(): Int = videoItems.size

    fun updateItems(newItems: List<VideoItem>) {
        videoItems = newItems
        // No diffing is done, so every visible row is rebound even if nothing changed.
        notifyDataSetChanged()
    }

    inner class VideoItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvTitle: TextView = itemView.findViewById(R.id.tvTitle)
        val ivThumbnail: ImageView = itemView.findViewById(R.id.ivThumbnail)

    }
}
