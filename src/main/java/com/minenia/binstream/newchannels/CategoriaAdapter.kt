package com.minenia.binstream.newchannels

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.minenia.binstream.R

/**
 * Category list of NewChannelActivity. A click marks the row as selected and hands the category
 * to onCategoriaClick, which loads its channels.
 */
class CategoriaAdapter(
    private val categorias: List<Categoria>,
    private val onCategoriaClick: (Categoria) -> Unit
) : RecyclerView.Adapter<CategoriaAdapter.ViewHolder>() {

    // -1 means no category has been clicked yet.
    private var selectedPosition = -1

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val txtCategoria: TextView = view.findViewById(R.id.txtCategoria)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_categoria_teste, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val categoria = categorias[position]
        holder.txtCategoria.text = categoria.nome
        // Set on every bind because a recycled row may still carry another row's state.
        holder.itemView.isSelected = position == selectedPosition

        holder.itemView.setOnClickListener {
            val old = selectedPosition
            selectedPosition = holder.adapterPosition
            if (old != -1) notifyItemChanged(old)
            notifyItemChanged(selectedPosition)
            onCategoriaClick(categoria)
        }
    }

    override fun getItemCount(): Int = categorias.size
}
