/*
 * Renders a list of Jogo values as RecyclerView rows and caches each row's views in a ViewHolder.
 * Binding fills in the team names, a local kickoff time and two crests loaded by team id. It then
 * uses statusCode to choose which of the score, status text and vs icon are shown. Live matches
 * get an elapsed-minute label computed from the device clock at bind time.
 */
package com.minenia.binstream.esportes.tenis

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.minenia.binstream.R
import com.squareup.picasso.Picasso
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class JogoAdapter(private val jogos: List<Jogo>) :
    RecyclerView.Adapter<JogoAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_jogo_new, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val jogo = jogos[position]
        holder.txtTimeCasa.text = jogo.casa
        holder.txtTimeVisitante.text = jogo.visitante

        val sdf = SimpleDateFormat("HH:mm\ndd/MM", Locale.getDefault())
        // timestamp is in seconds while Date takes milliseconds, so 90 becomes 90000.
        holder.txtHorario.text = sdf.format(Date(jogo.timestamp * 1000))

        val urlCasa = "https://api.sofascore.app/api/v1/team/${jogo.casaId}/image"
        val urlVisitante = "https://api.sofascore.app/api/v1/team/${jogo.visitanteId}/image"
        // Picasso loads asynchronously and replaces any pending load on the same ImageView, so a
        // recycled row ends up showing this match's crest.
        Picasso.get().load(urlCasa).into(holder.imgTimeCasa)
        Picasso.get().load(urlVisitante).into(holder.imgTimeVisitante)

        // Each branch sets the visibility of all three of txtPlacar, txtFinalizado and ivVs,
        // because a reused holder would otherwise keep the previous row's state.
        when (jogo.statusCode) {
            0 -> {
                // Agendado (antes da partida começar)
                holder.txtPlacar.visibility = View.GONE
                holder.txtFinalizado.visibility = View.GONE
                holder.ivVs.visibility = View.VISIBLE
            }
            100 -> {
                // Finalizado
                holder.txtPlacar.text = "${jogo.placarCasa} - ${jogo.placarVisitante}"
                holder.txtPlacar.visibility = View.VISIBLE
                holder.txtFinalizado.visibility = View.VISIBLE
                holder.txtFinalizado.text = holder.itemView.context.getString(R.string.match_finished)
                holder.ivVs.visibility = View.GONE
            }
            else -> {
                // Jogo em andamento
                // A match with no score yet (postponed, cancelled) shows the vs icon instead.
                val semPlacar = jogo.placarCasa == null || jogo.placarVisitante == null
                // The text is set even when semPlacar is true, but the view is then hidden, so the
                // null values never show.
                holder.txtPlacar.text = "${jogo.placarCasa} - ${jogo.placarVisitante}"
                holder.txtPlacar.visibility = if (semPlacar) View.GONE else View.VISIBLE
                holder.ivVs.visibility = if (semPlacar) View.VISIBLE else View.GONE

                // Both fields are stable vals, so this check smart-casts them to non-null for the
                // lines below.
                if (jogo.statusDescricao != null && jogo.currentPeriodStartTimestamp != null) {
                    val agora = System.currentTimeMillis() / 1000
                    // Seconds since the period started are floored to whole minutes, so 150 s
                    // gives 2. A start time in the future gives a negative count, which is clamped
                    // to 0.
                    val minutosPassados = ((agora - jogo.currentPeriodStartTimestamp) / 60).toInt()
                        .coerceAtLeast(0)

                    // Matching ignores case, and any other description is shown as received.
                    val periodo = when (jogo.statusDescricao.lowercase()) {
                        "1st half" -> "1º Tempo"
                        "2nd half" -> "2º Tempo"
                        else -> jogo.statusDescricao
                    }

                    // For example, 2 minutes into "2nd half" gives "2' do 2º Tempo".
                    holder.txtFinalizado.text = "${minutosPassados}' do $periodo"
                    holder.txtFinalizado.visibility = View.VISIBLE
                } else {
                    holder.txtFinalizado.visibility = View.GONE
                }
            }
        }
    }

    override fun getItemCount(): Int = jogos.size

    /**
     * Each view is looked up once when the holder is created, so every bind only assigns to these
     * references.
     */
    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val txtTimeCasa: TextView = view.findViewById(R.id.mTvTeam1)
        val txtTimeVisitante: TextView = view.findViewById(R.id.mTvTeam2)
        val txtHorario: TextView = view.findViewById(R.id.mTvMatchTime)
        val imgTimeCasa: ImageView = view.findViewById(R.id.mIvTeam1)
        val imgTimeVisitante: ImageView = view.findViewById(R.id.mIvTeam2)
        val txtPlacar: TextView = view.findViewById(R.id.mTvTimeOrScore)
        val txtFinalizado: TextView = view.findViewById(R.id.mTvFinished)
        val ivVs: ImageView = view.findViewById(R.id.ivVs)
    }
}
