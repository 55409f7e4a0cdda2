/*
 * Plays a live stream for the id passed in the "address" extra, with Libtvcar resolving that id
 * into an HLS URL that ExoPlayer then plays full screen. onCreate loads login credentials into
 * Libtvcar, registers a listener, starts TVService, builds the player and calls Libtvcar.start.
 * The listener's onPrepared reads the playable URL and posts startPlayback to the main thread.
 * onPause releases both the player and the library and sets a flag. onResume uses that flag to
 * build a new player and restart the stream.
 */
package com.minenia.binstream.movies

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.WindowInsets
import android.view.WindowManager

import androidx.media3.common.MediaItem
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DefaultDataSourceFactory
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.hls.HlsMediaSource
import androidx.media3.ui.PlayerView

import com.minenia.binstream.R
import com.minenia.binstream.vods.TVService
import com.zhy.autolayout.AutoLayoutActivity

import io.binstream.libtvcar.Libtvcar
import io.binstream.libtvcar.Listener

import org.json.JSONException
import org.json.JSONObject

class PlayerActivity : AutoLayoutActivity() {

    private lateinit var player: ExoPlayer
    private lateinit var playerView: PlayerView
    /**
     * True from a Libtvcar.start call that did not throw until the next release, stop or quit.
     * releaseTVCar acts only while it is set, and startStream uses it to release a running stream
     * before starting another.
     */
    private var tvcarStarted = false
    /**
     * Filled by onPrepared from the "url" field of the JSON result; org.json's optString gives an
     * empty string when that field is missing.
     */
    private var playbackUrl: String? = null
    /** Set when onPause releases the player and the stream, so that onResume starts them again. */
    private var liberadoNaPausa = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_player_movies)

        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        // From Android 11 the insets controller hides the system bars; older versions fall back to
        // the deprecated systemUiVisibility field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.setDecorFitsSystemWindows(false)
            window.insetsController?.hide(WindowInsets.Type.systemBars())
        } else {
            @Suppress("DEPRECATION")
            window.decorView.systemUiVisibility = 1152
        }

        // A missing extra becomes an empty string, which is still passed on to startStream.
        val streamUrl = intent.getStringExtra("address").orEmpty()

        // The listener is registered here, before startStream calls Libtvcar.start.
        startTVCarService()

        playerView = findViewById(R.id.fullscreenPlayerView)
        // The player must exist before startStream, because onPrepared posts startPlayback, which
        // uses the lateinit player.
        initPlayer()

        startStream(streamUrl)
    }

    private fun initPlayer() {
        // Same buffering values as initPlayers, which names each argument.
        val loadControl = DefaultLoadControl.Builder()
            .setBufferDurationsMs(
                2000,
                15000,
                1500,
                0
            )
            .build()

        player = ExoPlayer.Builder(this)
            .setLoadControl(loadControl)
            .build()

        playerView.player = player
    }

    /**
     * Playback does not begin here: it starts only when the library later reports onPrepared with
     * a URL. If start throws, tvcarStarted stays false, so no release is attempted for a failed
     * start.
     */
    private fun startStream(streamId: String) {
        if (tvcarStarted) releaseTVCar()
        try {
            Libtvcar.start(streamId)
            tvcarStarted = true
        } catch (_: Exception) {
        }
    }

    /**
     * Credentials missing from LoginPrefs default to empty strings. touch is called before the
     * setters and the listener. Any exception is swallowed, and the activity then runs without the
     * service.
     */
    private fun startTVCarService() {
        try {
            val prefs = getSharedPreferences("LoginPrefs", MODE_PRIVATE)
            val authUrl = prefs.getString("auth_url_sdk", "")
            val user = prefs.getString("user_name", "")
            val pass = prefs.getString("password", "")

            Libtvcar.touch()
            Libtvcar.setUsername(user)
            Libtvcar.setPassword(pass)
            Libtvcar.setAuthURL(authUrl)

            Libtvcar.setListener(object : Listener {
                override fun onInited(result: String) {
                    Log.e("TVCar", "onInfo: $result")
                }

                override fun onStart(result: String) {
                    Log.e("TVCar", "onStart: $result")
                }

                override fun onPrepared(result: String) {
                    try {
                        val json = JSONObject(result)
                        playbackUrl = json.optString("url")

                        Log.e("TVCar", "playbackUrl: $playbackUrl")
                        Log.e("TVCar", "json: $json")

                        // Posting to the main looper keeps calls into ExoPlayer on the thread
                        // where the player was built, whichever thread delivers this callback.
                        val handler = Handler(Looper.getMainLooper())
                        handler.post {
                            playbackUrl?.let { url ->
                                startPlayback(url)
                            }
                        }
                    } catch (_: JSONException) {
                    }
                }

                override fun onInfo(result: String) {
                }

                // Stop and quit clear the flag so that releaseTVCar does not release the library a
                // second time.
                override fun onStop(result: String) {
                    tvcarStarted = false
                }

                override fun onQuit(result: String) {
                    tvcarStarted = false
                }
            })
            startService(Intent(this, TVService::class.java))

        } catch (_: Exception) {
        }
    }

    /**
     * Wraps the URL as an HLS source over a default data source with the given user agent. prepare
     * starts loading, and playWhenReady begins playback once the load control's start threshold is
     * buffered.
     */
    private fun startPlayback(url: String) {
        val dataSourceFactory: DataSource.Factory = DefaultDataSourceFactory(this, "TVBUS")
        val mediaSource = HlsMediaSource.Factory(dataSourceFactory)
            .createMediaSource(MediaItem.fromUri(Uri.parse(url)))

        player.setMediaSource(mediaSource)
        player.prepare()
        player.playWhenReady = true
    }

    /**
     * Used from onResume to build a fresh player, because onPause has released the previous one
     * and a released ExoPlayer cannot be reused.
     */
    private fun initPlayers() {
        val loadControl = DefaultLoadControl.Builder()
            .setBufferDurationsMs(
                /* minBufferMs = */ 2000,  // mantém buffer de pelo menos 2s
                /* maxBufferMs = */ 15000, // máximo 15s
                /* bufferForPlaybackMs = */ 1500, // inicia a reprodução após 1,5s
                /* bufferForPlaybackAfterRebufferMs = */ 0 // não espera após um rebuffer
            )
            .build()

        player = ExoPlayer.Builder(this)
            .setLoadControl(loadControl)
            .build()

        playerView.player = player
    }

    override fun onDestroy() {
        super.onDestroy()
        player.release()
        releaseTVCar()
    }

    /**
     * The flag is cleared even when release or stopService throws, so a failed release is not
     * retried.
     */
    private fun releaseTVCar() {
        if (tvcarStarted) {
            try {
                Libtvcar.release()
                stopService(Intent(this, TVService::class.java))
            } catch (_: Exception) {
            }
            tvcarStarted = false
        }
    }

    override fun onStop() {
        super.onStop()
        player.release()
        releaseTVCar()
    }

    /**
     * Leaving through Home or recents finishes the activity rather than leaving it in the
     * background.
     */
    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        finish()
        player.release()
        releaseTVCar()
    }

    /**
     * onResume also runs right after onCreate, and liberadoNaPausa keeps that first onResume from
     * building a second player.
     */
    override fun onPause() {
        super.onPause()
        player.playWhenReady = false
        player.pause()
        player.release()
        releaseTVCar()
        liberadoNaPausa = true
    }

    /**
     * Example: the user pauses and returns. onPause sets the flag, and onResume clears it, builds
     * a new player and restarts the stream from the same "address" extra.
     */
    override fun onResume() {
        super.onResume()
        if (liberadoNaPausa) {
            liberadoNaPausa = false
            initPlayers()
            startStream(intent.getStringExtra("address").orEmpty())
        }
    }
}
