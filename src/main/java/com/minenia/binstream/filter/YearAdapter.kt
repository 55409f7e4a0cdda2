package com.minenia.binstream.filter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.minenia.binstream.R

/**
 * Adapter for the year selection list.
 */
class YearAdapter(
    private val context: Context,
    private val years: List<String>,
    private val onClick: (String) -> Unit,
    private val onSelectionChanged: () -> Unit
) : RecyclerView.Adapter<YearAdapter.ViewHolder>() {

    /**
     * Starts at 0, so the first year counts as selected before any click or focus. With an empty
     * list getSelectedYear returns null.
     */
    private var selectedPosition: Int = 0

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val yearText: TextView = view.findViewById(R.id.years)

        init {
            view.setOnClickListener {
                // Selection is updated first, so onSelectionChanged has already run and
                // getSelectedYear returns this year when onClick is called.
                selectItem(adapterPosition)  // Select the clicked item
                onClick(years[adapterPosition])  // Trigger the click callback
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
        val view = LayoutInflater.from(context).inflate(R.layout.item_years, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.yearText.text = years[position]
        // Set on every bind so a reused row never keeps a stale selected state.
        holder.yearText.isSelected = (position == selectedPosition)
        holder.yearText.isFocusable = true
        holder.yearText.isFocusableInTouchMode = true
    }

    override fun getItemCount(): Int = years.size

    fun getSelectedYear(): String? = years.getOrNull(selectedPosition)

    /**
     * Marks the item at [position] as the now selected one.
     * Refreshes the previously selected item and the now selected item.
     *
     * @param position The position of the now selected item.
     */
    private fun selectItem(position: Int) {
        // Repeated clicks or focus on the selected year do nothing, so onSelectionChanged fires
        // only on a real change.
        if (selectedPosition == position) return  // No change, just return
        val previousPosition: Int = selectedPosition
        selectedPosition = position
        notifyItemChanged(previousPosition)
        notifyItemChanged(position)
        onSelectionChanged()  // Notify the selection change
    }
}
