package com.minenia.binstream.menu

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.PowerManager
import android.util.Log
import android.view.WindowInsets
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DefaultDataSourceFactory
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.SimpleExoPlayer
import androidx.media3.exoplayer.audio.AudioSink
import androidx.media3.exoplayer.audio.DefaultAudioSink
import androidx.media3.exoplayer.hls.HlsMediaSource
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.extractor.DefaultExtractorsFactory
import androidx.media3.ui.PlayerView
import com.minenia.binstream.R
import com.tvbus.engine.TVCore
import com.tvbus.engine.TVListener
import com.tvbus.engine.TVService
import org.json.JSONObject

/**
 * Engine callbacks reach the player and views only through runOnUiThread, in startPlayback,
 * checkPlayer and stopPlayback.
 */
class PlayerActivity : AppCompatActivity() {

    /**
     * Channel link from the launching intent, kept so that onRestart can start the same channel
     * again.
     */
    private var address: String? = null
    /**
     * Partial wake lock taken in onCreate with a timeout and released in onStop if it is still
     * held.
     */
    private var wakeLock: PowerManager.WakeLock? = null

    // Player
    private var player: SimpleExoPlayer? = null
    private var powerManager: PowerManager? = null

    // TVBus
    private var mTVCore: TVCore? = null
    /**
     * Value of hls_last_conn from the latest onInfo. checkPlayer stops playback when it is below 1
     * and mBuffer is below 5.
     */
    private var mTmPlayerConn = 0
    /**
     * Deadline in System.nanoTime units for the timed check in checkPlayer. handleTvbus sets it to
     * Long.MAX_VALUE, so that branch is not entered after a start.
     */
    private var mMPCheckTime: Long = 0
    /**
     * Latest buffer value from onInfo. handleTvbus seeds it and mTmPlayerConn with 30, so an
     * onStart that arrives before any onInfo does not meet the stop condition.
     */
    private var mBuffer = 0
    /**
     * Local http address reported by the engine in onPrepared. It is null when the JSON has no
     * http field.
     */
    private var playbackUrl: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_player)
        // Fullscreen and keep-screen-on are set on the window before the system bars are hidden,
        // so the video fills the display while it plays.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // Diferenciar comportamento para versões antigas e novas
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // From Android 11 the content draws behind the system bars, which are hidden through
            // the insets controller. Older releases use the deprecated visibility flags instead.
            window.setDecorFitsSystemWindows(false)
            window.insetsController?.let { controller ->
                controller.hide(WindowInsets.Type.systemBars())
            }
        } else {
            @Suppress("DEPRECATION")
            window.decorView.systemUiVisibility = 1152
        }

        powerManager = getSystemService(Context.POWER_SERVICE) as PowerManager
        wakeLock = powerManager?.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "ChannelsActivity::WakeLock")
        // 10*60*1000*60 = 36,000,000 ms, which is ten hours. The lock lets go by itself after that
        // if onStop has not released it.
        wakeLock?.acquire(10*60*1000*60L /*10 hours*/)

        // The engine gets its settings and listener here, before handleTvbus calls start on it
        // below.
        startTVBusService()

        address = intent.getStringExtra("url")
        println("addressaddressaddressaddressaddress: $address")

        // Inicia a reprodução do canal recebido
        address?.let { autoplayurl ->
            smoothAndPlay(autoplayurl, 0)
        }
    }

    /**
     * pos is not read, and the URL goes straight to handleAddress.
     */
    private fun smoothAndPlay(url: String, pos: Int) {
        handleAddress(url)
    }

    private fun handleAddress(url: String){
        if (url.startsWith("tvbus://", ignoreCase = true)) {
            handleTvbus(url)
        }
    }

    private fun startTVBusService() {
        // Carrega configuração via SharedPreferences
        val prefs = getSharedPreferences("LoginPrefs", MODE_PRIVATE)
        // Missing preference keys come back as the default empty strings, and these are passed to
        // the engine as they are.
        val authUrl = prefs.getString("auth_url_sdk", "")
        val username = prefs.getString("user_name", "")
        val password = prefs.getString("password", "")
        val mkBroker = prefs.getString("mk_broker", "")
        val domainSuffix = prefs.getString("domain_suffix", "")

        // The instance held in mTVCore receives the settings, the listener, and later the start
        // and stop calls.
        mTVCore = TVCore.getInstance()
        TVCore.diagnose()

        mTVCore?.setMKBroker(mkBroker)
        mTVCore?.setAuthUrl(authUrl)
        mTVCore?.setUsername(username)
        mTVCore?.setPassword(password)
        mTVCore?.setDomainSuffix(domainSuffix)

        // Inicia listener
        mTVCore?.setTVListener(object : TVListener {
            override fun onInited(result: String) {
                parseCallbackInfo("onInited", result)
            }
            override fun onStart(result: String) {
                parseCallbackInfo("onStart", result)
                // After the event is parsed, each onStart also runs checkPlayer, which may stop
                // playback when the last onInfo reported no connection and little buffer.
                checkPlayer()
            }
            override fun onPrepared(result: String?) {
                // parseCallbackInfo starts the playback when the engine hands a local URL.
                parseCallbackInfo("onPrepared", result ?: "")
            }
            override fun onInfo(result: String) {
                parseCallbackInfo("onInfo", result)
            }
            override fun onStop(result: String) {
                parseCallbackInfo("onStop", result)
            }
            override fun onQuit(result: String) {
                parseCallbackInfo("onQuit", result)
            }
        })

        // TVService is started only after the listener is in place.
        startService(Intent(this, TVService::class.java))
    }

    // --- Trata callbacks ---
    private fun parseCallbackInfo(event: String, result: String): Boolean {
        // Returns false only when result is not valid JSON, which includes a null onPrepared
        // result passed in as an empty string. Otherwise it acts per event and returns true, even
        // for events with no case below.
        val json = try { JSONObject(result) } catch (e: Exception) { return false }
        var status: String? = null

        when (event) {
            "onInited" -> {
                // A missing tvcore field counts as 1, so only an explicit 0 reports ready.
                val code = json.optInt("tvcore", 1)
                status = if (code == 0) "Pronto!" else "Error!"
            }
            "onPrepared" -> {
                // Only a non-empty http value starts playback. A later onPrepared with an address
                // runs exibirPlayer again on that address.
                playbackUrl = json.optString("http", null)
                // inicia playback local se já tiver URL
                if (!playbackUrl.isNullOrEmpty()) {
                    startPlayback()
                }
            }
            "onInfo" -> {
                mTmPlayerConn = json.optInt("hls_last_conn", 0)
                mBuffer = json.optInt("buffer", 0)
                // download_rate is multiplied by 8 and divided by 10000 in integer math. For
                // example, 125000 gives 1000000 / 10000 = 100, shown as 100Kbps.
                val rateKbps = json.optInt("download_rate", 0) * 8 / 10000
                status = "$rateKbps" + "Kbps"
            }
            "onStop" -> {
                // A missing errno becomes Int.MIN_VALUE, which is not one of the quiet codes, so
                // it is shown as stop: -2147483648.
                val errno = json.optInt("errno", Int.MIN_VALUE)
                if (errno == -104 || errno == 0 || errno == 104) {
                    // Paradas normais não alteram o status
                } else {
                    status = "stop: $errno"
                }
            }
        }
        // Events that set no status, such as onPrepared or the quiet onStop codes, leave the view
        // unchanged.
        status?.also { updateStatusView(it) }
        return true
    }

    private fun startPlayback() {
        // The player work runs on the UI thread whatever thread the callback came on. If
        // playbackUrl is null by the time it runs, nothing happens.
        runOnUiThread {
            playbackUrl?.let { url -> exibirPlayer(url) } ?: return@runOnUiThread
        }
    }

    // --- Handle tvbus: protocol ---
    private fun handleTvbus(url: String) {
        // These values reset the check state for the new channel before the engine is asked to
        // start it.
        mMPCheckTime = Long.MAX_VALUE
        mBuffer = 30
        mTmPlayerConn = 30
        mTVCore?.start(url)
    }

    // --- ExoPlayer Setup ---
    private fun exibirPlayer(url: String) {
        val playerView = findViewById<PlayerView>(R.id.mPlayerController)
        // The player is built once and reused. A running one is stopped before it gets the new
        // source; only a new one gets the resync listener.
        val novoPlayer = player == null
        if(player==null) {
            player = buildPlayer()
            playerView.player = player
        } else {
            player?.stop()
        }
        // buildMediaSource chooses HLS or progressive loading from the URL text alone.
        val source = buildMediaSource(url)
        player?.setMediaSource(source)
        player?.prepare()
        player?.play()

        // Ressincroniza o áudio quando há salto de timestamp
        if (novoPlayer) player?.addListener(object : Player.Listener {
            override fun onPlayerError(error: PlaybackException) {
                val cause = error.cause
                // Only audio timestamp discontinuities are acted on here. Other playback errors
                // pass through this listener untouched.
                if (cause is AudioSink.UnexpectedDiscontinuityException) {
                    Log.w("AudioSink", "Timestamp jump, resyncing…", cause)
                    resyncAudio()
                }
            }
        })
    }

    private fun resyncAudio() {
        // The current item and position are reused, so the stream restarts where it broke rather
        // than from its beginning. With no current item, it returns without stopping anything.
        player?.let { player ->
            // 1. capture what you were playing…
            val currentItem = player.currentMediaItem ?: return
            // 2. capture where you were in the playback
            val resumePosition = player.currentPosition
            // 3. stop playback
            player.stop()
            // 4. set the current item again from the saved position
            player.setMediaItem(currentItem, resumePosition)
            // 5. prepare & play again
            player.prepare()
            player.play()
        }
    }

    private fun buildPlayer(): SimpleExoPlayer {
        // 1) configure seu AudioSink padrão, desabilitando a saída float (PCM 16-bit)
        val renderersFactory = object : DefaultRenderersFactory(this) {
            override fun buildAudioSink(
                context: Context,
                enableFloatOutput: Boolean,
                enableAudioTrackPlaybackParams: Boolean
            ): AudioSink {
                // The enableFloatOutput argument is not read. The sink is always built with float
                // output off, whatever the factory passes in.
                return DefaultAudioSink.Builder(context)
                    .setEnableFloatOutput(false) // ← PCM 16-bit por padrão
                    .build()
            }
        }
        // 2) track selector padrão
        val trackSelector = DefaultTrackSelector(this)
        // 3) load control: buffer mínimo de 20s, máximo de 60s,
        //    1500ms para começar e 3000ms após rebuffer
        val loadControl = DefaultLoadControl.Builder()
            .setBufferDurationsMs(
                /* minBuffer        = */ 20_000,
                /* maxBuffer        = */ 60_000,
                /* bufferForPlayback= */ 1500,
                /* bufferForRebuffer= */ 3_000
            )
            .build()
        // 4) monta o player
        return SimpleExoPlayer.Builder(this, renderersFactory)
            .setTrackSelector(trackSelector)
            .setLoadControl(loadControl)
            .build()
    }

    private fun buildMediaSource(url: String): MediaSource {
        val uri = Uri.parse(url)
        val dataSourceFactory: DataSource.Factory =
            DefaultDataSourceFactory(this, "binstream")
        return if (url.contains(".m3u8", ignoreCase = true)) {
            HlsMediaSource.Factory(dataSourceFactory)
                .createMediaSource(MediaItem.fromUri(uri))
        } else {
            ProgressiveMediaSource.Factory(
                dataSourceFactory,
                DefaultExtractorsFactory()
            ).createMediaSource(MediaItem.fromUri(uri))
        }
    }

    // --- Checa estado do player ---
    private fun checkPlayer() {
        runOnUiThread {
            // With mTmPlayerConn 0 and mBuffer 3, for example, both tests hold and playback stops.
            // An mBuffer of 5 or more keeps it running.
            if (mTmPlayerConn < 1 && mBuffer < 5) {
                stopPlayback()
                return@runOnUiThread
            }
            if (System.nanoTime() > mMPCheckTime) {
                player?.let { p ->
                    when (p.playbackState) {
                        Player.STATE_IDLE -> {
                        }
                        else -> {
                        }
                    }
                }
            }
        }
    }

    // --- Para playback e TVCore ---
    private fun stopPlayback() {
        // The player is stopped but kept for reuse by exibirPlayer. TVCore is stopped too, so a
        // new start call is needed before more data comes.
        runOnUiThread {
            player?.stop()
            mTVCore?.stop()
        }
    }

    private fun updateStatusView(status: String) {
    }

    // --- Lifecycle ---
    override fun onRestart() {
        super.onRestart()
        // onStop released the player: the channel is started again, as in onCreate.
        address?.let { autoplayurl -> smoothAndPlay(autoplayurl, 0) }
    }

    override fun onStop() {
        super.onStop()
        // The player is released and cleared, so the next exibirPlayer builds a fresh one with a
        // new resync listener.
        player?.release()
        player = null
        if (wakeLock?.isHeld == true) {
            wakeLock?.release()
        }
    }
    override fun onDestroy() {
        super.onDestroy()
        player?.release()
        player = null
        // Besides stopPlayback, this is the only place the engine is stopped. onStop leaves it
        // running.
        mTVCore?.stop()
    }
}
