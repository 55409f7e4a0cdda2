/*
 * Shows a six-column grid of movies for one category at a time, with a vertical category list
 * beside it and a search button. In onCreate the native fetchCategoriesFilmes call returns
 * category JSON; only entries whose type is "movies" are kept. The first such category, and later
 * any clicked one, is loaded on a worker thread through onCategorySelectedFilmes, and the result
 * is handed back on the UI thread. updateMovies keeps the whole parsed list and shows its first
 * page. loadMoreMovies appends one more page each time the scroll listener sees the end of the
 * grid coming near. A partial wake lock is taken in onCreate and released in onDestroy.
 */
package com.minenia.binstream.filmes

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.PowerManager
import android.view.KeyEvent
import android.view.View
import android.view.WindowInsets
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.minenia.binstream.FilmesDetails.FilmesDetailActivity
import com.minenia.binstream.R
import com.minenia.binstream.search.SearchActivity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zhy.autolayout.AutoLayoutActivity

class FilmesActivity : AutoLayoutActivity() {

    /**
     * Index of the last page appended to the grid; updateMovies resets it to 0, and only
     * loadMoreMovies moves it forward.
     */
    private var currentPage = 0
    /**
     * Every movie of the current category, while movies holds only the part shown so far, which is
     * always a prefix of this list.
     */
    private var fullMoviesList: List<Movie> = emptyList()
    private var movies: List<Movie> = emptyList()
    /**
     * Twelve items fill two rows of the six-column grid.
     */
    private val pageSize = 12
    private lateinit var movieAdapter: MoviesAdapter
    private lateinit var movieRecyclerView: RecyclerView
    private var categories: List<Category> = emptyList()

    private lateinit var powerManager: PowerManager
    private var wakeLock: PowerManager.WakeLock? = null

