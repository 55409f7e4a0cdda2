/*
 * Shows a full-screen player with a category list and a channel list, filled from a JSON channel
 * feed fetched on a background thread. Separately, the saved login is sent by POST to a stored
 * auth URL. An "ok" result unlocks playback and starts a once-a-minute session check through a
 * native call, which sends the user back to MainActivity on failure. Picking a channel plays its
 * stream in ExoPlayer and hides the lists, and the D-pad center or Enter key brings them back. The
 * player is released in onStop and rebuilt in onRestart.
 */
package com.minenia.binstream.plutotv

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.PowerManager
import android.provider.Settings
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
import com.minenia.binstream.menu.MainActivity
import com.zhy.autolayout.AutoLayoutActivity
import com.zhy.autolayout.AutoLinearLayout
import java.net.HttpURLConnection
import java.net.URL
import org.json.JSONArray
import org.json.JSONObject

class PlutoActivity : AutoLayoutActivity() {

    private lateinit var playerView: PlayerView
    private lateinit var player: ExoPlayer
    private lateinit var categoryRecycler: RecyclerView
    private lateinit var channelRecycler: RecyclerView
    /**
     * Assigned on the fetch thread and read only afterwards, from callbacks posted to the UI
     * thread, so it is set before any adapter uses it.
     */
    private lateinit var allChannels: List<PlutoChannel>
    private lateinit var currentCategory: String

    private lateinit var wakeLock: PowerManager.WakeLock
    private lateinit var powerManager: PowerManager
    private var handlerSessao: Handler? = null
    private var runnableSessao: Runnable? = null

