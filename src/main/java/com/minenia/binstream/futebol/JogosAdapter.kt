/*
 * Shows football matches in a RecyclerView. Every list passed to submitList is first sorted into
 * pending, live and finished groups, then diffed by matchId against the current list. Binding
 * fills in team names, loads logos with Glide and builds a two-line time/date label from the
 * epoch-seconds start. It then picks one of three layouts from the status: score plus
 * "Finalizado", score plus a live label, or only the VS image. Tapping a row passes its MatchItem
 * to the onClick given at construction.
 */
package com.minenia.binstream.futebol

import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.minenia.binstream.R
import com.bumptech.glide.Glide
import java.text.SimpleDateFormat
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Date
import java.util.Locale

class JogosAdapter(
    private val onClick: (MatchItem) -> Unit = {}
) : ListAdapter<MatchItem, JogosAdapter.VH>(DIFF) {

    companion object {
        /**
         * Rows with equal matchId count as the same row and are rebound only when data-class
         * equality over all fields differs, so a score or status change updates the row in place.
         */
        private val DIFF = object : DiffUtil.ItemCallback<MatchItem>() {
            override fun areItemsTheSame(oldItem: MatchItem, newItem: MatchItem): Boolean =
                oldItem.matchId == newItem.matchId

            override fun areContentsTheSame(oldItem: MatchItem, newItem: MatchItem): Boolean =
                oldItem == newItem
        }

        // Formatadores
        private val legacyHora = SimpleDateFormat("HH:mm", Locale.getDefault())
        /**
         * Used only below API 26; they are shared by every row and format in the device's default
         * time zone.
         */
        private val legacyData = SimpleDateFormat("dd/MM", Locale.getDefault())
        /**
         * Lazy, so the java.time formatters are created only when buildDateTimeLabel takes the API
         * 26+ branch.
         */
        private val oHora by lazy { DateTimeFormatter.ofPattern("HH:mm") }
        private val oData by lazy { DateTimeFormatter.ofPattern("dd/MM") }
    }

    // Looks up the row's views once per inflated layout so rebinding avoids repeated findViewById.
    inner class VH(view: View) : RecyclerView.ViewHolder(view) {
        val tvMatchTime: TextView = view.findViewById(R.id.mTvMatchTime)     // hora + data (2 linhas)
        val tvTeam1: TextView = view.findViewById(R.id.mTvTeam1)
        val ivTeam1: ImageView = view.findViewById(R.id.mIvTeam1)
        val tvTimeOrScore: TextView = view.findViewById(R.id.mTvTimeOrScore) // SCORE abaixo do VS
        val ivVs: ImageView = view.findViewById(R.id.ivVs)                    // "VS"
        val tvFinished: TextView = view.findViewById(R.id.mTvFinished)        // "Finalizado" / ao vivo + minuto
        val ivTeam2: ImageView = view.findViewById(R.id.mIvTeam2)
        val tvTeam2: TextView = view.findViewById(R.id.mTvTeam2)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_jogo_new, parent, false)
        return VH(view)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        val item = getItem(position)

        // Nomes
        holder.tvTeam1.text = item.homeTeam.name
        holder.tvTeam2.text = item.awayTeam.name

        // Logos
        Glide.with(holder.itemView).load(item.homeTeam.logo())
            .placeholder(R.drawable.no_banner)
            .error(R.drawable.no_banner)
            .into(holder.ivTeam1)

        Glide.with(holder.itemView).load(item.awayTeam.logo())
            .placeholder(R.drawable.no_banner)
            .error(R.drawable.no_banner)
            .into(holder.ivTeam2)

        // Hora + Data (topo, em duas linhas)
        holder.tvMatchTime.text = buildDateTimeLabel(item.startTimestamp)

        val isLive = item.status.live
        // Finished is checked before live, the same precedence category uses, so a match flagged
        // both shows and sorts as finished.
        if (item.status.type.equals("finished", ignoreCase = true)) {
            // FINALIZADO: mostra SCORE abaixo de VS
            holder.tvTimeOrScore.text = scoreText(item) // reutiliza o textView para o score
            holder.tvFinished.text = "Finalizado"
            holder.tvFinished.visibility = View.VISIBLE
            holder.ivVs.visibility = View.GONE
        } else if (isLive) {
            // AO VIVO: mostra o label ("Ao vivo" ou minuto) abaixo do VS
            val liveLabel = item.status.text?.takeIf { it.isNotBlank() } ?: "Ao vivo"
            holder.tvTimeOrScore.text = scoreText(item) // score pode ser vazio se não houver placar
            // Non-blank status.text is shown, such as a minute; null or blank falls back to "Ao
            // vivo".
            holder.tvFinished.text = liveLabel
            holder.tvFinished.visibility = View.VISIBLE
            holder.ivVs.visibility = View.GONE
        } else {
            // PENDENTE: apenas VS
            holder.tvTimeOrScore.text = ""     // não usado aqui
            // Holders are recycled, so each branch sets the visibility of both tvFinished and
            // ivVs, or a previous match's state would remain.
            holder.tvFinished.visibility = View.GONE
            holder.ivVs.visibility = View.VISIBLE
        }

        // Replaced on every bind so the lambda captures this row's item, not the one the holder
        // showed before.
        holder.itemView.setOnClickListener { onClick(item) }
    }

    // Ordenação (pendentes > ao vivo > finalizados)
    override fun submitList(list: List<MatchItem>?) {
        // Both overloads sort before ListAdapter sees the list, so display order never depends on
        // the caller's order; null passes through unchanged.
        super.submitList(sortMatches(list))
    }

    override fun submitList(list: List<MatchItem>?, commitCallback: Runnable?) {
        super.submitList(sortMatches(list), commitCallback)
    }

    // Example: pending at 1000 and 2000 plus finished at 500 sort as 1000, 2000, 500, because
    // category decides first and pending ascends by start. sortedWith returns a new list and
    // leaves the input as it was.
    private fun sortMatches(list: List<MatchItem>?): List<MatchItem>? {
        if (list == null) return null
        val now = System.currentTimeMillis() / 1000
        return list.sortedWith { a, b ->
            val ca = category(a)
            val cb = category(b)
            // Categories are 0 to 2, so the difference is negative, zero or positive as the
            // comparator needs.
            if (ca != cb) ca - cb
            else when (ca) {
                0 -> a.startTimestamp.compareTo(b.startTimestamp) // pendentes: mais perto primeiro
                1 -> b.startTimestamp.compareTo(a.startTimestamp) // ao vivo: mais recente primeiro
                else -> b.startTimestamp.compareTo(a.startTimestamp) // finalizados: mais recente primeiro
            }
        }
    }

    private fun category(match: MatchItem): Int {
        val isFinished = match.status.type.equals("finished", ignoreCase = true)
        val isLive = match.status.live
        return when {
            isFinished -> 2              // finalizados por último
            isLive -> 1                  // ao vivo no meio
            else -> 0                    // pendentes em primeiro
        }
    }

    // Helpers
    private fun scoreText(item: MatchItem): String {
        // A non-blank score.text wins; otherwise both numbers give "homexaway", e.g. 2 and 1 give
        // "2x1". A null score or a missing side gives "".
        val home = item.score?.home
        val away = item.score?.away
        return item.score?.text.takeIf { !it.isNullOrBlank() } ?: (if (home != null && away != null) "${home}x${away}" else "")
    }

    // startTs is in seconds: java.time reads it as epoch seconds, while the legacy branch
    // multiplies by 1000 for Date's milliseconds. Both give HH:mm, a newline, then dd/MM.
    private fun buildDateTimeLabel(startTs: Long): CharSequence {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val instant = Instant.ofEpochSecond(startTs)
            // Uses the device's current default zone, so one timestamp can show different hours in
            // different zones.
            val zdt = instant.atZone(ZoneId.systemDefault())
            val hora = oHora.format(zdt)
            val data = oData.format(zdt)
            "$hora\n$data"
        } else {
            val date = Date(startTs * 1000)
            val hora = legacyHora.format(date)
            val data = legacyData.format(date)
            "$hora\n$data"
        }
    }
}
