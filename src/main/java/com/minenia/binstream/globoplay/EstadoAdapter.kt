package com.minenia.binstream.globoplay

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.minenia.binstream.R

/**
 * State names in list order. Tapping a row passes its name to onEstadoClick.
 */
class EstadoAdapter(
    private val estados: List<String>,
    private val onEstadoClick: (String) -> Unit
) : RecyclerView.Adapter<EstadoAdapter.EstadoViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EstadoViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_estado_globoplay, parent, false)
        return EstadoViewHolder(view)
    }

    override fun onBindViewHolder(holder: EstadoViewHolder, position: Int) {
        val estado = estados[position]
        holder.txtEstado.text = estado
        // Set on every bind so a recycled holder reports the state it now shows.
        holder.itemView.setOnClickListener { onEstadoClick(estado) }
    }

    override fun getItemCount(): Int = estados.size

    class EstadoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val txtEstado: TextView = itemView.findViewById(R.id.txtEstado)
    }
}
