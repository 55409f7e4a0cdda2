/*
 * Shows a paged grid of series for a chosen category, with a category list beside it. On creation
 * it reads category JSON from native code, keeps only entries typed "series" and collapses entries
 * that share a name, then loads the first category on a background thread and posts the result
 * back to the UI thread. Picking a category fetches and merges every category with that name in
 * the same way. Each load goes through updateMovies, which resets paging and shows the first
 * twelve items; scrolling near the end calls loadMoreMovies to append the next slice from
 * fullMoviesList.
 */
package com.minenia.binstream.filmes

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.PowerManager
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.minenia.binstream.R
import com.minenia.binstream.SeriesDetails.SeriesDetailActivity
import com.minenia.binstream.menu.MainActivity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zhy.autolayout.AutoLayoutActivity

class SeriesActivity : AutoLayoutActivity() {
    private lateinit var movieAdapter: MoviesAdapter
    /**
     * Complete parsed list for the current category, while movies holds the prefix already given
     * to the adapter.
     */
    private var fullMoviesList: List<Movie> = emptyList()
    private var movies: List<Movie> = emptyList()
    /**
     * Index of the last page appended; page n covers items n*pageSize up to, but not including,
     * (n+1)*pageSize.
     */
    private var currentPage = 0
    private val pageSize = 12
    private var wakeLock: PowerManager.WakeLock? = null
    private lateinit var powerManager: PowerManager
    private lateinit var movieRecyclerView: RecyclerView
    private var categories: List<Category> = emptyList()
    /**
     * Both native functions return JSON strings, and calling either before its native library is
     * loaded fails with UnsatisfiedLinkError.
     */
    external fun fetchCategoriesSeries(): String
    external fun onCategorySelectedSeries(categoryId: Int): String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_vodcategory)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        powerManager = getSystemService(Context.POWER_SERVICE) as PowerManager
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN
        actionBar?.hide()

        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "ChannelsActivity::WakeLockTag")
        wakeLock?.acquire(10*60*60*1000L) // Temporizador de 10 horas
        movieRecyclerView = findViewById(R.id.mGridProgram)
        movieRecyclerView.layoutManager = GridLayoutManager(this, 6)

        val mLlSearch = findViewById<LinearLayout>(R.id.mLlSearch)
        val gridCategory = findViewById<RecyclerView>(R.id.mGridCategory)
        mLlSearch.setOnClickListener {
            startActivity(Intent(this, MainActivity::class.java))
        }
        val mTextPage = findViewById<TextView>(R.id.mTextPage)
        val mTextTotal = findViewById<TextView>(R.id.mTextTotal)
        val loadingView = findViewById<View>(R.id.mLoadingView)
        // Runs on the main thread, unlike the per-category fetches below.
        val categoriesJson = fetchCategoriesSeries()
        categories = parseCategories(categoriesJson)
        movieAdapter = MoviesAdapter(mutableListOf()) { movie ->
            val intent = Intent(this, SeriesDetailActivity::class.java)
            intent.putExtra("ITEM_ID", movie.id)
            startActivity(intent)
        }
        movieRecyclerView.adapter = movieAdapter
        movieRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val totalItemCount = movieRecyclerView.layoutManager!!.itemCount
                val lastVisibleItemPosition =
                    (movieRecyclerView.layoutManager as GridLayoutManager).findLastVisibleItemPosition()
                // Fires once the last visible position is within two of the end, so with 12 items
                // loaded, position 10 triggers it. Posting moves the append out of the scroll
                // callback so the adapter isn't changed mid-scroll, and loadMoreMovies does
                // nothing once the list is exhausted.
                if (lastVisibleItemPosition + 2 >= totalItemCount) {
                    recyclerView.post {
                        loadMoreMovies()
                    }
                }
            }
        })
        val seriesCategories = categories.filter { it.type == "series" }
        // groupBy keeps first-seen order, so each name keeps its first category and the list
        // follows the input order.
        val distinctCategories = seriesCategories.groupBy { it.name }.map { it.value.first() }


        if (distinctCategories.isNotEmpty()) {
            val firstCategory = distinctCategories[0]

            loadingView.visibility = View.VISIBLE
            Thread {
                // Only this one category id is fetched at startup, while a click merges every
                // category with the same name.
                val seriesJson = onCategorySelectedSeries(firstCategory.id)

                runOnUiThread {
                    val series = parseMovies(seriesJson)
                    mTextPage.setText("Total de conteúdos: " + series.size)
                    mTextTotal.setText("SERIES: " + firstCategory.name)
                    updateMovies(seriesJson)
                    loadingView.visibility = View.GONE
                }
            }.start()
        } else {
            // An empty JSON array still goes through updateMovies, so paging state and the adapter
            // start out empty.
            updateMovies("[]")
        }

        val filmesCategoryAdapter = FilmesCategoryAdapter(distinctCategories) { category ->
            loadingView.visibility = View.VISIBLE
            Thread {
                // Fetches every series category with the same name and merges their series into
                // one list, in id order.
                val filteredCategories = seriesCategories.filter { it.name == category.name }
                val categoryIds = filteredCategories.map { it.id }
                val allSeries = mutableListOf<Movie>()

                categoryIds.forEach { categoryId ->
                    val moviesJson = onCategorySelectedSeries(categoryId)
                    val movies = parseMovies(moviesJson)
                    allSeries.addAll(movies)
                }

                runOnUiThread {
                    mTextPage.setText("Total de conteúdos: " + allSeries.size)
                    mTextTotal.setText("SERIES > " + category.name)

                    // Re-serialised so the merged list goes through updateMovies and gets the same
                    // paging reset as a single fetch.
                    val combinedMoviesJson = Gson().toJson(allSeries)
                    updateMovies(combinedMoviesJson)
                    loadingView.visibility = View.GONE
                }
            }.start()
        }

        gridCategory.layoutManager = CenteredLinearLayoutManager(this)
        gridCategory.adapter = filmesCategoryAdapter

    }

    private fun parseCategories(json: String): List<Category> {
        val type = object : TypeToken<List<Category>>() {}.type
        return Gson().fromJson(json, type)
    }
    private fun parseMovies(moviesJson: String): List<Movie> {
        val type = object : TypeToken<List<Movie>>() {}.type
        return Gson().fromJson(moviesJson, type)
    }

    private fun updateMovies(moviesJson: String) {
        fullMoviesList = parseMovies(moviesJson)
        currentPage = 0
        movies = fullMoviesList.take(pageSize)
        movieAdapter.updateList(movies)
    }
    private fun loadMoreMovies() {
        // With 30 items and currentPage 0, nextIndex is 12 and items 12 to 23 are added; the next
        // call adds 24 to 29; after that nextIndex is 36, which is not below 30, so nothing
        // happens.
        val nextIndex = (currentPage + 1) * pageSize
        if (nextIndex < fullMoviesList.size) {
            val nextMovies = fullMoviesList.subList(nextIndex, minOf(nextIndex + pageSize, fullMoviesList.size))
            movieAdapter.addMovies(nextMovies)
            movies = movies + nextMovies
            currentPage++
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases only when held, since the 10-hour timeout may already have released the lock.
        if (wakeLock?.isHeld == true) wakeLock?.release()
    }
}
