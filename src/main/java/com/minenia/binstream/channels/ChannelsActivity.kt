package com.minenia.binstream.channels

import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.PowerManager
import android.util.Log
import android.view.View
import android.view.WindowInsets
import android.view.WindowManager
import android.widget.TextView
import androidx.media3.common.MediaItem
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DefaultDataSourceFactory
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.SimpleExoPlayer
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.media3.extractor.ts.TsExtractor
import androidx.media3.ui.PlayerView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.minenia.binstream.R
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tvbus.engine.TVCore
import com.tvbus.engine.TVListener
import com.tvbus.engine.TVService
import com.zhy.autolayout.AutoLayoutActivity
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONException
import org.json.JSONObject

class ChannelsActivity : AutoLayoutActivity() {
    /**
     * Engine singleton, configured in startTVBusService; start and stop calls are skipped while it
     * is null.
     */
    private var mTVCore: TVCore? = null
    /**
     * One client shared by the channel, EPG and date-check threads.
     */
    private val client = OkHttpClient()
    private lateinit var sharedPreferences: SharedPreferences
    // Variables for Power.
    private var wakeLock: PowerManager.WakeLock? = null
    private lateinit var powerManager: PowerManager
    private lateinit var layoutLinear: View
    private lateinit var rvChannels: RecyclerView
    /**
     * Replaced as a whole by fetchEpg on a background thread; it stays empty until the EPG
     * download succeeds.
     */
    private var epgList: List<EPGEntry> = emptyList()
    /**
     * Set on each click, and used by the player view's click handler to restore selection and
     * focus in the channel list.
     */
    private var lastSelectedChannel: Channel? = null

    // Status region.
    private var mStatusView: TextView? = null
    /**
     * A System.nanoTime deadline; checkPlayer restarts the player only once the current time
     * passes it.
     */
    private var mMPCheckTime: Long = 0
    /**
     * Updated from the engine's hls_last_conn value; checkPlayer uses it together with mBuffer.
     */
    private var mTmPlayerConn = 0
    private var mBuffer = 0

    // Player region.
    private var player: ExoPlayer? = null
    /**
     * The address startPlayback hands to ExoPlayer; it comes from a direct http(s) channel or from
     * the engine's onPrepared "http" field.
     */
    private var playbackUrl: String? = null

