/*
 * Shows category tags in a RecyclerView with one highlighted row. The highlight is an adapter-wide
 * index that starts at the first row. Each bind picks the row's icon from the tag id and the
 * restricted flag. It also sets a click handler that moves the highlight and then reports the tag
 * through onClick, and keeps the label's selected state in step with selection or focus.
 */
package com.minenia.binstream.channels

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.minenia.binstream.R

class CategoryAdapter(
    private val categories: List<Tag>,
    private val onClick: (Tag) -> Unit
) : RecyclerView.Adapter<CategoryAdapter.ViewHolder>() {

    // Posición de la categoría seleccionada
    private var selectedPosition: Int = 0

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvName: TextView = view.findViewById(R.id.tvCategoryName)
        val imgIcon: ImageView = view.findViewById(R.id.imgCategoryIcon)

        fun bind(tag: Tag, position: Int) {
            tvName.text = tag.name.init

            // Lógica de iconos
            when (tag.id) {
                -2 -> imgIcon.setImageResource(R.drawable.live_tab_reservation) // Tus Reservas
                -1 -> imgIcon.setImageResource(R.drawable.live_tab_fav) // Tus Fav
                else -> {
                    // Ordinary tags get the lock icon only when restrictedAccess is exactly true;
                    // false and null both fall to the clearing branch.
                    if (tag.restrictedAccess == true) {
                        imgIcon.setImageResource(R.drawable.live_tab_lock)
                    } else {
                        // Clearing is needed because recycled holders would otherwise keep the
                        // previous row's icon.
                        imgIcon.setImageDrawable(null)
                    }
                }
            }

            itemView.setOnClickListener {
                // Refrescamos el anterior y el nuevo seleccionado
                val old = selectedPosition
                selectedPosition = position
                // Both the old and new rows are redrawn so the highlight moves; rebinding
                // reapplies isSelected from selectedPosition.
                notifyItemChanged(old)
                notifyItemChanged(selectedPosition)

                onClick(tag)
            }

            val isSelected = selectedPosition == position
            itemView.isSelected = isSelected
            tvName.isSelected = isSelected || itemView.isFocused

            itemView.setOnFocusChangeListener { _, hasFocus ->
                tvName.isSelected = hasFocus
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_category_channels, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(categories[position], position)
    }

    override fun getItemCount(): Int = categories.size
}
