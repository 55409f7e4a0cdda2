package com.minenia.binstream.novelas

import android.os.Bundle
import android.util.Log
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.minenia.binstream.R
import com.zhy.autolayout.AutoLayoutActivity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * Opened from the Novelas tile of ExplorarFragment. The posters row lists the novelas; the
 * episodes of the chosen one show in a NovelaFragment below it.
 */
class NovelasActivity : AutoLayoutActivity() {

    private lateinit var recyclerNovelas: RecyclerView

    external fun getNovelas(): String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_novelas)

        recyclerNovelas = findViewById(R.id.recyclerNovelas)
        recyclerNovelas.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)

        fetchNovelas()
    }

    private fun fetchNovelas() {
        // The native call does network I/O, so it runs off the main thread.
        Thread {
            try {
                val json = getNovelas()
                val type = object : TypeToken<List<Novela>>() {}.type
                val novelas: List<Novela> = Gson().fromJson(json, type) ?: emptyList()

                runOnUiThread {
                    recyclerNovelas.adapter = NovelaAdapter(novelas) { novela ->
                        showNovela(novela)
                    }
                    // Inicializa com a primeira novela
                    if (novelas.isNotEmpty()) showNovela(novelas.first())
                }
            } catch (e: Exception) {
                Log.e("NovelasActivity", "Erro ao carregar novelas", e)
                runOnUiThread {
                    Toast.makeText(this, "Erro ao carregar novelas.", Toast.LENGTH_LONG).show()
                }
            }
        }.start()
    }

    private fun showNovela(novela: Novela) {
        // A finishing activity can no longer commit fragment transactions.
        if (isFinishing || isDestroyed) return
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, NovelaFragment.newInstance(novela))
            .commit()
    }

    companion object {
        init { System.loadLibrary("binstream") }
    }
}
