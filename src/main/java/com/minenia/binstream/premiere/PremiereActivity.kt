/*
 * Shows a horizontal, focus-driven strip of premiere items and plays the HLS stream of the chosen
 * item in a fullscreen ExoPlayer view. The items come from a JSON array returned by the native
 * getPremiere call. On creation it checks the stored login by POSTing to a saved auth URL on a
 * worker thread. Only an "ok" result starts a session check, which repeats every 60 seconds
 * through a main-looper Handler and returns to MainActivity when fetchSession reports "fail".
 * Choosing an item posts a payload to a configured API and passes the first source URL to
 * exibirPlayer, and onStop releases the player, the wake lock and the pending check.
 */
package com.minenia.binstream.premiere

import android.content.Context
import android.content.Intent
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
import android.widget.ImageView
import android.widget.Toast
import androidx.annotation.OptIn
import androidx.media3.common.MediaItem
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.SimpleExoPlayer
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.ui.PlayerView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.minenia.binstream.R
import com.minenia.binstream.menu.MainActivity
import com.zhy.autolayout.AutoLayoutActivity
import java.net.HttpURLConnection
import java.net.URL
import org.json.JSONArray
import org.json.JSONObject

class PremiereActivity : AutoLayoutActivity() {
    private lateinit var playerView: PlayerView
    /**
     * Non-null only between a successful stream lookup and onStop or onDestroy; exibirPlayer
     * releases any earlier instance before assigning a new one.
     */
    private var player: SimpleExoPlayer? = null
    private var loginValido: Boolean = false
    private lateinit var powerManager: PowerManager
    /**
     * Acquired in onCreate with a ten-hour timeout and released in onStop only while still held.
     */
    private var wakeLock: PowerManager.WakeLock? = null
    private lateinit var recyclerChannels: RecyclerView
    private var background: View? = null
    private var bannerImage: ImageView? = null
    /**
     * Index into channelList of the item last chosen with ENTER; stays -1 until a chosen id is
     * found in the list.
     */
    private var lastFocusedChannelPosition = -1
    val channelList = mutableListOf<Channel>()
    /**
     * Both fields are set together by iniciarVerificacaoDeSessao, and pararVerificacaoDeSessao
     * reads them to cancel the pending repeat.
     */
    private var handlerSessao: Handler? = null
    private var runnableSessao: Runnable? = null

    /**
     * Each run starts a worker thread and then reschedules itself 60000 ms later on the same
     * Handler, so the chain continues until removeCallbacks drops the pending run.
     */
    private fun iniciarVerificacaoDeSessao() {
        handlerSessao = Handler(Looper.getMainLooper())
        runnableSessao = object : Runnable {
            override fun run() {
                // fetchSession waits on the network, so each check runs off the main thread.
                Thread { verificarSessao() }.start()
                handlerSessao?.postDelayed(this, 60000) // a cada 60 segundos
            }
        }
        // Posted without delay, so the first check happens right after login succeeds rather than
        // a minute later.
        handlerSessao?.post(runnableSessao!!)
    }

    private fun pararVerificacaoDeSessao() {
        // Removing the runnable breaks the self-rescheduling chain, but a check already running on
        // its worker thread still completes.
        handlerSessao?.removeCallbacks(runnableSessao!!)
    }


    /**
     * Native method whose result onCreate parses as a JSON array of item objects.
     */
    external fun getPremiere(): String

    external fun fetchSession(username: String, androidId: String, canal: String): String

    /**
     * Runs on the worker thread started by the session runnable. It sends the saved user name
     * (empty when absent), the device ANDROID_ID and the fixed label "Premieres" to fetchSession.
     * On a fail answer it starts MainActivity with NEW_TASK and CLEAR_TASK, which clears this
     * activity and the back stack instead of stacking on top of them.
     */
    fun verificarSessao() {
        val prefs = getSharedPreferences("LoginPrefs", MODE_PRIVATE)
        val username = prefs.getString("user_name", "") ?: ""
        val hwid = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
        val resultado = fetchSession(username, hwid!!, "Premieres")

        Log.e("SessionCheck", "Resultado: $resultado")

        // A plain substring test on the raw reply, so a quoted fail in any field triggers the
        // redirect.
        if (resultado.contains("\"fail\"")) {
            val intent = Intent(this, MainActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(intent)
        }
    }




    @OptIn(UnstableApi::class)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_channels_premiere)


