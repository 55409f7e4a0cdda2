package com.minenia.binstream.SeriesDetails

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.WindowInsets
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.minenia.binstream.R
import com.minenia.binstream.movies.PlayerActivity
import com.bumptech.glide.Glide
import com.zhy.autolayout.AutoLayoutActivity

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Series page opened with the "ITEM_ID" extra: backdrop, title and synopsis, the seasons with their
 * episode counts, and the episodes of the season chosen. Clicking an episode plays it in
 * movies.PlayerActivity.
 */
class SeriesDetailActivity : AutoLayoutActivity() {

    /**
     * Native lookup with the same name and signature as movies.MovieDetailActivity's: the title's
     * detail as JSON, or an empty answer when the id is unknown.
     */
    external fun getMovieDetail(id: String): String?

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_series_detail)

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
        val recyclerSeasons = findViewById<RecyclerView>(R.id.recyclerSeasons)
        val recyclerEpisodes = findViewById<RecyclerView>(R.id.recyclerEpisodes)
        recyclerSeasons.layoutManager = LinearLayoutManager(this)
        recyclerEpisodes.layoutManager = LinearLayoutManager(this)

        try {
            val resp = getMovieDetail(itemId)
                ?: throw JSONException("Resposta vazia")
            val json = JSONObject(resp)

            val backdrop = json.optString("backdrop_path")
            findViewById<TextView>(R.id.txtSeriesTitle).text = json.optString("title")
            findViewById<TextView>(R.id.txtSeriesDescription).text = json.optString("overview")
            if (backdrop.isNotEmpty()) {
                Glide.with(this).load(backdrop.trim()).into(findViewById<ImageView>(R.id.imgSeriesBackground))
            }

            val seasons = parseSeasons(json.optJSONArray("link") ?: JSONArray())

            val episodeAdapter = EpisodeAdapter(seasons.firstOrNull()?.episodes ?: emptyList()) { episode ->
                if (episode.address.isBlank()) {
                    Toast.makeText(this, "Link indisponível para este episódio", Toast.LENGTH_SHORT).show()
                    return@EpisodeAdapter
                }
                val intent = Intent(this, PlayerActivity::class.java)
                intent.putExtra("address", episode.address)
                startActivity(intent)
            }
            recyclerEpisodes.adapter = episodeAdapter

            // The first season is shown on opening; choosing another swaps the episode list.
            recyclerSeasons.adapter = SeasonAdapter(seasons) { season ->
                episodeAdapter.updateList(season.episodes)
            }
        } catch (e: Exception) {
            Log.e("SeriesDetail", "Erro ao carregar detalhes", e)
            Toast.makeText(this, "Erro ao carregar dados da série", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Groups the "link" entries by "temporada" (missing: "1"). Seasons are ordered by number, so
     * "10" comes after "2"; episodes keep the order of the array.
     */
    private fun parseSeasons(links: JSONArray): List<Season> {
        val grouped = linkedMapOf<String, MutableList<Episode>>()
        for (i in 0 until links.length()) {
            val obj = links.optJSONObject(i) ?: continue
            val season = obj.optString("temporada", "1")
            grouped.getOrPut(season) { mutableListOf() }.add(
                Episode(
                    season = season,
                    number = obj.optString("episodio"),
                    address = obj.optString("address")
                )
            )
        }
        return grouped.map { (number, episodes) -> Season(number, episodes) }
            .sortedWith(compareBy<Season> { it.number.toIntOrNull() ?: Int.MAX_VALUE }.thenBy { it.number })
    }
}
