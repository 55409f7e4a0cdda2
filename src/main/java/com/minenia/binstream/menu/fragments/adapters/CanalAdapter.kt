/*
 * Binds a list of Canal items to list rows, inflating layout_home_channel_item only when no
 * recycled view is passed in. Each row shows the channel name and a logo loaded through Glide, and
 * rows with no logo URL show the app icon.
 */
package com.minenia.binstream.menu.fragments.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import com.minenia.binstream.R
import com.minenia.binstream.menu.fragments.Canal
import com.bumptech.glide.Glide

class CanalAdapter(
    private val context: Context,
    private val canais: List<Canal>
) : BaseAdapter() {

    override fun getCount(): Int = canais.size

    override fun getItem(position: Int): Any = canais[position]

    /**
     * The row id is the channel's chid widened to Long, so ids follow the channel data rather than
     * the row position.
     */
    override fun getItemId(position: Int): Long = canais[position].chid.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var v = convertView
        if (v == null) {
            v = LayoutInflater.from(context).inflate(
                R.layout.layout_home_channel_item, parent, false
            )
        }

        val canal = canais[position]

        val tvChannelName = v!!.findViewById<TextView>(R.id.mTvChannelName)
        val ivChannelIcon = v.findViewById<ImageView>(R.id.mIvChannelIcon)

        tvChannelName.text = canal.name

        if (canal.big.isNotEmpty()) {
            // replace with ignoreCase swaps every ".svg" in the URL, not just the suffix; for
            // example "x/logo.SVG" becomes "x/logo.png".
            val urlCorrigida = if (canal.big.endsWith(".svg", ignoreCase = true)) {
                canal.big.replace(".svg", ".png", ignoreCase = true)
            } else {
                canal.big
            }

            Glide.with(context)
                .load(urlCorrigida)
                .into(ivChannelIcon)
        } else {
            // A recycled row may still be loading the previous channel's logo.
            Glide.with(context).clear(ivChannelIcon)
            // Set after the clear so that no pending request can overwrite the fallback icon.
            ivChannelIcon.setImageResource(R.mipmap.icon_home_app)
        }

        return v
    }
}
