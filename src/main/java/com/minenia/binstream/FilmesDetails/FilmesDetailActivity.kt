package com.minenia.binstream.FilmesDetails

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.WindowInsets
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.minenia.binstream.R
import com.minenia.binstream.movies.PlayerActivity
import com.bumptech.glide.Glide
import com.zhy.autolayout.AutoLayoutActivity

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Film page opened with the "ITEM_ID" extra: backdrop, poster, title, genres, synopsis, cast and
 * director, and a button that plays the film's first link in movies.PlayerActivity.
 */
class FilmesDetailActivity : AutoLayoutActivity() {

    /**
     * Native lookup with the same name and signature as movies.MovieDetailActivity's: the title's
     * detail as JSON, or an empty answer when the id is unknown.
     */
    external fun getMovieDetail(id: String): String?

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_filmes_detalhes)

        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.setDecorFitsSystemWindows(false)
            window.insetsController?.hide(WindowInsets.Type.systemBars())
        } else {
            @Suppress("DEPRECATION")
            window.decorView.systemUiVisibility = 1152
        }

        // Every caller puts the id as a String; a missing one becomes "" and finds nothing.
        val itemId = intent.getStringExtra("ITEM_ID") ?: ""
        val watchButton = findViewById<Button>(R.id.watchNowButton)
        watchButton.requestFocus()

        try {
            val resp = getMovieDetail(itemId)
                ?: throw JSONException("Resposta vazia")
            val json = JSONObject(resp)

            val title = json.optString("title")
            val backdrop = json.optString("backdrop_path")
            val poster = json.optString("poster_path")
            val linksArray = json.optJSONArray("link") ?: JSONArray()

            findViewById<TextView>(R.id.movieTitle).text = title
            findViewById<TextView>(R.id.movieDescription).text = json.optString("overview")
            findViewById<TextView>(R.id.mTextActor).text = "Elenco: " + json.optString("elenco")
            findViewById<TextView>(R.id.mTextDirector).text = "Direção: " + json.optString("diretor")

            if (backdrop.isNotEmpty()) {
                Glide.with(this).load(backdrop.trim()).into(findViewById<ImageView>(R.id.movieBackdrop))
            }
            if (poster.isNotEmpty()) {
                Glide.with(this)
                    .load(poster.trim())
                    .placeholder(R.drawable.bg_asset_vertical_more)
                    .error(R.drawable.bg_asset_vertical_more)
                    .into(findViewById<ImageView>(R.id.moviePoster))
            }

            // One label per genre, in the order the detail lists them.
            val genreContainer = findViewById<LinearLayout>(R.id.movieCategoryContainer)
            parseGeneros(json.optString("generos")).forEach { genre ->
                val label = TextView(this).apply {
                    text = genre
                    setTextColor(0xFFFFFFFF.toInt())
                    setBackgroundColor(0xFF333333.toInt())
                    setPadding(24, 6, 24, 6)
                    textSize = 14f
                }
                label.layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply { setMargins(0, 0, 16, 0) }
                genreContainer.addView(label)
            }

            // A film plays its first link; later links, if any, are not offered here.
            watchButton.setOnClickListener {
                val address = linksArray.optJSONObject(0)?.optString("address")
                if (address.isNullOrBlank()) {
                    Toast.makeText(this, "Link indisponível", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
                val intent = Intent(this, PlayerActivity::class.java)
                intent.putExtra("address", address)
                startActivity(intent)
            }
        } catch (e: Exception) {
            Log.e("FilmesDetail", "Erro ao carregar detalhes", e)
            Toast.makeText(this, "Erro ao carregar dados do filme", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * "generos" comes either as a JSON array (["Ação","Drama"]) or as a bracketed list
     * ([Ação, Drama]); both give the list of names, and an empty value gives none.
     */
    private fun parseGeneros(raw: String): List<String> {
        if (raw.isBlank()) return emptyList()
        return try {
            val arr = JSONArray(raw.trim())
            (0 until arr.length()).map { arr.get(it).toString().trim() }
        } catch (e: JSONException) {
            raw.replace("[", "").replace("]", "")
                .split(",")
                .map { it.trim() }
                .filter { it.isNotEmpty() }
        }.filter { it.isNotEmpty() }
    }
}
