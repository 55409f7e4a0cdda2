/*
 * Adapts a fixed list of Novela values to rows inflated from item_novela, each showing the
 * novela's name and a poster that Glide loads from its poster field. The list is only set through
 * the constructor, so the rows change only when a new adapter is set on the RecyclerView.
 */
package com.minenia.binstream.novelas

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.minenia.binstream.R
import com.bumptech.glide.Glide

/**
 * Row of novela posters. Tapping one passes its Novela to onClick.
 */
class NovelaAdapter(
    private val novelas: List<Novela>,
    private val onClick: (Novela) -> Unit
) : RecyclerView.Adapter<NovelaAdapter.NovelaViewHolder>() {

    /**
     * Both views are looked up once per holder, so each bind reuses them instead of searching the
     * row again.
     */
    class NovelaViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val poster: ImageView = view.findViewById(R.id.posterImage)
        val name: TextView = view.findViewById(R.id.nameText)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NovelaViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_novela, parent, false)
        return NovelaViewHolder(view)
    }

    override fun onBindViewHolder(holder: NovelaViewHolder, position: Int) {
        val novela = novelas[position]
        holder.name.text = novela.name
        // Each bind starts a new Glide load into the same ImageView, which replaces any request
        // still pending from the item this holder showed before.
        Glide.with(holder.itemView.context).load(novela.poster).into(holder.poster)

        // Set on every bind so a recycled holder's listener captures the novela now shown.
        holder.itemView.setOnClickListener { onClick(novela) }
    }

    override fun getItemCount(): Int = novelas.size
}
