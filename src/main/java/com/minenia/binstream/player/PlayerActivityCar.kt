/*
 * Plays a stream for this screen: the intent's streamUrl goes to Libtvcar, and the url the library
 * reports in its onPrepared JSON is played as HLS in an ExoPlayer. onCreate configures the library
 * from the LoginPrefs preferences, starts TVService, builds the player and starts the stream. It
 * then posts the saved credentials as JSON to the stored auth URL on a worker thread. A "result"
 * of "ok" starts a repeating session check through the native fetchSession, while any other answer
 * or error sends the user to MainActivity. tvcarStarted records whether the library is running, so
 * releaseTVCar acts only once, and onResume rebuilds the player and stream that onPause released.
 */
package com.minenia.binstream.player

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.PowerManager
import android.provider.Settings
import android.util.Log
import android.view.View
import android.view.WindowInsets
import android.view.WindowManager
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.media3.common.MediaItem
import androidx.media3.datasource.DefaultDataSourceFactory
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.hls.HlsMediaSource
import androidx.media3.ui.PlayerView

import com.minenia.binstream.R
import com.minenia.binstream.menu.MainActivity
import com.minenia.binstream.vods.TVService

import io.binstream.libtvcar.Libtvcar
import io.binstream.libtvcar.Listener

import java.net.HttpURLConnection
import java.net.URL

import org.json.JSONException
import org.json.JSONObject

class PlayerActivityCar : AppCompatActivity() {
    private lateinit var player: ExoPlayer
    private lateinit var playerView: PlayerView
    private lateinit var powerManager: PowerManager
    private var wakeLock: PowerManager.WakeLock? = null
    private var playbackUrl: String? = null
    /**
     * True after Libtvcar.start succeeds. It goes back to false in releaseTVCar or when the
     * listener reports onStop or onQuit.
     */
    private var tvcarStarted = false
    /**
     * Records the outcome of the login request made in verificarLoginOuChamarFuncao.
     */
    private var loginValido = false
    /**
     * The main-looper handler and the self-reposting runnable of the session check, which stay
     * null until a login answers "ok".
     */
    private var handlerSessao: Handler? = null
    private var runnableSessao: Runnable? = null
    /** Set when onPause releases the player and the stream, so that onResume starts them again. */
    private var liberadoNaPausa = false