        background = findViewById(R.id.background)
        recyclerChannels = findViewById(R.id.recyclerChannels)
        playerView = findViewById(R.id.exoPlayerView)

        // Every field below is read with a throwing getter, so a missing key or a wrong type in
        // any item throws out of onCreate. The parse must finish before setupChannelList reads
        // channelList.
        val premiere = getPremiere()


        val jsonArray = JSONArray(premiere)

        for (i in 0 until jsonArray.length()) {
            val obj = jsonArray.getJSONObject(i)
            val channel = Channel(
                id = obj.getString("id"),
                channelName = obj.getString("channel"),
                description = obj.getString("description"),
                mondrianLogo = obj.getString("mondrianLogo"),
                type = obj.getString("type"),
                endTime = obj.getLong("endTime"),
                episodeNumber = obj.getInt("episodeNumber"),
                formattedTime = obj.getString("formattedTime"),
                image = obj.getString("image"),
                logo = obj.getString("logo"),
                progress = obj.getInt("progress"),
                seasonNumber = obj.getInt("seasonNumber"),
                startTime = obj.getLong("startTime"),
                title = obj.getString("title")
            )
            channelList.add(channel)
        }

        // The scroll listener in setupChannelList casts the layout manager to LinearLayoutManager,
        // so it has to stay one.
        recyclerChannels.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        setupChannelList()


