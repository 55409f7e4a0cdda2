/*
 * Binds a fixed list of Mensagem items to a RecyclerView, inflating one item_mensagem row per
 * entry that shows only its titulo. A tap on a row hands that row's Mensagem to the onItemClick
 * callback. The adapter never calls a notify method, so later changes to the list's contents are
 * not pushed to the view by this code.
 */
package com.minenia.binstream.menu

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.minenia.binstream.R

class MensagemAdapter(private val mensagens: List<Mensagem>, private val onItemClick: (Mensagem) -> Unit) : RecyclerView.Adapter<MensagemAdapter.ViewHolder>() {
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tituloText: TextView = itemView.findViewById(R.id.tituloMensagem)
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because RecyclerView attaches and detaches rows itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_mensagem, parent, false)
        return ViewHolder(view)
    }
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val mensagem = mensagens[position]
        holder.tituloText.text = mensagem.titulo
        // The listener is set again on every bind, so a recycled row reports the message now at
        // its position rather than an earlier one.
        holder.itemView.setOnClickListener { onItemClick(mensagem) }
    }
    override fun getItemCount(): Int = mensagens.size
}
