/*
 * Binds Filme items to poster rows in a RecyclerView, filling in title, rating, year and poster,
 * and forwards taps and long presses to the two callbacks. The favorite icon comes from the
 * "favoritos" JSON array in the MoviesPrefs shared preferences. That array is re-read on every
 * bind, so a row reflects the stored favorites at the moment it is bound.
 */
package com.minenia.binstream.movies

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.minenia.binstream.R
import com.bumptech.glide.Glide
import org.json.JSONArray

class FilmeAdapter(
    private val filmes: List<Filme>,
    private val onClick: (Filme) -> Unit,
    private val onLongClick: (Filme) -> Unit
) : RecyclerView.Adapter<FilmeAdapter.FilmeViewHolder>() {

    inner class FilmeViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val imgPoster: ImageView = view.findViewById(R.id.mPosterImg)
        val tvTitulo: TextView = view.findViewById(R.id.mVideoStateText)
        val tvRating: TextView = view.findViewById(R.id.mTextRating)
        val tvYear: TextView = view.findViewById(R.id.mTextYear)
        val iconFavorite: ImageView = view.findViewById(R.id.imgFavorite)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilmeViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.view_poster, parent, false)
        return FilmeViewHolder(view)
    }

    override fun onBindViewHolder(holder: FilmeViewHolder, position: Int) {
        val filme = filmes[position]

        holder.tvTitulo.text = filme.title
        holder.tvRating.text = "⭐ ${filme.rating}"
        holder.tvYear.text = filme.year.toString()

        val context = holder.itemView.context

        // Carrega imagem
        Glide.with(context)
            .load(filme.poster_path.takeIf { it.isNotBlank() })
            .placeholder(R.drawable.bg_vod_more)
            .error(R.drawable.bg_vod_more)
            .fallback(R.drawable.bg_vod_more)
            .centerCrop()
            .into(holder.imgPoster)

        // Verifica se o filme está nos favoritos
        val prefs = context.getSharedPreferences("MoviesPrefs", Context.MODE_PRIVATE)
        // Defaults to "[]", so with nothing stored no movie is marked favorite.
        val jsonString = prefs.getString("favoritos", "[]")!!
        // Each element must be an object with an int "id"; otherwise getJSONObject or getInt
        // throws JSONException during the bind.
        val jsonArray = JSONArray(jsonString)

        // A movie counts as a favorite when any stored entry's id equals filme.id, and the search
        // stops at the first match.
        val isFavorito = (0 until jsonArray.length()).any {
            jsonArray.getJSONObject(it).getInt("id") == filme.id
        }

        holder.iconFavorite.visibility =
            if (isFavorito) View.VISIBLE else View.GONE

        // Listeners are set again on every bind, so a recycled row reports the movie it now shows.
        holder.itemView.setOnClickListener { onClick(filme) }
        holder.itemView.setOnLongClickListener {
            onLongClick(filme)
            // Returning true consumes the long press, so no click follows it.
            true
        }
    }

    override fun getItemCount(): Int = filmes.size
}
