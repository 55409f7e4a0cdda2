/*
 * Shows Esporte items as rows, each with a translated sport name and its live count, and passes
 * the tapped item to the given callback. The click listener is set once per holder, when the
 * holder is created, and it looks up the item by the holder's current position when the row is
 * tapped.
 */
package com.minenia.binstream.esportes

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.minenia.binstream.R
import android.view.View

class EsporteAdapter(
    private val lista: List<Esporte>,
    private val onItemClick: (Esporte) -> Unit
) : RecyclerView.Adapter<EsporteAdapter.EsporteViewHolder>() {

    inner class EsporteViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nomeEsporte: TextView = itemView.findViewById(R.id.nomeEsporte)
        val aoVivoEsporte: TextView = itemView.findViewById(R.id.aoVivoEsporte)

        init {
            itemView.setOnClickListener {
                // The item is read from lista at tap time rather than captured during binding, so
                // a recycled holder reports the row it now shows.
                onItemClick(lista[adapterPosition])
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EsporteViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_esporte, parent, false)
        return EsporteViewHolder(view)
    }

    override fun onBindViewHolder(holder: EsporteViewHolder, position: Int) {
        val esporte = lista[position]
        // Maps raw slug names to Portuguese labels, so "ice-hockey" shows as "Hockey" and an
        // unmatched name such as "golf" appears unchanged.
        val nomeFinal = when (esporte.nome) {
            "badminton" -> "Badminton"
            "ice-hockey" -> "Hockey"
            "baseball" -> "Beisebol"
            "esports" -> "eSports"
            "futsal" -> "Futsal"
            "volleyball" -> "Vôlei"
            "tennis" -> "Tênis"
            "american-football" -> "Futebol Americano"
            "handball" -> "Handeball"
            "rugby" -> "Rugby"
            "table-tennis" -> "Tenis de Mesa"
            "football" -> "Futebol"
            "basketball" -> "Basquete"
            "minifootball" -> "Fut 7"
            "cricket" -> "Cricket"
            else -> esporte.nome // mantém o original se não encontrar
        }

        holder.nomeEsporte.text = nomeFinal
        holder.aoVivoEsporte.text = "Ao vivo: ${esporte.aoVivo}"
    }

    override fun getItemCount(): Int = lista.size
}
