/*
 * Fetches the whole VOD list once over HTTP, keeps it in allItems and shows it twelve at a time in
 * a six-column grid. The OkHttp callback parses the JSON on a background thread and hands
 * rendering back through runOnUiThread. There updatePage cuts the current page out of allItems and
 * gives it to the adapter. The forward and back buttons move currentPage only within the loaded
 * list, then call updatePage.
 */
package com.minenia.binstream.newvods

import android.os.Bundle
import android.widget.ImageButton
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.minenia.binstream.R
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zhy.autolayout.AutoLayoutActivity

import java.io.IOException

import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

class VodsActivity : AutoLayoutActivity() {

    private lateinit var recyclerView: RecyclerView
    private lateinit var adapter: VodAdapter
    private var allItems: List<VodItem> = emptyList()
    private var currentPage = 0
    private val itemsPerPage = 12

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_newvods)

        recyclerView = findViewById(R.id.bloco3)
        adapter = VodAdapter(emptyList())
        recyclerView.layoutManager = GridLayoutManager(this, 6)
        recyclerView.adapter = adapter

        findViewById<ImageButton>(R.id.btnAvancar).setOnClickListener {
            // Advances only if the next page starts inside the list. With 30 items, page index 1
            // moves to 2 because 2 * 12 = 24 < 30, but from index 2 the check gives 36, so the
            // move is refused.
            if ((currentPage + 1) * itemsPerPage < allItems.size) {
                currentPage++
                updatePage()
            }
        }

        findViewById<ImageButton>(R.id.btnVoltar).setOnClickListener {
            if (currentPage > 0) {
                currentPage--
                updatePage()
            }
        }

        fetchData()
    }

    private fun fetchData() {
        val client = OkHttpClient()
        val request = Request.Builder()
            .url("https://media-server.example:2083/1205")
            .build()

        client.newCall(request).enqueue(object : Callback {
            // Failures are dropped, so the grid stays empty and txtPagina keeps whatever the
            // layout gives it.
            override fun onFailure(call: Call, e: IOException) {}
            override fun onResponse(call: Call, response: Response) {
                val json = response.body?.string() ?: return
                val listType = object : TypeToken<List<VodItem>>() {}.type
                // An error page or any other answer that is not the list leaves the page as it is.
                allItems = try { Gson().fromJson(json, listType) } catch (e: Exception) { return }
                // allItems is set on the OkHttp thread, but the adapter and views are touched only
                // on the main thread.
                runOnUiThread { updatePage() }
            }
        })
    }

    private fun updatePage() {
        // The button checks keep start at or below allItems.size, so subList gets a valid range.
        val start = currentPage * itemsPerPage
        val end = minOf(start + itemsPerPage, allItems.size)
        adapter.updateItems(allItems.subList(start, end))

        // Ceiling division: 30 items give (30 + 11) / 12 = 3 pages; an empty list gives 0, so the
        // label reads "Page: 1/0".
        val totalPages = (allItems.size + itemsPerPage - 1) / itemsPerPage
        findViewById<TextView>(R.id.txtPagina).text = "Page: ${currentPage + 1}/$totalPages"
    }
}
