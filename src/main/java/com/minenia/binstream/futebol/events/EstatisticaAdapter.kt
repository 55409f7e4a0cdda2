/*
 * Renders each Estatistica as one item_estatistica row in list order. onBindViewHolder writes the
 * texts as given and turns the two numeric values into two bars on a 0 to 100 scale. Each bar
 * shows its side's share of both values combined.
 */
package com.minenia.binstream.futebol.events

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.minenia.binstream.R

/**
 * Statistic rows: the name in the middle, each side's value and a bar with that side's share of
 * the total.
 */
class EstatisticaAdapter(
    private val estatisticas: List<Estatistica>
) : RecyclerView.Adapter<EstatisticaAdapter.ViewHolder>() {

    /**
     * The five views are found once per inflated row and reused on every rebind.
     */
    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvStatisticName: TextView = view.findViewById(R.id.tvStatisticName)
        val tvHomeValue: TextView = view.findViewById(R.id.tvHomeValue)
        val tvAwayValue: TextView = view.findViewById(R.id.tvAwayValue)
        val homeProgress: ProgressBar = view.findViewById(R.id.homeProgress)
        val awayProgress: ProgressBar = view.findViewById(R.id.awayProgress)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_estatistica, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val estatistica = estatisticas[position]
        holder.tvStatisticName.text = estatistica.nome
        holder.tvHomeValue.text = estatistica.casa
        holder.tvAwayValue.text = estatistica.visitante

        // Share of the sum in percent, e.g. 6 and 2 give 75 and 25; both 0 when the sum is 0.
        val soma = estatistica.valorCasa + estatistica.valorVisitante
        // Both bars use a 0 to 100 scale, so the percentages computed next fill them directly.
        holder.homeProgress.max = 100
        holder.awayProgress.max = 100
        // toInt truncates, so the two bars need not add up to 100. For example, values 1 and 2
        // give 33 and 66.
        holder.homeProgress.progress = if (soma > 0) (estatistica.valorCasa * 100 / soma).toInt() else 0
        holder.awayProgress.progress = if (soma > 0) (estatistica.valorVisitante * 100 / soma).toInt() else 0
    }

    override fun getItemCount(): Int = estatisticas.size
}
