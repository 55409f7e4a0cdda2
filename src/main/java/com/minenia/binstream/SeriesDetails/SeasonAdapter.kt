package com.minenia.binstream.SeriesDetails

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.minenia.binstream.R

/**
 * Season list. Focusing or clicking a season passes it to onSeasonSelected, which shows its
 * episodes; the season shown is drawn as selected.
 */
class SeasonAdapter(
    private val seasons: List<Season>,
    private val onSeasonSelected: (Season) -> Unit
) : RecyclerView.Adapter<SeasonAdapter.SeasonViewHolder>() {

    private var selectedPosition = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SeasonViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_season_series, parent, false)
        return SeasonViewHolder(view)
    }

    override fun onBindViewHolder(holder: SeasonViewHolder, position: Int) {
        val season = seasons[position]
        holder.txtSeasonName.text = "Temporada ${season.number}"
        holder.txtEpisodeCount.text =
            if (season.episodes.size == 1) "1 episódio" else "${season.episodes.size} episódios"
        holder.itemView.isSelected = position == selectedPosition

        // Set on every bind because recycled holders are rebound to other seasons.
        holder.itemView.setOnClickListener { select(holder.bindingAdapterPosition) }
        holder.itemView.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) select(holder.bindingAdapterPosition)
        }
    }

    private fun select(position: Int) {
        if (position == RecyclerView.NO_POSITION || position == selectedPosition) return
        val previous = selectedPosition
        selectedPosition = position
        // The payload makes RecyclerView rebind the same views, so the focused one keeps focus.
        notifyItemChanged(previous, SELECTION)
        notifyItemChanged(position, SELECTION)
        onSeasonSelected(seasons[position])
    }

    override fun getItemCount(): Int = seasons.size

    private companion object {
        const val SELECTION = "selection"
    }

    class SeasonViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val txtSeasonName: TextView = view.findViewById(R.id.txtSeasonName)
        val txtEpisodeCount: TextView = view.findViewById(R.id.txtEpisodeCount)
    }
}
