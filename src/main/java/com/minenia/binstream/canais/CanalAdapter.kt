/*
 * Turns a list of Canal values into rows for a list view, where each row shows the channel name,
 * the programme airing now and an icon loaded with Glide. The adapter keeps the caller's own list
 * rather than a copy. atualizarLista refills that list in place and then triggers a redraw.
 */
package com.minenia.binstream.canais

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
    private val canais: MutableList<Canal>
) : BaseAdapter() {

    override fun getCount(): Int = canais.size
    override fun getItem(position: Int): Any = canais[position]
    /**
     * Ids are plain positions, so after atualizarLista the same id can point to a different
     * channel.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A recycled row is reused as is, so every field below must be set again for this channel.
        val itemView = convertView ?: LayoutInflater.from(context)
            .inflate(R.layout.layout_channel_item, parent, false)

        val canal = canais[position]
        val nome = itemView.findViewById<TextView>(R.id.mTvChannelName)
        val epg = itemView.findViewById<TextView>(R.id.mTvCurrentEpg)
        val icone = itemView.findViewById<ImageView>(R.id.mIvChannelIcon)

        nome.text = canal.name

        // Programa em exibição agora (horários do EPG em UTC)
        val programaAtual = canal.epg.firstOrNull { prog ->
            try {
                val formatter = java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.getDefault())
                formatter.timeZone = java.util.TimeZone.getTimeZone("UTC")
                val start = formatter.parse(prog.time)
                val end = formatter.parse(prog.endTime)
                val agora = java.util.Date()
                // Both bounds are exclusive, so a programme starting at exactly this instant is
                // not picked.
                start != null && end != null && agora.after(start) && agora.before(end)
            } catch (e: Exception) {
                // A malformed time string only skips that entry; if no entry matches, the row
                // shows the no-programme text.
                false
            }
        }

        // Formata data/hora no padrão "HH:mm às HH:mm"
        epg.text = if (programaAtual != null) {
            try {
                val formatter = java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.getDefault())
                formatter.timeZone = java.util.TimeZone.getTimeZone("UTC")
                // hora has no zone set and formats in the device's zone, so an 18:00 UTC start
                // shows as 15:00 on a UTC-3 device.
                val hora = java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault())
                val início = formatter.parse(programaAtual.time)
                val fim = formatter.parse(programaAtual.endTime)
                if (início != null && fim != null) {
                    "${programaAtual.name} — ${hora.format(início)} às ${hora.format(fim)}"
                } else {
                    programaAtual.name
                }
            } catch (e: Exception) {
                programaAtual.name
            }
        } else {
            "Canal sem programação"
        }

        if (canal.big.isNotEmpty()) {
            val iconUrl = if (canal.big.endsWith(".svg", ignoreCase = true)) {
                // Every ".svg" in the URL is replaced, in any letter case, so logo.SVG becomes
                // logo.png.
                canal.big.replace(".svg", ".png", ignoreCase = true)
            } else {
                canal.big
            }

            Glide.with(context)
                .load(iconUrl)
                .into(icone)
        } else {
            // A recycled row may still be loading the previous channel's icon.
            Glide.with(context).clear(icone)
            icone.setImageResource(R.mipmap.icon_home_app)
        }

        return itemView
    }

    /**
     * The constructor's list object is cleared and refilled here, so the caller sees the change
     * too.
     */
    fun atualizarLista(novosCanais: List<Canal>) {
        canais.clear()
        canais.addAll(novosCanais)
        notifyDataSetChanged()
    }
}
