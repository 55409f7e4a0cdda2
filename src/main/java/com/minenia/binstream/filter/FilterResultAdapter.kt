package com.minenia.binstream.filter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.minenia.binstream.R
import com.bumptech.glide.Glide

/**
 * Adapter for showing filter result items.
 */
class FilterResultAdapter(
    private val context: Context,
    private var items: List<FilterItem>,
    private val onItemClick: (FilterItem) -> Unit
) : RecyclerView.Adapter<FilterResultAdapter.ViewHolder>() {

    /**
     * Each click reads from the current list, so after updateData a reused holder reports the item
     * now at its position.
     */
    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val poster: ImageView = view.findViewById(R.id.mPosterImg)
        val title: TextView = view.findViewById(R.id.mVideoStateText)

        init {
            view.setOnClickListener {
                // NO_POSITION while the list changes under the row (before the next layout).
                val position = adapterPosition
                if (position != RecyclerView.NO_POSITION) onItemClick(items[position])
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        val view = LayoutInflater.from(context).inflate(R.layout.view_poster, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.title.text = item.title
        Glide.with(context).load(item.posterPath).into(holder.poster)
    }

    /**
     * Updates the items in the list with [newList].
     *
     * @param newList The new list of items to be displayed.
     */
    fun updateData(newList: List<FilterItem>) {
        items = newList
        // Rebinds every row, since no per-item diff is computed between the old and new lists.
        notifyDataSetChanged()
    }
}
