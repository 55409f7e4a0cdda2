package com.minenia.binstream.vods

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.minenia.binstream.R

/**
 * Lists the subcategories of the chosen category; a tap passes the bound name to onClick.
 */
class SubcategoryAdapter(
    private val subcategories: List<String>,
    private val onClick: (String) -> Unit
) : RecyclerView.Adapter<SubcategoryAdapter.SubcategoryViewHolder>() {

    class SubcategoryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvNome: TextView = view.findViewById(R.id.txtSubcategory)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubcategoryViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_subcategory_vods, parent, false)
        return SubcategoryViewHolder(view)
    }

    override fun onBindViewHolder(holder: SubcategoryViewHolder, position: Int) {
        val subcategory = subcategories[position]
        holder.tvNome.text = subcategory
        // Set on every bind so a recycled row reports its current subcategory.
        holder.itemView.setOnClickListener { onClick(subcategory) }
    }

    override fun getItemCount(): Int = subcategories.size
}
