/*
 * Shows a browsable catalogue of video-on-demand titles. On creation it keeps the screen and CPU
 * awake, hides the system bars, configures Libtvcar and starts TVService, then downloads a JSON
 * catalogue on a background thread using the saved URL and token. fetchJson turns each JSON entry
 * into a VodItem and passes the list to showCategories on the UI thread. showCategories stores it
 * in fullVodList and wires three RecyclerViews: picking a category fills the subcategories, and
 * picking a subcategory fills the item grid through showVodItems. Favourites are item names kept
 * in a separate preferences file.
 */
package com.minenia.binstream.vods

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.drawable.AnimationDrawable
import android.os.Build
import android.os.Bundle
import android.os.PowerManager
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.WindowInsets
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.minenia.binstream.R
import com.zhy.autolayout.AutoLayoutActivity

import io.binstream.libtvcar.Libtvcar
import io.binstream.libtvcar.Listener

import java.io.IOException

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class VodsActivity : AutoLayoutActivity() {

    private lateinit var recyclerCategories: RecyclerView
    private lateinit var recyclerSubcategories: RecyclerView
    private lateinit var recyclerVodItems: RecyclerView
    /**
     * One client is kept for the activity and used for the single catalogue request.
     */
    private val client = OkHttpClient()
    private lateinit var sharedPreferences: SharedPreferences
    private lateinit var favoritesPreferences: SharedPreferences
    private lateinit var powerManager: PowerManager
    /**
     * Assigned only in showCategories once the catalogue is parsed. The search box and
     * showVodItems filter this list, and the search box stays GONE until that point.
     */
    private lateinit var fullVodList: List<VodItem>

    private var wakeLock: PowerManager.WakeLock? = null
    /**
     * Cleared by the Libtvcar listener's onStop and onQuit callbacks.
     */
    private var tvcarStarted = false
    /**
     * Holds the "url" field of the most recent onPrepared message.
     */
    private var playbackUrl: String? = null
    private lateinit var loadingLayout: View
    private lateinit var etSearch: EditText

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_vod)

        // This keeps the display on while the activity is visible. The partial wake lock below
        // keeps the CPU running even if the screen turns off.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        powerManager = getSystemService(POWER_SERVICE) as PowerManager
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "VodsActivity::WakeLockTag")
        // 10 * 60 * 60 * 1000 = 36,000,000 ms, so the lock lapses by itself after ten hours if
        // onStop has not released it first.
        wakeLock?.acquire(10 * 60 * 60 * 1000L)

        // API 30 and later use the insets controller, and older versions fall back to the
        // deprecated flags. IMMERSIVE_STICKY lets the bars reappear briefly on a swipe and then
        // hide again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.setDecorFitsSystemWindows(false)
            window.insetsController?.hide(WindowInsets.Type.systemBars())
        } else {
            @Suppress("DEPRECATION")
            window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
        }
        actionBar?.hide()


        etSearch = findViewById(R.id.etSearch)
        val loadingImageView = findViewById<ImageView>(R.id.loadingImage)
        (loadingImageView.drawable as? AnimationDrawable)?.start()

        // This runs before the lists are set up because it reads only preferences and Libtvcar,
        // not views.
        startTVCarService()

        loadingLayout = findViewById(R.id.loadingLayout)
        // Search stays hidden and the loading view stays shown until fetchJson's UI block swaps
        // them. If the fetch fails or is never made, they stay this way.
        etSearch.visibility = View.GONE
        loadingLayout.visibility = View.VISIBLE

        recyclerCategories = findViewById(R.id.recyclerCategories)
        recyclerSubcategories = findViewById(R.id.recyclerSubcategories)
        recyclerVodItems = findViewById(R.id.recyclerVodItems)

        // Categories appear as a horizontal row, subcategories as a vertical list and items as a
        // six-column grid.
        recyclerCategories.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        recyclerSubcategories.layoutManager = LinearLayoutManager(this)
        recyclerVodItems.layoutManager = GridLayoutManager(this, 6)

        sharedPreferences = getSharedPreferences("LoginPrefs", Context.MODE_PRIVATE)
        favoritesPreferences = getSharedPreferences("VodsFavorites", Context.MODE_PRIVATE)
        val vodUrl = sharedPreferences.getString("vod_url", null)
        val token = sharedPreferences.getString("token", null)

        // No request is made unless both values are saved. The token is appended as the t query
        // parameter, so "v" and "abc" give "v?t=abc".
        if (vodUrl != null && token != null) {
            val fullUrl = "$vodUrl?t=$token"
            // OkHttp's execute() blocks, and Android forbids network calls on the main thread, so
            // the fetch runs on a plain thread.
            Thread { fetchJson(fullUrl) }.start()
        }

        etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val query = s.toString().trim()
                // Queries shorter than three characters after trimming leave the grid unchanged.
                // With "ab " nothing happens, while "abc" shows every item in any category whose
                // name contains abc, ignoring case.
                if (query.length >= 3) {
                    val result = fullVodList.filter { it.name.contains(query, ignoreCase = true) }
                    recyclerVodItems.adapter = VodAdapter(result)
                }
            }
            override fun afterTextChanged(s: Editable?) {}
        })
    }

    /**
     * Blocking download and parse meant for a background thread. Only a successful response with a
     * body reaches the UI.
     */
    private fun fetchJson(url: String) {
        try {
            val request = Request.Builder().url(url).build()
            val response: Response = client.newCall(request).execute()

            if (response.isSuccessful) {
                val jsonString = response.body?.string()
                jsonString?.let {
                    // The body must be a top-level JSON array of item objects.
                    val jsonArray = JSONArray(it)
                    val vodList = mutableListOf<VodItem>()

                    for (i in 0 until jsonArray.length()) {
                        val obj = jsonArray.getJSONObject(i)
                        // name, sources and tags are read with get* and throw if absent, which the
                        // catch below logs and then discards the whole catalogue. The opt* fields
                        // fall back to "" or 0 instead.
                        val fullName = obj.getJSONObject("name").optString("init")
                        val description = obj.optString("description")
                        val imageUrl = obj.optJSONObject("logo")?.optJSONObject("image")?.optString("big") ?: ""

                        val sources = mutableListOf<VodSource>()
                        val sourcesArray = obj.getJSONArray("sources")
                        for (j in 0 until sourcesArray.length()) {
                            val sourceObj = sourcesArray.getJSONObject(j)
                            sources.add(
                                VodSource(
                                    address = sourceObj.optString("address"),
                                    subTitle = sourceObj.optString("subTitle"),
                                    id = sourceObj.optInt("id")
                                )
                            )
                        }

                        val tagArray = obj.getJSONArray("tags")
                        // Only the first tag is used, split on "/". "A/B/C" gives category A and
                        // subcategory B, "A" gives subcategory Desconhecido, and an empty tags
                        // array gives Outros/Desconhecido.
                        val categoryPath = tagArray.optJSONObject(0)?.optJSONObject("name")?.optString("init") ?: "Outros/Desconhecido"
                        val pathParts = categoryPath.split("/")
                        val category = pathParts.firstOrNull() ?: "Outros"
                        val subcategory = pathParts.getOrNull(1)   ?: "Desconhecido"

                        vodList.add(
                            VodItem(
                                name = fullName,
                                description = description,
                                logoUrl = imageUrl,
                                category = category,
                                subcategory = subcategory,
                                address = sources.firstOrNull()?.address ?: "",
                                sources = sources
                            )
                        )
                    }

                    // Views may only be changed on the main thread, so the results are posted
                    // there.
                    runOnUiThread {
                        showCategories(vodList)
                        etSearch.visibility = View.VISIBLE
                        loadingLayout.visibility = View.GONE
                    }
                }
            }
        } catch (e: IOException) {
            // Failures are only logged, and the loading view stays on screen.
            Log.e("TVCar", "Erro de rede: ${e.message}")
        } catch (e: Exception) {
            Log.e("TVCar", "Erro ao processar JSON: ${e.message}")
        }
    }

    private fun startTVCarService() {
        try {
            val sharedPreferences = getSharedPreferences("LoginPrefs", Context.MODE_PRIVATE)
            // Missing values become empty strings before they are passed to Libtvcar.
            val authUrlSdk = sharedPreferences.getString("auth_url_sdk", "")
            val userName = sharedPreferences.getString("user_name", "")
            val password = sharedPreferences.getString("password", "")

            // Libtvcar is configured before the listener is attached and TVService is started.
            Libtvcar.touch()
            Libtvcar.setDebug(true)
            Libtvcar.setPlayPort(2525)
            Libtvcar.setUsername(userName)
            Libtvcar.setPassword(password)
            Libtvcar.setAuthURL(authUrlSdk)

            Libtvcar.setListener(object : Listener {
                override fun onPrepared(message: String) {
                    try {
                        val json = JSONObject(message)
                        // A message that is not valid JSON is ignored, and playbackUrl keeps its
                        // previous value.
                        playbackUrl = json.optString("url")
                    } catch (e: JSONException) { }
                }

                override fun onStop(message: String) {
                    tvcarStarted = false
                }

                override fun onQuit(message: String) {
                    tvcarStarted = false
                }

                override fun onInfo(message: String) {}
                override fun onInited(message: String) {}
                override fun onStart(message: String) {}
            })

            startService(Intent(this, TVService::class.java))
        } catch (e: Exception) {}
    }

    private fun showCategories(vodList: List<VodItem>) {
        fullVodList = vodList
        // Favourites are read once here, and the category click handler below reuses this same
        // set.
        val favoritesNames = favoritesPreferences.getStringSet("vod_favorites", emptySet()) ?: emptySet()

        // Favoritos is always the first chip, followed by each distinct category in order of first
        // appearance in the catalogue.
        val categories = mutableListOf("Favoritos")
        categories.addAll(vodList.map { it.category }.distinct())

        // A click rebuilds the subcategory list, clears the grid and then shows the first
        // subcategory. For Favoritos, subcategories come from favourite items across all
        // categories.
        recyclerCategories.adapter = CategoryAdapter(categories) { selectedCategory ->
            val subcategories = if (selectedCategory == "Favoritos") {
                vodList.filter { favoritesNames.contains(it.name) }.map { it.subcategory }.distinct()
            } else {
                vodList.filter { it.category == selectedCategory }.map { it.subcategory }.distinct()
            }

            recyclerSubcategories.adapter = SubcategoryAdapter(subcategories) { selectedSubcategory ->
                showVodItems(selectedCategory, selectedSubcategory)
            }

            recyclerVodItems.adapter = null
            if (subcategories.isNotEmpty()) {
                showVodItems(selectedCategory, subcategories.first())
            }
        }

        // The initial selection skips Favoritos. With an empty catalogue it returns here, leaving
        // only the Favoritos chip and empty lists.
        val firstCategory = categories.firstOrNull { it != "Favoritos" } ?: return
        val initialSubcategories = if (firstCategory == "Favoritos") {
            vodList.filter { favoritesNames.contains(it.name) }.map { it.subcategory }.distinct()
        } else {
            vodList.filter { it.category == firstCategory }.map { it.subcategory }.distinct()
        }

        recyclerSubcategories.adapter = SubcategoryAdapter(initialSubcategories) { selectedSubcategory ->
            showVodItems(firstCategory, selectedSubcategory)
        }

        if (initialSubcategories.isNotEmpty()) {
            showVodItems(firstCategory, initialSubcategories.first())
        }
    }

    private fun showVodItems(category: String, subcategory: String) {
        // Favourites are re-read on each call. Under Favoritos, items match by name and
        // subcategory whatever their category.
        val favoritesNames = favoritesPreferences.getStringSet("vod_favorites", emptySet()) ?: emptySet()
        val filteredList = fullVodList.filter {
            if (category == "Favoritos") {
                favoritesNames.contains(it.name) && it.subcategory == subcategory
            } else {
                it.category == category && it.subcategory == subcategory
            }
        }
        recyclerVodItems.adapter = VodAdapter(filteredList)
    }

    override fun onStop() {
        super.onStop()
        try {
            // The lock is released only if it is still held, because releasing an unheld or
            // already expired lock throws.
            wakeLock?.takeIf { it.isHeld }?.release()
        } catch (e: Exception) {
            Log.e("VodsActivity", "Erro ao liberar WakeLock: ${e.message}")
        }
    }
}
