package com.minenia.binstream.canaisHome

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.datasource.DefaultDataSourceFactory
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.SimpleExoPlayer
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.media3.extractor.ts.TsExtractor
import androidx.media3.ui.PlayerView
import com.minenia.binstream.R
import com.minenia.binstream.canais.CanaisActivity
import com.bumptech.glide.Glide
import com.tvbus.engine.TVCore
import com.tvbus.engine.TVListener
import com.tvbus.engine.TVService
import java.io.File
import java.io.IOException
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class HomeFragment : Fragment() {

    /**
     * Every channel from the file, across all categories, in file order; click positions in the
     * full list index straight into it.
     */
    private val canais = mutableListOf<Canal>()
    /**
     * Distinct category names in order of first appearance; the category adapter shows this list
     * directly.
     */
    private val categorias = mutableListOf<String>()
    /**
     * True only while the list shows category names; the left key and onMenuPressed switch to
     * categories only when it is false.
     */
    private var mostrandoCategorias = false
    private lateinit var listView: ListView

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_canais_home, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        listView = view.findViewById(R.id.mLvChannelList)
        mTvChannel = view.findViewById(R.id.mTvChannel)
        mStatusView = view.findViewById(R.id.text_status)
        mImageLogo = view.findViewById(R.id.imagelogo)
        val jsonStr = loadCanaisFromFile()
        if (jsonStr != null) parseJson(jsonStr)

        listView.adapter = CanalAdapter(requireContext(), canais)
        // This listener matches the full-list adapter; mostrarCategorias and
        // mostrarCanaisPorCategoria replace it whenever they swap the adapter, so positions always
        // index the list being shown.
        listView.setOnItemClickListener { _, _, i, _ -> val canal = canais[i]
            onChannelClick(canal)
            Log.e("ERROR", "onClick: " + canal.toString()) }

        listView.setOnKeyListener { _, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN) {
                when (keyCode) {
                    KeyEvent.KEYCODE_DPAD_LEFT -> {
                        if (!mostrandoCategorias) {
                            mostrarCategorias()
                            true
                        } else false
                    }
                    else -> false
                }
            } else false
        }
        // The engine is configured and started before the player exists, so startPlayback may skip
        // an early onPrepared because player is still null.
        startTVBusService()
        initExoPlayer()
        // Tunes the first channel after 2000 ms, only when the file gave at least one channel.
        // A screen left within those 2000 ms tunes nothing.
        if (canais.isNotEmpty()) {view.postDelayed({ if (isAdded) onChannelClick(canais[0]) }, 2000)}
            // Opens the full-screen activity with the current channel's address, after stopping
            // local playback; it does nothing until a channel has been tuned.
            view.findViewById<ImageView>(R.id.border).setOnClickListener {
                canalAtual?.let { canal ->
                stopPlayback()
                val intent = Intent(requireContext(), CanaisActivity::class.java)
                intent.putExtra("address", canal.address)
                startActivity(intent)
                requireActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)}
            }
    }

    /**
     * Same effect as the left key in the full list.
     */
    fun onMenuPressed() {
        if (!mostrandoCategorias) mostrarCategorias()
    }

    private fun mostrarCategorias() {
        listView.adapter = object : ArrayAdapter<String>(
            requireContext(), R.layout.item_categoria_home, R.id.text1, categorias
        ) {}
        mostrandoCategorias = true

        listView.setOnItemClickListener { _, _, i, _ ->
            mostrarCanaisPorCategoria(categorias[i])
        }
    }

    private fun mostrarCanaisPorCategoria(categoria: String) {
        val filtrados = canais.filter { it.categoria == categoria }
        listView.adapter = CanalAdapter(requireContext(), filtrados)
        mostrandoCategorias = false

        // filtrados is captured here, so positions map into the filtered list, not canais.
        listView.setOnItemClickListener { _, _, i, _ ->
            val canal = filtrados[i]
            onChannelClick(canal)
        }
    }

    private var player: ExoPlayer? = null
    private var mTvChannel: TextView? = null
    private var mImageLogo: ImageView? = null
    private var mStatusView: TextView? = null
    private var mBuffer = 0
    private var mMPCheckTime: Long = 0
    private var mTmPlayerConn = 0
    private var mTVCore: TVCore? = null
    private var playbackUrl: String? = null
    private var canalAtual: Canal? = null

    /**
     * Reads engine settings from the LoginPrefs store, using the built-in fallbacks for any key
     * that is absent. The engine must be configured and its listener set before the service
     * starts.
     */
    private fun startTVBusService() {
        val prefs = requireContext().getSharedPreferences("LoginPrefs", Context.MODE_PRIVATE)
        val authUrlSdk = prefs.getString("auth_url_sdk", "https://auth.tvhost.example/v1/auth")
        val userName = prefs.getString("user_name", "YOUR_USERNAME")
        val password = prefs.getString("password", "YOUR_PASSWORD")
        val mkBroker = prefs.getString("mk_broker", "http://203.0.113.10:3918/v1/caches")
        val domainSuffix = prefs.getString("domain_suffix", ".tvhost.example")

        mTVCore = TVCore.getInstance()
        TVCore.diagnose()

        mTVCore?.setMKBroker(mkBroker)
        mTVCore?.setAuthUrl(authUrlSdk)
        mTVCore?.setUsername(userName)
        mTVCore?.setPassword(password)
        mTVCore?.setDomainSuffix(domainSuffix)
        mTVCore?.setTVListener(object : TVListener {
            override fun onInited(inited: String) { parseCallbackInfo("onInited", inited) }

            override fun onStart(start: String) {
                parseCallbackInfo("onStart", start)
                checkPlayer()
            }

            // parseCallbackInfo must run first: it stores the "http" URL that startPlayback reads.
            override fun onPrepared(prepared: String) {
                Log.e("TVBUS", "onPrepared: $prepared")
                parseCallbackInfo("onPrepared", prepared)
                startPlayback()
            }

            override fun onInfo(info: String) { parseCallbackInfo("onInfo", info) }
            override fun onStop(stop: String) { parseCallbackInfo("onStop", stop) }
            override fun onQuit(quit: String) { parseCallbackInfo("onQuit", quit) }
        })

        Log.e("TVBUS", "Starting TVService...")
        requireContext().startService(Intent(requireContext(), TVService::class.java))
    }

    /**
     * Returns false for unparsable JSON and for onPrepared, which sets no status text. Only
     * onInited, onInfo and a negative onStop errno update the status view.
     */
    private fun parseCallbackInfo(label: String, json: String): Boolean {
        var obj: JSONObject
        try { obj = JSONObject(json) } catch (e: JSONException) { e.printStackTrace(); return false }
        var callMsg: String? = null

        when (label) {
            "onInited" -> callMsg = if (obj.optInt("tvcore", 1) == 0) "Pronto!" else "Error!"
            "onStart" -> {}
            "onPrepared" -> {
                if (obj.optString("http", null) != null) playbackUrl = obj.optString("http", null)
                return false
            }
            "onInfo" -> {
                // These two values drive checkPlayer's stop test.
                mTmPlayerConn = obj.optInt("hls_last_conn", 0)
                mBuffer = obj.optInt("buffer", 0)
                // Integer arithmetic: a download_rate of 250000 gives 250000 * 8 / 10000 = 200, so
                // a buffer of 80 shows "80  200K".
                callMsg = "$mBuffer  ${obj.optInt("download_rate", 0) * 8 / 10000}K"
            }
            "onStop" -> {
                // A missing errno defaults to 1, so no text is set.
                if (obj.optInt("errno", 1) < 0) callMsg = "stop: ${obj.optInt("errno", 1)}"
            }
            "onQuit" -> {}
        }

        if (callMsg != null) updateStatusView(callMsg)
        return true
    }

    private fun updateStatusView(msg: String) { requireActivity().runOnUiThread { mStatusView!!.text = msg } }

    private fun startPlayback() {
        requireActivity().runOnUiThread {
            // Nothing plays until onPrepared has supplied an "http" URL or a web channel is chosen.
            playbackUrl ?: return@runOnUiThread
            val dataSourceFactory = DefaultDataSourceFactory(requireContext(), "TVBUS")
            // A progressive source with the MPEG-TS extractor, so the URL is read as one transport
            // stream.
            val mediaSource: MediaSource = ProgressiveMediaSource.Factory(dataSourceFactory, TsExtractor.FACTORY)
                .createMediaSource(MediaItem.fromUri(Uri.parse(playbackUrl)))
            player ?: return@runOnUiThread
            player?.prepare(mediaSource)
            player?.playWhenReady = true
        }
    }

    /**
     * With the values onChannelClick sets (30 and 30), the stop test fails because 30 is not above
     * 50; only a later onInfo with hls_last_conn above 15 and buffer above 50 stops playback.
     */
    private fun checkPlayer() {
        requireActivity().runOnUiThread {
            if (mTmPlayerConn > 15 && mBuffer > 50) { stopPlayback() }
            // While mMPCheckTime holds Long.MAX_VALUE, as onChannelClick sets it, the time test
            // never passes.
            if (System.nanoTime() > mMPCheckTime && player?.playbackState.let { it == Player.STATE_IDLE || it == Player.STATE_ENDED }) startPlayback()
        }
    }

    private fun initExoPlayer() {
        // Returns without a player if the layout has no playerView; every later player call is
        // null-guarded.
        val playerView = view?.findViewById<PlayerView>(R.id.playerView) ?: return
        playerView.setControllerAutoShow(false)
        playerView.useController = false
        playerView.keepScreenOn = true
        playerView.isFocusable = true
        val loadControl = DefaultLoadControl.Builder()
        // In ms: buffer at least 2000 and at most 15000, start after 1500, and resume as soon as
        // data arrives after a rebuffer.
        loadControl.setBufferDurationsMs(2000, 15000, 1500, 0)
        player = SimpleExoPlayer.Builder(requireContext()).setLoadControl(loadControl.build()).build()
        playerView.player = player
    }

    override fun onDestroy() {
        super.onDestroy()
        stopPlayback()
        // Releasing frees the decoder; nulling player makes later startPlayback calls return
        // early.
        player?.release()
        player = null
        // The engine is shared: its callbacks must not reach a fragment that is gone.
        mTVCore?.setTVListener(null)
    }
    override fun onResume() { super.onResume(); stopPlayback() }
    override fun onPause() { super.onPause(); stopPlayback() }

    /**
     * Stops both the player and the engine, so a tvbus channel must be started again through
     * onChannelClick.
     */
    private fun stopPlayback() {
        requireActivity().runOnUiThread {
            player?.stop()
            mTVCore?.stop()
        }
    }

    /**
     * Each selection stops the old stream first and resets the values checkPlayer reads. An
     * address with any other scheme only stops playback.
     */
    private fun onChannelClick(canal: Canal) {
        canalAtual = canal
        val url = canal.address
        mTvChannel?.text = canal.name
        // An empty logoUrl (optString gives "" for a missing "big") falls back to ic_tv.
        mImageLogo?.let { logo ->
            if (canal.logoUrl.isNotEmpty()) Glide.with(requireContext()).load(canal.logoUrl)
                .placeholder(R.drawable.ic_tv).into(logo)
            else logo.setImageResource(R.drawable.ic_tv)
        }
        stopPlayback()
        mMPCheckTime = Long.MAX_VALUE
        mBuffer = 30
        mTmPlayerConn = 30

        if (url.startsWith("tvbus://")) {
            // Playback starts later, when the engine's onPrepared delivers a URL.
            mTVCore?.start(url)
        } else if (url.startsWith("http://") || url.startsWith("https://")) {
            // A web stream needs no engine: the player takes the address itself.
            playbackUrl = url
            startPlayback()
        }
    }

    /**
     * Returns null when the file is missing or unreadable, which leaves both lists empty.
     */
    private fun loadCanaisFromFile(): String? {
        return try {
            val file = File(requireContext().filesDir, "canais.json")
            if (file.exists()) file.readText() else null
        } catch (e: IOException) {
            e.printStackTrace(); null
        }
    }

    /**
     * Expects an array of objects, each with "category_name" and a "channels" array; getString and
     * getJSONArray throw JSONException if either is missing.
     */
    private fun parseJson(jsonStr: String) {
        val jsonArray = JSONArray(jsonStr)

        for (i in 0 until jsonArray.length()) {
            val categoriaObj = jsonArray.getJSONObject(i)
            val categoriaNome = categoriaObj.getString("category_name")

            // A category that appears twice is listed once, but the channels of both entries are
            // added.
            if (!categorias.contains(categoriaNome)) categorias.add(categoriaNome)

            val canaisArray = categoriaObj.getJSONArray("channels")
            for (j in 0 until canaisArray.length()) {
                val canalObj = canaisArray.getJSONObject(j)
                // optString gives "" for missing channel fields, so a channel without an address
                // matches no scheme in onChannelClick.
                val canal = Canal(
                    name = canalObj.optString("name"),
                    address = canalObj.optString("address"),
                    categoria = categoriaNome,
                    logoUrl = canalObj.optString("big")
                )
                canais.add(canal)
            }
        }
    }
}