    private lateinit var listsPanel: AutoLinearLayout
    /**
     * Position of the last played channel within the list shown when it was picked, or -1 until
     * one is picked; toggleUIVisibility uses it to restore focus.
     */
    private var lastPlayedChannelIndex: Int = -1
    /**
     * Stays false until the login POST answers "ok"; playChannel refuses to play while it is
     * false.
     */
    private var loginValido = false
    /**
     * Declared external, so its body is native code; verificarSessao only checks its returned text
     * for a quoted "fail".
     */
    external fun fetchSession(username: String, androidId: String, canal: String): String
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pluto)
        categoryRecycler = findViewById(R.id.categoryRecycler)
        channelRecycler = findViewById(R.id.channelRecycler)
        listsPanel = findViewById(R.id.linear)
        // From API 30 the insets controller hides the system bars; older versions use the
        // deprecated UI flags instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.setDecorFitsSystemWindows(false)
            window.insetsController?.hide(WindowInsets.Type.systemBars())
        } else {
            @Suppress("DEPRECATION")
            window.decorView.systemUiVisibility = (
                    View.SYSTEM_UI_FLAG_FULLSCREEN
                            or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    )
        }
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        powerManager = getSystemService(Context.POWER_SERVICE) as PowerManager
        window.decorView.apply {
            // Esconde a barra de status para ter tela cheia
            systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN
        }
        actionBar?.hide()
        wakeLock = powerManager.newWakeLock(
            PowerManager.PARTIAL_WAKE_LOCK,
            "ChannelsActivity::WakeLockTag"
        )
        // The timeout is 10 h, which is 10 * 60 * 60 * 1000 = 36,000,000 ms, after which the lock
        // lapses even if never released.
        wakeLock.acquire(10 * 60 * 60 * 1000L)
        playerView = findViewById(R.id.playerView)
        player = ExoPlayer.Builder(this).build()
        playerView.player = player

        // Both calls start their own threads, so the lists may appear before login finishes;
        // playChannel covers that gap through loginValido.
        fetchData()
        verificarLoginOuChamarFuncao()
    }

    private fun iniciarVerificacaoDeSessao() {
        handlerSessao = Handler(Looper.getMainLooper())
        // Each run checks the session and then reposts itself 60,000 ms later, so checks repeat
        // every minute until the callbacks are removed.
        runnableSessao = object : Runnable {
            override fun run() {
                verificarSessao()
                handlerSessao?.postDelayed(this, 60_000)
            }
        }
        // The first check runs as soon as the main looper is free, not after a minute.
        handlerSessao?.post(runnableSessao!!)
    }

    private fun pararVerificacaoDeSessao() {
        handlerSessao?.removeCallbacks(runnableSessao!!)
    }
    /**
     * Called from the main-looper handler, so the native call runs on the UI thread. Any result
     * containing "fail" in quotes restarts MainActivity in a cleared task.
     */
    fun verificarSessao() {
        val usuario = getSharedPreferences("LoginPrefs", MODE_PRIVATE)
            .getString("user_name", "") ?: ""

        val androidId = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)

        val resultadoSessao = fetchSession(usuario, androidId,"Pluto TV")
        Log.e("SessionCheck", "Resultado: $resultadoSessao")

        if (resultadoSessao.contains("\"fail\"")) {
            val intent = Intent(this, MainActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            }
            startActivity(intent)
        }
    }
    /**
     * Needs user name, password and auth URL all non-empty. Otherwise only a toast is shown,
     * loginValido stays false and no session checks start.
     */
    private fun verificarLoginOuChamarFuncao() {
        val prefs = getSharedPreferences("LoginPrefs", Context.MODE_PRIVATE)
        val user = prefs.getString("user_name", null)
        val pass = prefs.getString("password", null)
        val urlBase = prefs.getString("auth_url_sdk", null)

        if (!user.isNullOrEmpty() && !pass.isNullOrEmpty() && !urlBase.isNullOrEmpty()) {
            Thread {
                try {
                    val jsonBody = JSONObject().apply {
                        put("username", user)
                        put("password", pass)
                    }

                    val url = URL("$urlBase")
                    val connection = url.openConnection() as HttpURLConnection
                    connection.requestMethod = "POST"
                    connection.doOutput = true
                    connection.setRequestProperty("Content-Type", "application/json")

                    connection.outputStream.use { os ->
                        os.write(jsonBody.toString().toByteArray(Charsets.UTF_8))
                        os.flush()
                    }

                    // HttpURLConnection throws on reading an error status such as 401, so those
                    // cases land in the catch branch with the generic error toast.
                    val response = connection.inputStream.bufferedReader().use { it.readText() }
                    val jsonResponse = JSONObject(response)
                    val status = jsonResponse.optString("result")

                    // The toast, the activity switch and the flag write happen on the UI thread,
                    // the same thread where playChannel reads the flag.
                    runOnUiThread {
                        if (status == "ok") {
                            iniciarVerificacaoDeSessao()
                            loginValido = true
                        } else {
                            loginValido = false
                            Toast.makeText(this, "Conta expirada, faça a renovação para acessar o conteúdo.", Toast.LENGTH_LONG).show()
                            startActivity(Intent(this, MainActivity::class.java))
                            finish()
                        }
                    }
                } catch (e: Exception) {
                    runOnUiThread {
                        loginValido = false
                        Toast.makeText(this, "Erro ao tentar validar login. Tente novamente.", Toast.LENGTH_LONG).show()
                        startActivity(Intent(this, MainActivity::class.java))
                        finish()
                    }
                }
            }.start()
        } else {
            Toast.makeText(this, "Usuário ou dados de login ausentes.", Toast.LENGTH_SHORT).show()
        }
    }
    /**
     * Only a key press while the lists are hidden is consumed, to reopen them. With the lists
     * visible the key falls through, so the focused item handles it.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (event.action == KeyEvent.ACTION_DOWN) {
            when (event.keyCode) {
                KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_ENTER -> {
                    if (listsPanel.visibility == View.GONE) {
                        toggleUIVisibility(true)
                        return true
                    }
                }
            }
        }
        return super.dispatchKeyEvent(event)
    }
    /**
     * When showing the lists, focus returns to the last played row in the current channel adapter.
     */
    private fun toggleUIVisibility(showUI: Boolean) {
        listsPanel.visibility = if (showUI) View.VISIBLE else View.GONE

        if (showUI) {
            if (lastPlayedChannelIndex >= 0) {
                // Posting waits for the next layout pass; before that the view holder for the
                // position may not exist, and a null holder just skips the focus request.
                channelRecycler.post {
                    channelRecycler.scrollToPosition(lastPlayedChannelIndex)
                    val holder = channelRecycler.findViewHolderForAdapterPosition(lastPlayedChannelIndex)
                    holder?.itemView?.requestFocus()
                }
            }
        }
    }

    private fun fetchData() {
        Thread {
            try {
                val url = URL("https://api.pluto.tv/v2/channels")
                // Any failure here, including a bad entry thrown by parseChannels, skips the rest,
                // so neither list gets an adapter.
                val response = url.readText()
                val json = JSONArray(response)
                allChannels = parseChannels(json)
            } catch (e: Exception) {
                // No network, an error status or an entry missing a field: the lists stay empty.
                Log.e("PlutoActivity", "Erro ao carregar canais: ${e.message}")
                return@Thread
            }

            // distinct keeps the first-seen order, so the categories follow the order of the feed.
            val categories = allChannels.map { it.category }.distinct()

            runOnUiThread {
                categoryRecycler.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
                // Each category click builds a new channel adapter over that category's channels,
                // so lastPlayedChannelIndex then refers to this new list.
                categoryRecycler.adapter = CategoryAdapter(categories) { category ->
                    currentCategory = category
                    val filtered = allChannels.filter { it.category == category }
                    channelRecycler.adapter = ChannelAdapter(filtered) { chan ->
                        val index = filtered.indexOf(chan)
                        if (index >= 0) lastPlayedChannelIndex = index
                        playChannel(chan)
                    }
                }

                // Inicializa com primeira categoria; with no channels the lists stay empty.
                currentCategory = categories.firstOrNull() ?: return@runOnUiThread
                // The category list is empty only when the feed is empty, and in that case the
                // return above skips this setup.
                channelRecycler.layoutManager = LinearLayoutManager(this)
                val firstFiltered = allChannels.filter { it.category == currentCategory }
                channelRecycler.adapter = ChannelAdapter(firstFiltered) { chan ->
                    val index = firstFiltered.indexOf(chan)
                    if (index >= 0) lastPlayedChannelIndex = index
                    playChannel(chan)
                }
            }
        }.start()
    }

    /**
     * Strict getters throw on any missing field, so one incomplete entry aborts the whole parse.
     * Only the first stitched URL of each channel is used.
     */
    fun parseChannels(jsonArray: JSONArray): List<PlutoChannel> {
        val list = mutableListOf<PlutoChannel>()
        for (i in 0 until jsonArray.length()) {
            val obj = jsonArray.getJSONObject(i)

            val name = obj.getString("name")
            val description = obj.getString("summary")
            val category = obj.getString("category")
            val logoPath = obj.getJSONObject("logo").getString("path")
            // Each replace matches the key with its equals sign, so a query such as
            // "deviceType=&sid=" becomes "deviceType=android&sid=1234", and every occurrence is
            // rewritten.
            val streamUrl = obj.getJSONObject("stitched")
                .getJSONArray("urls")
                .getJSONObject(0)
                .getString("url")
                .replace("deviceMake=","deviceMake=android")
                .replace("deviceModel=","deviceModel=android")
                .replace("deviceType=","deviceType=android")
                .replace("sid=","sid=1234")
            list.add(PlutoChannel(name, description, category, logoPath, streamUrl))
        }
        return list
    }

    /**
     * Replaces whatever is playing with the picked stream and starts it at once. A rejected pick
     * leaves the lists open.
     */
    private fun playChannel(channel: PlutoChannel) {
        if (!loginValido) {
            Toast.makeText(this, "Conta expirada, faça a renovação para acessar o conteúdo.", Toast.LENGTH_LONG).show()
            return
        }

        val mediaItem = MediaItem.fromUri(channel.streamUrl)
        player.setMediaItem(mediaItem)
        player.prepare()
        player.play()
        // Hides the lists so the video fills the screen; Enter or center brings them back.
        toggleUIVisibility(false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The wake lock acquired in onCreate is released when the activity ends.
        wakeLock.release()

        // Libera o player se estiver inicializado
        if (::player.isInitialized) {
            player.stop()
            player.release()
        }
    }

    override fun onRestart() {
        super.onRestart()
        // onStop released the player: a new one plays the next channel picked.
        player = ExoPlayer.Builder(this).build()
        playerView.player = player
    }

    /**
     * Releasing here frees the decoder while the activity is hidden; onRestart builds a fresh
     * player before the user can pick again.
     */
    override fun onStop() {
        super.onStop()
        if (::player.isInitialized) {
            player.stop()
            player.release()
        }
    }
}
