/*
 * Binds a fixed list of KidsImage entries to a RecyclerView. Each row inflates item_kids_image,
 * and Glide loads that entry's image into its kidsImageView. The row count always matches the size
 * of the list passed in.
 */
package com.minenia.binstream.kidsfragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.minenia.binstream.R
import com.bumptech.glide.Glide

class KidsImageAdapter(private val items: List<KidsImage>) :
    RecyclerView.Adapter<KidsImageAdapter.KidsImageViewHolder>() {

    inner class KidsImageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val imageView: ImageView = view.findViewById(R.id.kidsImageView)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): KidsImageViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_kids_image, parent, false)
        return KidsImageViewHolder(view)
    }

    override fun onBindViewHolder(holder: KidsImageViewHolder, position: Int) {
        val item = items[position]

        // The request is bound to the target view, so a recycled holder gets the new image. The
        // same drawable shows while loading and when the load fails.
        Glide.with(holder.imageView.context)
            .load(item.image)
            .placeholder(R.drawable.bg_kids_placehoder)
            .error(R.drawable.bg_kids_placehoder)
            .into(holder.imageView)
    }

    override fun getItemCount(): Int = items.size
}