        // Ajustes de tela cheia (API 30+ usa WindowInsetsController)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.setDecorFitsSystemWindows(false)
            window.insetsController!!.hide(WindowInsets.Type.systemBars())
        } else {
            @Suppress("DEPRECATION")
            window.decorView.systemUiVisibility = (
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            or View.SYSTEM_UI_FLAG_FULLSCREEN
                            or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    )
        }

        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        // Inicializa o PowerManager
        powerManager = getSystemService(Context.POWER_SERVICE) as PowerManager

        // Oculta a barra de status e a action bar
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN
        actionBar?.hide()

        // Adquire o WakeLock para evitar que o dispositivo entre em repouso
        wakeLock = powerManager.newWakeLock(
            PowerManager.PARTIAL_WAKE_LOCK,
            "ChannelsActivity::WakeLockTag"
        ).apply {
            // 10 * 60 * 60 * 1000 = 36,000,000 ms; after that the system drops the lock even if
            // onStop never runs.
            acquire(10 * 60 * 60 * 1000L) // 10 horas
        }

        // A tap on the video toggles the overlay. A visible background and list fade to alpha 0
        // over 300 ms and become GONE. Otherwise both are reset to alpha 0, made VISIBLE and faded
        // up to 1, so they never appear at full opacity at once.
        playerView.setOnClickListener {
            val background = findViewById<View>(R.id.background)
            val recyclerChannels =
                findViewById<RecyclerView>(R.id.recyclerChannels)

            if (background.visibility == View.VISIBLE) {
                // Oculta com animação de fade-out
                background.animate().alpha(0f).setDuration(300).withEndAction {
                    // GONE is set only when the fade ends, so a tap during a running fade-out
                    // still sees VISIBLE and fades out again.
                    background.visibility = View.GONE
                }
                recyclerChannels.animate().alpha(0f).setDuration(300).withEndAction {
                    recyclerChannels.visibility = View.GONE
                }
            } else {
                // Exibe com animação de fade-in
                background.alpha = 0f
                background.visibility = View.VISIBLE
                background.animate().alpha(1f).setDuration(300)

                recyclerChannels.alpha = 0f
                recyclerChannels.visibility = View.VISIBLE
                recyclerChannels.animate().alpha(1f).setDuration(300)

                // Forçar foco na View visível (por exemplo, imagem de fundo ou botão)
                playerView.clearFocus()
                background.requestFocus()
            }
        }
        // Runs last; its network work happens on its own thread, so onCreate returns before the
        // login result is known.
        verificarLoginOuChamarFuncao()
    }

    /**
     * The first callback fires when an item gains focus and the second on ENTER. With a non-empty
     * list, the first item's details are shown and its view receives focus.
     */
    private fun setupChannelList() {
        recyclerChannels.adapter = ChannelAdapter(
            channelList,
            { channel ->
                // Atualiza UI com o canal focado
                updateChannelDetails(channel)
            },
            { selectedChannelId ->
                // Atualiza a posição salva
                val index = channelList.indexOfFirst { it.id == selectedChannelId }
                if (index != -1) lastFocusedChannelPosition = index
                onChannelSelected(selectedChannelId) // Executa ação do ENTER
            }
        )

        if (channelList.isNotEmpty()) {
            updateChannelDetails(channelList[0]) // carrega detalhes do primeiro canal
            // Deferred with post because the view holder for position 0 exists only after layout;
            // called directly, findViewHolderForAdapterPosition could return null and nothing
            // would get focus.
            recyclerChannels.post {
                recyclerChannels.scrollToPosition(0)
                val firstView = recyclerChannels.findViewHolderForAdapterPosition(0)?.itemView
                firstView?.requestFocus()
            }
        }
        // Clearing first means repeated calls leave one listener instead of stacking duplicates.
        recyclerChannels.clearOnScrollListeners()

        // Adiciona OnScrollListener para atualizar detalhes com base na visão central
        recyclerChannels.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                    val centerView = findCenterView(layoutManager) ?: return
                    val position = layoutManager.getPosition(centerView)

                    // Skips a layout position that does not map into channelList.
                    if (position in channelList.indices) {
                        val centeredChannel = channelList[position]
                        updateChannelDetails(centeredChannel)
                    }
                }
            }
        })
    }
    /**
     * Picks the attached child whose horizontal midpoint is nearest the layout's midpoint.
     * Example: width 1000 gives centerX 500, and children spanning 0–400 and 420–820 have centers
     * 200 and 620, at distances 300 and 120, so the second wins. The strict comparison keeps the
     * earlier child on a tie, and the result is null when no children are attached.
     */
    private fun findCenterView(layoutManager: LinearLayoutManager): View? {
        val centerX = layoutManager.width / 2
        val childCount = layoutManager.childCount
        var nearestView: View? = null
        var minDistance = Int.MAX_VALUE

        for (i in 0 until childCount) {
            val child = layoutManager.getChildAt(i) ?: continue
            val childCenterX = (child.left + child.right) / 2
            val distance = Math.abs(childCenterX - centerX)

            if (distance < minDistance) {
                minDistance = distance
                nearestView = child
            }
        }
        return nearestView
    }



    /**
     * user_name, password and auth_url_sdk must all be non-empty in LoginPrefs; otherwise a toast
     * is shown and no session check starts. With all three present, it POSTs the name and password
     * as JSON on a worker thread and handles the outcome on the main thread.
     */
    private fun verificarLoginOuChamarFuncao() {
        val prefs = getSharedPreferences("LoginPrefs", MODE_PRIVATE)
        val usuario = prefs.getString("user_name", null)
        val senha = prefs.getString("password", null)

        val authUrl = prefs.getString("auth_url_sdk", null)

        if (usuario.isNullOrEmpty() || senha.isNullOrEmpty() || authUrl.isNullOrEmpty()) {
            Toast.makeText(this, "Usuário ou dados de login ausentes.", Toast.LENGTH_SHORT).show()
            return
        }

        Thread {
            try {
                val jsonBody = JSONObject().apply {
                    put("username", usuario)
                    put("password", senha)
                }

                val url = URL(authUrl)
                val conn = url.openConnection() as HttpURLConnection
                conn.requestMethod = "POST"
                conn.doOutput = true
                conn.setRequestProperty("Content-Type", "application/json")
                conn.outputStream.use { os ->
                    os.write(jsonBody.toString().toByteArray())
                    os.flush()
                }

                // Reading inputStream throws on an HTTP error status, which leads to the catch
                // branch. A body without "result" yields an empty string from optString and counts
                // as a rejected login.
                val response = conn.inputStream.bufferedReader().use { it.readText() }
                val result = JSONObject(response).optString("result")

                runOnUiThread {
                    // Only the exact string "ok" counts as valid; any other value shows the expiry
                    // toast, opens MainActivity and finishes this activity.
                    if (result == "ok") {
                        loginValido = true
                        iniciarVerificacaoDeSessao()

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
                // URL, network and JSON errors end the same way as a rejected login.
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

    @OptIn(UnstableApi::class)
    fun onChannelSelected(id: String) {
        val channel = channelList.find { it.id == id } ?: return

        val prefs = getSharedPreferences("Configs", MODE_PRIVATE)
        // Both default to an empty string; an empty apiUrl makes the URL constructor throw, and
        // the catch block logs it.
        val token = prefs.getString("token_globoplay", "") ?: ""
        val apiUrl = prefs.getString("api_globoplay", "") ?: ""

        val payload = JSONObject().apply {
            put("video_id", channel.id)
            put("player_type", "desktop")
            put("player_version", "36.0.0")
            put("quality", "max")
            put("content_protection", "widevine")
            put("tz", "-03:00")
            put("flt", true)
        }

        Thread {
            try {
                val url = URL(apiUrl)
                val conn = url.openConnection() as HttpURLConnection
                conn.requestMethod = "POST"
                conn.setRequestProperty("Authorization", token)
                conn.setRequestProperty("Content-Type", "application/json")
                conn.doOutput = true

                conn.outputStream.use { os -> os.write(payload.toString().toByteArray()) }

                val response = conn.inputStream.bufferedReader().use { it.readText() }
                val json = JSONObject(response)
                val sources = json.getJSONArray("sources")
                // Only the first source is used; an empty array throws here and is logged below.
                val source = sources.getJSONObject(0)
                val m3u8Raw = source.getString("url")

                Log.e("SessionCheck", "Resultado: $m3u8Raw")
                // Player setup and view animations must run on the main thread, so they wait for
                // runOnUiThread after the network call.
                runOnUiThread {
                    exibirPlayer(m3u8Raw)
                    val background = findViewById<View>(R.id.background)
                    val recyclerChannels =
                        findViewById<RecyclerView>(R.id.recyclerChannels)


                        // Oculta com animação de fade-out
                        background.animate().alpha(0f).setDuration(300).withEndAction {
                            background.visibility = View.GONE
                        }
                        recyclerChannels.animate().alpha(0f).setDuration(300).withEndAction {
                            recyclerChannels.visibility = View.GONE
                        }


                    playerView.clearFocus()
                    background.requestFocus()
                }
            } catch (e: Exception) {
                Log.e("GloboPlayActivity", "Erro ao reproduzir emissora", e)
            }
        }.start()
    }

    @OptIn(UnstableApi::class)
    private fun exibirPlayer(m3u8Url: String) {
        Log.e("SessionCheck", "Resultado: $m3u8Url")
        val playerView = findViewById<PlayerView>(R.id.exoPlayerView)
        player?.release()
        player = null

        val trackSelector = DefaultTrackSelector(this).apply {
            parameters = buildUponParameters()
                .build()
        }

        player = SimpleExoPlayer.Builder(this)
            .setTrackSelector(trackSelector)
            .build()

        playerView.player = player


        val mediaItem = MediaItem.fromUri(m3u8Url)
        player?.setMediaItem(mediaItem)
        player?.prepare()
        player?.play()
    }
    /**
     * Releasing the player here means that after returning to the activity no video plays until an
     * item is chosen again. The session check is not restarted either, because only the login
     * callback started from onCreate starts it.
     */
    override fun onStop() {
        super.onStop()
        player?.release()
        pararVerificacaoDeSessao()
        player = null
        if (wakeLock?.isHeld == true) {
            wakeLock?.release() // Libera o WakeLock
        }
    }

    /**
     * After onStop the player is already null, so the safe calls skip it and the repeated cancel
     * has nothing left to remove.
     */
    override fun onDestroy() {
        super.onDestroy()
        player?.release()
        pararVerificacaoDeSessao()
        player = null
    }




    companion object {
        private fun updateChannelDetails(channel: Channel) {
        }
    }
}
