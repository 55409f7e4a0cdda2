/*
 * Shows a genre list beside a six-column movie grid that is driven by a D-pad. onCreate reads a
 * query from the "title" extra and asks the native getCategories for a JSON array of genres. It
 * puts two local pseudo-genres, Recentes (-2) and Favoritos (-1), in front of them and loads a
 * starting genre. carregarFilmes fills the grid from SharedPreferences JSON or from the native
 * getMovies, and its click handlers rewrite the recent and favourite lists. The key listener, the
 * custom layout manager and a scroll listener share pendingFocusPos so that focus lands on the
 * target cell once scrolling stops.
 */
package com.minenia.binstream.movies

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.os.PowerManager
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.view.WindowManager
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.minenia.binstream.R
import com.minenia.binstream.search.SearchActivity
import com.zhy.autolayout.AutoLayoutActivity
import com.zhy.autolayout.AutoLinearLayout
import java.net.URLEncoder
import kotlin.math.max
import kotlin.math.min
import org.json.JSONArray
import org.json.JSONObject

class MoviesActivity : AutoLayoutActivity() {

    private lateinit var prefs: SharedPreferences
    private lateinit var rvFilmes: RecyclerView
    /**
     * Grid position waiting for focus, or -1 for none; it is set by focusAt and carregarFilmes and
     * cleared by the scroll listener once the grid is idle.
     */
    private var pendingFocusPos = -1
    /**
     * Used both as the grid's span and in the key handler's column arithmetic, so the two always
     * agree.
     */
    private val spanCount = 6
    private lateinit var powerManager: PowerManager
    private var wakeLock: PowerManager.WakeLock? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_movies)
        
        // MODO IMERSIVO
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        powerManager = getSystemService(Context.POWER_SERVICE) as PowerManager
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,"MoviesActivity::WakeLockTag")
        // The timeout is 36,000,000 ms, so the lock ends by itself after ten hours even if it is
        // never released.
        wakeLock?.acquire(10*60*60*1000L /*10 horas*/)
        
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.setDecorFitsSystemWindows(false)
            window.insetsController?.hide(
                WindowInsets.Type.systemBars()
            )
        } else {
            @Suppress("DEPRECATION")
            window.decorView.systemUiVisibility = (
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_FULLSCREEN
            )
        }

        findViewById<AutoLinearLayout>(R.id.mLlSearch).setOnClickListener {
            startActivity(Intent(this, SearchActivity::class.java))
        }

        // Example: "x?genre=Acao" gives queryParams "genre=Acao", chaveLabel "genre" and
        // nomeCategoriaPassado "Acao". "x?genre" gives chaveLabel "genre" and an empty name. With
        // no "?" all three are empty.
        val intentTitle = intent.getStringExtra("title").orEmpty()
        val queryParams = intentTitle.substringAfter("?", "")
        val chaveLabel = queryParams.substringBefore("=")
        val nomeCategoriaPassado = queryParams.substringAfter("=", "")

        prefs = getSharedPreferences("MoviesPrefs", Context.MODE_PRIVATE)
        rvFilmes = findViewById(R.id.mGridProgram)

        rvFilmes.apply {
            descendantFocusability = ViewGroup.FOCUS_BEFORE_DESCENDANTS
            isFocusable = true
            isFocusableInTouchMode = true

            setHasFixedSize(true)
            layoutManager = TvGridLayoutManager(this@MoviesActivity, spanCount)

            // aplica o foco pendente depois que o scroll para
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(v: RecyclerView, newState: Int) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && pendingFocusPos != -1) {
                        requestFocusAt(pendingFocusPos)
                        pendingFocusPos = -1
                    }
                }
            })

            // D-pad uma célula por vez
            instalarHandlerDpadGrid(this, spanCount)
        }

        val generos = mutableListOf<Genero>()
        // Only a result that starts with "[" is parsed; null, empty or other text leaves just the
        // two pseudo-genres.
        val rawList = getCategories("movies.php?$chaveLabel")?.trim()
        if (!rawList.isNullOrEmpty()) {
            if (rawList.startsWith("[")) {
                val arrayCat = JSONArray(rawList)
                for (i in 0 until arrayCat.length()) {
                    val obj = arrayCat.getJSONObject(i)
                    generos.add(Genero(obj.getInt("id"), obj.getString("name")))
                }
            }
        }

        // Both are inserted at index 0, so the final order is Recentes, Favoritos, then the
        // fetched genres; carregarFilmes switches on ids -2 and -1.
        generos.add(0, Genero(-1, "Favoritos"))
        generos.add(0, Genero(-2, "Recentes"))

        findViewById<RecyclerView>(R.id.mGridCategory).apply {
            layoutManager = LinearLayoutManager(this@MoviesActivity, LinearLayoutManager.VERTICAL, false)
            adapter = GeneroAdapter(generos) { genero ->
                carregarFilmes(genero, chaveLabel)
            }
        }

        var generoInicial: Genero? = null
        if (nomeCategoriaPassado.isNotEmpty()) {
            generoInicial = generos.find { it.name.equals(nomeCategoriaPassado, ignoreCase = true) }
        } else {
            // Index 2 is the first fetched genre. With none fetched, or a passed name that matches
            // nothing, no genre loads. A passed name can also select "Recentes" or "Favoritos".
            generoInicial = generos.getOrNull(2)
        }

        generoInicial?.let {
            carregarFilmes(it, chaveLabel)
        }
    }

    /**
     * Lock de D-pad: move 1 item por clique e segura no topo/laterais, porém deixa sair
     * para a lista na borda esquerda (pos % span == 0).
     */
    private fun instalarHandlerDpadGrid(recycler: RecyclerView, spanCount: Int) {
        // Returning true consumes the key. Only ACTION_DOWN is handled, so key-up events fall
        // through to default handling.
        recycler.setOnKeyListener { _, keyCode, event ->
            if (event.action != KeyEvent.ACTION_DOWN) return@setOnKeyListener false

            val lm = recycler.layoutManager as? GridLayoutManager ?: return@setOnKeyListener false
            val focused = recycler.focusedChild ?: return@setOnKeyListener false
            val pos = recycler.getChildViewHolder(focused)?.bindingAdapterPosition ?: RecyclerView.NO_POSITION
            if (pos == RecyclerView.NO_POSITION) return@setOnKeyListener false

            val count = recycler.adapter?.itemCount ?: 0
            if (count <= 0) return@setOnKeyListener false

            // Keeps a target inside 0..count-1, so moving down past the end lands on the last
            // item.
            fun clamp(p: Int): Int = min(max(p, 0), count - 1)
            fun focusAt(p: Int, force: Boolean = false): Boolean {
                val t = clamp(p)
                // Moving up from the first row gives p < 0 and t == 0; the key is consumed and
                // focus stays put. Example: pos 3, UP, p -3 keeps focus on 3.
                if (!force && t == 0 && p < 0) return true
                // The scroll listener retries focus if the scroll leaves the view unbound;
                // requestFocusAt covers the case where no scroll happens.
                pendingFocusPos = t
                lm.scrollToPositionWithOffset(t, 0)
                requestFocusAt(t)
                return true
            }

            when (keyCode) {
                KeyEvent.KEYCODE_DPAD_RIGHT -> {
                    // Example with span 6: pos 5 is the last column. Consuming the key there or at
                    // the last item stops focus from wrapping to the next row.
                    val isLastColumn = (pos % spanCount == spanCount - 1)
                    val isLastItem = pos == (recycler.adapter?.itemCount ?: 1) - 1
                    return@setOnKeyListener if (isLastColumn || isLastItem) true
                    else focusAt(pos + 1)
                }

                KeyEvent.KEYCODE_DPAD_LEFT -> {
                    val isCol0 = (pos % spanCount == 0)
                    // Returning false lets the default focus search move to the genre list.
                    return@setOnKeyListener if (isCol0) false // deixa o foco sair para a lista
                    else focusAt(pos - 1)
                }

                KeyEvent.KEYCODE_DPAD_DOWN -> {
                    return@setOnKeyListener focusAt(pos + spanCount)
                }

                KeyEvent.KEYCODE_DPAD_UP -> {
                    val target = pos - spanCount
                    return@setOnKeyListener focusAt(target)
                }
            }

            // Other keys are not consumed.
            false
        }
    }

    /** LayoutManager custom para controlar o foco */
    private class TvGridLayoutManager(
        context: Context,
        private val span: Int
    ) : GridLayoutManager(context, span, RecyclerView.VERTICAL, false) {

        /**
         * Called when the normal focus search finds no view in that direction, usually because the
         * neighbour is not laid out. It computes the target with the key handler's arithmetic and
         * scrolls to it. It returns the target view if it is already attached, otherwise it keeps
         * the current view.
         */
        override fun onFocusSearchFailed(
            focused: View,
            direction: Int,
            recycler: RecyclerView.Recycler,
            state: RecyclerView.State
        ): View? {
            val pos = getPosition(focused)
            if (pos == RecyclerView.NO_POSITION) return focused

            val count = state.itemCount
            if (count <= 0) return focused

            fun clamp(p: Int) = min(
                max(p, 0),
                (count - 1).coerceAtLeast(0)
            )

            val target = when (direction) {
                View.FOCUS_RIGHT -> clamp(pos + 1)
                View.FOCUS_LEFT  -> {
                    // Null allows focus to leave the grid for the genre list.
                    if (pos % span == 0) return null // deixa a lista pegar o foco
                    clamp(pos - 1)
                }
                View.FOCUS_DOWN  -> clamp(pos + span)
                // Unlike the key handler, UP from the first row moves to item 0: pos 3 gives -3,
                // which clamps to 0.
                View.FOCUS_UP    -> clamp(pos - span) // pode ser negativo => clamp roda seguro
                else             -> pos
            }

            // Returning the focused view keeps focus where it is.
            if (target == pos) return focused

            scrollToPosition(target)
            return findViewByPosition(target) ?: focused
        }
    }

    /**
     * Posting defers the lookup until after pending layout. If the holder is not bound yet,
     * nothing happens and the scroll listener retries.
     */
    private fun requestFocusAt(pos: Int) {
        rvFilmes.post {
            val vh = rvFilmes.findViewHolderForAdapterPosition(pos)
            vh?.itemView?.requestFocus()
        }
    }

    /**
     * Each call builds a new FilmeAdapter, so the previous list and its handlers are replaced.
     */
    private fun carregarFilmes(genero: Genero, chaveLabel: String) {
        val lista = mutableListOf<Filme>()
        val emptyJson = "[]"
        try {
            // Any parse or native error is swallowed, and the grid shows whatever was added before
            // the failure.
            when (genero.id) {
                -2 -> {
                    val jsonStr = prefs.getString("recentes", emptyJson) ?: emptyJson
                    val array = JSONArray(jsonStr)
                    for (i in 0 until array.length()) {
                        lista.add(array.getJSONObject(i).toFilme())
                    }
                }
                -1 -> {
                    val jsonStr = prefs.getString("favoritos", emptyJson) ?: emptyJson
                    val array = JSONArray(jsonStr)
                    for (i in 0 until array.length()) {
                        lista.add(array.getJSONObject(i).toFilme())
                    }
                }
                else -> {
                    val encodedName = URLEncoder.encode(genero.name, "UTF-8")
                    // Builds "?chaveLabel=name" with the name form-encoded, e.g. "Sci Fi" becomes
                    // "Sci+Fi". A null result is treated as an empty array.
                    val raw = getMovies("?$chaveLabel=$encodedName") ?: emptyJson
                    val array = JSONArray(raw)
                    for (i in 0 until array.length()) {
                        lista.add(array.getJSONObject(i).toFilme())
                    }
                }
            }
        } catch (_: Exception) { }

        rvFilmes.adapter = FilmeAdapter(
            lista,
            onClick = { filme ->
                val jsonStr = prefs.getString("recentes", emptyJson) ?: emptyJson
                val array = JSONArray(jsonStr)
                for (i in 0 until array.length()) {
                    // Removing any earlier entry with the same id moves a reopened movie to the
                    // front without a duplicate.
                    if (array.getJSONObject(i).optInt("id") == filme.id) {
                        array.remove(i)
                        break
                    }
                }
                // no máximo 20 recentes, incluindo o atual
                val novoArray = JSONArray()
                novoArray.put(filme.toJson())
                val lastIndex = array.length().coerceAtMost(19) - 1
                for (i in 0..lastIndex) {
                    novoArray.put(array.getJSONObject(i))
                }
                prefs.edit().putString("recentes", novoArray.toString()).apply()

                val intent = Intent(this, MovieDetailActivity::class.java)
                intent.putExtra("id", filme.id)
                startActivity(intent)
            },
            onLongClick = { filme ->
                val jsonStr = prefs.getString("favoritos", emptyJson) ?: emptyJson
                val array = JSONArray(jsonStr)
                var jaExiste = false
                for (i in 0 until array.length()) {
                    if (array.getJSONObject(i).optInt("id") == filme.id) {
                        jaExiste = true
                        break
                    }
                }
                if (!jaExiste) {
                    // The new favourite is appended, so favourites stay in the order they were
                    // added.
                    val novoArray = JSONArray(array.toString())
                    novoArray.put(filme.toJson())
                    prefs.edit().putString("favoritos", novoArray.toString()).apply()
                    Toast.makeText(this, "Adicionado aos favoritos", Toast.LENGTH_SHORT).show()
                } else {
                    Toast.makeText(this, "Já está nos favoritos", Toast.LENGTH_SHORT).show()
                }
            }
        )

        // Foca no primeiro item assim que a lista carrega
        if (lista.isNotEmpty()) {
            // TvGridLayoutManager is a LinearLayoutManager subclass, so this cast succeeds and the
            // grid scrolls to the top.
            pendingFocusPos = 0
            (rvFilmes.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(0, 0)
            requestFocusAt(0)
        }
    }

    /**
     * Implemented in native code. A null result is treated as no data by both callers.
     */
    external fun getCategories(q: String): String?
    external fun getMovies(q: String): String?

    // Held only while the screen is shown: a film opened on top, or Home, stops this screen.
    override fun onRestart() {
        super.onRestart()
        // Re-takes the lock that onStop released, with the same ten-hour limit.
        wakeLock?.acquire(10*60*60*1000L /*10 horas*/)
    }

    override fun onStop() {
        super.onStop()
        // Releasing a lock that is not held throws, hence the isHeld check.
        if (wakeLock?.isHeld == true) wakeLock?.release()
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            // onStop has usually released the lock already, so an exception here is swallowed.
            wakeLock?.release()
        } catch (e: Exception) {
            // Ignorar exceção se já estiver liberado
        }
    }
}

/**
 * The opt getters never throw: a missing key becomes 0, "" or "0.0".
 */
fun JSONObject.toFilme(): Filme {
    return Filme(
        id = this.optInt("id", 0),
        title = this.optString("title", ""),
        poster_path = this.optString("poster_path", ""),
        rating = this.optString("rating", "0.0"),
        year = this.optInt("year", 0)
    )
}

/**
 * Writes the same five keys that toFilme reads, so stored recent and favourite entries convert
 * back to the same values.
 */
fun Filme.toJson(): JSONObject {
    return JSONObject().apply {
        put("id", id)
        put("title", title)
        put("poster_path", poster_path)
        put("rating", rating)
        put("year", year)
    }
}
