/*
 * Shows channels as rows with a logo, title, view count, tag chips, a favorite star and the first
 * EPG entry. Recents and favorites are JSON arrays of whole Canal objects in the "CanalPrefs"
 * preferences, matched by titulo. A tap moves the channel to the front of recents and starts it
 * through onStartChannel. A long press adds it to favorites. Gaining focus enlarges the row and
 * shows the channel's EPG in the activity's rvEpg list.
 */
package com.minenia.binstream.newchannels

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.minenia.binstream.R
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.time.LocalTime
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter

class CanalAdapter(
    val canais: List<Canal>,
    private val onStartChannel: (Canal) -> Unit
) : RecyclerView.Adapter<CanalAdapter.ViewHolder>() {

    /**
     * Preference keys under "CanalPrefs", read and written by the bind code and both save methods.
     */
    private val PREF_RECENTS = "recents"
    private val PREF_FAVORITOS = "favorites"
    /**
     * Upper bound on the recents list. Entries pushed past index 19 are dropped.
     */
    private val MAX_RECENTS = 20

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val imgCanal: ImageView = view.findViewById(R.id.imgCanal)
        val txtTitulo: TextView = view.findViewById(R.id.txtTitulo)
        val txtViews: TextView = view.findViewById(R.id.txtViews)
        val layoutTags: LinearLayout = view.findViewById(R.id.layoutTags)
        val imgFavorito: ImageView = view.findViewById(R.id.imgFavorito)
        val txtEpgNow: TextView = view.findViewById(R.id.txtEpgNow)
        val txtEpgDate: TextView = view.findViewById(R.id.txtEpgDate)
    }



    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_canal_teste, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val canal = canais[position]

        Glide.with(holder.itemView.context).load(canal.imagemUrl).into(holder.imgCanal)
        holder.txtTitulo.text = canal.titulo
        holder.txtViews.text = canal.views

        val prefs = holder.itemView.context.getSharedPreferences("CanalPrefs", Context.MODE_PRIVATE)
        // The star is read from prefs only here, so it changes only when the row is rebound.
        val favoritosJson = prefs.getString(PREF_FAVORITOS, "[]")
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds Canal
        // objects rather than untyped maps.
        val tipo = object : TypeToken<List<Canal>>() {}.type
        // The elvis operator turns a null result from Gson into an empty list.
        val favoritos = Gson().fromJson<List<Canal>>(favoritosJson, tipo) ?: emptyList()
        // Only the title is compared, so two channels with the same titulo share the star.
        val isFavorito = favoritos.any { it.titulo == canal.titulo }
        holder.imgFavorito.visibility = if (isFavorito) View.VISIBLE else View.GONE

        // Recycled holders still carry chips from their previous channel, so they are cleared
        // before this channel's tags are added.
        holder.layoutTags.removeAllViews()
        canal.tags.forEach { tag ->
            val tagView = TextView(holder.itemView.context).apply {
                text = tag
                // setPadding and marginEnd take raw pixels, not dp.
                setPadding(12, 4, 12, 4)
                setTextColor(Color.BLACK)
                textSize = 12f
                setTypeface(null, Typeface.BOLD)
                setBackgroundResource(R.drawable.tag_background)
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply { marginEnd = 8 }
            }
            holder.layoutTags.addView(tagView)
        }

        holder.itemView.setOnClickListener {
            salvarCanalRecente(holder.itemView.context, canal)
            val sources = canal.address.joinToString(", ") { it.name }
            Toast.makeText(holder.itemView.context, "🔗 Sources disponíveis: $sources", Toast.LENGTH_SHORT).show()
            // as? yields null when the context is not a NewChannelActivity, and the position is
            // then not recorded.
            val activity = holder.itemView.context as? NewChannelActivity
            // adapterPosition is read at click time, so it reflects moves since binding. It is
            // RecyclerView.NO_POSITION (-1) while the row is being removed.
            activity?.lastClickedPosition = holder.adapterPosition
            onStartChannel(canal)
        }

        holder.itemView.setOnLongClickListener {
            val context = holder.itemView.context
            val salvo = salvarCanalFavorito(context, canal)
            val msg = if (salvo) {
                "⭐ '${canal.titulo}' adicionado aos favoritos"
            } else {
                "⚠ '${canal.titulo}' já está nos favoritos"
            }
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
            // Saved now or before, the channel is a favorite: its row shows the star.
            holder.imgFavorito.visibility = View.VISIBLE
            // Returning true consumes the long press, so the click listener does not also fire.
            true
        }

        // Focus scales the row to 105% over 180 ms and back to 100% when focus leaves. Only
        // gaining focus replaces the EPG panel.
        holder.itemView.setOnFocusChangeListener { v, hasFocus ->
            v.animate()
                .scaleX(if (hasFocus) 1.05f else 1f)
                .scaleY(if (hasFocus) 1.05f else 1f)
                .setDuration(180)
                .setInterpolator(DecelerateInterpolator())
                .start()

            if (hasFocus) {
                val context = holder.itemView.context
                if (context is NewChannelActivity) {
                    // Focus callbacks arrive on the main thread, so runOnUiThread runs the block
                    // at once. A null epg gives the panel an empty adapter.
                    context.runOnUiThread {
                        val epg = canal.epg ?: emptyList()
                        val recycler = context.findViewById<RecyclerView>(R.id.rvEpg)
                        recycler.adapter = EpgFocusAdapter(epg)
                    }
                }
            }
        }

        // Only the first program is shown. Times are parsed as ISO-8601 offset date-times and
        // formatted in the string's own offset, so 20:00 at -03:00 shows "20:00" whatever the
        // device zone.
        val firstProgram = canal.epg?.firstOrNull()
        if (canal.epg != null && firstProgram != null) 
        {
            holder.txtEpgNow.text = firstProgram.name
            
            val formatter = DateTimeFormatter.ofPattern("HH:mm")
            val startTime = OffsetDateTime.parse(firstProgram.time).toLocalTime().format(formatter)
            val endTime = OffsetDateTime.parse(firstProgram.endTime).toLocalTime().format(formatter)
            holder.txtEpgDate.text = "$startTime às $endTime"
        } else {
            holder.txtEpgNow.text = "Sem Programação"

            // Without EPG data the row shows a one-hour window from now. At 23:30 it reads "23:30
            // às 00:30", because LocalTime wraps past midnight.
            val now = LocalTime.now()
            val formatter = DateTimeFormatter.ofPattern("HH:mm")

            val start = now.format(formatter)
            val end = now.plusHours(1).format(formatter)

            holder.txtEpgDate.text = "$start às $end"
        }

        holder.txtEpgNow.visibility = View.VISIBLE
        holder.txtEpgDate.visibility = View.VISIBLE
    }

    /**
     * Read-modify-write of the recents list. Any entry with the same title is removed, the channel
     * is put at index 0, and the list is trimmed to MAX_RECENTS. With 20 stored and a new title,
     * the size reaches 21 and removeAt(20) drops the oldest. A title already stored just moves to
     * the front.
     */
    fun salvarCanalRecente(context: Context, canal: Canal) {
        val prefs = context.getSharedPreferences("CanalPrefs", Context.MODE_PRIVATE)
        val gson = Gson()
        val recentesJson = prefs.getString(PREF_RECENTS, "[]")
        val tipo = object : TypeToken<MutableList<Canal>>() {}.type
        val canais = gson.fromJson<MutableList<Canal>>(recentesJson, tipo) ?: mutableListOf()

        canais.removeAll { it.titulo == canal.titulo }
        canais.add(0, canal)
        while (canais.size > MAX_RECENTS) canais.removeAt(MAX_RECENTS)

        // apply() updates the in-memory preferences at once and writes to disk in the background.
        prefs.edit().putString(PREF_RECENTS, gson.toJson(canais)).apply()
    }

    /**
     * Returns false and writes nothing when the title is already a favorite. New favorites are
     * appended, so the list keeps the order of adding and has no size cap.
     */
    fun salvarCanalFavorito(context: Context, canal: Canal): Boolean {
        val prefs = context.getSharedPreferences("CanalPrefs", Context.MODE_PRIVATE)
        val gson = Gson()
        val favoritosJson = prefs.getString(PREF_FAVORITOS, "[]")
        val tipo = object : TypeToken<MutableList<Canal>>() {}.type
        val favoritos = gson.fromJson<MutableList<Canal>>(favoritosJson, tipo) ?: mutableListOf()

        if (favoritos.any { it.titulo == canal.titulo }) return false

        favoritos.add(canal)
        prefs.edit().putString(PREF_FAVORITOS, gson.toJson(favoritos)).apply()
        return true
    }

    override fun getItemCount(): Int = canais.size
}
