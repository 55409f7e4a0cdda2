/*
 * Shows movies as focusable cards with a Glide-loaded cover and a name, and passes the clicked
 * Movie to the callback. The adapter reads and changes the mutable list it is given. updateList
 * replaces that list's contents and redraws every card. addMovies appends to it and reports only
 * the inserted range, so cards already shown are not rebound. FilmesActivity calls updateList when
 * the category changes and addMovies when the user scrolls near the end.
 */
package com.minenia.binstream.filmes

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.minenia.binstream.R
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

class MoviesAdapter(
    private val movies: MutableList<Movie>,
    private val onItemClick: (Movie) -> Unit
) : RecyclerView.Adapter<MoviesAdapter.MovieViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MovieViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_filmes_activity, parent, false)

        // Attached once, when the view is created, because the grow-and-raise effect does not
        // depend on which movie is bound.
        view.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                // A focused card grows by 10 percent over 200 ms.
                v.animate()
                    .scaleX(1.1f)
                    .scaleY(1.1f)
                    .setDuration(200)
                    .setInterpolator(AccelerateDecelerateInterpolator())
                    .start()
                v.elevation = 10f // Eleve o card quando estiver focado
            } else {
                v.animate()
                    .scaleX(1.0f)
                    .scaleY(1.0f)
                    .setDuration(200)
                    .setInterpolator(AccelerateDecelerateInterpolator())
                    .start()
                v.elevation = 0f // Retorna a elevação ao normal
            }
        }

        // Cards must be focusable so D-pad navigation can reach them and trigger the focus
        // animation.
        view.isFocusable = true
        view.isFocusableInTouchMode = true
        return MovieViewHolder(view)
    }

    override fun onBindViewHolder(holder: MovieViewHolder, position: Int) {
        val movie = movies[position]

        // Carregar capa com Glide
        Glide.with(holder.itemView.context)
            .load(movie.logo)
            .apply(
                RequestOptions()
                    .placeholder(R.drawable.bg_asset_vertical_more) // Imagem enquanto carrega
                    .error(R.drawable.bg_asset_vertical_more) // Imagem de erro se falhar
            )
            .into(holder.ivMovieLogo)

        // Exibir nome do filme
        holder.tvMovieName.text = movie.name

        // Clique no item para abrir o filme
        holder.itemView.setOnClickListener { onItemClick(movie) }
    }

    override fun getItemCount(): Int = movies.size

    @SuppressLint("NotifyDataSetChanged")
    fun updateList(newMovies: List<Movie>) {
        movies.clear()
        movies.addAll(newMovies)
        notifyDataSetChanged()
    }

    fun addMovies(newMovies: List<Movie>) {
        // With 12 cards shown and 12 more added, the insertion is reported as positions 12 to 23.
        val previousSize = movies.size
        movies.addAll(newMovies)
        notifyItemRangeInserted(previousSize, newMovies.size)
    }

    /**
     * Looks up both child views once per holder, so binding does not search the layout again.
     */
    class MovieViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val ivMovieLogo: ImageView = view.findViewById(R.id.ivMovieLogo)
        val tvMovieName: TextView = view.findViewById(R.id.tvMovieName)
    }
}
