/*
 * Lists channels with their logo, the programme airing now and a bar showing how far through that
 * programme the clock is. Schedules come from the EPG list fixed at construction, using the entry
 * of epgSameAs when set and otherwise the channel's own chid. One selected row is tracked by
 * index, starting at -1 for none. Clicks and setSelectedChannel move it and redraw the old and new
 * rows, while focus changes report the channel through onFocus.
 */
package com.minenia.binstream.channels

import android.graphics.drawable.ClipDrawable
import android.graphics.drawable.LayerDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.minenia.binstream.R
import com.bumptech.glide.Glide
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

class ChannelAdapter(

    private var channels: List<Channel>,

    private val epgList: List<EPGEntry>, // lista completa de EPG

    private val onFocus: (Channel) -> Unit,

    private val onClick: (Channel) -> Unit

) : RecyclerView.Adapter<ChannelAdapter.ViewHolder>() {

    private var selectedPosition: Int = -1

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        private val tvName: TextView = view.findViewById(R.id.tvChannelName)

        private val tvDescription: TextView = view.findViewById(R.id.tvChannelDescription)

        private val imgLogo: ImageView = view.findViewById(R.id.imgChannelLogo)

        private val viewProgressBar: View = view.findViewById(R.id.viewProgressBar)


        fun bind(channel: Channel, position: Int) {

            tvName.text = channel.name.init

            Glide.with(imgLogo.context)

                .load(channel.logo.image.big)

                .placeholder(R.mipmap.ic_launcher)

                .into(imgLogo)


            // --- Lógica de EPG ---

            val epgIdToUse = channel.epgSameAs ?: channel.chid

            // Null when the channel has no EPG entry or no programme spans the current time; then
            // the fallback text is shown and the bar is emptied.
            val program = getCurrentProgram(epgIdToUse)

            tvDescription.text = program?.name ?: "Sem programação"


                // Cálculo del progreso temporal ---

            val currentTime = System.currentTimeMillis()

            val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault())

            sdf.timeZone = TimeZone.getTimeZone("UTC")


            if (program != null) {

                val startTime = sdf.parse(program.time)?.time ?: 0L

                val endTime = sdf.parse(program.endTime)?.time ?: 0L

                val duration = endTime - startTime

                // Progress is scaled to 0..10000, the ClipDrawable level range. For example, a
                // 10:00 to 11:00 programme at 10:15 gives 900000 * 10000 / 3600000 = 2500, a
                // quarter-filled bar. Times before the start or after the end are clamped, and a
                // zero or negative duration gives 0.
                val progress = if (duration > 0)

                    (((currentTime - startTime) * 10000) / duration).toInt().coerceIn(0, 10000)

                else 0


                // The bar fills only if the background is a LayerDrawable holding a ClipDrawable
                // under the android.R.id.progress layer; otherwise nothing changes.
                val progressDrawable = (viewProgressBar.background as? LayerDrawable)
                    ?.findDrawableByLayerId(android.R.id.progress)

                (progressDrawable as? ClipDrawable)?.level = progress

            } else {

                (viewProgressBar.background as? LayerDrawable)

                    ?.findDrawableByLayerId(android.R.id.progress)

                    ?.let { if (it is ClipDrawable) it.level = 0 }

            }

            // Estados visuales (Selected y Focus)

            itemView.isSelected = position == selectedPosition

            tvName.isSelected = itemView.isFocused || position == selectedPosition


            // Eventos de interacción ---

            itemView.setOnFocusChangeListener { _, hasFocus ->

                tvName.isSelected = hasFocus

                if (hasFocus) onFocus(channel)

            }


            itemView.setOnClickListener {

                val old = selectedPosition

                selectedPosition = position

                notifyItemChanged(old)

                notifyItemChanged(selectedPosition)

                onClick(channel)

            }

        }

    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        val view = LayoutInflater.from(parent.context)

            .inflate(R.layout.item_channel, parent, false)

        // Rows are made focusable, also in touch mode, so the focus listener set in bind can fire
        // and call onFocus.
        view.isFocusable = true

        view.isFocusableInTouchMode = true

        return ViewHolder(view)

    }


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        holder.bind(channels[position], position)

    }


    override fun getItemCount(): Int = channels.size


    fun updateData(newData: List<Channel>) {

        // selectedPosition is not reset, so after the swap it marks whichever channel now sits at
        // that index.
        channels = newData

        notifyDataSetChanged()

    }


    fun setSelectedChannel(channel: Channel) {

        // Channels are matched by chid; an unknown channel leaves the selection unchanged.
        val index = channels.indexOfFirst { it.chid == channel.chid }

        if (index != -1) {

            val old = selectedPosition

            selectedPosition = index

            notifyItemChanged(old)

            notifyItemChanged(selectedPosition)

        }

    }


    fun getIndexOfChannel(channel: Channel): Int {

        val index = channels.indexOfFirst { it.chid == channel.chid }

        // A missing channel falls back to 0, which looks the same as a match at the first row.
        return if (index == -1) 0 else index

    }


    private fun getCurrentProgram(chid: Int): EPGProgram? {

        val currentTime = System.currentTimeMillis()

        val channelEpg = epgList.find { it.id == chid } ?: return null

        val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault())

        sdf.timeZone = TimeZone.getTimeZone("UTC")


        // Returns the first programme whose start-to-end range contains now, with both ends
        // included; a programme whose times fail to parse is skipped.
        return channelEpg.epg.firstOrNull { program ->

            try {

                val start = sdf.parse(program.time)?.time ?: 0L

                val end = sdf.parse(program.endTime)?.time ?: 0L

                currentTime in start..end

            } catch (e: Exception) {

                false

            }

        }

    }

}
