package com.minenia.binstream.esportes.futebol

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.minenia.binstream.R

/**
 * Lists the day's tournaments by name; a tap marks the row as selected and reports its Torneio.
 */
class TorneioAdapter(
    private val torneios: List<Torneio>,
    private val onClick: (Torneio) -> Unit
) : RecyclerView.Adapter<TorneioAdapter.ViewHolder>() {

    // Position of the tournament last tapped, shown with the selected background.
    private var selecionado = RecyclerView.NO_POSITION

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val txtTorneio: TextView = view.findViewById(R.id.txtTorneio)

        init {
            view.setOnClickListener {
                val pos = bindingAdapterPosition
                if (pos != RecyclerView.NO_POSITION) {
                    val antigo = selecionado
                    selecionado = pos
                    if (antigo != RecyclerView.NO_POSITION) notifyItemChanged(antigo)
                    notifyItemChanged(pos)
                    onClick(torneios[pos])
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
        val torneio = torneios[position]
        // For example "Brasileirão Série A (10)": the name and how many games it has today.
        holder.txtTorneio.text = "${torneio.nome} (${torneio.jogos.size})"
        holder.itemView.isSelected = position == selecionado
    }

    override fun getItemCount(): Int = torneios.size
}
