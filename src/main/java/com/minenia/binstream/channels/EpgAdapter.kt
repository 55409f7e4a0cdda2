package com.minenia.binstream.channels

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.minenia.binstream.R
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/**
 * Guide of the focused channel: one row per program with its "HH:mm - HH:mm" range, in the
 * device's zone, and its name.
 */
class EpgAdapter(
    private val programs: List<EPGProgram>
) : RecyclerView.Adapter<EpgAdapter.ViewHolder>() {

    // EPG times are UTC with a literal 'Z', as in ChannelAdapter.
    private val inFmt = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US).apply {
        timeZone = TimeZone.getTimeZone("UTC")
    }
    private val outFmt = SimpleDateFormat("HH:mm", Locale.getDefault())

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val tvTime: TextView = view.findViewById(R.id.tvTime)
        private val tvTitle: TextView = view.findViewById(R.id.tvTitle)

        fun bind(program: EPGProgram) {
            tvTime.text = "${formatTime(program.time)} - ${formatTime(program.endTime)}"
            tvTitle.text = program.name
        }
    }

    /**
     * A time that does not parse is shown as "--:--".
     */
    private fun formatTime(ts: String): String =
        try {
            inFmt.parse(ts)?.let { outFmt.format(it) } ?: "--:--"
        } catch (e: Exception) {
            "--:--"
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_epg_program, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(programs[position])
    }

    override fun getItemCount(): Int = programs.size
}
