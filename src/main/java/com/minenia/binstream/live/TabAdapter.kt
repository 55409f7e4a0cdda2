/*
 * Renders a fixed list of tabs, each with an icon and a title. The adapter tracks one selected
 * position and a compact mode that hides the titles. setSelected always refreshes the rows, while
 * setCompact refreshes them only when the mode actually changes. getView applies both states on
 * every bind.
 */
package com.minenia.binstream.live

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import com.minenia.binstream.R

class TabAdapter(
    private val ctx: Context,
    private val items: List<LiveChannels.TabItem>
) : BaseAdapter() {

    /**
     * -1 matches no position, so no tab is marked as selected until setSelected is called.
     */
    private var selectedPosition: Int = -1

    fun setSelected(position: Int) {
        selectedPosition = position
        notifyDataSetChanged()
    }

    private var compactMode: Boolean = false

    fun setCompact(compact: Boolean) {
        if (compactMode != compact) {
            compactMode = compact
            notifyDataSetChanged()
        }
    }

    override fun getCount(): Int = items.size

    override fun getItem(position: Int): LiveChannels.TabItem = items[position]

    /**
     * The position works as the id because items is fixed at construction.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view: View
        val vh: VH
        if (convertView == null) {
            view = LayoutInflater.from(ctx).inflate(R.layout.item_tab, parent, false)
            vh = VH(
                root = view.findViewById(R.id.root),
                ivIcon = view.findViewById(R.id.ivIcon),
                tvTitle = view.findViewById(R.id.tvTitle)
            )
            view.tag = vh
        } else {
            view = convertView
            vh = view.tag as VH
        }

        val item = getItem(position)
        vh.ivIcon.setImageResource(item.iconRes)
        vh.tvTitle.text = item.title
        // Modo compacto: esconde o texto
        vh.tvTitle.visibility = if (compactMode) View.GONE else View.VISIBLE
        // Marca a tab selecionada
        vh.root.isSelected = (position == selectedPosition)

        return view
    }

    private data class VH(
        val root: View,
        val ivIcon: ImageView,
        val tvTitle: TextView
    )
}
