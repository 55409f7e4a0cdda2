/*
 * Shows each Canal as a list row with its name, the title of its first EPG listing, a logo loaded
 * through Glide, and a marker when its streamId is among the favorites. update and setFavorites
 * replace the stored state and call notifyDataSetChanged, so the list asks getView for rows again.
 * getView reuses recycled rows through a holder kept in the view's tag.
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
import com.bumptech.glide.Glide

class ChannelAdapter(
    private val ctx: Context,
    private var items: List<Canal>
) : BaseAdapter() {

    /**
     * Checked against canal.streamId. It is empty until setFavorites is called, so no row shows
     * the marker before then.
     */
    private var favoriteIds: Set<String> = setOf()

    fun update(newItems: List<Canal>) {
        items = newItems
        notifyDataSetChanged()
    }

    fun setFavorites(ids: Set<String>) {
        favoriteIds = ids
        notifyDataSetChanged()
    }

    override fun getCount(): Int = items.size
    override fun getItem(position: Int): Canal = items[position]

    /**
     * A positive num becomes the row id. Otherwise the position is used, so a channel with num 0
     * at position 3 gets id 3.
     */
    override fun getItemId(position: Int): Long = (items[position].num.takeIf { it > 0 }?.toLong()
        ?: position.toLong())

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view: View
        val vh: ChanVH
        if (convertView == null) {
            view = LayoutInflater.from(ctx).inflate(R.layout.item_channel_new, parent, false)
            vh = ChanVH(
                root = view.findViewById(R.id.root),
                ivLogo = view.findViewById(R.id.ivLogo),
                ivFav = view.findViewById(R.id.ivFav),
                tvName = view.findViewById(R.id.tvChannelName),
                tvInfo = view.findViewById(R.id.tvChannelInfo)
            )
            // The holder is kept in the tag so that recycled rows skip findViewById. The cast at
            // 52 expects convertView to come from this layout.
            view.tag = vh
        } else {
            view = convertView
            vh = view.tag as ChanVH
        }

        val canal = getItem(position)
        vh.tvName.text = canal.name
        // Preview: pega o primeiro programa da lista
        val firstEpg = canal.epgListings.firstOrNull()?.title ?: ""
        // If there are no listings, or the first listing has an empty title, the row shows the
        // fallback text.
        vh.tvInfo.text = firstEpg.ifEmpty { "Programação não disponivel" }
        Glide.with(ctx).load(canal.streamIcon)
            .placeholder(R.mipmap.icon_app)
            .error(R.mipmap.icon_app)
            .into(vh.ivLogo)

        // Visibility is set in both cases because a recycled row keeps whatever it showed last.
        vh.ivFav.visibility = if (favoriteIds.contains(canal.streamId)) View.VISIBLE else View.GONE

        return view
    }

    private data class ChanVH(
        val root: View,
        val ivLogo: ImageView,
        val ivFav: ImageView,
        val tvName: TextView,
        val tvInfo: TextView,
    )
}
