/*
 * Lists genre names in a RecyclerView, and a tap opens MoviesActivity with a "title" extra holding
 * a movies.php query built from the trimmed genre. isSeries chooses between the series and movie
 * query parameter. The adapter's own context inflates the rows and also starts the activity.
 */
package com.minenia.binstream.movies

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.minenia.binstream.R

class GenreAdapter(
    private val context: Context,
    private val genres: List<String>,
    private val isSeries: Boolean
) : RecyclerView.Adapter<GenreAdapter.GenreViewHolder>() {

    class GenreViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textView: TextView = itemView.findViewById(R.id.mTvGenre)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GenreViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_item_vod_genre, parent, false)
        return GenreViewHolder(view)
    }

    override fun onBindViewHolder(holder: GenreViewHolder, position: Int) {
        val genre = genres[position]
        holder.textView.text = genre
        holder.itemView.setOnClickListener {
            val intent = Intent(context, MoviesActivity::class.java)
            // Passa gênero adequado para MoviesActivity
            intent.putExtra("title", "movies.php?" +
                    if (isSeries) "generosSeriesTMDB=${genre.trim()}" else "generosMovie=${genre.trim()}")
            context.startActivity(intent)
        }
    }

    override fun getItemCount(): Int = genres.size
}
