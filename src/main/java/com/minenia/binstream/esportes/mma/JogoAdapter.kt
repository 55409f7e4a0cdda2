/*
 * Binds a fixed list of Jogo matches to item_jogo_new rows in a RecyclerView. Each row shows both
 * team names, the kickoff time above its date, and team logos loaded by Picasso from URLs built
 * from each team id. The status code decides which of the score, the status line and the vs icon
 * are visible. Running matches also get an elapsed-minute label read from the clock at bind time,
 * so it changes only when the row is rebound.
 */
package com.minenia.binstream.esportes.mma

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

/**
 * The list is read only by position and size; the adapter keeps no other state and never signals
 * data changes itself.
 */
class JogoAdapter(
    private val jogos: List<Jogo>
) : RecyclerView.Adapter<JogoAdapter.ViewHolder>() {

    /**
     * Looks up the row's views once per inflated row, so binding only sets text, images and
     * visibility.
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

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_jogo_new, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val jogo = jogos[position]
        holder.txtTimeCasa.text = jogo.casa
        holder.txtTimeVisitante.text = jogo.visitante

        // Formatando horário
        val sdf = SimpleDateFormat("HH:mm\ndd/MM", Locale.getDefault())
        // timestamp is in seconds, so it is scaled to milliseconds; the pattern puts the time and
        // the day/month on two lines.
        val hora = sdf.format(Date(jogo.timestamp * 1000))
        holder.txtHorario.text = hora

        // URLs da API do SofaScore
        val logoCasaUrl = "https://api.sofascore.app/api/v1/team/${jogo.casaId}/image"
        val logoVisitanteUrl = "https://api.sofascore.app/api/v1/team/${jogo.visitanteId}/image"

        // Loads run asynchronously, and a recycled holder gets a new request for the current row's
        // teams.
        Picasso.get().load(logoCasaUrl).into(holder.imgTimeCasa)
        Picasso.get().load(logoVisitanteUrl).into(holder.imgTimeVisitante)

        // Lógica de status
        when (jogo.statusCode) {
            // Every branch sets the visibility of the score, status and vs views, because a
            // recycled holder keeps whatever the previous row set.
            0 -> { // NÃO INICIADO
                holder.txtPlacar.visibility = View.GONE
                holder.txtFinalizado.visibility = View.GONE
                holder.ivVs.visibility = View.VISIBLE
            }

            100 -> { // FINALIZADO
                holder.txtPlacar.text = "${jogo.placarCasa} - ${jogo.placarVisitante}"
                holder.txtPlacar.visibility = View.VISIBLE
                holder.txtFinalizado.visibility = View.VISIBLE
                // The finished label comes from a string resource, so it follows the app's
                // language.
                holder.txtFinalizado.text = holder.itemView.context.getString(R.string.match_finished)
                holder.ivVs.visibility = View.GONE
            }

            else -> { // EM ANDAMENTO
                // Mostra o placar em cima
                // A match with no score yet (postponed, cancelled) shows the vs icon instead.
                val semPlacar = jogo.placarCasa == null || jogo.placarVisitante == null
                holder.txtPlacar.text = "${jogo.placarCasa} - ${jogo.placarVisitante}"
                // If either score is null, the score is hidden and the vs icon takes its place; if
                // both are present, it is the reverse.
                holder.txtPlacar.visibility = if (semPlacar) View.GONE else View.VISIBLE
                holder.ivVs.visibility = if (semPlacar) View.VISIBLE else View.GONE

                // Se tiver informações de tempo do cronômetro
                if (jogo.statusDescricao != null && jogo.currentPeriodStartTimestamp != null) {
                    // Calcula quantos minutos se passaram desde o início do período atual
                    val agoraSegundos = System.currentTimeMillis() / 1000
                    // Both values are epoch seconds, so the difference is the time elapsed in the
                    // current period.
                    val tempoCorridoSegundos = agoraSegundos - jogo.currentPeriodStartTimestamp
                    // Division truncates toward zero: 150 s gives 2, and a start 90 s in the
                    // future gives -1, which is then raised to 0.
                    val minutosCorridos = (tempoCorridoSegundos / 60).toInt()

                    // Garante que não fique negativo
                    val minutos = if (minutosCorridos < 0) 0 else minutosCorridos

                    // Traduz a descrição da API do SofaScore
                    val periodoTraduzido = when(jogo.statusDescricao.lowercase()) {
                        "1st half" -> "1º Tempo"
                        "2nd half" -> "2º Tempo"
                        else -> jogo.statusDescricao
                    }

                    // Lowercasing lets "1st Half" match as well, and any other description passes
                    // through unchanged; for example, 2 minutes in "1st half" gives "2' do 1º
                    // Tempo".
                    holder.txtFinalizado.text = "${minutos}' do $periodoTraduzido"
                    holder.txtFinalizado.visibility = View.VISIBLE
                } else {
                    // Without both a status text and a period start, the line is hidden so it
                    // doesn't show a recycled row's text.
                    holder.txtFinalizado.visibility = View.GONE
                }
            }
        }
    }

    override fun getItemCount(): Int = jogos.size
}
