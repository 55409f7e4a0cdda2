/*
 * Binds a list of Mensagem items to RecyclerView rows, showing each title and handing the tapped
 * item back through the onItemClick callback passed in.
 */
package com.minenia.binstream.menuclassic

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.minenia.binstream.R

class MensagemAdapter(
    private val mensagens: List<Mensagem>,
    private val onItemClick: (Mensagem) -> Unit
) : RecyclerView.Adapter<MensagemAdapter.ViewHolder>() {

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tituloText: TextView = itemView.findViewById(R.id.tituloMensagem)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_mensagem, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The listener captures the item bound at this position, so a recycled row reports only
        // the message it was most recently bound to.
        val item = mensagens[position]
        holder.tituloText.text = item.titulo
        holder.itemView.setOnClickListener {
            onItemClick(item)
        }
    }

    override fun getItemCount(): Int = mensagens.size
}
