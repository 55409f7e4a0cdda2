/*
 * Binds each football Jogo to an item_jogo_new row: team names, kickoff time, both team badges
 * fetched from SofaScore by team id through Glide, and a status area picked by statusCode. That
 * area is three views, the score text, the label below it and the vs icon, whose visibility marks
 * not started (0), finished (100) or any other code, treated as in progress. Clicks map the
 * holder's current position back to jogos, so onClick receives the game on screen.
 */
package com.minenia.binstream.esportes.futebol

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.minenia.binstream.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Same rows as the other sports' JogoAdapter, plus onClick, which FutebolFragment uses to open the
 * game's details.
 */
class JogoAdapter(
    private val jogos: List<Jogo>,
    private val onClick: (Jogo) -> Unit
) : RecyclerView.Adapter<JogoAdapter.ViewHolder>() {

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val txtTimeCasa: TextView = view.findViewById(R.id.mTvTeam1)
        val txtTimeVisitante: TextView = view.findViewById(R.id.mTvTeam2)
        val txtHorario: TextView = view.findViewById(R.id.mTvMatchTime)
        val imgTimeCasa: ImageView = view.findViewById(R.id.mIvTeam1)
        val imgTimeVisitante: ImageView = view.findViewById(R.id.mIvTeam2)
        val txtPlacar: TextView = view.findViewById(R.id.mTvTimeOrScore)
        val txtFinalizado: TextView = view.findViewById(R.id.mTvFinished)
        val ivVs: ImageView = view.findViewById(R.id.ivVs)

        init {
            view.setOnClickListener {
                // Read at click time, so a recycled holder reports the game it shows now.
                val pos = bindingAdapterPosition
                if (pos != RecyclerView.NO_POSITION) onClick(jogos[pos])
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_jogo_new, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val jogo = jogos[position]
        holder.txtTimeCasa.text = jogo.homeTeam
        holder.txtTimeVisitante.text = jogo.awayTeam

        // Seconds to milliseconds; time above day/month in the device's time zone.
        val sdf = SimpleDateFormat("HH:mm\ndd/MM", Locale.getDefault())
        // Date takes milliseconds, so 1700000000 seconds becomes 1700000000000; the pattern's
        // newline puts the day/month on a second line.
        holder.txtHorario.text = sdf.format(Date(jogo.startTimestamp * 1000))

        // Glide.with(itemView) ties the load to the row's view; into on the same ImageView
        // replaces any earlier load, so a recycled row does not show a previous team's badge, and
        // a failed fetch falls back to the default logo.
        Glide.with(holder.itemView)
            .load("https://api.sofascore.app/api/v1/team/${jogo.homeTeamId}/image")
            .placeholder(R.drawable.ic_match_logo_default)
            .error(R.drawable.ic_match_logo_default)
            .into(holder.imgTimeCasa)
        // Same image endpoint, keyed by the away team's id.
        Glide.with(holder.itemView)
            .load("https://api.sofascore.app/api/v1/team/${jogo.awayTeamId}/image")
            .placeholder(R.drawable.ic_match_logo_default)
            .error(R.drawable.ic_match_logo_default)
            .into(holder.imgTimeVisitante)

        // Every branch sets all three status views, since a recycled holder keeps the last state.
        when (jogo.statusCode) {
            0 -> { // não iniciado
                holder.txtPlacar.visibility = View.GONE
                holder.txtFinalizado.visibility = View.GONE
                holder.ivVs.visibility = View.VISIBLE
            }

            // Finished: the score and the match_finished label show and the vs icon hides.
            100 -> { // finalizado
                holder.txtPlacar.text = "${jogo.homeScore} - ${jogo.awayScore}"
                holder.txtPlacar.visibility = View.VISIBLE
                holder.txtFinalizado.text = holder.itemView.context.getString(R.string.match_finished)
                holder.txtFinalizado.visibility = View.VISIBLE
                holder.ivVs.visibility = View.GONE
            }

            else -> { // em andamento
                // A match with no score yet (postponed, cancelled) shows the vs icon instead.
                val semPlacar = jogo.homeScore == null || jogo.awayScore == null
                // The text is always set, but it is only visible when both scores are present.
                holder.txtPlacar.text = "${jogo.homeScore} - ${jogo.awayScore}"
                holder.txtPlacar.visibility = if (semPlacar) View.GONE else View.VISIBLE
                holder.ivVs.visibility = if (semPlacar) View.VISIBLE else View.GONE

                val inicio = jogo.currentPeriodStartTimestamp
                // The minute label needs both a description and a period start; with either
                // missing it is hidden.
                if (jogo.statusDescription != null && inicio != null) {
                    // Whole minutes since the period started, never negative.
                    val agora = System.currentTimeMillis() / 1000
                    // For example, agora 1700003000 and inicio 1700000300 give 2700 seconds, 45
                    // minutes, shown as "45' do 1º Tempo"; a start ahead of the device clock gives
                    // 0.
                    val minutos = ((agora - inicio) / 60).toInt().coerceAtLeast(0)
                    // Lowercased only for matching; any other description is shown exactly as the
                    // API sent it.
                    val periodo = when (jogo.statusDescription.lowercase()) {
                        "1st half" -> "1º Tempo"
                        "2nd half" -> "2º Tempo"
                        else -> jogo.statusDescription
                    }
                    // Computed at bind time, so the minute stays fixed until the row is bound
                    // again.
                    holder.txtFinalizado.text = "${minutos}' do $periodo"
                    holder.txtFinalizado.visibility = View.VISIBLE
                } else {
                    holder.txtFinalizado.visibility = View.GONE
                }
            }
        }
    }

    /**
     * One row per game, with no header row.
     */
    override fun getItemCount(): Int = jogos.size
}