    @SuppressLint("WakelockTimeout")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_player_car)

        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        powerManager = getSystemService(POWER_SERVICE) as PowerManager
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN

        // A partial lock keeps the CPU running even if the display sleeps, and FLAG_KEEP_SCREEN_ON
        // above covers the display.
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "SplashActivity::WakeLockTag")
        // The lock lasts at most 10 hours (10*60*60*1000 = 36,000,000 ms), after which the system
        // drops it on its own; onDestroy releases it sooner.
        wakeLock?.acquire(10 * 60 * 60 * 1000L)

        // API 30 and up hides the bars through the insets controller. Older versions use
        // visibility flags, where immersive sticky shows the bars only briefly after a swipe.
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

        // Credentials and the listener are set here, before startStream calls Libtvcar.start.
        startTVCarService()

        playerView = findViewById(R.id.playerView)
        initPlayer()

        val streamUrl = intent.getStringExtra("streamUrl")

        startStream(streamUrl)
        verificarLoginOuChamarFuncao()
    }

    private fun initPlayer() {
        // Keeps 2 to 15 s of media buffered, starts after 1.5 s buffered, and resumes after a
        // rebuffer at 0 ms. initPlayer is also called from onResume, because a released ExoPlayer
        // cannot be reused.
        val loadControl = DefaultLoadControl.Builder()
            .setBufferDurationsMs(2000, 15000, 1500, 0)
            .build()
        player = ExoPlayer.Builder(this)
            .setLoadControl(loadControl)
            .build()
        playerView.player = player
    }

    private fun startStream(streamUrl: String?) {
        // A running stream is released first, so a new start never overlaps the previous one.
        if (tvcarStarted) {
            releaseTVCar()
        }

        try {
            // If start throws, tvcarStarted stays false and nothing plays. A null streamUrl is
            // passed to the library unchanged.
            Libtvcar.start(streamUrl)
            tvcarStarted = true
        } catch (e: Exception) {
            // Fail silently
        }
    }

    private fun startTVCarService() {
        try {
            // Missing keys default to empty strings here. verificarLoginOuChamarFuncao reads the
            // same keys with null defaults and refuses empty values.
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

                // The player is driven on the main looper, so playback is posted there. A result
                // that is not valid JSON is dropped, and nothing plays.
                override fun onPrepared(result: String) {
                    try {
                        val json = JSONObject(result)
                        playbackUrl = json.optString("url")
                        Log.e("TVCar", "playbackUrl: $playbackUrl")
                        Log.e("TVCar", "json: $json")

                        Handler(Looper.getMainLooper()).post {
                            playbackUrl?.let { startPlayback(it) }
                        }
                    } catch (e: JSONException) {
                        // Fail silently
                    }
                }

                override fun onInfo(result: String) {}

                // Clearing the flag keeps a later releaseTVCar from calling Libtvcar.release
                // again.
                override fun onStop(result: String) {
                    tvcarStarted = false
                }

                override fun onQuit(result: String) {
                    tvcarStarted = false
                }
            })
            // The service is stopped again in releaseTVCar.
            startService(Intent(this, TVService::class.java))
        } catch (e: Exception) {
            // Fail silently
        }
    }

    /**
     * Each call replaces the player's media source with a new HLS source and sets "TVBUS" as the
     * user agent of its HTTP requests.
     */
    private fun startPlayback(url: String) {
        val dataSourceFactory = DefaultDataSourceFactory(this, "TVBUS")
        val hlsMediaSource = HlsMediaSource.Factory(dataSourceFactory)
            .createMediaSource(MediaItem.fromUri(Uri.parse(url)))
        player.setMediaSource(hlsMediaSource)
        player.prepare()
        player.playWhenReady = true
    }

    @SuppressLint("WakelockTimeout")
    override fun onDestroy() {
        super.onDestroy()
        player.release()
        releaseTVCar()
        if (wakeLock?.isHeld == true) wakeLock?.release()
        // The session checks end with the screen.
        pararVerificacaoDeSessao()
    }

    /**
     * Does nothing unless tvcarStarted is true. A failing release or stopService is ignored, but
     * the flag is still cleared, so the next startStream does not release again.
     */
    private fun releaseTVCar() {
        if (tvcarStarted) {
            try {
                Libtvcar.release()
                stopService(Intent(this, TVService::class.java))
            } catch (e: Exception) {
                // Fail silently
            }
            tvcarStarted = false
        }
    }

    /**
     * After onPause has released both, liberadoNaPausa stays set, so returning to the screen still
     * rebuilds them in onResume.
     */
    override fun onStop() {
        super.onStop()
        player.release()
        releaseTVCar()
    }

    /**
     * Called when the user leaves with Home, so the screen closes instead of staying in the
     * background.
     */
    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        finish()
        player.release()
        releaseTVCar()
    }

    /**
     * Releases everything, so a paused screen holds neither a player nor a library stream.
     */
    override fun onPause() {
        super.onPause()
        player.playWhenReady = false
        player.pause()
        player.release()
        releaseTVCar()
        liberadoNaPausa = true
    }

    override fun onResume() {
        super.onResume()
        // onPause released the player and the stream: both start again.
        if (liberadoNaPausa) {
            liberadoNaPausa = false
            initPlayer()
            // Uses the launching intent's streamUrl, and a new onPrepared callback then starts
            // playback.
            startStream(intent.getStringExtra("streamUrl"))
        }
    }

    /**
     * If any value is null or empty, a toast is shown and the method returns, without a session
     * check and without leaving the screen.
     */
    private fun verificarLoginOuChamarFuncao() {
        val prefs = getSharedPreferences("LoginPrefs", MODE_PRIVATE)
        val user = prefs.getString("user_name", null)
        val password = prefs.getString("password", null)
        val baseUrl = prefs.getString("auth_url_sdk", null)

        if (user.isNullOrEmpty() || password.isNullOrEmpty() || baseUrl.isNullOrEmpty()) {
            Toast.makeText(this, "Usuário ou dados de login ausentes.", Toast.LENGTH_SHORT).show()
            return
        }

        // The request runs on a worker thread, and runOnUiThread moves the toasts, activity starts
        // and session timer back to the main thread.
        Thread {
            try {
                val jsonBody = JSONObject().apply {
                    put("username", user)
                    put("password", password)
                }

                val url = URL(baseUrl)
                val connection = url.openConnection() as HttpURLConnection
                connection.requestMethod = "POST"
                connection.doOutput = true
                connection.setRequestProperty("Content-Type", "application/json")

                connection.outputStream.use { os ->
                    val input = jsonBody.toString().toByteArray(Charsets.UTF_8)
                    os.write(input, 0, input.size)
                    os.flush()
                }

                // An HTTP error status makes inputStream throw, and a body that is not JSON makes
                // JSONObject throw; both reach the catch below. For example, {"result":"ok"}
                // starts the checks, and {"result":"expired"} goes to MainActivity.
                val response = connection.inputStream.bufferedReader(Charsets.UTF_8).use { it.readText() }
                val status = JSONObject(response)

                runOnUiThread {
                    if (status.optString("result") == "ok") {
                        iniciarVerificacaoDeSessao()

                        loginValido = true
                    } else {
                        loginValido = false
                        Toast.makeText(
                            this,
                            "Conta expirada, faça a renovação para acessar o conteúdo.",
                            Toast.LENGTH_LONG
                        ).show()
                        val intent = Intent(this, MainActivity::class.java)
                        startActivity(intent)
                        finish()
                    }
                }
            } catch (e: Exception) {
                runOnUiThread {
                    loginValido = false
                    Toast.makeText(this, "Erro ao tentar validar login. Tente novamente.", Toast.LENGTH_LONG).show()
                    val intent = Intent(this, MainActivity::class.java)
                    startActivity(intent)
                    finish()
                }
            }
        }.start()
    }

    /**
     * Starts verificarSessao right away, then every 60,000 ms from the main looper, because the
     * runnable reposts itself.
     */
    private fun iniciarVerificacaoDeSessao() {
        handlerSessao = Handler(Looper.getMainLooper())
        runnableSessao = object : Runnable {
            override fun run() {
                // fetchSession waits on the network, so each check runs off the main thread.
                Thread { verificarSessao() }.start()
                handlerSessao?.postDelayed(this, 60000)
            }
        }
        handlerSessao?.post(runnableSessao!!)
    }

    private fun pararVerificacaoDeSessao() {
        // Before iniciarVerificacaoDeSessao handlerSessao is null as well, so the safe call skips the
        // !! and nothing happens.
        handlerSessao?.removeCallbacks(runnableSessao!!)
    }

    /**
     * A JNI method whose returned text verificarSessao searches for a failure.
     */
    external fun fetchSession(username: String, androidId: String, canal: String): String

    @SuppressLint("HardwareIds")
    fun verificarSessao() {
        val prefs = getSharedPreferences("LoginPrefs", MODE_PRIVATE)
        val username = prefs.getString("user_name", "") ?: ""
        // ANDROID_ID identifies the device to the session service alongside the user name and the
        // "Vods" type.
        val androidId = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
        val tipo = "Vods"

        val resultado = fetchSession(username, androidId, tipo)
        Log.e("SessionCheck", "Resultado: $resultado")

        // A plain substring test: any result containing the quoted word "fail", such as
        // {"status":"fail"}, opens MainActivity, and any other result does nothing. CLEAR_TASK
        // takes effect only with NEW_TASK, and together they clear this task, including this
        // screen.
        if (resultado.contains("\"fail\"")) {
            val intent = Intent(this, MainActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(intent)
        }
    }
}
