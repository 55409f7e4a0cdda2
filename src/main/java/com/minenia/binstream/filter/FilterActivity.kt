/*
 * Runs a full-screen TV filter screen: three type labels, a year row and a genre row each call
 * scheduleFilterUpdate when chosen. That call waits briefly, builds a URL-encoded query from the
 * current selections, and hands it to the native sendFilterToNative. The native side returns a
 * JSON array, which is parsed into FilterItems and shown in the vertical result grid. Tapping a
 * result opens MovieDetailActivity with the item id. The genre list comes from the native
 * getFilter on an IO thread, so genreAdapter may be missing while queries are already being built.
 */
package com.minenia.binstream.filter

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.PowerManager
import android.util.Log
import android.view.View
import android.view.WindowInsets
import android.view.WindowManager
import android.widget.TextView

import androidx.leanback.widget.HorizontalGridView
import androidx.leanback.widget.VerticalGridView

import com.minenia.binstream.R
import com.minenia.binstream.movies.MovieDetailActivity
import com.zhy.autolayout.AutoLayoutActivity

import java.net.URLEncoder
import java.util.Calendar

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.json.JSONArray

class FilterActivity : AutoLayoutActivity() {

    private lateinit var tvTodos: TextView
    private lateinit var tvFilmes: TextView
    private lateinit var tvSeries: TextView
    private lateinit var genreAdapter: GenreAdapter
    private lateinit var yearAdapter: YearAdapter
    private lateinit var resultAdapter: FilterResultAdapter
    /**
     * Holds the pending debounced filter run, so a newer request can cancel it.
     */
    private var filterJob: Job? = null
    private val filterScope = CoroutineScope(Dispatchers.Main)
    private var wakeLock: PowerManager.WakeLock? = null
    private lateinit var powerManager: PowerManager


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_filter)

        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        // Inicializar o PowerManager
        powerManager = getSystemService(Context.POWER_SERVICE) as PowerManager
        // Because the acquire has a timeout, the lock drops by itself once it ends; onDestroy
        // releases it only if it is still held.
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "MainActivity::WakeLockTag").apply {
            acquire(36000000) // Mantém ativo por 10 horas (36000000 ms)
        }

        // Ocultar barras de status e navegação
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.setDecorFitsSystemWindows(false)
            window.insetsController?.hide(WindowInsets.Type.systemBars())
        } else {
            @Suppress("DEPRECATION")
            window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    or View.SYSTEM_UI_FLAG_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
        }

        // Inicializa TextViews
        tvTodos = findViewById(R.id.Todos)
        tvFilmes = findViewById(R.id.mTvMovies)
        tvSeries = findViewById(R.id.mTvSeries)

        // Seleção padrão "Todos"
        updateTypeSelection(tvTodos, listOf(tvFilmes, tvSeries))

        // Clicks nos tipos
        tvTodos.setOnClickListener { updateTypeSelection(tvTodos, listOf(tvFilmes, tvSeries)) }
        tvFilmes.setOnClickListener { updateTypeSelection(tvFilmes, listOf(tvTodos, tvSeries)) }
        tvSeries.setOnClickListener { updateTypeSelection(tvSeries, listOf(tvTodos, tvFilmes)) }

        // Foco
        tvTodos.setOnFocusChangeListener { _, hasFocus -> if (hasFocus) updateTypeSelection(tvTodos, listOf(tvFilmes, tvSeries)) }
        tvFilmes.setOnFocusChangeListener { _, hasFocus -> if (hasFocus) updateTypeSelection(tvFilmes, listOf(tvTodos, tvSeries)) }
        tvSeries.setOnFocusChangeListener { _, hasFocus -> if (hasFocus) updateTypeSelection(tvSeries, listOf(tvTodos, tvFilmes)) }

        // Inicializa HorizontalGridView de anos
        val years = mutableListOf("todos")
        val currentYear = Calendar.getInstance().get(Calendar.YEAR)
        val minYear = 1990
        for (y in currentYear downTo minYear) years.add(y.toString())
        val hgvYear = findViewById<HorizontalGridView>(R.id.mHgvYear)
        hgvYear.setNumRows(1)
        // The last callback starts a filter update. The first one does nothing here.
        yearAdapter = YearAdapter(this, years, { }, { scheduleFilterUpdate() })
        hgvYear.adapter = yearAdapter

        // Inicializa Adapter de resultados com clique abrindo MovieDetailActivity
        resultAdapter = FilterResultAdapter(this, emptyList()) { item ->
            val intent = Intent(this, MovieDetailActivity::class.java)
            intent.putExtra("id", item.id) // passa o ID do item clicado
            startActivity(intent)
        }
        val vgvFilterResult = findViewById<VerticalGridView>(R.id.mVgvFilterResult)
        vgvFilterResult.adapter = resultAdapter

        initAppData()
    }

    /**
     * Leaves exactly one of the three labels selected. getFilterQuery reads only these isSelected
     * flags to choose the type.
     */
    private fun updateTypeSelection(selected: TextView, others: List<TextView>) {
        selected.isSelected = true
        others.forEach { it.isSelected = false }
        scheduleFilterUpdate()
    }

    private fun initAppData() {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                // A null from the native call stops the load. A blank string is skipped by the
                // check below, so no genre row appears in either case.
                val filterJson = getFilter() ?: return@launch
                if (filterJson.isNotBlank()) {
                    val genres = mutableListOf("todos")
                    val arrayFilter = JSONArray(filterJson)
                    for (i in 0 until arrayFilter.length()) {
                        val jsonObject = arrayFilter.getJSONObject(i)
                        val name = jsonObject.getString("name")
                        // Genre names keep their first-seen order. A repeated name, for example
                        // two entries both named "Drama", is added only once.
                        if (!genres.contains(name)) genres.add(name)
                    }
                    // The adapter is created and attached on the main thread because it touches
                    // views.
                    withContext(Dispatchers.Main) {
                        val hgvGenre = findViewById<HorizontalGridView>(R.id.mHgvGenre)
                        hgvGenre.setNumRows(1)
                        genreAdapter = GenreAdapter(
                            this@FilterActivity,
                            genres,
                            { },
                            { scheduleFilterUpdate() }
                        )
                        hgvGenre.adapter = genreAdapter
                    }
                }
            } catch (e: Exception) {
                Log.e("InitAppData", "Erro ao carregar dados iniciais", e)
            }
        }
    }

    /**
     * Debounce: each call cancels the job before it, so only the last selection within 1.5 s is
     * sent. Selections at 0 s and 1 s give a single query at 2.5 s.
     */
    private fun scheduleFilterUpdate() {
        filterJob?.cancel()
        filterJob = filterScope.launch {
            delay(1500L)
            val query = getFilterQuery()
            Log.d("Filtro", "Enviando para nativo: $query")
            val resultJson = sendFilterToNative(query)
            Log.d("Filtro", "Resultado: $resultJson")
            onFilterResultReceived(resultJson)
        }
    }

    /**
     * Each element needs an int "id" plus "title" and "poster_path". One bad element throws before
     * updateData, so the grid keeps its previous results.
     */
    fun onFilterResultReceived(json: String) {
        try {
            val array = JSONArray(json)
            val list = mutableListOf<FilterItem>()

            for (i in 0 until array.length()) {
                val obj = array.getJSONObject(i)
                list.add(
                    FilterItem(
                        id = obj.getInt("id"),
                        title = obj.getString("title"),
                        posterPath = obj.getString("poster_path")
                    )
                )
            }

            resultAdapter.updateData(list)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun getFilterQuery(): String {
        val type = when {
            tvFilmes.isSelected -> "movies"
            tvSeries.isSelected -> "series"
            else -> "todos"
        }
        // genreAdapter is assigned only after the genre list loads in initAppData; until then, or
        // when it fails, every genre is asked for.
        val genre = if (::genreAdapter.isInitialized) genreAdapter.getSelectedGenre() ?: "todos" else "todos"
        val year = yearAdapter.getSelectedYear() ?: "todos"
        return "&type=${encode(type)}&genre=${encode(genre)}&year=${encode(year)}"
    }

    override fun onDestroy() {
        super.onDestroy()
        if (wakeLock?.isHeld == true) wakeLock?.release()
    }

    private fun encode(value: String): String = URLEncoder.encode(value, "UTF-8")

    /**
     * getFilter may return null, which initAppData treats as no genres. Both natives come from the
     * library loaded in the companion initializer.
     */
    external fun getFilter(): String?
    external fun sendFilterToNative(query: String): String

    companion object { init { System.loadLibrary("binstream") } }
}
