/*
 * Shows each PerfilItem of a fixed list as a poster cell and passes taps to the caller's callback.
 * onBindViewHolder loads poster_path into the cell's image with Glide, and getItemCount keeps
 * positions within the list.
 */
package com.minenia.binstream.perfil

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.minenia.binstream.R
import com.bumptech.glide.Glide

class PerfilResultAdapter(
    private val context: Context,
    private val items: List<PerfilItem>,
    private val onClick: (PerfilItem) -> Unit
) : RecyclerView.Adapter<PerfilResultAdapter.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.mPosterImg)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.view_poster_records, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        Glide.with(context).load(item.poster_path).into(holder.image)
        // Rebinding a recycled cell replaces this listener, so a tap reports the item last bound
        // to that cell.
        holder.itemView.setOnClickListener {
            onClick(item)
        }
    }

    override fun getItemCount(): Int = items.size
}
