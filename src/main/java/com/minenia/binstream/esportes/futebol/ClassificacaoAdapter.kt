/*
 * Renders a standings table with a single view type: the header is an ordinary item_classificacao
 * row whose eight text views get fixed labels instead of data. Every data row is shifted by one,
 * so adapter position p shows linhas[p - 1]. An empty list still yields one row, the header alone.
 */
package com.minenia.binstream.esportes.futebol

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.minenia.binstream.R

/**
 * Shows a standings table: position 0 is the column header, then one row per StandingRow in the
 * order given.
 */
class ClassificacaoAdapter(
    private val linhas: List<StandingRow>
) : RecyclerView.Adapter<ClassificacaoAdapter.ViewHolder>() {

    /**
     * One view per column: position, team, matches, wins, draws, losses, goals and points, used
     * the same way by the header and the data rows.
     */
    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val txtPos: TextView = view.findViewById(R.id.txtPos)
        val txtNome: TextView = view.findViewById(R.id.txtNome)
        val txtPJ: TextView = view.findViewById(R.id.txtPJ)
        val txtV: TextView = view.findViewById(R.id.txtV)
        val txtE: TextView = view.findViewById(R.id.txtE)
        val txtD: TextView = view.findViewById(R.id.txtD)
        val txtSG: TextView = view.findViewById(R.id.txtSG)
        val txtPts: TextView = view.findViewById(R.id.txtPts)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_classificacao, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Position 0 is always the header; the return keeps it from reading linhas, where position
        // - 1 would be -1.
        if (position == 0) {
            // Cabeçalho: jogos, vitórias, empates, derrotas, saldo de gols e pontos
            holder.txtPos.text = "#"
            holder.txtNome.text = "Time"
            holder.txtPJ.text = "PJ"
            holder.txtV.text = "V"
            holder.txtE.text = "E"
            holder.txtD.text = "D"
            holder.txtSG.text = "SG"
            holder.txtPts.text = "Pts"
            return
        }
        // For example, adapter position 1 shows linhas[0], the first team of the table.
        val linha = linhas[position - 1]
        holder.txtPos.text = linha.position.toString()
        holder.txtNome.text = linha.teamName
        holder.txtPJ.text = linha.matches.toString()
        holder.txtV.text = linha.wins.toString()
        holder.txtE.text = linha.draws.toString()
        holder.txtD.text = linha.losses.toString()
        // For example 30:12 (+18): goals for, goals against and the formatted difference.
        holder.txtSG.text = "${linha.scoresFor}:${linha.scoresAgainst} (${linha.scoreDiff})"
        // Points are shown as given; the row order comes from the list, not from this value.
        holder.txtPts.text = linha.points.toString()
    }

    // One extra row for the header.
    override fun getItemCount(): Int = linhas.size + 1
}
