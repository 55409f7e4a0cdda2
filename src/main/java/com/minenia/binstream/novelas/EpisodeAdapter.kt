/*
 * Renders a fixed list of episodes as rows with thumbnail, headline, duration and description. A
 * clicked row is reported to the onClick callback given at construction, and the list cannot
 * change after that.
 */
package com.minenia.binstream.novelas

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.minenia.binstream.R
import com.bumptech.glide.Glide

class EpisodeAdapter(
    private val episodes: List<Episode>,
    private val onClick: (Episode) -> Unit
) : RecyclerView.Adapter<EpisodeAdapter.EpisodeViewHolder>() {

    class EpisodeViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val thumb: ImageView = view.findViewById(R.id.episodeThumb)
        val title: TextView = view.findViewById(R.id.episodeTitle)
        val duration: TextView = view.findViewById(R.id.episodeDuration)
        val desc: TextView = view.findViewById(R.id.episodeDesc)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EpisodeViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_episode_novela, parent, false)
        return EpisodeViewHolder(view)
    }

    override fun onBindViewHolder(holder: EpisodeViewHolder, position: Int) {
        val ep = episodes[position]
        holder.title.text = ep.headline
        holder.duration.text = ep.formattedDuration
        holder.desc.text = ep.description
        // Unlike the VOD grid, no placeholder or error image is set, so a failed load leaves the
        // view empty.
        Glide.with(holder.itemView.context).load(ep.thumb).into(holder.thumb)

        // Runs every time row 0 is bound, including when it is rebound after scrolling back, so
        // focus returns to the first episode.
        if (position == 0) holder.itemView.requestFocus()
        // Set on every bind because holders are reused for other positions and must report the
        // episode they show now.
        holder.itemView.setOnClickListener { onClick(ep) }
    }

    override fun getItemCount(): Int = episodes.size
}
