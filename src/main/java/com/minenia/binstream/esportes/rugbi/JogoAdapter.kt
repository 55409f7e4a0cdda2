/*
 * Binds a list of Jogo records to RecyclerView rows: team names, a kickoff time formatted from a
 * seconds timestamp, team crests loaded with Picasso, and a status area chosen by statusCode. Code
 * 0 shows only the VS icon. Code 100 shows the final score with the finished label. Any other code
 * shows the score when both sides have one, and the elapsed minutes of the current period when a
 * description and start time exist. Rows read the list by position and never change it.
 */
package com.minenia.binstream.esportes.rugbi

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
 * The list is kept as given; nothing here replaces it or signals changes, so new data needs a new
 * adapter.
 */
class JogoAdapter(private val jogos: List<Jogo>) :
    RecyclerView.Adapter<JogoAdapter.ViewHolder>() {

    /**
     * Views are looked up once per holder, so rebinding only sets text, images and visibility.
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
        // attachToRoot is false because RecyclerView attaches the row itself; parent is still
        // passed so the XML layout params apply.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_jogo_new, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val jogo = jogos[position]

        holder.txtTimeCasa.text = jogo.casa
        holder.txtTimeVisitante.text = jogo.visitante

        // Formatar horário
        val formatter = SimpleDateFormat("HH:mm\ndd/MM", Locale.getDefault())
        // timestamp is in seconds and Date expects milliseconds, so 1700000000 becomes
        // 1700000000000; it is shown in the device's default time zone.
        val dataJogo = Date(jogo.timestamp * 1000)
        holder.txtHorario.text = formatter.format(dataJogo)

        // Carregar imagens dos times
        val casaImageUrl = "https://api.sofascore.app/api/v1/team/${jogo.casaId}/image"
        // Crests are fetched by team id; Picasso cancels any earlier load into the same ImageView,
        // so a recycled row does not show a stale crest.
        val visitanteImageUrl = "https://api.sofascore.app/api/v1/team/${jogo.visitanteId}/image"

        Picasso.get().load(casaImageUrl).into(holder.imgTimeCasa)
        Picasso.get().load(visitanteImageUrl).into(holder.imgTimeVisitante)

        // Ajustar exibição com base no status
        when (jogo.statusCode) {
            // Jogo não iniciado
            0 -> {
                // Every branch sets the visibility of all three status views, because recycled
                // holders would otherwise keep the previous row's state.
                holder.txtPlacar.visibility = View.GONE
                holder.txtFinalizado.visibility = View.GONE
                holder.ivVs.visibility = View.VISIBLE // Exibir o ícone "VS"
            }

            // Partida finalizada
            100 -> {
                holder.txtPlacar.text = "${jogo.placarCasa} - ${jogo.placarVisitante}"
                holder.txtPlacar.visibility = View.VISIBLE
                holder.txtFinalizado.visibility = View.VISIBLE
                // The label is set here each time because the live branch writes period text into
                // this same view.
                holder.txtFinalizado.text = holder.itemView.context.getString(R.string.match_finished)
                holder.ivVs.visibility = View.GONE // Ocultar o ícone "VS"
            }

            // Partida ao vivo
            else -> {
                // A match with no score yet (postponed, cancelled) shows the vs icon instead.
                val semPlacar = jogo.placarCasa == null || jogo.placarVisitante == null
                holder.txtPlacar.text = "${jogo.placarCasa} - ${jogo.placarVisitante}"
                holder.txtPlacar.visibility = if (semPlacar) View.GONE else View.VISIBLE
                holder.ivVs.visibility = if (semPlacar) View.VISIBLE else View.GONE // "VS" só sem placar

                if (jogo.statusDescricao != null && jogo.currentPeriodStartTimestamp != null) {
                    val horaAtual = System.currentTimeMillis() / 1000
                    // Both values are epoch seconds; a period that began 1500 s ago gives 25
                    // minutes, and a start in the future is clamped to 0 below.
                    val segundosDecorridos = horaAtual - jogo.currentPeriodStartTimestamp

                    // Converter segundos em minutos
                    val minutosDecorridos = (segundosDecorridos / 60).toInt().coerceAtLeast(0)

                    // Determinar o texto do tempo ("1º Tempo" ou "2º Tempo")
                    val tempoDescricao = when (jogo.statusDescricao.lowercase()) {
                        "1st half" -> "1º Tempo"
                        "2nd half" -> "2º Tempo"
                        else -> jogo.statusDescricao
                    }

                    // Construir o texto final
                    val statusFormatado = "$minutosDecorridos' do $tempoDescricao"

                    // For example "25' do 1º Tempo"; descriptions other than the two halves pass
                    // through unchanged.
                    holder.txtFinalizado.text = statusFormatado
                    holder.txtFinalizado.visibility = View.VISIBLE
                } else {
                    // Without both a description and a period start, no status line is shown,
                    // though the score may still be.
                    holder.txtFinalizado.visibility = View.GONE
                }
            }
        }
    }

    /**
     * The count follows the list fixed at construction.
     */
    override fun getItemCount(): Int = jogos.size
}
