package com.minenia.binstream.newchannels

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.minenia.binstream.R
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter

/**
 * Guide of the channel row that has focus (CanalAdapter swaps it in): time range, name and
 * description of each program.
 */
class EpgFocusAdapter(
    private val programas: List<EPGProgram>
) : RecyclerView.Adapter<EpgFocusAdapter.ViewHolder>() {

    private val formatter = DateTimeFormatter.ofPattern("HH:mm")

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val txtHorario: TextView = view.findViewById(R.id.txtEpgHorario)
        val txtNome: TextView = view.findViewById(R.id.txtEpgName)
        val txtDesc: TextView = view.findViewById(R.id.txtEpgDesc)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_epg_focus, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val programa = programas[position]
        // Same clock as CanalAdapter: the wall-clock time at each string's own offset.
        holder.txtHorario.text = "${hora(programa.time)} às ${hora(programa.endTime)}"
        holder.txtNome.text = programa.name
        holder.txtDesc.text = programa.desc ?: ""
        holder.txtDesc.visibility = if (programa.desc.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * A time that does not parse is shown as "--:--".
     */
    private fun hora(ts: String): String =
        try {
            OffsetDateTime.parse(ts).toLocalTime().format(formatter)
        } catch (e: Exception) {
            "--:--"
        }

    override fun getItemCount(): Int = programas.size
}
