/*
 * Fills each item_channel_premiere card from a Channel: title, channel name, the preformatted time
 * text, a progress value and two Glide images, with image as the poster and logo as the small
 * logo. Focus and click report different things. Gaining focus hands over the whole Channel, while
 * a click hands over only its id string. The list is fixed at construction.
 */
package com.minenia.binstream.premiere

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.minenia.binstream.R
import com.bumptech.glide.Glide

/**
 * Horizontal row of Premiere cards. A focused card reports its Channel to onChannelFocused; a
 * click reports only the channel id to onChannelClick.
 */
class ChannelAdapter(
    private val channels: List<Channel>,
    private val onChannelFocused: (Channel) -> Unit,
    private val onChannelClick: (String) -> Unit
) : RecyclerView.Adapter<ChannelAdapter.ChannelViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChannelViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_channel_premiere, parent, false)
        return ChannelViewHolder(view)
    }

    override fun onBindViewHolder(holder: ChannelViewHolder, position: Int) {
        val channel = channels[position]
        holder.title.text = channel.title
        holder.channelName.text = channel.channelName
        holder.txtTime.text = channel.formattedTime
        // The value is passed as stored; ProgressBar clamps it to 0 through the bar's max, so, for
        // example, 150 on a bar whose max is 100 shows as full.
        holder.progress.progress = channel.progress
        Glide.with(holder.itemView.context)
            .load(channel.image)
            .into(holder.posterImage)
        // Two separate loads into different ImageViews; each one replaces only its own view's
        // pending request when the holder is reused.
        Glide.with(holder.itemView.context)
            .load(channel.logo)
            .into(holder.channelLogo)

        // Set on every bind so a recycled holder reports the channel it now shows.
        holder.itemView.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) onChannelFocused(channel)
        }
        // The focus listener above reacts only when focus is gained and ignores focus loss. A
        // click passes just channel.id, the video id that Channel describes as being sent to the
        // GloboPlay API.
        holder.itemView.setOnClickListener { onChannelClick(channel.id) }
    }

    override fun getItemCount(): Int = channels.size

    /**
     * All six views are found once per holder, so binding does not search the card again.
     */
    class ChannelViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val posterImage: ImageView = itemView.findViewById(R.id.posterImage)
        val channelLogo: ImageView = itemView.findViewById(R.id.channelLogo)
        val title: TextView = itemView.findViewById(R.id.title)
        val channelName: TextView = itemView.findViewById(R.id.channelName)
        val txtTime: TextView = itemView.findViewById(R.id.txtTime)
        val progress: ProgressBar = itemView.findViewById(R.id.progress)
    }
}
