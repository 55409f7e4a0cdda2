package com.minenia.binstream.canais

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.minenia.binstream.R
import com.minenia.binstream.menu.fragments.Categoria

/**
 * Left-hand list of CanaisActivity: one row per category, showing its name and how many channels
 * it holds. Positions follow the list order, which CanaisActivity relies on.
 */
class CategoriaAdapter(
    private val context: Context,
    private val categorias: List<Categoria>
) : BaseAdapter() {

    override fun getCount(): Int = categorias.size
    override fun getItem(position: Int): Any = categorias[position]
    override fun getItemId(position: Int): Long = categorias[position].category_id.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val itemView = convertView ?: LayoutInflater.from(context)
            .inflate(R.layout.item_categoria, parent, false)

        val categoria = categorias[position]
        val nome = itemView.findViewById<TextView>(R.id.tvCategoryName)
        val total = itemView.findViewById<TextView>(R.id.tvCount)

        nome.text = categoria.category_name
        total.text = categoria.channels.size.toString()

        return itemView
    }
}
