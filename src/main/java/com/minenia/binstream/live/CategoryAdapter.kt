/*
 * Fills an AdapterView list with category rows that show the name and channel count. Row views are
 * reused through a CatVH holder kept in the view tag. setCompact hides the names and setSelected
 * marks one row, and both rebind every row.
 */
package com.minenia.binstream.live

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.minenia.binstream.R

class CategoryAdapter(
    private val ctx: Context,
    private val items: List<Categoria>
) : BaseAdapter() {

    private var compactMode = false
    fun setCompact(compact: Boolean) {
        // Only a real change triggers a redraw, so repeating the same value costs nothing.
        if (compactMode != compact) {
            compactMode = compact
            notifyDataSetChanged()
        }
    }

    // Índice atualmente selecionado (usado para aplicar visual de seleção)
    private var selectedPosition: Int = -1
    /**
     * Passing -1 clears the highlight, because no position equals it. Unlike setCompact, this
     * rebinds every row even when the position has not changed.
     */
    fun setSelected(position: Int) {
        selectedPosition = position
        notifyDataSetChanged()
    }

    override fun getCount() = items.size
    override fun getItem(position: Int) = items[position]
    override fun getItemId(position: Int) = position.toLong()

    private data class CatVH(
        val root: View,
        val tvName: TextView,
        val tvCount: TextView
    )

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val holder: CatVH
        val view: View
        if (convertView == null) {
            view = LayoutInflater.from(ctx).inflate(R.layout.item_category_new, parent, false)
            val root = view.findViewById<View>(R.id.root)
            val tvName = view.findViewById<TextView>(R.id.tvCategoryName)
            val tvCount = view.findViewById<TextView>(R.id.tvCount)
            holder = CatVH(root, tvName, tvCount)
            view.tag = holder
        } else {
            view = convertView
            // Assumes recycled views were created by the branch above, so their tag is a CatVH.
            holder = convertView.tag as CatVH
        }

    val cat = getItem(position)
    holder.tvName.text = cat.categoryName
    // Contador de canais
    holder.tvCount.text = cat.channels.size.toString()
        
        // Modo compacto esconde o texto (externo via setCompact)
        // Aplica visibilidade do texto e estado selected
        holder.tvName.visibility = if (compactMode) View.GONE else View.VISIBLE
    // This is set on every bind because recycled rows keep the state of the position they showed
    // before.
    holder.root.isSelected = (position == selectedPosition)

        return view
    }
}
