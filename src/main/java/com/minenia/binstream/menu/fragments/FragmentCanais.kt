package com.minenia.binstream.menu.fragments

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.annotation.OptIn
import androidx.fragment.app.Fragment
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.DefaultDataSourceFactory
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.SimpleExoPlayer
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.media3.extractor.ts.TsExtractor
import androidx.media3.ui.PlayerView
import com.minenia.binstream.R
import com.minenia.binstream.live.LiveChannels
import com.minenia.binstream.menu.fragments.adapters.CanalAdapter
import com.bumptech.glide.Glide
import com.tvbus.engine.TVCore
import com.tvbus.engine.TVListener
import com.tvbus.engine.TVService
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.io.File

class FragmentCanais : Fragment() {

    /**
     * Engine handle, set in startTVBusService from TVCore.getInstance(); every use is null-safe,
     * so calls made before the first setup do nothing.
     */
    private var mTVCore: TVCore? = null
    /**
     * Value of hls_last_conn from the last onInfo callback; playCanal resets it to 30, and
     * checkPlayer stops playback when it exceeds 15 while the buffer exceeds 50.
     */
    private var mTmPlayerConn: Int = 0
    /**
     * Value of buffer from the last onInfo callback; it is also reset to 30 for each channel and
     * shown first in the status text.
     */
    private var mBuffer: Int = 0
    /**
     * Compared against System.nanoTime() in checkPlayer; playCanal sets it to Long.MAX_VALUE,
     * which no nanoTime reading exceeds, so the restart branch there stays closed while it holds
     * that value.
     */
    private var mMPCheckTime: Long = 0



    private lateinit var listView: ListView
    /**
     * Status line for engine messages, written only through updateStatusView.
     */
    private var mStatusView: TextView? = null

    /**
     * Channel currently playing; selecting the same chid again opens fullscreen instead of
     * restarting, and onPause clears it so the auto-selection on resume plays again.
     */
    private var canalSelecionado: Canal? = null


