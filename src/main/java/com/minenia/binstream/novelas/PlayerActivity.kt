/*
 * Sets up a full-screen ExoPlayer view, reads the episode id and resolves it to a stream URL on a
 * worker thread with globoPlayStream. The URL then goes back to the main thread to be played. The
 * player field is created in onCreate and set to null in onDestroy, so a URL that arrives after
 * the activity is gone is dropped. A failed lookup shows a toast and closes the screen.
 */
package com.minenia.binstream.novelas

import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.WindowInsets
import android.view.WindowManager
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView

import com.minenia.binstream.R
import com.minenia.binstream.globoplay.globoPlayStream

/**
 * Plays the episode whose id comes in the "EPISODE_ID" extra. The id is a GloboPlay video id:
 * its stream URL is asked from the "api_globoplay" URL with the "token_globoplay" token, as
 * PremiereActivity does for its channels.
 */
class PlayerActivity : AppCompatActivity() {

    private lateinit var playerView: PlayerView
    private var player: ExoPlayer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_player_novelas)

        // Keeps the display awake for as long as this window is shown, which covers the whole
        // playback.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // Bars are hidden only on Android 11 and newer; older versions keep the system bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.setDecorFitsSystemWindows(false)
            window.insetsController?.hide(WindowInsets.Type.systemBars())
        }

        playerView = findViewById(R.id.playerView)
        player = ExoPlayer.Builder(this).build()
        playerView.player = player

        val episodeId = intent.getStringExtra("EPISODE_ID")
        // An absent or empty id closes the screen before any network call. The player built above
        // is still released in onDestroy.
        if (episodeId.isNullOrEmpty()) {
            finish()
            return
        }
        carregarEpisodio(episodeId)
    }

    private fun carregarEpisodio(episodeId: String) {
        // globoPlayStream blocks on HTTP, so it runs on a plain thread; runOnUiThread brings the
        // result back to the thread the player was built on.
        Thread {
            try {
                val m3u8 = globoPlayStream(this, episodeId)

                runOnUiThread { reproduzir(m3u8) }
            } catch (e: Exception) {
                Log.e("NovelasPlayer", "Erro ao reproduzir episódio", e)
                runOnUiThread {
                    Toast.makeText(this, "Erro ao reproduzir episódio.", Toast.LENGTH_LONG).show()
                    finish()
                }
            }
        }.start()
    }

    private fun reproduzir(m3u8Url: String) {
        // Null once onDestroy has run, so a late result does nothing.
        val exo = player ?: return
        exo.setMediaItem(MediaItem.fromUri(m3u8Url))
        exo.prepare()
        exo.play()
    }

    override fun onStop() {
        super.onStop()
        // Pausing instead of releasing keeps the loaded media and position for when the activity
        // is shown again.
        player?.pause()
    }

    override fun onDestroy() {
        super.onDestroy()
        player?.release()
        player = null
    }
}
