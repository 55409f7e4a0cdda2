/*
 * Binds PlutoChannel values to rows inflated from item_channel_pluto. Each row shows the channel's
 * name and description as text, with its logo loaded by Glide from logoPath. The list is fixed at
 * construction. The click callback receives the whole channel, so the caller can read streamUrl or
 * any other field from it.
 */
package com.minenia.binstream.plutotv

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.minenia.binstream.R
import com.bumptech.glide.Glide

/**
 * Channels of one category. Tapping a row passes its PlutoChannel to onChannelClick.
 */
class ChannelAdapter(
    private val channels: List<PlutoChannel>,
    private val onChannelClick: (PlutoChannel) -> Unit
) : RecyclerView.Adapter<ChannelAdapter.ChannelViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChannelViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_channel_pluto, parent, false)
        return ChannelViewHolder(view)
    }

    override fun onBindViewHolder(holder: ChannelViewHolder, position: Int) {
        val channel = channels[position]
        holder.channelName.text = channel.name
        holder.channelDesc.text = channel.description
        // A new load replaces any pending request on the same ImageView, so a recycled row does
        // not end up with the previous channel's logo.
        Glide.with(holder.itemView.context)
            .load(channel.logoPath)
            .into(holder.channelLogo)

        // Set on every bind so a recycled holder plays the channel it now shows.
        holder.itemView.setOnClickListener { onChannelClick(channel) }
    }

    override fun getItemCount(): Int = channels.size

    /**
     * The three views are looked up once when the holder is created and reused on every bind.
     */
    class ChannelViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val channelLogo: ImageView = itemView.findViewById(R.id.channelLogo)
        val channelName: TextView = itemView.findViewById(R.id.channelName)
        val channelDesc: TextView = itemView.findViewById(R.id.channelDesc)
    }
}
