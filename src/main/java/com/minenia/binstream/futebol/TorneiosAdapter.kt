/*
 * Shows tournaments as a list with at most one highlighted row. A tap on a row, or a call to
 * select or selectFirst, moves selectedPos, redraws the old and new rows, and can pass the chosen
 * Tournament to onSelected. onBindViewHolder reads selectedPos to set each row's selected and
 * activated state. List updates go through DIFF, which matches rows by id.
 */
package com.minenia.binstream.futebol

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.minenia.binstream.R
import com.bumptech.glide.Glide

class TorneiosAdapter(
    private val onSelected: (Tournament) -> Unit
) : ListAdapter<Tournament, TorneiosAdapter.VH>(DIFF) {

    /**
     * Holds an adapter position, not a tournament id, so after a new list is submitted it still
     * points at the same index.
     */
    private var selectedPos = RecyclerView.NO_POSITION

    inner class VH(view: View) : RecyclerView.ViewHolder(view) {
        val ivTorneio: ImageView = view.findViewById(R.id.ivTorneio)
        val tvTorneio: TextView  = view.findViewById(R.id.tvTorneio)
        init {
            view.setOnClickListener {
                // Ignora cliques sem posição válida
                val adapterPosition = bindingAdapterPosition
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    // Passing true means every tap notifies onSelected, even when that row is
                    // already selected.
                    select(adapterPosition, true)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
        VH(LayoutInflater.from(parent.context).inflate(R.layout.item_torneio, parent, false))

    override fun onBindViewHolder(holder: VH, position: Int) {
        val torneio = getItem(position)
        holder.tvTorneio.text = torneio.name
        
        // Usando ic_match_logo_default como placeholder e em caso de erro
        Glide.with(holder.itemView)
            .load(torneio.logo)
            .placeholder(R.drawable.ic_match_logo_default)
            .error(R.drawable.ic_match_logo_default)
            .into(holder.ivTorneio)
            
        // Atualizar estado de seleção visual
        holder.itemView.isSelected = position == selectedPos
        holder.itemView.isActivated = position == selectedPos
    }

    fun select(index: Int, trigger: Boolean) {
        // Out-of-range indexes are ignored, including 0 on an empty list, so selectFirst does
        // nothing before items arrive.
        if (index !in 0 until itemCount) return
        val old = selectedPos
        selectedPos = index
        // Notifica a posição anterior apenas se válida
        if (old != RecyclerView.NO_POSITION) notifyItemChanged(old)
        notifyItemChanged(selectedPos)
        // With trigger false, callers can restore the highlight without firing onSelected.
        if (trigger) onSelected(getItem(selectedPos))
    }

    fun selectFirst(trigger: Boolean = true) = select(0, trigger)

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<Tournament>() {
            override fun areItemsTheSame(
                oldItem: Tournament,
                newItem: Tournament
            ) = oldItem.id == newItem.id
            override fun areContentsTheSame(
                oldItem: Tournament,
                newItem: Tournament
            ) = oldItem == newItem
        }
    }
}