    /**
     * Built once in initExoPlayer and kept across pause and resume; it is released and cleared
     * only in onDestroy.
     */
    private var player: ExoPlayer? = null
    /**
     * Address given to the player: a web channel's own URL, or the http value from the engine's
     * onPrepared callback; startPlayback does nothing while it is null.
     */
    private var playbackUrl: String? = null


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching, because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(
            R.layout.fragment_home_live,
            container,
            false
        )
    }

    @OptIn(UnstableApi::class)
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(
            view,
            savedInstanceState
        )

        listView = view.findViewById(R.id.mLvChannelList)
        mStatusView=view.findViewById(R.id.mChannelTime)
        // Only items that the CanalAdapter returns as Canal are acted on; a missing adapter or any
        // other item type makes the click do nothing.
        listView.setOnItemClickListener {
                _, _, position, _ ->

            val adapter = listView.adapter
            val canal = (adapter as? CanalAdapter)
                ?.getItem(position)

            if (canal is Canal) {
                onCanalSelecionado(canal)
            }
        }

        // clique no player
        val border =
            view.findViewById<ImageView>(R.id.border)

        // Tapping the player frame opens fullscreen for the current channel; before any channel is
        // selected, the tap does nothing.
        border?.setOnClickListener {

            canalSelecionado?.let {
                abrirPlayerFullscreen(it)
            }
        }

        // onViewCreated runs before onResume, so the player created here already exists when the
        // resume auto-selection starts playback into it.
        startTVBusService()
        initExoPlayer()
    }

    /* ================= ON RESUME ================= */

    @OptIn(UnstableApi::class)
    override fun onResume() {

        super.onResume()

        // onPause detached the listener; it is set again so the channel played below reports here.
        startTVBusService()

        // The channels are reread from the file on each resume, so changes to canais.json show
        // after returning to the fragment; this also starts playing the first channel.
        atualizarListaCanais()

        // The player already exists from onViewCreated, so this call only reattaches it to the
        // view.
        initExoPlayer()

    }

    /* ================= CARREGAR CANAIS ================= */

    private fun atualizarListaCanais() {

        // Categories are flattened into one list in file order; for example, two categories with 3
        // and 2 channels give 5 rows, with the first channel of the first category at index 0.
        val canais = carregarCanaisJson()
            .flatMap { categoria ->
                categoria.channels
            }

        if (canais.isNotEmpty()) {

            listView.adapter =
                CanalAdapter(
                    requireContext(),
                    canais
                )
            // Posted so that the selection and focus apply after the ListView has laid out the
            // rows of the new adapter.
            listView.post {

                listView.setSelection(0)

                listView.requestFocusFromTouch()

            }

            // auto player
            onCanalSelecionado(
                canais[0]
            )

        } else {

            // With no file, or no usable channels, the list is cleared and no channel is started.
            listView.adapter = null

        }

    }

    /* ================= JSON ================= */

    private fun carregarCanaisJson(): List<Categoria> {

        // The file sits in the app's private files directory; a missing file yields an empty list
        // rather than an error.
        val file =
            File(
                requireContext()
                    .filesDir,
                "canais.json"
            )

        if (!file.exists()) {
            return emptyList()
        }

        val json =
            file.readText()

        val categorias =
            mutableListOf<Categoria>()

        // Malformed JSON, or a missing category_id, category_name, channels, chid, name or link,
        // throws JSONException, which is not caught here and reaches the caller; only stream_icon
        // is optional and defaults to an empty string.
        val jsonArray =
            JSONArray(
                json
            )

        for (
        i in 0 until jsonArray
            .length()
        ) {

            val obj =
                jsonArray
                    .getJSONObject(
                        i
                    )

            val categoryId =
                obj.getInt(
                    "category_id"
                )

            val categoryName =
                obj.getString(
                    "category_name"
                )

            // categorias com "Globo" no nome são ignoradas
            if (
                !categoryName
                    .contains(
                        "Globo",
                        ignoreCase = true
                    )
            ) {

                // The name check comes first, so the channels of an excluded category are never
                // parsed, and missing fields inside them raise no error.
                val channelsArray =
                    obj.getJSONArray(
                        "channels"
                    )

                val canais =
                    mutableListOf<Canal>()

                for (
                j in 0 until channelsArray.length()
                ) {

                    val channelObj =
                        channelsArray
                            .getJSONObject(
                                j
                            )

                    canais.add(

                        Canal(

                            chid =
                                channelObj.getInt(
                                    "chid"
                                ),

                            name =
                                channelObj.getString(
                                    "name"
                                ),

                            big =
                                channelObj.optString(
                                    "stream_icon",
                                    ""
                                ),

                            address =
                                channelObj.getString(
                                    "link"
                                )
                        )
                    )
                }

                // A category whose channels array is empty is dropped, so every returned category
                // holds at least one channel.
                if (canais.isNotEmpty()) {

                    categorias.add(

                        Categoria(

                            category_id =
                                categoryId,

                            category_name =
                                categoryName,

                            channels =
                                canais
                        )
                    )
                }
            }
        }

        return categorias
    }

    /* ================= SELEÇÃO CANAL ================= */

    private fun onCanalSelecionado(
        canal: Canal
    ) {

        // Selecting the channel that is already playing, for example by clicking the same row
        // twice, opens the fullscreen activity instead of restarting the stream.
        if (
            canalSelecionado?.chid ==
            canal.chid
        ) {

            canalSelecionado?.let {

                abrirPlayerFullscreen(it)

            }

            return

        }

        view?.findViewById<TextView>(
            R.id.mTvChannel
        )?.text = canal.name

        val logoView =
            view?.findViewById<ImageView>(
                R.id.mChannelLogo
            )

        if (
            canal.big.isNotEmpty()
        ) {

            val logoUrl =
                if (
                    canal.big.endsWith(
                        ".svg",
                        ignoreCase = true
                    )
                ) {

                    canal.big.replace(
                        ".svg",
                        ".png",
                        ignoreCase = true
                    )

                } else {

                    canal.big
                }

            // Glide shows the app icon while the logo loads and again if the load fails.
            Glide.with(
                requireContext()
            )
                .load(logoUrl)
                .placeholder(
                    R.mipmap.icon_home_app
                )
                .error(
                    R.mipmap.icon_home_app
                )
                .into(
                    logoView!!
                )

        } else {

            // A channel without stream_icon shows the app icon.
            logoView?.setImageResource(
                R.mipmap.icon_home_app
            )
        }

        // Set before playCanal, so the fullscreen tap and the same-channel check see the new
        // channel even when playCanal starts nothing, as for an address with neither a tvbus nor
        // an http(s) scheme.
        canalSelecionado =
            canal

        playCanal(
            canal.address
        )
    }

    /* ================= FULLSCREEN ================= */

    private fun abrirPlayerFullscreen(
        canal: Canal
    ) {

        // LiveChannels receives only the address extra; starting it pauses this fragment, and
        // onPause then stops the embedded player and the engine.
        val intent =
            Intent(
                requireContext(),
                LiveChannels::class.java
            )

        intent.putExtra(
            "address",
            canal.address
        )

        startActivity(
            intent
        )
    }

    /* ================= PLAYBACK ================= */

    @OptIn(UnstableApi::class)
    private fun playCanal(
        address: String
    ) {

        println(
            "Reproduzindo canal com address: $address"
        )

        // Resets the state for each channel: the restart check is closed, and both counters start
        // at 30, which is above the connection threshold of 15 but below the buffer threshold of
        // 50, so checkPlayer does not stop playback yet.
        mMPCheckTime = Long.MAX_VALUE

        mBuffer = 30

        mTmPlayerConn = 30

        // An address with any other scheme starts nothing and does not stop what is already
        // playing.
        if (
            address.startsWith(
                "tvbus://"
            )
        ) {

            // aqui sim inicia
            mTVCore?.start(
                address
            )

        } else if (
            address.startsWith(
                "http://"
            ) ||
            address.startsWith(
                "https://"
            )
        ) {

            // A web stream needs no engine: the player takes the address itself.
            playbackUrl = address
            // Web channels reach startPlayback directly here, while tvbus channels reach it
            // through the onPrepared callback.
            startPlayback()
        }
    }

    /* ================= TVBUS ================= */

    private fun startTVBusService() {

        // Login and engine settings come from LoginPrefs; any missing key is passed on as an empty
        // string.
        val sharedPreferences =
            requireContext()
                .getSharedPreferences(
                    "LoginPrefs",
                    Context.MODE_PRIVATE
                )

        val authUrlSdk =
            sharedPreferences
                .getString(
                    "auth_url_sdk",
                    ""
                )

        val login =
            sharedPreferences
                .getString(
                    "user_name",
                    ""
                )

        val senha =
            sharedPreferences
                .getString(
                    "password",
                    ""
                )

        val mkBroker =
            sharedPreferences
                .getString(
                    "mk_broker",
                    ""
                )

        val domainSuffix =
            sharedPreferences
                .getString(
                    "domain_suffix",
                    ""
                )

        val sessionUserId =
            sharedPreferences
                .getString(
                    "user_id",
                    ""
                )

        val peerId =
            sharedPreferences
                .getString(
                    "peer_id",
                    ""
                )

        val sessionKey =
            sharedPreferences
                .getString(
                    "session_key",
                    ""
                )

        // This runs again on each resume, so the settings are applied again and a new listener
        // replaces the one that onPause removed.
        mTVCore =
            TVCore.getInstance()

        TVCore.diagnose()

        mTVCore?.setMKBroker(
            mkBroker
        )

        mTVCore?.setAuthUrl(
            authUrlSdk
        )

        mTVCore?.setAuthItems(

            sessionUserId,

            peerId,

            sessionKey
        )

        mTVCore?.setUsername(
            login
        )

        mTVCore?.setPassword(
            senha
        )

        mTVCore?.setDomainSuffix(
            domainSuffix
        )

        // Every callback is routed through parseCallbackInfo; onStart also runs checkPlayer, and
        // onPrepared starts the player once the engine's http address has been stored.
        mTVCore?.setTVListener(

            object :
                TVListener {

                override fun onInited(
                    s: String
                ) {

                    parseCallbackInfo(
                        "onInited",
                        s
                    )

                }

                override fun onStart(
                    s: String
                ) {

                    parseCallbackInfo(
                        "onStart",
                        s
                    )

                    // Right after playCanal the counters still hold 30 each, so this check does
                    // not stop the channel at its start.
                    checkPlayer()

                }

                override fun onPrepared(
                    s: String?
                ) {

                    parseCallbackInfo(
                        "onPrepared",
                        s!!
                    )

                    // parseCallbackInfo has just stored the http address from this callback, so
                    // startPlayback can use it.
                    startPlayback()

                }

                override fun onInfo(
                    s: String
                ) {

                    parseCallbackInfo(
                        "onInfo",
                        s
                    )

                }

                override fun onStop(
                    s: String
                ) {

                    parseCallbackInfo(
                        "onStop",
                        s
                    )

                }

                override fun onQuit(
                    s: String
                ) {

                    parseCallbackInfo(
                        "onQuit",
                        s
                    )
                }
            }
        )

        // Each call sends TVService another start request; if the service is already running,
        // Android delivers the request to it rather than creating a second instance.
        requireContext()
            .startService(

                Intent(

                    requireContext(),

                    TVService::class.java
                )
            )
    }

    /* ================= CALLBACK ================= */

    private fun parseCallbackInfo(event: String, info: String): Boolean {
        // result holds the status text to show; an event that leaves it null changes nothing on
        // screen.
        var result: String? = null
        val json: JSONObject
        // A payload that cannot be parsed returns false before any event handling, so neither the
        // status nor the fields change.
        try {
            json = JSONObject(info)
        } catch (e: JSONException) {
            e.printStackTrace()
            return false
        }
        when (event) {
            "onStart" -> {}
            "onStop" -> {
                // errno defaults to 1, so only a negative value is reported: errno -3 shows "stop:
                // -3", while a missing errno shows nothing.
                if (json.optInt("errno", 1) < 0) result = "stop: " + json.optInt("errno", 1)
            }

            "onPrepared" -> {
                // With null as the default, a missing http key leaves playbackUrl unchanged; this
                // branch returns false and does not touch the status.
                val http = json.optString("http", null)
                if (http != null) playbackUrl = http
                return false
            }

            "onInfo" -> {
                mTmPlayerConn = json.optInt("hls_last_conn", 0)
                mBuffer = json.optInt("buffer", 0)
                // The status shows the buffer, then the download rate times 8 divided by 10000 in
                // integer math: buffer 45 and download_rate 250000 give "45  200K".
                result = mBuffer.toString() + "  " + (json.optInt(
                    "download_rate",
                    0
                ) * 8 / 10000) + "K"
            }

            "onInited" -> {
                // tvcore defaults to 1, so a missing key shows "Error!", and only a value of
                // exactly 0 shows "Pronto!".
                result = if (json.optInt("tvcore", 1) == 0) "Pronto!" else "Error!"
            }
            "onQuit" -> {}        }


        if (result != null) {
            updateStatusView(result)
        }
        // True means the event was parsed and handled; only a parse failure or onPrepared returns
        // false.
        return true
    }

    private fun updateStatusView(status: String?) {
        // Posted to the UI thread so that engine callbacks can call this whatever thread they run
        // on.
        requireActivity().runOnUiThread {
            mStatusView!!.text = status
        }
    }

    /* ================= PLAYER ================= */

    private fun startPlayback() {

        // Runs on the UI thread so the onPrepared callback can call it; when called from the UI
        // thread itself, the block runs at once.
        requireActivity().runOnUiThread {

            if (playbackUrl == null)
                return@runOnUiThread

            // "TVBUS" is sent as the user agent of the HTTP requests.
            val dataSourceFactory = DefaultDataSourceFactory(
                requireContext(),
                "TVBUS"
            )

            // A progressive source with the TS extractor reads the stream as one MPEG transport
            // stream, whether it comes from the engine's http address or from a web channel.
            val mediaSource = ProgressiveMediaSource
                .Factory(
                    dataSourceFactory,
                    TsExtractor.FACTORY
                )
                .createMediaSource(
                    MediaItem.fromUri(
                        Uri.parse(
                            playbackUrl
                        )
                    )
                )

            // Preparing with a new source replaces the one the player had, so a channel switch
            // needs no stop first.
            player?.prepare(mediaSource)

            player?.playWhenReady = true
        }
    }

    /**
     * Runs two separate checks: the first stops the player and the engine when the connection
     * value exceeds 15 while the buffer exceeds 50, so values of 20 and 60 stop playback, while 20
     * and 50 do not.
     */
    private fun checkPlayer() {

        requireActivity().runOnUiThread {

            if (
                mTmPlayerConn > 15
                &&
                mBuffer > 50
            ) {

                stopPlayback()

            }

            // The restart runs only after nanoTime passes mMPCheckTime, and even then only for an
            // idle or ended player.
            if (
                System.nanoTime() >
                mMPCheckTime
            ) {

                player?.let {

                    val state =
                        it.playbackState

                    // Only an idle or finished player is prepared again.
                    if (
                        state == Player.STATE_IDLE ||
                        state == Player.STATE_ENDED
                    ) {

                        startPlayback()

                    }
                }
            }
        }
    }

    @UnstableApi
    private fun initExoPlayer() {

        // Without a view, for example before onViewCreated or after the view is destroyed, no
        // player is created.
        val playerView =
            view?.findViewById<PlayerView>(
                R.id.playerView
            ) ?: return

        // onResume calls this again: the player built in onViewCreated stays, with what it plays.
        player?.let {

            playerView.player = it

            return
        }

        // The controller is hidden and the screen kept on; playback is driven by the list
        // selection and the border tap instead.
        playerView.apply {

            controllerAutoShow = false

            useController = false

            keepScreenOn = true

            isFocusable = true
        }

        // Buffers at least 4 s and at most 25 s of media, starts playing once 3.5 s are buffered,
        // and resumes after a rebuffer with no wait (0 ms).
        val loadControl =
            DefaultLoadControl.Builder()
                .setBufferDurationsMs(

                    4 * 1000,

                    25 * 1000,

                    3500,

                    0
                )
                .build()

        // Stored in the field before attaching, so the next call from onResume finds it and only
        // reattaches it.
        player =
            SimpleExoPlayer.Builder(
                requireContext()
            )
                .setLoadControl(
                    loadControl
                )
                .build()

        playerView.player =
            player
    }

    /* ================= LIFECYCLE ================= */

    override fun onPause() {

        super.onPause()

        // Stopping the player and engine and detaching the listener keeps engine callbacks from
        // reaching this fragment while it is paused; clearing canalSelecionado makes the resume
        // auto-selection replay the stream instead of opening fullscreen.
        stopPlayback()

        mTVCore?.stop()

        mTVCore?.setTVListener(
            null
        )

        canalSelecionado =
            null
    }

    override fun onDestroy() {

        super.onDestroy()

        stopPlayback()

        mTVCore?.stop()

        // Only here is the player released, after stopping, and the field is cleared, so a later
        // initExoPlayer would build a new one.
        player?.release()

        player =
            null

        canalSelecionado =
            null
    }

    private fun stopPlayback() {

        requireActivity().runOnUiThread {

            // Stops the player first, then the engine; the player keeps its last source, and
            // startPlayback replaces it for the next channel.
            player?.stop()

            mTVCore?.stop()
        }
    }
}
