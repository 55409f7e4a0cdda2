package com.minenia.binstream.search

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.WindowInsets
import android.view.WindowManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.minenia.binstream.FilmesDetails.FilmesDetailActivity
import com.minenia.binstream.R
import com.minenia.binstream.SeriesDetails.SeriesDetailActivity
import com.minenia.binstream.filmes.Category
import com.minenia.binstream.filmes.Movie
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zhy.autolayout.AutoLayoutActivity

/**
 * Search over the films and series of the catalogue. The text is typed on the on-screen keyboard
 * (or any input method); every change lists the titles whose name contains it, ignoring case, and a
 * result opens its details screen.
 */
class SearchActivity : AutoLayoutActivity() {

    /**
     * The catalogue comes from native category functions with the same names and signatures as
     * those of filmes.FilmesActivity and filmes.SeriesActivity; each returns a JSON array.
     */
    external fun fetchCategoriesFilmes(): String
    external fun onCategorySelectedFilmes(categoryId: Int): String
    external fun fetchCategoriesSeries(): String
    external fun onCategorySelectedSeries(categoryId: Int): String

    private var catalogue: List<SearchResult> = emptyList()
    private lateinit var searchAdapter: SearchAdapter
    private lateinit var etSearchInput: EditText
    private lateinit var mTvSearch: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_vod_search_number)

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

        etSearchInput = findViewById(R.id.etSearchInput)
        mTvSearch = findViewById(R.id.mTvSearch)
        val loadingView = findViewById<View>(R.id.mLoadingView)
        val searchGrid = findViewById<RecyclerView>(R.id.searchGridview)

        searchAdapter = SearchAdapter(emptyList()) { result ->
            val target = if (result.series) SeriesDetailActivity::class.java else FilmesDetailActivity::class.java
            val intent = Intent(this, target)
            intent.putExtra("ITEM_ID", result.movie.id)
            startActivity(intent)
        }
        searchGrid.layoutManager = GridLayoutManager(this, 4)
        searchGrid.adapter = searchAdapter

        setUpKeyboard()

        etSearchInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                showResults(s?.toString().orEmpty())
            }
            override fun afterTextChanged(s: Editable?) {}
        })
        showResults("")

        // One category list per kind, then the titles of each category. The native calls run off
        // the main thread; text typed meanwhile is searched once the catalogue arrives.
        loadingView.visibility = View.VISIBLE
        Thread {
            val found = mutableListOf<SearchResult>()
            try {
                parseCategories(fetchCategoriesFilmes())
                    .filter { it.type == "movies" }
                    .forEach { category ->
                        parseMovies(onCategorySelectedFilmes(category.id))
                            .forEach { found.add(SearchResult(it, series = false)) }
                    }
                parseCategories(fetchCategoriesSeries())
                    .filter { it.type == "series" }
                    .forEach { category ->
                        parseMovies(onCategorySelectedSeries(category.id))
                            .forEach { found.add(SearchResult(it, series = true)) }
                    }
            } catch (e: Exception) {
                Log.e("SearchActivity", "Erro ao carregar catálogo: ${e.message}")
            }
            // A title listed under several categories appears once.
            val distinct = found.distinctBy { it.series to it.movie.id }
            runOnUiThread {
                catalogue = distinct
                loadingView.visibility = View.GONE
                showResults(etSearchInput.text.toString())
            }
        }.start()
    }

    /**
     * Each key of the five keyboard lines types its own text; space, delete and clear edit the
     * field instead.
     */
    private fun setUpKeyboard() {
        val lines = listOf(
            R.id.mKeyboardLine1,
            R.id.mKeyboardLine2,
            R.id.mKeyboardLine3,
            R.id.mKeyboardLine4,
            R.id.mKeyboardLine5
        )
        lines.forEach { lineId ->
            val line = findViewById<LinearLayout>(lineId)
            for (i in 0 until line.childCount) {
                val key = line.getChildAt(i) as TextView
                key.setOnClickListener {
                    when (key.id) {
                        R.id.ibKeySpace -> etSearchInput.append(" ")
                        R.id.ibKeyDelete -> {
                            val current = etSearchInput.text.toString()
                            if (current.isNotEmpty()) {
                                etSearchInput.setText(current.dropLast(1))
                                etSearchInput.setSelection(etSearchInput.text.length)
                            }
                        }
                        R.id.ibKeyClear -> etSearchInput.setText("")
                        else -> etSearchInput.append(key.text)
                    }
                }
            }
        }
    }

    /**
     * Lists the catalogue titles whose name contains the text, ignoring case and the spaces around
     * it. Empty text lists nothing.
     */
    private fun showResults(text: String) {
        val query = text.trim()
        val results = if (query.isEmpty()) emptyList()
        else catalogue.filter { it.movie.name.contains(query, ignoreCase = true) }
        searchAdapter.updateList(results)
        mTvSearch.text = if (query.isEmpty()) "Digite o nome de um filme ou série"
        else "Resultados para \"$query\": ${results.size}"
    }

    /**
     * An empty or missing answer gives an empty list, as Gson returns null for empty input.
     */
    private fun parseCategories(json: String): List<Category> =
        Gson().fromJson<List<Category>>(json, object : TypeToken<List<Category>>() {}.type) ?: emptyList()

    private fun parseMovies(json: String): List<Movie> =
        Gson().fromJson<List<Movie>>(json, object : TypeToken<List<Movie>>() {}.type) ?: emptyList()
}
