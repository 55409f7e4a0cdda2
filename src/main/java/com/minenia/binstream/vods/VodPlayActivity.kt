/*
 * Shows a detail screen for a video-on-demand item passed in through the Intent, filled with
 * metadata fetched from a remote movie API. onCreate sets up full-screen mode and a timed CPU wake
 * lock, strips a trailing year from the item's name, and hands that name to fetchMovieDetails.
 * That method searches by title, takes the first match's id and chains into fetchMovieFullDetails,
 * and the single onResult callback receives either the details object or null. Only a non-null
 * result updates the views, and onDestroy releases the wake lock if it is still held.
 */
package com.minenia.binstream.vods

import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.PowerManager
import android.view.View
import android.view.WindowInsets
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import com.android.volley.Request
import com.android.volley.toolbox.JsonObjectRequest
import com.android.volley.toolbox.Volley
import com.minenia.binstream.R
import com.bumptech.glide.Glide
import com.zhy.autolayout.AutoLayoutActivity

import org.json.JSONObject

/**
 * The partial wake lock taken in onCreate and dropped in onDestroy pairs with the keep-screen-on
 * window flag, so both the screen and the CPU stay on while the activity lives.
 */
class VodPlayActivity : AutoLayoutActivity()  {
    private var wakeLock: PowerManager.WakeLock? = null
    private lateinit var powerManager: PowerManager


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_filmes_detail)

        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        powerManager = getSystemService(Context.POWER_SERVICE) as PowerManager
        wakeLock = powerManager.newWakeLock(
            PowerManager.PARTIAL_WAKE_LOCK,
            "VodsActivity::WakeLockTag"
        )
        // Timeout is 10 × 60 × 60 × 1000 = 36,000,000 ms, so the system drops the CPU lock after
        // ten hours if onDestroy has not released it.
        wakeLock?.acquire(10 * 60L * 60L * 1000L /*10 hours*/)
        // Android 11 (API 30) and later hide the system bars through the insets controller, while
        // older versions fall back to the sticky immersive visibility flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){
            window.setDecorFitsSystemWindows(false)
            window.insetsController?.hide(
                WindowInsets.Type.systemBars())
        }else{
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                    View.SYSTEM_UI_FLAG_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        }
        actionBar?.hide()
        // Obtém os dados passados via Intent
        val vodItem = intent.getParcelableExtra<VodItem>("vod_item")

        // Without a vod_item extra nothing is fetched and the layout stays as inflated.
        if (vodItem != null) {

            // The search uses the cleaned name, while the title view later shows the raw
            // vodItem.name.
            val nomeFilme = limparNomeFilme(vodItem.name)

            // Chama a função para buscar detalhes do filme
            fetchMovieDetails(this, nomeFilme) { details ->
                if (details != null) {
                    val backdropPath = details.optString("backdrop_path")
                    val posterPath = details.optString("poster_path")
                    val releaseDate = details.optString("release_date")
                    val voteAverage = details.optDouble("vote_average")
                    val genresArray = details.optJSONArray("genres")
                    val genres = mutableListOf<String>()
                    for (i in 0 until genresArray.length()) {
                        genres.add(genresArray.getJSONObject(i).getString("name"))
                    }

                    // Formatar gêneros
                    val generos = genres.joinToString(", ")
                    // Each path from the response is appended to a fixed image base with a size
                    // segment, w1280 for the backdrop and w500 for the poster.
                    val backdropUrl = "https://image.tmdb.org/t/p/w1280$backdropPath"
                    val posterUrl = "https://image.tmdb.org/t/p/w500$posterPath"

                    // Atualiza UI na thread principal
                    runOnUiThread {
                        findViewById<TextView>(R.id.text_movie_title).text = vodItem.name
                        findViewById<TextView>(R.id.text_rating).text = voteAverage.toString()



                        findViewById<TextView>(R.id.text_genres).text = generos

                        // Ano de lançamento
                        findViewById<TextView>(R.id.text_release_runtime).text = releaseDate.take(4)


                        // Sinopse
                        findViewById<TextView>(R.id.text_overview).text = vodItem.description

                        // Carregar imagens com Glide
                        Glide.with(this).load(backdropUrl).into(findViewById<ImageView>(R.id.image_backdrop))
                        Glide.with(this).load(posterUrl).into(findViewById<ImageView>(R.id.image_poster))
                    }
                }
            }
        }
    }

    /**
     * Strips one trailing year so the search matches the bare title: "Matrix (1999)" passes the
     * first pattern unchanged and loses " (1999)" at the second, giving "Matrix", and "Filme -
     * 2020" becomes "Filme". Each pattern is anchored at the end and runs once in order, and the
     * last needs whitespace before the digits, so a bare "1917" is kept.
     */
    fun limparNomeFilme(nomeOriginal: String): String {
        var nomeLimpo = nomeOriginal

        // Remove ano no formato "- YYYY", "(YYYY)" ou "YYYY"
        nomeLimpo = nomeLimpo.replace(Regex("\\s*-\\s*\\d{4}$"), "") // Remove "- YYYY"
        nomeLimpo = nomeLimpo.replace(Regex("\\s*\\(\\d{4}\\)$"), "") // Remove "(YYYY)"
        nomeLimpo = nomeLimpo.replace(Regex("\\s+\\d{4}$"), "") // Remove "YYYY" isolado

        // Remove espaços no início/fim
        return nomeLimpo.trim()
    }



    override fun onDestroy() {
        super.onDestroy()
        // The isHeld check matters because the ten-hour timeout may already have released the
        // lock, and releasing a lock that is no longer held throws.
        if (wakeLock?.isHeld == true) wakeLock?.release()
    }

    /**
     * Each call builds its own Volley queue, and the first search result wins, while an empty
     * results list or a request error ends in onResult(null).
     */
    fun fetchMovieDetails(context: Context, movieName: String, onResult: (JSONObject?) -> Unit) {
        val apiKey = "YOUR_TMDB_API_KEY"
        // The title is URL-encoded so spaces and accents survive in the query, and language=pt-BR
        // asks for Portuguese text.
        val searchUrl = "https://api.themoviedb.org/3/search/movie?api_key=$apiKey&query=${Uri.encode(movieName)}&language=pt-BR"

        val requestQueue = Volley.newRequestQueue(context)

        val searchRequest = JsonObjectRequest(Request.Method.GET, searchUrl, null,
            { response ->
                // Each look-up's queue is stopped once its answer is in, so its threads end.
                requestQueue.stop()
                val results = response.getJSONArray("results")
                if (results.length() > 0) {
                    val firstMovie = results.getJSONObject(0)
                    val movieId = firstMovie.getInt("id")
                    fetchMovieFullDetails(context, movieId, apiKey, onResult)
                } else {
                    onResult(null)
                }
            },
            {
                requestQueue.stop()
                onResult(null)
            }
        )

        requestQueue.add(searchRequest)
    }

    /**
     * Second step of the lookup: fetches the full record for the chosen id, which carries the
     * genres and release_date the caller reads.
     */
    fun fetchMovieFullDetails(context: Context, movieId: Int, apiKey: String, onResult: (JSONObject?) -> Unit) {
        val detailsUrl = "https://api.themoviedb.org/3/movie/$movieId?api_key=$apiKey&language=pt-BR"
        val requestQueue = Volley.newRequestQueue(context)

        val detailsRequest = JsonObjectRequest(Request.Method.GET, detailsUrl, null,
            { details ->
                requestQueue.stop()
                onResult(details)

            },
            {
                requestQueue.stop()
                onResult(null)
            }
        )

        requestQueue.add(detailsRequest)
    }


}
