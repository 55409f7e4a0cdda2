/*
 * Shows tournament names with exactly one row highlighted through the row view's selected state.
 * JogosDoDiaFragment passes the names in the same order as its tournament pairs, so a reported
 * position indexes straight into that list. The adapter keeps only the selected position; the
 * highlight itself is reapplied on each bind.
 */
package com.minenia.binstream.esportes

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.minenia.binstream.R

/**
 * Tournament names of a JogosDoDiaFragment; a tap marks the row as selected and reports its
 * position.
 */
class TorneioEsporteAdapter(
    private val nomes: List<String>,
    private val onClick: (Int) -> Unit
) : RecyclerView.Adapter<TorneioEsporteAdapter.ViewHolder>() {

    // The first tournament starts selected, since its games are shown first.
    private var selecionado = 0

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val txtTorneio: TextView = view.findViewById(R.id.txtTorneio)

        init {
            view.setOnClickListener {
                // NO_POSITION comes while the holder is being removed or not yet laid out; such
                // taps are ignored.
                val pos = bindingAdapterPosition
                if (pos != RecyclerView.NO_POSITION) {
                    val antigo = selecionado
                    selecionado = pos
                    // Both rows are re-bound so onBindViewHolder clears the old highlight and sets
                    // the new one; selecionado starts at 0, so antigo always names a real row.
                    notifyItemChanged(antigo)
                    notifyItemChanged(pos)
                    // Tapping the row already selected still calls onClick, which re-sets the same
                    // games.
                    onClick(pos)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_torneio_new, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.txtTorneio.text = nomes[position]
        // Set on every bind, since a recycled row keeps its last isSelected value.
        holder.itemView.isSelected = position == selecionado
    }

    override fun getItemCount(): Int = nomes.size
}
