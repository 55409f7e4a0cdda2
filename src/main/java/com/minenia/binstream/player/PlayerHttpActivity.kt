/*
 * Plays the intent's streamUrl directly in an ExoPlayer. It picks an HLS source when the URL path
 * ends in .m3u8 and a progressive source otherwise. onCreate goes full screen, holds a timed
 * partial wake lock and builds the player, and startStream closes the screen when the URL is null
 * or empty. The lifecycle methods release the player, and onResume builds a new one for the same
 * URL after onPause.
 */
package com.minenia.binstream.player

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.PowerManager
import android.util.Log
import android.view.View
import android.view.WindowInsets
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity
import androidx.media3.common.MediaItem
import androidx.media3.datasource.DefaultDataSourceFactory
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.hls.HlsMediaSource
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.media3.ui.PlayerView

import com.minenia.binstream.R

class PlayerHttpActivity : AppCompatActivity() {
    private lateinit var player: ExoPlayer
    private lateinit var playerView: PlayerView
    private lateinit var powerManager: PowerManager
    private var wakeLock: PowerManager.WakeLock? = null
    /** Set when onPause releases the player, so that onResume plays the stream again. */
    private var liberadoNaPausa = false
    private var playbackUrl: String? = null


    @SuppressLint("WakelockTimeout")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_player_car)

        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        powerManager = getSystemService(POWER_SERVICE) as PowerManager
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN

        // The partial lock keeps the CPU awake, and FLAG_KEEP_SCREEN_ON keeps the display on.
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "SplashActivity::WakeLockTag")
        // The lock lasts at most 10 hours (36,000,000 ms), and the system then drops it; onDestroy
        // releases it sooner.
        wakeLock?.acquire(10 * 60 * 60 * 1000L)

        // API 30 and up hides the bars through the insets controller, and older versions use the
        // immersive sticky visibility flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.setDecorFitsSystemWindows(false)
            window.insetsController!!.hide(WindowInsets.Type.systemBars())
        } else {
            window.decorView.systemUiVisibility = (
                    View.SYSTEM_UI_FLAG_FULLSCREEN or
                            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    )
        }

        playerView = findViewById(R.id.playerView)
        initPlayer()


        val streamUrl = intent.getStringExtra("streamUrl")

        startStream(streamUrl)
    }

    /**
     * Buffers 2 to 15 s, starts after 1.5 s, and resumes after a rebuffer at 0 ms. A new player is
     * built each time, because onPause releases the old one.
     */
    private fun initPlayer() {
        val loadControl = DefaultLoadControl.Builder()
            .setBufferDurationsMs(2000, 15000, 1500, 0)
            .build()
        player = ExoPlayer.Builder(this)
            .setLoadControl(loadControl)
            .build()
        playerView.player = player
    }

    /**
     * The same check runs again from onResume, so an invalid URL closes the screen there too.
     */
    private fun startStream(streamUrl: String?) {
        if (streamUrl.isNullOrEmpty()) {
            Log.e("PlayerHttpActivity", "URL inválida ou nula")
            finish()
            return
        }

        startPlayback(streamUrl)
    }

    private fun startPlayback(url: String) {
        // "TVBUS" becomes the user agent of every HTTP request for the stream.
        val dataSourceFactory = DefaultDataSourceFactory(this, "TVBUS")

        // A path ending in ".m3u8" selects HLS, whatever query string follows it.
        val mediaSource: MediaSource = if (Uri.parse(url).path.orEmpty().endsWith(".m3u8")) {
            // The comparison is case-sensitive, so a path ending in ".M3U8" takes the progressive
            // branch.
            HlsMediaSource.Factory(dataSourceFactory)
                .createMediaSource(MediaItem.fromUri(Uri.parse(url)))
        } else {
            // Any other path, such as one ending in .mp4, is read as one progressive file.
            ProgressiveMediaSource.Factory(dataSourceFactory)
                .createMediaSource(MediaItem.fromUri(Uri.parse(url)))
        }

        // Replaces any earlier source and starts playing as soon as enough is buffered.
        player.setMediaSource(mediaSource)
        player.prepare()
        player.playWhenReady = true
    }

    @SuppressLint("WakelockTimeout")
    override fun onDestroy() {
        super.onDestroy()
        player.release()
        // Released only while held, since the timed lock may already have expired.
        if (wakeLock?.isHeld == true) wakeLock?.release()
    }

    /**
     * Follows onPause, which has already released the player. liberadoNaPausa stays set, so
     * returning to the screen still rebuilds it.
     */
    override fun onStop() {
        super.onStop()
        player.release()
    }

    /**
     * Leaving with Home closes the screen instead of keeping it in the background.
     */
    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        finish()
        player.release()
    }

    /**
     * A paused screen keeps no player, and onResume builds a new one.
     */
    override fun onPause() {
        super.onPause()
        player.playWhenReady = false
        player.pause()
        player.release()
        liberadoNaPausa = true
    }

    override fun onResume() {
        super.onResume()
        // onPause released the player: a new one plays the stream again.
        if (liberadoNaPausa) {
            liberadoNaPausa = false
            initPlayer()
            startStream(intent.getStringExtra("streamUrl"))
        }
    }
}