    /**
     * The layout must be set before any findViewById. The player is built before layoutLinear and
     * rvChannels are assigned, which is enough because its click listener only reads them when
     * clicked.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_channels)

        mStatusView = findViewById<TextView?>(R.id.text_status)

        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        powerManager = getSystemService(POWER_SERVICE) as PowerManager
        // A partial lock keeps the CPU running for streaming, while FLAG_KEEP_SCREEN_ON above
        // handles the display.
        wakeLock =
            powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "VodsActivity::WakeLockTag")
        // 10 * 60 * 60 * 1000 = 36,000,000 ms. onDestroy releases the lock, or else the timeout.
        wakeLock?.acquire(10 * 60 * 60 * 1000L /*10 hours*/)

        // Android 11 (API 30) and later hide the bars through WindowInsetsController; older
        // versions use the deprecated immersive-sticky visibility flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.setDecorFitsSystemWindows(false)
            val controller = window.getInsetsController()
            controller?.hide(WindowInsets.Type.systemBars())
        } else {
            @Suppress("DEPRECATION")
            window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            )
        }

        actionBar?.hide()

        startTVBusService()
        initExoPlayer()

        layoutLinear = findViewById(R.id.linear)
        rvChannels = findViewById(R.id.rvChannels)

        // The login preferences supply the list URLs, the token and, in startTVBusService, the
        // engine credentials.
        sharedPreferences = getSharedPreferences("LoginPrefs", MODE_PRIVATE)

        val chUrl = sharedPreferences.getString("ch_url", null)
        val token = sharedPreferences.getString("token", null)

        // The token goes in as query parameter t, for example ch_url "…/channels" with token "abc"
        // gives "…/channels?t=abc". Without either preference no list is loaded.
        if (chUrl != null && token != null) {
            val urlWithToken = "$chUrl?t=$token"
            Thread { fetchJson(urlWithToken) }.start()
        }

        val epgUrl = sharedPreferences.getString("epg_url", null)

        if (epgUrl != null && token != null) {
            val epgWithToken = "$epgUrl?t=$token"
            Thread { fetchEpg(epgWithToken) }.start()
        }

        // Reads the Date header of a public site and only logs the parsed time. A missing header
        // makes the !! throw, which the catch logs.
        Thread {
            try {
                val request = Request.Builder()
                    .url("https://www.google.com")
                    .build()

                val response = client.newCall(request).execute()
                val serverDateStr = response.header("Date")

                // The HTTP Date header uses the RFC 1123 format in GMT, so the pattern is fixed to
                // English month and day names.
                val sdf = SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.US)
                sdf.timeZone = TimeZone.getTimeZone("GMT")
                val serverDate = sdf.parse(serverDateStr!!)

                Log.e("EPG", "🕒 Data recebida do servidor: $serverDate")

            } catch (e: Exception) {
                Log.e("EPG", "❌ Erro ao buscar data do servidor: ${e.message}", e)
            }
        }.start()

    }

    /**
     * Runs on a background thread. On a failed response or a null body, epgList keeps its old
     * value, and exceptions are only logged.
     */
    private fun fetchEpg(url: String) {
        try {
            val request = Request.Builder().url(url).build()
            val response = client.newCall(request).execute()
            val json = response.body?.string()

            if (response.isSuccessful && json != null) {
                val array = Gson().fromJson(json, Array<EPGEntry>::class.java)
                epgList = array.toList()
            }
        } catch (e: Exception) {
            Log.e("EPG", "Erro ao buscar EPG: ${e.message}")
        }
    }


    /**
     * Runs on a background thread. The result is rendered on the UI thread, and errors leave the
     * lists empty.
     */
    private fun fetchJson(url: String) {
        try {
            val request = Request.Builder().url(url).build()
            val response = client.newCall(request).execute()
            val json = response.body?.string()

            if (response.isSuccessful && json != null) {
                val gson = Gson()
                val array = gson.fromJson(json, Array<Channel>::class.java)

                // Channels without tags are dropped here because the grouping below reads tags[0],
                // which would throw on an empty list.
                val channelList = array.toList().filter { it.tags.isNotEmpty() }

                // Each channel falls under its first tag only.
                val channelsByTag = channelList.groupBy { it.tags[0] }

                runOnUiThread {
                    renderGroupedChannels(channelsByTag)
                }
            }
        } catch (e: Exception) {
            Log.e("ChannelsActivity", "Erro: ${e.message}", e)
        }
    }

    /**
     * Called on the UI thread once the channels arrive. It wires categories to channels and
     * channels to the guide.
     */
    private fun renderGroupedChannels(grouped: Map<Tag, List<Channel>>) {
        val rvCategories = findViewById<RecyclerView>(R.id.rvCategories)
        val rvChannels = findViewById<RecyclerView>(R.id.rvChannels)
        val rvEpg = findViewById<RecyclerView>(R.id.rvEpg)

        rvCategories.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        rvChannels.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        rvEpg.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)

        // The guide id is epgSameAs if set, otherwise chid. The lambda reads epgList each time it
        // runs, so an EPG that arrives after the channels still shows on later selections. An
        // unmatched id shows an empty guide.
        val onChannelSelected: (Channel) -> Unit = { channel ->
            val epgId = channel.epgSameAs ?: channel.chid
            val epgEntry = epgList.find { it.id == epgId }
            val epgData = epgEntry?.epg ?: emptyList()

            runOnUiThread {
                rvEpg.adapter = EpgAdapter(epgData)
            }
        }

        // === categorias especiais dinâmicas ===
        val specialCategories = listOf(
            Tag(-1, Name("Favoritos"), false),
            Tag(-2, Name("Recentes"), false)
        )

        // The special entries use negative ids so they sort ahead of, and never clash with, real
        // tags from the server. For example, real tags with ids 5 and 2 give the order -1, -2, 2,
        // 5.
        val allCategories = specialCategories + grouped.keys.sortedBy { it.id }

        // Each category click builds a new ChannelAdapter and selects its first channel, so the
        // guide always matches the visible list.
        rvCategories.adapter = CategoryAdapter(allCategories) { tag ->
            val channels = when (tag.id) {
                -1 -> loadFavoritos()
                -2 -> loadRecentes()
                else -> grouped[tag] ?: emptyList()
            }

            val adapter = ChannelAdapter(channels, epgList, onChannelSelected) { selectedChannel ->
                onChannelClicked(selectedChannel)
            }
            rvChannels.adapter = adapter

            // Seleciona o primeiro canal ao abrir a categoria
            channels.firstOrNull()?.let { first ->
                onChannelSelected(first)
            }
        }

        // Primeira categoria válida automaticamente
        val firstCategory =
            allCategories.firstOrNull { it.id >= 0 && grouped.containsKey(it) } // prioridade para canais reais

        // firstCategory only matches non-negative ids, so the special branches are never taken
        // here. If grouped is empty, firstCategory is null, the lookup gives null and an empty
        // list is shown with no guide.
        val firstChannels = when (firstCategory?.id) {
            -1 -> loadFavoritos()
            -2 -> loadRecentes()
            else -> grouped[firstCategory] ?: emptyList()
        }

        val firstAdapter = ChannelAdapter(firstChannels, epgList, onChannelSelected) { selectedChannel ->
            onChannelClicked(selectedChannel)
        }
        rvChannels.adapter = firstAdapter

        // Seleciona o primeiro canal e exibe o EPG automaticamente
        firstChannels.firstOrNull()?.let { first ->
            onChannelSelected(first)
        }
    }

    private fun loadRecentes(): List<Channel> {
        // TODO: implementar leitura real
        return emptyList()
    }

    private fun loadFavoritos(): List<Channel> {
        // TODO: implementar leitura real
        return emptyList()
    }

    /**
     * Called from the channel adapter's click callback on the UI thread. The list layout is hidden
     * so the player fills the screen, and clicking the player view shows it again.
     */
    fun onChannelClicked(channel: Channel) {
        saveRecentChannel(channel)
        playChannel(channel)

        lastSelectedChannel = channel

        layoutLinear.visibility = View.GONE
    }

    /**
     * Keeps a most-recent-first JSON list of Channel objects in its own preferences file.
     */
    private fun saveRecentChannel(channel: Channel) {
        val prefs = getSharedPreferences("channels_recentes", MODE_PRIVATE)
        val gson = Gson()
        val key = "recentes"

        val recentesJson = prefs.getString(key, null)
        val type = object : TypeToken<MutableList<Channel>>() {}.type
        val recentes: MutableList<Channel> = if (recentesJson != null) {
            gson.fromJson(recentesJson, type)
        } else {
            mutableListOf()
        }

        // Remove se já existir
        recentes.removeAll { it.chid == channel.chid }

        // Adiciona no início
        recentes.add(0, channel)

        // Mantém no máximo 20 itens
        if (recentes.size > 20) {
            // Only one item is added per call, so one removal brings a list of 21 back to 20,
            // dropping the oldest.
            recentes.removeAt(recentes.lastIndex)
        }

        val updatedJson = gson.toJson(recentes)
        prefs.edit().putString(key, updatedJson).apply()
    }


    /**
     * Only the first source is used. A channel without sources gets the placeholder address, which
     * matches neither prefix, so it just stops the current playback.
     */
    private fun playChannel(channel: Channel) {
        val firstSource = channel.sources.firstOrNull()
        val address = firstSource?.address ?: "sem address"

        Log.e("ChannelsActivity", "▶️ Source: $address")

        // Called from the UI thread, runOnUiThread runs the stop at once, so the old stream ends
        // before the new one starts.
        stopPlayback()
        mMPCheckTime = Long.MAX_VALUE
        // Both counters start at 30, so checkPlayer's stall rule (>15 and >50) stays off until
        // onInfo reports real values. For example, 30 and 30 keep playing.
        mTmPlayerConn = 30
        mBuffer = mTmPlayerConn
        if (address.startsWith("tvbus://")) {
            // Playback does not start here: the engine later calls onPrepared with an http
            // address, and that callback calls startPlayback.
            mTVCore?.start(address)
        } else if (address.startsWith("http://") || address.startsWith("https://")) {
            // A web stream needs no engine: the player takes the address itself.
            playbackUrl = address
            startPlayback()
        }
    }

    /**
     * Missing credentials are passed on as empty strings. The core is configured and given its
     * listener before TVService is started.
     */
    private fun startTVBusService() {
        val sharedPreferences = getSharedPreferences("LoginPrefs", MODE_PRIVATE)
        val authUrlSDK = sharedPreferences.getString("auth_url_sdk", "")
        val username = sharedPreferences.getString("user_name", "")
        val password = sharedPreferences.getString("password", "")
        val mkBroker = sharedPreferences.getString("mk_broker", "")
        val domainSuffix = sharedPreferences.getString("domain_suffix", "")

        mTVCore = TVCore.getInstance()
        TVCore.diagnose()

        mTVCore?.setMKBroker(mkBroker)
        mTVCore?.setAuthUrl(authUrlSDK)
        mTVCore?.setUsername(username)
        mTVCore?.setPassword(password)
        mTVCore?.setDomainSuffix(domainSuffix)

        mTVCore?.setTVListener(object : TVListener {
            override fun onInited(result: String) {
                parseCallbackInfo("onInited", result)
            }

            override fun onStart(result: String) {
                parseCallbackInfo("onStart", result)
                // Every onStart runs the stall and restart checks.
                checkPlayer()
            }

            override fun onPrepared(result: String?) {
                // parseCallbackInfo stores the "http" address in playbackUrl before startPlayback
                // reads it, so this order matters.
                parseCallbackInfo("onPrepared", result!!)
                startPlayback()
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

        val intent = Intent(this, TVService::class.java)
        startService(intent)
    }

    /**
     * Turns an engine JSON callback into state changes and a status line. Invalid JSON is logged
     * and returns false with nothing changed.
     */
    private fun parseCallbackInfo(event: String, result: String): Boolean {
        var jsonObj: JSONObject? = null
        try {
            jsonObj = JSONObject(result)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        if (jsonObj == null) return false
        var message: String? = null
        when (event) {
            "onInfo" -> {
                mTmPlayerConn = jsonObj.optInt("hls_last_conn", 0)
                mBuffer = jsonObj.optInt("buffer", 0)
                val rate = jsonObj.optInt("download_rate", 0)
                // download_rate × 8 / 10000 in integer math, for example 250000 gives 200, shown
                // as "200K" after the buffer value.
                val rateK = rate * 8 / 10000
                message = "" + mBuffer + "  " + rateK + "K"
            }

            "onInited" -> {
                // A missing tvcore key defaults to 1, so only an explicit 0 counts as ready.
                if (jsonObj.optInt("tvcore", 1) == 0) message = "Pronto!"
                else message = "Error!"
            }

            "onStop" -> {
                // Only negative errno values are shown. For example, -2 gives "stop: -2", and a
                // normal stop leaves the status unchanged.
                if (jsonObj.optInt("errno", 1) < 0) {
                    message = "stop: " + jsonObj.optInt("errno", 1)
                }
            }

            "onPrepared" -> {
                if (jsonObj.optString("http", null) != null) {
                    playbackUrl = jsonObj.optString("http", null)
                }
                // Returns before the status update, so onPrepared never changes the text.
                return false
            }
        }

        if (message != null) {
            updateStatusView(message)
        }
        return true
    }

    /**
     * Callbacks arrive off the UI thread, so the text is set through runOnUiThread.
     */
    private fun updateStatusView(message: String) {
        runOnUiThread {
            mStatusView!!.text = message
        }
    }

    /**
     * Builds a progressive source with the TS extractor for the stream address. Each call prepares
     * the player again from the start.
     */
    private fun startPlayback() {
        runOnUiThread {
            // playbackUrl stays null until onPrepared delivers an "http" field or a web channel
            // is played. player is null
            // when the layout has no PlayerView.
            if (playbackUrl == null) return@runOnUiThread
            val dataSourceFactory: DataSource.Factory = DefaultDataSourceFactory(this, "TVBUS")
            val mediaSource: MediaSource =
                ProgressiveMediaSource.Factory(dataSourceFactory, TsExtractor.FACTORY).createMediaSource(
                    MediaItem.fromUri(Uri.parse(playbackUrl))
                )
            if (player == null) return@runOnUiThread
            player?.prepare(mediaSource)
            player?.setPlayWhenReady(true)
        }
    }

    /**
     * Runs on each onStart. It stops playback when the last connection value is above 15 and the
     * buffer above 50, and restarts an idle or ended player once the nanoTime deadline has passed.
     */
    private fun checkPlayer() {
        runOnUiThread {
            if (mTmPlayerConn > 15 && mBuffer > 50) stopPlayback()

            val time = System.nanoTime()
            if (time > mMPCheckTime) {
                if (player != null &&
                    ((player!!.getPlaybackState() == ExoPlayer.STATE_IDLE) || (player!!.getPlaybackState() == ExoPlayer.STATE_ENDED))
                ) {
                    startPlayback()
                }
            }
        }
    }

    private fun initExoPlayer() {
        val playerView: PlayerView? = findViewById<PlayerView?>(R.id.playerView)
        if (playerView != null) {
            playerView.controllerAutoShow = false
            playerView.useController = false
            playerView.setKeepScreenOn(true)
            playerView.isFocusable = true

            // Values in milliseconds: minimum buffer 2000, maximum 15000, 1500 buffered before
            // playback starts, and 0 after a rebuffer, so playback resumes as soon as data
            // arrives.
            val loadControl = DefaultLoadControl.Builder()
                .setBufferDurationsMs(
                    2000,
                    15000,
                    1500,
                    0
                )
                .build()
            player = SimpleExoPlayer.Builder(this).setLoadControl(loadControl).build()
            playerView.setPlayer(player)

            // With the built-in controls off, a click on the video reopens the channel list and
            // marks the last played channel.
            playerView.setOnClickListener {
                layoutLinear.visibility = View.VISIBLE

                lastSelectedChannel?.let { channel ->
                    val adapter = rvChannels.adapter as? ChannelAdapter
                    adapter?.setSelectedChannel(channel)

                    rvChannels.requestFocus()
                    // The delay gives the list, just made visible, time to lay out, so the view
                    // holder at that position exists when it is asked for focus. An unknown
                    // adapter falls back to position 0.
                    rvChannels.postDelayed({
                        val itemPosition =
                            (rvChannels.adapter as? ChannelAdapter)?.getIndexOfChannel(channel) ?: 0
                        rvChannels.scrollToPosition(itemPosition)
                        rvChannels.findViewHolderForAdapterPosition(itemPosition)?.itemView?.requestFocus()
                    }, 100)
                }
            }

        }
    }

    /**
     * stopPlayback runs at once on the UI thread, so the player is stopped before it is released
     * and set to null.
     */
    override fun onDestroy() {
        super.onDestroy()
        stopPlayback()
        player?.release()
        player = null
        // Released only if still held, since releasing a lock that is no longer held throws.
        if (wakeLock?.isHeld == true) wakeLock?.release()
    }

    override fun onResume() {
        super.onResume()
        stopPlayback()
    }

    override fun onPause() {
        super.onPause()
        stopPlayback()
    }

    /**
     * Stops both the player and the engine session, and is safe to call with no player or engine
     * present.
     */
    private fun stopPlayback() {
        runOnUiThread {
            if (player != null) player!!.stop()
            mTVCore?.stop()
        }
    }
}