    /**
     * Blocking native call that returns the movie JSON for a category id; it is only called from
     * worker threads here.
     */
    external fun onCategorySelectedFilmes(categoryId: Int): String
    /**
     * Called once, synchronously, on the UI thread in onCreate.
     */
    external fun fetchCategoriesFilmes(): String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_vodcategory)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        powerManager = getSystemService(Context.POWER_SERVICE) as PowerManager
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN

        actionBar?.hide()
        // Keeps the CPU running while the screen flag above keeps the display on.
        wakeLock = powerManager.newWakeLock(
            PowerManager.PARTIAL_WAKE_LOCK,
            "ChannelsActivity::WakeLockTag"
        )
        // Timeout is 10 * 60 * 60 * 1000 = 36,000,000 ms; onDestroy releases it sooner.
        wakeLock?.acquire(10 * 60 * 60 * 1000L)
        // Android 11 and later hide the system bars through the insets controller; older versions
        // use the deprecated UI flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.setDecorFitsSystemWindows(false)
            window.insetsController!!.hide(WindowInsets.Type.systemBars())
        } else {
            @Suppress("DEPRECATION")
            window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    or View.SYSTEM_UI_FLAG_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
        }

        movieRecyclerView = findViewById(R.id.mGridProgram)
        val gridLayoutManager = GridLayoutManager(this, 6)
        movieRecyclerView.layoutManager = gridLayoutManager

        val searchButton: LinearLayout = findViewById(R.id.mLlSearch)
        val categoryRecyclerView = findViewById<RecyclerView>(R.id.mGridCategory)
        val arrowContainer = findViewById<RelativeLayout>(R.id.mArrowContainer)

        // The list itself never takes D-pad focus, so focus lands directly on its category items.
        categoryRecyclerView.isFocusable = false
        categoryRecyclerView.isFocusableInTouchMode = false

        searchButton.setOnClickListener {
            val intent = Intent(this, SearchActivity::class.java)
            startActivity(intent)
        }

        // Registered once: every category item attached later gets the focus listener.
        categoryRecyclerView.addOnChildAttachStateChangeListener(
            object : RecyclerView.OnChildAttachStateChangeListener {
                override fun onChildViewAttachedToWindow(view: View) {
                    view.setOnFocusChangeListener { _, hasFocus ->
                        if (hasFocus) {
                            arrowContainer.visibility = View.GONE
                        }
                    }
                }

                override fun onChildViewDetachedFromWindow(view: View) {}
            }
        )

        val pageText = findViewById<TextView>(R.id.mTextPage)
        val totalText = findViewById<TextView>(R.id.mTextTotal)
        val progressBar = findViewById<View>(R.id.mLoadingView)

        categories = parseCategories(fetchCategoriesFilmes())

        // Starts empty; updateMovies fills it once the first category's JSON arrives.
        movieAdapter = MoviesAdapter(mutableListOf()) { movie ->
            val intent = Intent(this, FilmesDetailActivity::class.java)
            // The movie's String id is the only data passed to the detail screen.
            intent.putExtra("ITEM_ID", movie.id)
            startActivity(intent)
        }

        movieRecyclerView.adapter = movieAdapter

        movieRecyclerView.addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    val totalItemCount = gridLayoutManager.itemCount
                    val lastVisibleItem = gridLayoutManager.findLastVisibleItemPosition()
                    val threshold = 2

                    // With 12 items loaded and item 10 last visible, 10 + 2 >= 12, so the next
                    // page is requested before the user reaches the end.
                    if (lastVisibleItem + threshold >= totalItemCount) {
                        // Posting defers the adapter insertion until after the scroll callback has
                        // returned.
                        recyclerView.post { loadMoreMovies() }
                    }
                }
            }
        )

        // Only an exact "movies" type match is kept; the first kept entry is loaded by default.
        val moviesCategories = categories.filter { it.type == "movies" }
        // The category asked for last: an answer for an earlier one that arrives later is dropped.
        var categoriaPedida: Category? = null
        if (moviesCategories.isNotEmpty()) {
            val firstCategory = moviesCategories[0]
            categoriaPedida = firstCategory
            progressBar.visibility = View.VISIBLE
            Thread {
                val moviesJson = onCategorySelectedFilmes(firstCategory.id)
                runOnUiThread {
                    // Identity check: if another category was clicked while this request ran, this
                    // stale result is discarded.
                    if (categoriaPedida !== firstCategory) return@runOnUiThread
                    updateMovies(moviesJson)
                    progressBar.visibility = View.GONE
                }
            }
                .start()
        } else {
            // With no movie categories, "[]" parses to an empty list and leaves the grid empty.
            updateMovies("[]")
        }

        // Unlike the first automatic load, each click also writes the category name and movie
        // count to totalText.
        val categoryAdapter = FilmesCategoryAdapter(moviesCategories) { category ->
            categoriaPedida = category
            progressBar.visibility = View.VISIBLE
            Thread {
                val moviesJson = onCategorySelectedFilmes(category.id)
                runOnUiThread {
                    if (categoriaPedida !== category) return@runOnUiThread
                    // The JSON is parsed here only for the count; updateMovies parses it again to
                    // fill the grid.
                    val movies = parseMovies(moviesJson)
                    totalText.text =
                        "Categoria -> ${category.name} - Filmes Disponíveis: ${movies.size}"
                    updateMovies(moviesJson)
                    progressBar.visibility = View.GONE
                }
            }
                .start()
        }

        categoryRecyclerView.layoutManager = CenteredLinearLayoutManager(this)
        categoryRecyclerView.adapter = categoryAdapter

        // While the grid view itself holds focus, D-pad up and down presses are consumed; every
        // other key and key-up event passes on.
        movieRecyclerView.setOnKeyListener { _, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN) {
                when (keyCode) {
                    KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_DOWN -> true
                    else -> false
                }
            } else false
        }
    }

    /**
     * The TypeToken keeps the List element type, which Gson needs to build Category objects and
     * not maps.
     */
    private fun parseCategories(jsonString: String): List<Category> =
        Gson().fromJson(jsonString, object : TypeToken<List<Category>>() {}.type)

    private fun parseMovies(jsonString: String): List<Movie> =
        Gson().fromJson(jsonString, object : TypeToken<List<Movie>>() {}.type)

    @SuppressLint("NotifyDataSetChanged")
    private fun updateMovies(moviesJson: String) {
        // Replaces the whole list and goes back to page 0, so paging restarts for every category.
        fullMoviesList = parseMovies(moviesJson)
        currentPage = 0
        movies = fullMoviesList.take(pageSize)
        movieAdapter.updateList(movies)
    }

    /**
     * For 30 movies: page 1 adds items 12 to 23, page 2 adds 24 to 29, and page 3 starts at 36,
     * past the end, so nothing happens.
     */
    fun loadMoreMovies() {
        val nextPage = currentPage + 1
        val startIndex = nextPage * pageSize

        if (startIndex < fullMoviesList.size) {
            val endIndex = minOf(startIndex + pageSize, fullMoviesList.size)
            val newMovies = fullMoviesList.subList(startIndex, endIndex)
            movieAdapter.addMovies(newMovies)
            // Creates a new list rather than changing the one already given to the adapter.
            movies += newMovies
            currentPage = nextPage
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The lock is only released if still held, since its 10-hour timeout may already have
        // released it.
        if (wakeLock?.isHeld == true) wakeLock?.release()
    }
}
