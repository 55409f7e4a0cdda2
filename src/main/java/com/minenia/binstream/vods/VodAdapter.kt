/*
 * Shows VOD items as poster-and-title tiles and opens the play screen for the tapped item.
 * onCreateViewHolder inflates item_vod and keeps its image and title views. onBindViewHolder sets
 * the title, loads the poster and attaches a click listener that puts the item into the intent.
 * The list is fixed when the adapter is built, and no method replaces it.
 */
package com.minenia.binstream.vods

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.minenia.binstream.R

/**
 * Grid of VOD posters. A tap opens VodPlayActivity with the item as "vod_item".
 */
class VodAdapter(
    private val items: List<VodItem>
) : RecyclerView.Adapter<VodAdapter.VodViewHolder>() {

    class VodViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.imgPoster)
        val title: TextView = view.findViewById(R.id.txtTitle)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VodViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_vod, parent, false)
        return VodViewHolder(view)
    }

    override fun onBindViewHolder(holder: VodViewHolder, position: Int) {
        val item = items[position]
        val context = holder.itemView.context
        holder.title.text = item.name

        // takeIf turns a blank logoUrl into null, and Glide shows the fallback drawable for a null
        // model; for example "  " becomes null and the row shows noimage.
        Glide.with(context)
            .load(item.logoUrl.takeIf { it.isNotBlank() })
            .placeholder(R.drawable.noimage)
            .error(R.drawable.noimage)
            .fallback(R.drawable.noimage)
            .into(holder.image)

        // The listener is set on every bind and captures this row's item, so a recycled row starts
        // the item it currently shows.
        holder.itemView.setOnClickListener {
            val intent = Intent(context, VodPlayActivity::class.java)
            // VodItem is Parcelable, which lets the whole item travel as the "vod_item" extra.
            intent.putExtra("vod_item", item)
            context.startActivity(intent)
        }
    }

    override fun getItemCount(): Int = items.size
}
