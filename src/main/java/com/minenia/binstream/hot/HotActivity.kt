package com.minenia.binstream.hot

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.minenia.binstream.R
import com.minenia.binstream.player.PlayerHttpActivity
import com.zhy.autolayout.AutoLayoutActivity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * Opened from ExplorarFragment once the PIN matches. Categories on the left, the videos of the
 * selected category in a grid; a video plays in PlayerHttpActivity from its url.
 */
class HotActivity : AutoLayoutActivity() {

    private lateinit var recyclerCategories: RecyclerView
    private lateinit var recyclerVideos: RecyclerView
    private lateinit var videoAdapter: VideoItemAdapter

    /**
     * Items of the category shown in the grid, so a clicked id can be found again.
     */
    private var currentItems: List<VideoItem> = emptyList()

    external fun getHot(): String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_hot)

        recyclerCategories = findViewById(R.id.recyclerCategories)
        recyclerVideos = findViewById(R.id.recyclerVideos)

        recyclerCategories.layoutManager = LinearLayoutManager(this)
        recyclerVideos.layoutManager = GridLayoutManager(this, 4)

        videoAdapter = VideoItemAdapter(emptyList()) { id -> playVideo(id) }
        recyclerVideos.adapter = videoAdapter

        fetchCategories()
    }

    private fun fetchCategories() {
        // The native call does network I/O, so it runs off the main thread.
        Thread {
            try {
                val json = getHot()
                val type = object : TypeToken<List<Category>>() {}.type
                val categories: List<Category> = Gson().fromJson(json, type) ?: emptyList()

                runOnUiThread {
                    recyclerCategories.adapter = CategoryAdapter(categories) { category ->
                        showCategory(category)
                    }
                    // Inicializa com a primeira categoria
                    if (categories.isNotEmpty()) showCategory(categories.first())
                }
            } catch (e: Exception) {
                Log.e("HotActivity", "Erro ao carregar categorias", e)
                runOnUiThread {
                    Toast.makeText(this, "Erro ao carregar conteúdo.", Toast.LENGTH_LONG).show()
                }
            }
        }.start()
    }

    private fun showCategory(category: Category) {
        currentItems = category.items
        videoAdapter.updateItems(category.items)
        recyclerVideos.scrollToPosition(0)
    }

    private fun playVideo(id: String) {
        val item = currentItems.find { it.id == id } ?: return
        val intent = Intent(this, PlayerHttpActivity::class.java)
        intent.putExtra("streamUrl", item.url)
        startActivity(intent)
    }

    companion object {
        init { System.loadLibrary("binstream") }
    }
}
