/*
 * Plays the live signal of a chosen Globo broadcaster full screen, with three linked lists for
 * choosing it. fetchEmissoras reads the whole list once from the native getGloboPlay on a worker
 * thread. showEstado and showRegiao then filter that list in memory to fill the region and
 * broadcaster lists, each selecting its first entry. reproduzirEmissora resolves the stream on
 * another worker thread, starts the single ExoPlayer made in onCreate and hides the lists until
 * Center or Enter brings them back.
 */
package com.minenia.binstream.globoplay

import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.WindowInsets
import android.view.WindowManager
import android.widget.Toast
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.minenia.binstream.R
import com.zhy.autolayout.AutoLayoutActivity
import org.json.JSONArray

/**
 * Live signal of the Globo broadcasters, picked by state, then region, then broadcaster. The list
 * comes from getGloboPlay(); the stream URL of a broadcaster is asked from the "api_globoplay" URL
 * with the "token_globoplay" token that LoadingActivity keeps in the "Configs" preferences.
 */
class GloboPlayActivity : AutoLayoutActivity() {

    private lateinit var playerView: PlayerView
    /**
     * The only player, created in onCreate; each chosen broadcaster replaces its media item.
     */
    private var player: ExoPlayer? = null
    private lateinit var linear: View
    private lateinit var recyclerEstados: RecyclerView
    private lateinit var recyclerRegioes: RecyclerView
    private lateinit var recyclerEmissoras: RecyclerView
    /**
     * Filled once by fetchEmissoras; every list shown later is a filter of it.
     */
    private var allEmissoras: List<Emissora> = emptyList()

    /**
     * Implemented in the binstream library, which the companion object loads. It returns the
     * broadcaster list as a JSON array string.
     */
    external fun getGloboPlay(): String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_globoplay)

        // The window insets controller exists only from Android 11 (API 30); on older versions the
        // system bars stay shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.setDecorFitsSystemWindows(false)
            window.insetsController?.hide(WindowInsets.Type.systemBars())
        }
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        playerView = findViewById(R.id.exoPlayerView)
        linear = findViewById(R.id.linear)
        recyclerEstados = findViewById(R.id.recyclerEstados)
        recyclerRegioes = findViewById(R.id.recyclerRegioes)
        recyclerEmissoras = findViewById(R.id.recyclerEmissoras)

        recyclerEstados.layoutManager = LinearLayoutManager(this)
        recyclerRegioes.layoutManager = LinearLayoutManager(this)
        recyclerEmissoras.layoutManager = LinearLayoutManager(this)

        player = ExoPlayer.Builder(this).build()
        playerView.player = player

        fetchEmissoras()
    }

    private fun fetchEmissoras() {
        // The native call does network I/O, so it runs off the main thread.
        Thread {
            try {
                // getString throws on any entry missing id, nome, estado or regiao, which sends
                // the whole load to the error toast. A missing logo only gives an empty string.
                val json = JSONArray(getGloboPlay())
                val list = mutableListOf<Emissora>()
                for (i in 0 until json.length()) {
                    val obj = json.getJSONObject(i)
                    list.add(
                        Emissora(
                            id = obj.getString("id"),
                            nome = obj.getString("nome"),
                            logo = obj.optString("logo"),
                            estado = obj.getString("estado"),
                            regiao = obj.getString("regiao")
                        )
                    )
                }
                allEmissoras = list

                // distinct keeps the first-seen order of the list.
                val estados = allEmissoras.map { it.estado }.distinct()

                runOnUiThread {
                    recyclerEstados.adapter = EstadoAdapter(estados) { estado -> showEstado(estado) }
                    // Inicializa com o primeiro estado
                    if (estados.isNotEmpty()) showEstado(estados.first())
                }
            } catch (e: Exception) {
                Log.e("GloboPlayActivity", "Erro ao carregar emissoras", e)
                runOnUiThread {
                    Toast.makeText(this, "Erro ao carregar emissoras.", Toast.LENGTH_LONG).show()
                }
            }
        }.start()
    }

    /**
     * Regions keep their order of first appearance. Picking a state also shows the broadcasters of
     * its first region, so the three lists agree.
     */
    private fun showEstado(estado: String) {
        val regioes = allEmissoras.filter { it.estado == estado }.map { it.regiao }.distinct()
        recyclerRegioes.adapter = RegiaoAdapter(regioes) { regiao -> showRegiao(estado, regiao) }
        if (regioes.isNotEmpty()) showRegiao(estado, regioes.first())
    }

    private fun showRegiao(estado: String, regiao: String) {
        // Broadcasters keep the order they have in allEmissoras.
        val emissoras = allEmissoras.filter { it.estado == estado && it.regiao == regiao }
        recyclerEmissoras.adapter = EmissoraAdapter(emissoras) { emissora -> reproduzirEmissora(emissora) }
    }

    private fun reproduzirEmissora(emissora: Emissora) {
        Thread {
            try {
                // Runs on the worker thread; an exception here shows the error toast instead of
                // playing.
                val m3u8 = globoPlayStream(this, emissora.id)

                runOnUiThread {
                    val exo = player ?: return@runOnUiThread
                    exo.setMediaItem(MediaItem.fromUri(m3u8))
                    exo.prepare()
                    exo.play()
                    // With the lists hidden and the player focused, the D-pad stays with the video
                    // until Center or Enter is pressed.
                    linear.visibility = View.GONE
                    playerView.requestFocus()
                }
            } catch (e: Exception) {
                Log.e("GloboPlayActivity", "Erro ao reproduzir emissora", e)
                runOnUiThread {
                    Toast.makeText(this, "Erro ao reproduzir emissora.", Toast.LENGTH_LONG).show()
                }
            }
        }.start()
    }

    /**
     * Only key-down events of Center and Enter are examined; every other event goes through the
     * normal dispatch.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (event.action == KeyEvent.ACTION_DOWN) {
            when (event.keyCode) {
                KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_ENTER -> {
                    // While the lists are hidden, Center or Enter brings them back; otherwise the
                    // key goes to the focused item.
                    if (linear.visibility == View.GONE) {
                        linear.visibility = View.VISIBLE
                        // Focus returns to the broadcaster list, where playback was started.
                        recyclerEmissoras.requestFocus()
                        return true
                    }
                }
            }
        }
        return super.dispatchKeyEvent(event)
    }

    override fun onStop() {
        super.onStop()
        // The player is only paused when the activity stops; it is released in onDestroy.
        player?.pause()
    }

    override fun onDestroy() {
        super.onDestroy()
        player?.release()
        // With the field cleared, a stream that resolves after this point finds null in
        // reproduzirEmissora and is not played.
        player = null
    }

    companion object {
        /**
         * Runs when the class is first initialized, so the native library is loaded before
         * onCreate calls getGloboPlay.
         */
        init { System.loadLibrary("binstream") }
    }
}
