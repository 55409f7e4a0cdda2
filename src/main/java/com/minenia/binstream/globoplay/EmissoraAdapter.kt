/*
 * Shows the broadcasters given to it as item_emissora_globoplay rows, each with a name and logo,
 * and reports taps through onEmissoraClick. The list is fixed at construction, so
 * GloboPlayActivity builds a new adapter for each region it shows.
 */
package com.minenia.binstream.globoplay

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.minenia.binstream.R
import com.bumptech.glide.Glide

/**
 * Broadcasters of one region. Tapping a row passes its Emissora to onEmissoraClick.
 */
class EmissoraAdapter(
    private val emissoras: List<Emissora>,
    private val onEmissoraClick: (Emissora) -> Unit
) : RecyclerView.Adapter<EmissoraAdapter.EmissoraViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EmissoraViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_emissora_globoplay, parent, false)
        return EmissoraViewHolder(view)
    }

    override fun onBindViewHolder(holder: EmissoraViewHolder, position: Int) {
        val emissora = emissoras[position]
        holder.txtNome.text = emissora.nome
        // The logo loads asynchronously into the row's ImageView. Loading into the same view again
        // after recycling replaces the earlier Glide request.
        Glide.with(holder.itemView.context)
            .load(emissora.logo)
            .into(holder.logoImage)

        // Set on every bind so a recycled holder plays the broadcaster it now shows.
        holder.itemView.setOnClickListener { onEmissoraClick(emissora) }
    }

    override fun getItemCount(): Int = emissoras.size

    /**
     * Nested rather than inner, since it needs nothing from the adapter, only the row view.
     */
    class EmissoraViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val logoImage: ImageView = itemView.findViewById(R.id.logoImage)
        val txtNome: TextView = itemView.findViewById(R.id.txtNome)
    }
}
