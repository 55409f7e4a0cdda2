/*
 * Shows VodItem records as grid cells with a poster image and a title. The list lives in a field
 * that updateItems replaces before redrawing every row. Glide loads each poster from the item's
 * logo string and shows the noimage drawable while loading and when loading fails.
 */
package com.minenia.binstream.newvods

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.minenia.binstream.R
import com.bumptech.glide.Glide

class VodAdapter(
    private var items: List<VodItem>
) : RecyclerView.Adapter<VodAdapter.VodViewHolder>() {

    /**
     * Looks up both child views once, when the row is created, so binding only sets text and
     * image.
     */
    class VodViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.imgPoster)
        val title: TextView = view.findViewById(R.id.txtTitle)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VodViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_vod_new, parent, false)
        return VodViewHolder(view)
    }

    override fun onBindViewHolder(holder: VodViewHolder, position: Int) {
        val item = items[position]
        holder.title.text = item.name

        Glide.with(holder.itemView.context)
            .load(item.logo)
            .placeholder(R.drawable.noimage)
            .error(R.drawable.noimage)
            .into(holder.image)
    }

    override fun getItemCount(): Int = items.size
    /**
     * Swaps in a whole new list and redraws every row, so a caller passes the full slice it wants
     * shown, not a change.
     */
    fun updateItems(newItems: List<VodItem>) {
        items = newItems
        notifyDataSetChanged()
    }
}
