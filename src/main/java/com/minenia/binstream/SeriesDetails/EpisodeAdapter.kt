package com.minenia.binstream.SeriesDetails

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.minenia.binstream.R

/**
 * Episodes of the season shown. Clicking one passes it to onEpisodeClick. The list is swapped
 * whole by updateList when another season is chosen.
 */
class EpisodeAdapter(
    private var episodes: List<Episode>,
    private val onEpisodeClick: (Episode) -> Unit
) : RecyclerView.Adapter<EpisodeAdapter.EpisodeViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EpisodeViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_episode_series, parent, false)
        return EpisodeViewHolder(view)
    }

    override fun onBindViewHolder(holder: EpisodeViewHolder, position: Int) {
        val episode = episodes[position]
        // A bare number such as "3" reads "Episódio 3"; any other label is shown as it comes.
        holder.episodeName.text =
            if (episode.number.isNotEmpty() && episode.number.all { it.isDigit() }) "Episódio ${episode.number}"
            else episode.number
        holder.itemView.setOnClickListener { onEpisodeClick(episode) }
    }

    override fun getItemCount(): Int = episodes.size

    @SuppressLint("NotifyDataSetChanged")
    fun updateList(newEpisodes: List<Episode>) {
        episodes = newEpisodes
        notifyDataSetChanged()
    }

    class EpisodeViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val episodeName: TextView = view.findViewById(R.id.episodeName)
    }
}
