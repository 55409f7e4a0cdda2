/*
 * Shows a fixed list of Video entries as item_video rows, one per entry in list order.
 * onCreateViewHolder inflates a row and caches its three views in ViewHolder. onBindViewHolder
 * fills those views from the entry at that position and loads the thumbnail through Glide.
 */
package com.minenia.binstream.esportes.futebol

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.minenia.binstream.R

/**
 * Lists a tournament's media entries: thumbnail, title and subtitle.
 */
class VideoAdapter(
    private val videos: List<Video>
) : RecyclerView.Adapter<VideoAdapter.ViewHolder>() {

    /**
     * The views are looked up once per inflated row, so rebinding a recycled row does no further
     * searching.
     */
    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val imgThumb: ImageView = view.findViewById(R.id.imgThumb)
        val txtTitulo: TextView = view.findViewById(R.id.txtTitulo)
        val txtSubtitle: TextView = view.findViewById(R.id.txtSubtitle)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_video, parent, false)
        return ViewHolder(view)
    }

    /**
     * no_banner is shown while the image loads, and it stays if loading fails.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val video = videos[position]
        holder.txtTitulo.text = video.titulo
        holder.txtSubtitle.text = video.subtitulo
        // urlThumbnail carries the thumbnail URL.
        Glide.with(holder.itemView)
            .load(video.urlThumbnail)
            .placeholder(R.drawable.no_banner)
            .error(R.drawable.no_banner)
            .into(holder.imgThumb)
    }

    override fun getItemCount(): Int = videos.size
}
