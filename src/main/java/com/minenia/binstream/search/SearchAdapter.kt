/*
 * Binds search results into rows that show a poster, a title and a film or series label, and
 * passes the tapped result to the caller's callback. RecyclerView asks onCreateViewHolder for
 * rows, and each one inflates item_search and keeps its three views in SearchViewHolder.
 * onBindViewHolder then fills a row from the result at that position. updateList swaps the whole
 * backing list and redraws every row, so callers replace the results rather than editing the list
 * they passed.
 */
package com.minenia.binstream.search

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.minenia.binstream.R
import com.bumptech.glide.Glide

/**
 * Search results: poster, name and whether it is a film or a series. Clicking a result passes it
 * to onItemClick.
 */
class SearchAdapter(
    private var results: List<SearchResult>,
    private val onItemClick: (SearchResult) -> Unit
) : RecyclerView.Adapter<SearchAdapter.SearchViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_search, parent, false)
        return SearchViewHolder(view)
    }

    override fun onBindViewHolder(holder: SearchViewHolder, position: Int) {
        // position comes from RecyclerView and is below getItemCount, so it indexes the list that
        // is current at this bind.
        val result = results[position]

        // The same drawable is used while the poster loads and when the load fails, so a recycled
        // row never stays empty.
        Glide.with(holder.itemView.context)
            .load(result.movie.logo)
            .placeholder(R.drawable.bg_asset_vertical_more)
            .error(R.drawable.bg_asset_vertical_more)
            .into(holder.imgPoster)

        holder.txtTitle.text = result.movie.name
        // The label depends only on the series flag: true gives "Série" and false gives "Filme".
        holder.tvDetailsType.text = if (result.series) "Série" else "Filme"
        // The listener is replaced on every bind, so a recycled row reports the result it now
        // shows and not the one it showed before.
        holder.itemView.setOnClickListener { onItemClick(result) }
    }

    override fun getItemCount(): Int = results.size

    @SuppressLint("NotifyDataSetChanged")
    fun updateList(newResults: List<SearchResult>) {
        results = newResults
        // There is no diff, so every visible row rebinds; the SuppressLint above silences the lint
        // warning about this full refresh.
        notifyDataSetChanged()
    }

    class SearchViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val imgPoster: ImageView = view.findViewById(R.id.imgPoster)
        val txtTitle: TextView = view.findViewById(R.id.txtTitle)
        val tvDetailsType: TextView = view.findViewById(R.id.tvDetailsType)
    }
}
