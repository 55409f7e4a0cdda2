package com.minenia.binstream.globoplay

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.minenia.binstream.R

/**
 * Region names of one state. Tapping a row passes its name to onRegiaoClick.
 */
class RegiaoAdapter(
    private val regioes: List<String>,
    private val onRegiaoClick: (String) -> Unit
) : RecyclerView.Adapter<RegiaoAdapter.RegiaoViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RegiaoViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_regiao_globoplay, parent, false)
        return RegiaoViewHolder(view)
    }

    override fun onBindViewHolder(holder: RegiaoViewHolder, position: Int) {
        val regiao = regioes[position]
        holder.txtRegiao.text = regiao
        // Set on every bind so a recycled holder reports the region it now shows.
        holder.itemView.setOnClickListener { onRegiaoClick(regiao) }
    }

    override fun getItemCount(): Int = regioes.size

    class RegiaoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val txtRegiao: TextView = itemView.findViewById(R.id.txtRegiao)
    }
}
