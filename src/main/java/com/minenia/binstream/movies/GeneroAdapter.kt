/*
 * Shows Genero items as category rows in a RecyclerView, putting each genre's name into its row
 * and calling onClick with that genre when the row is tapped. The adapter reads the list by
 * position only and keeps no selection or other state of its own.
 */
package com.minenia.binstream.movies

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.minenia.binstream.R

class GeneroAdapter(
    private val generos: List<Genero>,
    private val onClick: (Genero) -> Unit
) : RecyclerView.Adapter<GeneroAdapter.GeneroViewHolder>() {

    class GeneroViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvNome: TextView = view.findViewById(R.id.mTvCategoryName)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GeneroViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_category_vods, parent, false)
        return GeneroViewHolder(view)
    }

    override fun onBindViewHolder(holder: GeneroViewHolder, position: Int) {
        val genero = generos[position]
        holder.tvNome.text = genero.name
        // The listener is replaced on each bind, so a recycled row always reports the genre it
        // currently shows.
        holder.itemView.setOnClickListener { onClick(genero) }
    }

    override fun getItemCount(): Int = generos.size
}
