/*
 * Plays one YouTube video in the library's player view, using the ID from the launching intent or
 * a fixed default. onCreate reads the ID, shows the loading panel and registers a listener. When
 * the player reports ready, the listener stores the player and loads the video. Reaching the
 * PLAYING state hides the loading panel, while an error shows the error panel and a toast. Retry
 * runs through loadVideo, which only logs until onReady has fired, and the player view is released
 * in onDestroy.
 */
package com.minenia.binstream.youtube

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.minenia.binstream.R
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView

class YouTubePlayerActivity : AppCompatActivity() {

    companion object {
        private const val TAG = "YTPlayerActivity"
        private const val DEFAULT_VIDEO_ID = "WZmXrhZ_w8A"
        private const val EXTRA_VIDEO_ID = "VIDEO_ID"

        /**
         * A null or blank override adds no extra, so onCreate falls back to DEFAULT_VIDEO_ID; for
         * example, start(ctx, "  ") plays the default. No new-task flag is added, so the caller's
         * context must be able to start activities on its own.
         */
        fun start(context: Context, overrideVideoId: String? = null) {
            val intent = Intent(context, YouTubePlayerActivity::class.java)
            if (!overrideVideoId.isNullOrBlank()) {
                intent.putExtra(EXTRA_VIDEO_ID, overrideVideoId)
            }
            context.startActivity(intent)
        }
    }

    private lateinit var youTubePlayerView: YouTubePlayerView
    private lateinit var loadingContainer: FrameLayout
    private lateinit var errorContainer: LinearLayout
    private lateinit var errorText: TextView
    private lateinit var retryBtn: Button

    /**
     * Both fields are set together only in onReady, and loadVideo checks both before it loads
     * anything.
     */
    private var youTubePlayerInstance: YouTubePlayer? = null
    private var playerReady = false

    // ID atual em reproducao
    private var currentVideoId: String = DEFAULT_VIDEO_ID

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_youtube)

        // Habilita debug do WebView
        WebView.setWebContentsDebuggingEnabled(true)

        youTubePlayerView = findViewById(R.id.youtube_player_view)
        loadingContainer  = findViewById(R.id.loading_container)
        errorContainer    = findViewById(R.id.error_container)
        errorText         = findViewById(R.id.error_text)
        retryBtn          = findViewById(R.id.retry_btn)

        // Registering the view as an observer lets the player follow the activity's lifecycle.
        lifecycle.addObserver(youTubePlayerView)

        // Lê o ID do intent ou usa padrao
        val extraId = intent.getStringExtra(EXTRA_VIDEO_ID)
        // This uses the same blank test as start(), so an empty extra also selects the default.
        currentVideoId = if (extraId.isNullOrBlank()) DEFAULT_VIDEO_ID else extraId
        Log.d(TAG, "videoId usado: $currentVideoId")

        // Loading stays visible until the player reaches PLAYING or reports an error.
        showLoading()

        // The listener captures this ID, and onReady loads it without reading currentVideoId
        // again.
        setupPlayer(currentVideoId)

        // showLoading also hides the error panel. If the player is not ready yet, the tap does
        // nothing beyond a log, and the load still comes later from onReady.
        retryBtn.setOnClickListener {
            showLoading()
            loadVideo(currentVideoId)
        }
    }

    private fun setupPlayer(videoId: String) {
        val listener = object : AbstractYouTubePlayerListener() {
            override fun onReady(youTubePlayer: YouTubePlayer) {
                Log.d(TAG, "Player pronto, carregando vídeo $videoId")
                youTubePlayerInstance = youTubePlayer
                playerReady = true
                loadVideo(videoId)
            }

            override fun onStateChange(
                youTubePlayer: YouTubePlayer,
                state: PlayerConstants.PlayerState
            ) {
                Log.d(TAG, "Estado do player: $state")
                when (state) {
                    // Other states, such as buffering, paused or ended, leave both panels as they
                    // are.
                    PlayerConstants.PlayerState.PLAYING -> hideLoading()
                    else -> { /* mantém loading enquanto outros estados */ }
                }
            }

            override fun onError(
                youTubePlayer: YouTubePlayer,
                error: PlayerConstants.PlayerError
            ) {
                Log.e(TAG, "Erro no player: $error")
                // A later PLAYING state only hides loading, so the error panel stays visible until
                // a retry calls showLoading.
                showError("Erro no player: $error")
                Toast.makeText(this@YouTubePlayerActivity,
                    "Erro carregando vídeo: $error", Toast.LENGTH_LONG).show()
            }

            override fun onCurrentSecond(
                youTubePlayer: YouTubePlayer,
                second: Float
            ) {
                // ajuda a saber se começou a reproduzir
                if (second < 1f) {
                    Log.d(TAG, "Começou reprodução, segundo=$second")
                }
            }
        }

        // The player initialises asynchronously, so loading begins only once onReady is called.
        youTubePlayerView.addYouTubePlayerListener(listener)
    }

    private fun loadVideo(videoId: String) {
        if (playerReady) {
            // Playback starts at 0 seconds. The run block covers the case where the ready flag is
            // set but no instance is stored.
            youTubePlayerInstance?.loadVideo(videoId, 0f)
                ?: run {
                    Log.e(TAG, "Instância do player é nula ao tentar carregar vídeo")
                    showError("Falha interna ao carregar vídeo")
                }
        } else {
            // The request is not queued; it is simply dropped.
            Log.w(TAG, "Player ainda não está pronto, aguardando...")
        }
    }

    private fun showLoading() {
        loadingContainer.visibility = View.VISIBLE
        errorContainer.visibility   = View.GONE
    }

    private fun hideLoading() {
        loadingContainer.visibility = View.GONE
    }

    private fun showError(msg: String) {
        // Loading is hidden first so the two panels never show at once.
        hideLoading()
        errorContainer.visibility = View.VISIBLE
        errorText.text = msg
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.d(TAG, "onDestroy")
        // This frees the player's WebView after the activity's own teardown.
        youTubePlayerView.release()
    }
}
