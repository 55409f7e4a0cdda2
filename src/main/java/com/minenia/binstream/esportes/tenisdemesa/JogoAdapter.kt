/*
 * Shows a list of Jogo matches in a RecyclerView, with one inflated item_jogo_new row per match.
 * onCreateViewHolder inflates a row, and ViewHolder looks up its views once. onBindViewHolder then
 * fills in the team names, the start time and both logos, and uses statusCode to choose what
 * appears between the teams. Rows are recycled, so every status branch sets the visibility of the
 * score, the status label and the vs icon, and no state from a previous match shows through.
 */
package com.minenia.binstream.esportes.tenisdemesa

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
 * The list is read by position on every bind, and the adapter never changes it.
 */
class JogoAdapter(private val jogos: List<Jogo>) :
    RecyclerView.Adapter<JogoAdapter.ViewHolder>() {

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val txtTimeCasa: TextView = view.findViewById(R.id.mTvTeam1)
        val txtTimeVisitante: TextView = view.findViewById(R.id.mTvTeam2)
        val txtHorario: TextView = view.findViewById(R.id.mTvMatchTime)
        val imgTimeCasa: ImageView = view.findViewById(R.id.mIvTeam1)
        val imgTimeVisitante: ImageView = view.findViewById(R.id.mIvTeam2)
        val txtPlacar: TextView = view.findViewById(R.id.mTvTimeOrScore)
        val txtFinalizado: TextView = view.findViewById(R.id.mTvFinished)
        val ivVs : ImageView = view.findViewById(R.id.ivVs)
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
        // The timestamp is in seconds but Date takes milliseconds, so 90 becomes 90000. The
        // pattern puts hour:minute above day/month, in the device's default time zone.
        val horario = SimpleDateFormat(
            "HH:mm\ndd/MM", Locale.getDefault()
        ).format(Date(jogo.timestamp * 1000))
        holder.txtHorario.text = horario
        // The logo URLs are built from the team ids rather than the names, and Picasso loads each
        // image asynchronously into its ImageView.
        val homeLogo = "https://api.sofascore.app/api/v1/team/${jogo.casaId}/image"
        val awayLogo = "https://api.sofascore.app/api/v1/team/${jogo.visitanteId}/image"
        Picasso.get().load(homeLogo).into(holder.imgTimeCasa)
        Picasso.get().load(awayLogo).into(holder.imgTimeVisitante)
        when (jogo.statusCode) {
            0 -> {
                // Status 0: Não mostra placar, mostra logo do VS
                holder.txtPlacar.visibility = View.GONE
                holder.txtFinalizado.visibility = View.GONE
                holder.ivVs.visibility = View.VISIBLE
            }

            100 -> {
                // Status 100: Mostra placar + texto "Partida finalizada"
                holder.txtPlacar.text = "${jogo.placarCasa} - ${jogo.placarVisitante}"
                holder.txtPlacar.visibility = View.VISIBLE
                holder.txtFinalizado.visibility = View.VISIBLE
                // The label comes from a string resource, so it follows the device language.
                holder.txtFinalizado.text = holder.itemView.context.getString(R.string.match_finished)
                holder.ivVs.visibility = View.GONE
            }

            else -> {
                // Outros status: mostra placar e tempo de jogo
                // A match with no score yet (postponed, cancelled) shows the vs icon instead.
                val semPlacar = jogo.placarCasa == null || jogo.placarVisitante == null
                // The text is set even when a score is missing; in that case semPlacar hides it
                // and shows the vs icon in its place.
                holder.txtPlacar.text = "${jogo.placarCasa} - ${jogo.placarVisitante}"
                holder.txtPlacar.visibility = if (semPlacar) View.GONE else View.VISIBLE
                holder.ivVs.visibility = if (semPlacar) View.VISIBLE else View.GONE
                val inicio = jogo.currentPeriodStartTimestamp
                if (jogo.statusDescricao != null && inicio != null) {
                    val agora = System.currentTimeMillis() / 1000
                    // Counts the whole minutes since the current period began: now 1000 and start
                    // 700 give 300 seconds, which is 5 minutes. A start later than now is clamped
                    // to 0.
                    val minutos = ((agora - inicio) / 60).toInt().coerceAtLeast(0)
                    // The description is compared in lowercase, so "1st Half" also matches; any
                    // other description is shown as it is.
                    val tempo = when (jogo.statusDescricao.lowercase()) {
                        "1st half" -> "1º Tempo"
                        "2nd half" -> "2º Tempo"
                        else -> jogo.statusDescricao
                    }
                    // For example, "5' do 1º Tempo".
                    holder.txtFinalizado.text = "${minutos}' do $tempo"
                    holder.txtFinalizado.visibility = View.VISIBLE
                } else {
                    // Without both a description and a period start there is no clock to show, so
                    // the label is hidden.
                    holder.txtFinalizado.visibility = View.GONE
                }
            }
        }
    }
    /**
     * The row count equals the list size, so an empty list shows no rows.
     */
    override fun getItemCount() = jogos.size
}
