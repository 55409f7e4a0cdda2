package com.minenia.binstream.filter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.minenia.binstream.R

/**
 * Adapter for the genre selection list.
 */
class GenreAdapter(
    private val context: Context,
    private val genres: List<String>,
    private val onClick: (String) -> Unit,
    private val onSelectionChanged: () -> Unit
) : RecyclerView.Adapter<GenreAdapter.ViewHolder>() {

    /**
     * Starts at 0, so the first genre counts as selected before any click or focus. With an empty
     * list getSelectedGenre returns null.
     */
    private var selectedPosition: Int = 0

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val genreText: TextView = view.findViewById(R.id.genres)

        init {
            view.setOnClickListener {
                // Selection is updated first, so onSelectionChanged has already run and
                // getSelectedGenre returns this genre when onClick is called.
                selectItem(adapterPosition)  // Select the clicked item
                onClick(genres[adapterPosition])  // Trigger the click callback
            }
            // Focus alone changes the selection but never calls onClick.
            view.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    selectItem(adapterPosition)  // Select the item when focused
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_filters, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.genreText.text = genres[position]
        // Set on every bind so a reused row never keeps a stale selected state.
        holder.genreText.isSelected = (position == selectedPosition)
        holder.genreText.isFocusable = true
        holder.genreText.isFocusableInTouchMode = true
    }

    override fun getItemCount(): Int = genres.size

    fun getSelectedGenre(): String? = genres.getOrNull(selectedPosition)

    /**
     * Marks the item at [position] as the now selected one.
     * Refreshes the previously selected item and the now selected item.
     *
     * @param position The position of the now selected item.
     */
    private fun selectItem(position: Int) {
        // Repeated clicks or focus on the selected item do nothing, so onSelectionChanged fires
        // only on a real change.
        if (selectedPosition == position) return  // No change, just return
        val previousPosition: Int = selectedPosition
        selectedPosition = position
        // Both rows are rebound: the old one to clear its selected state, the new one to set it.
        notifyItemChanged(previousPosition)
        notifyItemChanged(position)
        onSelectionChanged()  // Notify the selection change
    }
}
