/*
 * Shows one title's detail screen. It asks a native method for a JSON record for the intent's id,
 * fills the images, texts and genre grid from it, and then builds the playback controls: one play
 * button when there is exactly one link, otherwise a season menu and a row of episode buttons. The
 * links are grouped by season once in onCreate, and carregarEpisodios redraws the episode row each
 * time a season is picked. Every play action ends in abrirPlayerExterno, which packs the data into
 * extras and starts PlayerActivity.
 */
package com.minenia.binstream.movies

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.WindowInsets
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.TextView
import android.widget.Toast

import androidx.leanback.widget.HorizontalGridView

import com.minenia.binstream.R
import com.bumptech.glide.Glide
import com.zhy.autolayout.AutoLayoutActivity

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class MovieDetailActivity : AutoLayoutActivity() {

    /**
     * Implemented natively through JNI; a null result is turned into a JSONException below so it
     * reaches the catch block.
     */
    external fun getMovieDetail(id: String): String?

    private val episodeList = arrayListOf<JSONObject>()
    /**
     * Set to the position of the tapped episode within the current season's list.
     */
    private var currentEpisodeIndex: Int = 0
    /**
     * Set by carregarEpisodios to the season whose episodes are on screen.
     */
    private var currentSeasonKey: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_movie_detail)

        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        // The screen stays on while the window is visible, and on API 30+ the system bars are
        // hidden through the insets controller.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.setDecorFitsSystemWindows(false)
            window.insetsController?.hide(WindowInsets.Type.systemBars())
        } else {
            @Suppress("DEPRECATION")
            window.decorView.systemUiVisibility = 1152
        }
        // A missing "id" extra gives -1, so the native call receives "-1".
        val idFilme = intent.getIntExtra("id", -1).toString()
        try {

            // Everything from here to the end of setup runs inside the try, so a bad response or a
            // link entry that isn't an object aborts the rest of the UI setup and only shows the
            // error toast.
            val resp = getMovieDetail(idFilme)
                ?: throw JSONException("Resposta vazia")
            val json = JSONObject(resp)

            val title = json.optString("title")
            val genres = json.optString("generos")
            val backdrop = json.optString("backdrop_path")
            val poster = json.optString("poster_path")
            val overview = json.optString("overview")
            val elenco = json.optString("elenco")
            val diretor = json.optString("diretor")

            // A missing "link" key gives an empty array, which takes the multi-link branch with no
            // seasons.
            val linksArray = json.optJSONArray("link") ?: JSONArray()

            /* ===========================================================
             *  UI — preencher imagens / textos
             * =========================================================== */

            findViewById<ImageView>(R.id.imgBackdrop)?.apply {
                // An empty URL skips the Glide load, so the image keeps whatever the layout set.
                if (backdrop.isNotEmpty())
                    Glide.with(this@MovieDetailActivity)
                        .load(backdrop.trim())
                        .into(this)
            }

            findViewById<ImageView>(R.id.mPosterImg)?.apply {
                if (poster.isNotEmpty())
                    Glide.with(this@MovieDetailActivity)
                        .load(poster.trim())
                        .into(this)
            }

            findViewById<TextView>(R.id.mTextTitle)?.apply { text = title }
            findViewById<TextView>(R.id.mTextActor)?.apply { text = elenco }
            findViewById<TextView>(R.id.mTextDirector)?.apply { text = diretor }

            findViewById<HorizontalGridView>(R.id.mGridGenre)?.apply {
                // Only more than one link counts as a series here; zero or one link passes false.
                val isSeries = linksArray.length() > 1
                adapter = GenreAdapter(
                    this@MovieDetailActivity,
                    parseGeneros(genres),
                    isSeries
                )
            }

            /* ===========================================================
             *  LÓGICA SIMPLIFICADA
             *  - 1 link => botão fullscreen
             *  - demais casos => dropdown de temporadas + lista de episódios
             * =========================================================== */

            val layoutFullscreen = findViewById<View>(R.id.mLayoutFullscreen)
            val tvFullScreen     = findViewById<TextView>(R.id.mTvFullScreen)
            val flChoose         = findViewById<View>(R.id.flChoose)
            val selectionView    = findViewById<LinearLayout>(R.id.mSelectionView)
            val llSeason         = findViewById<View>(R.id.llSeanson)
            val tvSeason         = findViewById<TextView>(R.id.tvSeanson)

            /* ===========================================================
             *  1) Link único
             * =========================================================== */
            if (linksArray.length() == 1) {

                // With one link, the season chooser and the episode strip are hidden.
                flChoose?.visibility = View.GONE
                selectionView?.visibility = View.GONE

                tvFullScreen?.text = "Assistir"

                layoutFullscreen?.apply {
                    isClickable = true
                    isFocusable = true

                    // This listener runs later, outside the try, so its failures are not caught by
                    // the catch in onCreate.
                    setOnClickListener {
                        val link = linksArray.optJSONObject(0) ?: JSONObject()
                        val address = link.optString("address")
                        if (address.isNullOrBlank()) {
                            Toast.makeText(context, "Link indisponível", Toast.LENGTH_SHORT).show()
                            return@setOnClickListener
                        }

                        // The fallback is only used when the key is absent. For "type" = "series"
                        // a link without "temporada" or "episodio" plays as season 1, episode 1;
                        // any other type passes empty strings.
                        val temporada = link.optString("temporada", if (json.optString("type") == "series") "1" else "")
                        val episodio = link.optString("episodio", if (json.optString("type") == "series") "1" else "")

                        abrirPlayerExterno(
                            PlayerActivity::class.java,
                            tvcarUrl = address,
                            movieJson = json,
                            title = title,
                            season = temporada,
                            episodeNumber = episodio,
                            poster = poster,
                            backdrop = backdrop
                        )
                    }
                }

            } else {
                /* ===========================================================
                 *  2) Vários links
                 *  Agrupar por temporada
                 * =========================================================== */

                tvFullScreen?.text = "Tela Cheia"
                // Clears any click handler on the fullscreen area, because playback in this branch
                // starts from the episode buttons.
                layoutFullscreen?.setOnClickListener(null)

                // Agrupa episódios por temporada
                val seasons = mutableMapOf<String, MutableList<JSONObject>>()
                for (i in 0 until linksArray.length()) {
                    // getJSONObject throws for an entry that is not an object, which ends setup in
                    // the catch block.
                    val obj = linksArray.getJSONObject(i)
                    // Links without a "temporada" key are grouped under season "1". Example:
                    // seasons 1, 1, 2 give {"1": [a, b], "2": [c]}.
                    val temporada = obj.optString("temporada", "1")
                    seasons.getOrPut(temporada) { mutableListOf() }.add(obj)
                }

                flChoose?.visibility = View.VISIBLE
                selectionView?.visibility = View.VISIBLE

                // Season keys are numbers: 2 comes before 10.
                val firstSeason = seasons.keys.sortedBy { it.toIntOrNull() }.firstOrNull() ?: "1"
                // With no links the key set is empty, so season "1" is shown with no episode
                // buttons. Keys that are not numbers sort before numeric ones because their
                // selector is null.
                carregarEpisodios(tvSeason, selectionView, this@MovieDetailActivity, json, title, poster, backdrop, firstSeason, seasons)

                // Dropdown para selecionar outra temporada
                llSeason?.setOnClickListener {
                    val popup = PopupMenu(this@MovieDetailActivity, llSeason)
                    // The menu uses the same order as the first-season choice, and each entry's
                    // label carries the raw season key.
                    seasons.keys.sortedBy { it.toIntOrNull() }.forEach { s -> popup.menu.add("Temporada $s") }
                    popup.setOnMenuItemClickListener { item ->
                        val num = item.title.toString().removePrefix("Temporada ").trim()
                        carregarEpisodios(tvSeason, selectionView, this@MovieDetailActivity, json, title, poster, backdrop, num, seasons)
                        true
                    }
                    popup.show()
                }
            }

        } catch (e: Exception) {
            Log.e("MovieDetail", "Erro ao carregar detalhes", e)
            Toast.makeText(this, "Erro ao carregar dados do filme", Toast.LENGTH_SHORT).show()
        }
    }

    /* ===========================================================================
     * CARREGAR EPISÓDIOS DE UMA TEMPORADA
     * =========================================================================== */

    private fun carregarEpisodios(
        tvSeason: TextView?,
        selectionView: LinearLayout?,
        activity: MovieDetailActivity,
        json: JSONObject,
        title: String,
        poster: String,
        backdrop: String,
        season: String,
        seasons: MutableMap<String, MutableList<JSONObject>>
    ) {

        tvSeason?.text = "Temporada $season"
        // Old buttons are removed first so switching seasons does not stack rows.
        selectionView?.removeAllViews()
        activity.currentSeasonKey = season

        activity.episodeList.clear()
        // An unknown key leaves episodeList empty and the row blank.
        seasons[season]?.let { activity.episodeList.addAll(it) }

        // The "episodio" value becomes both the button text and the episode number sent to the
        // player.
        activity.episodeList.forEachIndexed { index, episode ->

            val epName = episode.optString("episodio")
            val address = episode.optString("address")

            val tv = TextView(activity).apply {
                text = epName
                setTextColor(resources.getColor(R.color.white))
                setBackgroundResource(R.drawable.selector_base_bg_forget_pwd)
                // These values are in pixels, not dp.
                setPadding(40, 10, 40, 10)
                isFocusable = true
                isClickable = true
                textSize = 18f
                // Each listener captures its own index, address and episode name from this
                // iteration.
                setOnClickListener {
                    activity.currentEpisodeIndex = index
                    activity.abrirPlayerExterno(
                        PlayerActivity::class.java,
                        address,
                        json,
                        title,
                        season,
                        epName,
                        poster,
                        backdrop
                    )
                }
            }

            // The 24 px right margin spaces the buttons in the horizontal LinearLayout.
            tv.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply { setMargins(0, 0, 24, 0) }

            selectionView?.addView(tv)
        }
    }

    /* ===========================================================================
     * PLAYER EXTERNO
     * =========================================================================== */

    private fun abrirPlayerExterno(
        playerActivityClass: Class<*>,
        tvcarUrl: String?,
        movieJson: JSONObject,
        title: String?,
        season: String?,
        episodeNumber: String?,
        poster: String?,
        backdrop: String?
    ) {
        // This guard covers the episode buttons; the single-link button makes the same check
        // before calling here.
        if (tvcarUrl.isNullOrBlank()) {
            Toast.makeText(this, "Link indisponível para este episódio", Toast.LENGTH_SHORT).show()
            return
        }
        val intent = Intent(this, playerActivityClass).apply {
            putExtra("address", tvcarUrl)
            // The whole detail record is serialized so the player gets every field, not just the
            // ones extracted here.
            putExtra("detail_json", movieJson.toString())
            // Null arguments become empty strings, so every string extra is present and never
            // null.
            putExtra("title", title ?: "")
            putExtra("season", season ?: "")
            putExtra("episode", episodeNumber ?: "")
            putExtra("poster_path", poster ?: "")
            putExtra("backdrop_path", backdrop ?: "")
            putExtra("source", "tvcar")
            // Empty when the record has no "type".
            putExtra("type", movieJson.optString("type"))
        }
        startActivity(intent)
    }

    /* ===========================================================================
     * UTILITIES
     * =========================================================================== */

    // Converte o campo "generos" em lista
    private fun parseGeneros(raw: String): List<String> {
        // Blank input gives an empty list and never reaches the parsers.
        if (raw.isBlank()) return emptyList()

        val clean = raw.trim()

        return try {
            // Text starting with "[" is parsed as a JSON array. An element that getString rejects
            // falls back to its toString form, and each element is trimmed.
            if (clean.startsWith("[")) {
                // Formato JSON real
                val arr = JSONArray(clean)
                (0 until arr.length()).map { i ->
                    try { arr.getString(i) } catch (e: JSONException) { arr.get(i).toString() }
                }.map { it.trim() }
            } else {
                // Formato leve: [acao, drama, ficcao]
                clean
                    .replace("[", "")
                    .replace("]", "")
                    .split(",")
                    .map { it.trim() }
                    .filter { it.isNotEmpty() }
            }
        } catch (e: Exception) {
            // Fallback final seguro (cai aqui se quebrar qualquer coisa)
            raw
                .replace("[", "")
                .replace("]", "")
                .split(",")
                .map { it.trim() }
                .filter { it.isNotEmpty() }
        }
    }
}
