package com.minenia.binstream.canaisHome

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import com.minenia.binstream.R
import com.bumptech.glide.Glide

/**
 * Channel rows of HomeFragment: the name and the logo, with ic_tv when the channel has none.
 */
class CanalAdapter(
    private val context: Context,
    private val canais: List<Canal>
) : BaseAdapter() {

    override fun getCount(): Int = canais.size
    override fun getItem(position: Int): Any = canais[position]
    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A recycled row gets both the name and the logo set again.
        val itemView = convertView ?: LayoutInflater.from(context)
            .inflate(R.layout.item_channel_home, parent, false)

        val canal = canais[position]
        val nome = itemView.findViewById<TextView>(R.id.mTvChannelName)
        val logo = itemView.findViewById<ImageView>(R.id.mIvChannelIcon)

        nome.text = canal.name

        if (canal.logoUrl.isNotEmpty()) {
            Glide.with(context)
                .load(canal.logoUrl)
                .placeholder(R.drawable.ic_tv)
                .into(logo)
        } else {
            logo.setImageResource(R.drawable.ic_tv)
        }

        return itemView
    }
}
