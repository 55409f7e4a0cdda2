/*
 * Shows the series Top10 list as ranked tiles, with the same layout, Glide loading and rank lookup
 * as Top10Adapter, but a tap opens SeriesDetailActivity. SeriesFragment creates it with the
 * section's Top10 list, which may be empty.
 */
package com.minenia.binstream.filmesfragment

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.minenia.binstream.R
import com.minenia.binstream.SeriesDetails.SeriesDetailActivity
import com.bumptech.glide.Glide

class Top10SeriesAdapter(private val items: List<PosterItem>) :
    RecyclerView.Adapter<Top10SeriesAdapter.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val imageView: ImageView = view.findViewById(R.id.imgPoster)
        val imageNumber: ImageView = view.findViewById(R.id.imgNumber)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_top, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // position runs from 0 to items.size - 1, because getItemCount returns the list size.
        val item = items[position]

        // Carregar poster com Glide
        Glide.with(holder.itemView.context)
            .load(item.banner)
            .placeholder(R.drawable.bg_kids_placehoder)
            .into(holder.imageView)

        // Carregar imagem "1", "2", "3", etc. dinamicamente
        val numberResId = holder.itemView.context.resources.getIdentifier(
            "number${position + 1}", "drawable", holder.itemView.context.packageName
        )
        // The rank comes from the adapter position and not from the item, so the badge always
        // counts from 1 in list order, for example "number3" for position 2.
        holder.imageNumber.setImageResource(numberResId)

        // Clique
        holder.imageView.setOnClickListener {
            val context = holder.imageView.context
            val intent = Intent(context, SeriesDetailActivity::class.java)
            intent.putExtra("ITEM_ID", item.id)
            context.startActivity(intent)
        }
    }

    override fun getItemCount(): Int = items.size
}
