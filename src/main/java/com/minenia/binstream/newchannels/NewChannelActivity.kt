/*
 * Runs a full-screen TV player in which the category and channel lists drive a TVCore engine, and
 * ExoPlayer plays the HTTP URL that the engine reports as an MPEG-TS stream. Channel data comes as
 * JSON from the native getMensagem call. It is parsed into categories and a name-keyed channel
 * map, and two fixed entries read recents and favorites from preferences. Choosing a channel
 * resets currentSources and currentSourceIndex and starts the first source. TVCore callbacks all
 * pass through parseCallbackInfo, which updates the buffer and connection counters, records the
 * playback URL, moves to the next source on errno -104 and shows error popups. checkPlayer runs
 * after each onInfo and stops or restarts ExoPlayer based on those counters and the first-frame
 * time.
 */
package com.minenia.binstream.newchannels

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.PowerManager
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DefaultDataSourceFactory
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.LoadControl
import androidx.media3.exoplayer.SimpleExoPlayer
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.media3.extractor.ts.TsExtractor
import androidx.media3.ui.PlayerView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.minenia.binstream.R
import com.minenia.binstream.menu.MainActivity
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tvbus.engine.TVCore
import com.tvbus.engine.TVListener
import com.tvbus.engine.TVService

import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter

import org.json.JSONException
import org.json.JSONObject

class NewChannelActivity : AppCompatActivity() {
    private lateinit var rvCategorias: RecyclerView
    private lateinit var rvCanais: RecyclerView
    private var isUIHidden = false
    private var lastChannelId: String? = null
    /**
     * Sources of the channel being tried, in its address order; tryNextSource walks it by
     * currentSourceIndex and returns silently once the index reaches its size.
     */
    private var currentSources: List<CanalSource> = emptyList()
    private var currentSourceIndex = 0
    private var mStatusView: TextView? = null
    /**
     * Set from the "http" field of an onPrepared callback; startPlayback builds the media item
     * from whatever value is here when it runs.
     */
    private var  playbackUrl: String? = null
    private var mTVCore: TVCore? = null
    private var player: ExoPlayer? = null
    /**
     * System.nanoTime of the first rendered frame; tryNextSource sets Long.MAX_VALUE so
     * checkPlayer's restart test cannot pass until a frame of the new source is drawn.
     */
    private var mMPCheckTime = 0L
    /**
     * Buffer figure from onInfo; seeded with 30 per source, so checkPlayer's "above 100" stop test
     * stays false until real reports arrive.
     */
    private var mBuffer = 0
    /**
     * Value of "hls_last_conn" from onInfo; the per-source seed of 30 already meets the "> 15"
     * half of checkPlayer's stop test.
     */
    private var mTmPlayerConn = 0
    private var lastSelectedChannel: Canal? = null
    private var wakeLock: PowerManager.WakeLock? = null
    private lateinit var powerManager: PowerManager
    /**
     * Channel-list position restored when the panel is shown again; -1 means nothing to restore.
     */
    var lastClickedPosition = -1
    /**
     * Assigned only when parsing in onCreate succeeds; keys are category names, so a category
     * click finds its channels by name.
     */
    private lateinit var canaisMap: Map<String, List<Canal>>
    private lateinit var categorias: List<Categoria>
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_teste)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        powerManager = getSystemService(Context.POWER_SERVICE) as PowerManager
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_FULLSCREEN)
        // Partial wake lock with a timeout of 10 * 60 * 60 * 1000 = 36,000,000 ms, ten hours,
        // after which the system releases it even if onDestroy never runs.
        wakeLock = powerManager.newWakeLock(
            PowerManager.PARTIAL_WAKE_LOCK,
            "SplashActivity::WakeLockTag"
        ).apply {
            acquire(10 * 60 * 60 * 1000L)
        }
        // API 30 and later hide the bars through WindowInsetsController; older versions use the
        // flags, where IMMERSIVE_STICKY lets bars reappear briefly on a swipe.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Função para ocultar a barra de status e de navegação
            window.setDecorFitsSystemWindows(false)
            window.insetsController!!.hide(WindowInsets.Type.systemBars())
        } else {
            window.decorView.systemUiVisibility = (
                View.SYSTEM_UI_FLAG_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                )
        }
        mStatusView = findViewById<TextView>(R.id.text_status)
        rvCategorias = findViewById(R.id.rvCategorias)
        rvCanais = findViewById(R.id.rvCanais)
        // Null or empty skips all list setup, but the TVCore service and ExoPlayer below are still
        // started.
        val json = getMensagem()
        if (json.isNullOrEmpty()) {
            Toast.makeText(this, "JSON inválido ou nulo", Toast.LENGTH_LONG).show()
        } else {
            try {
                val (categorias, canaisMap) = parseJson(json)
                this.canaisMap = canaisMap

                // The two fixed entries come first, so parsed categories start at adapter position
                // 2; ids 20000 and 20001 route the click handler to preferences instead of
                // canaisMap.
                val todasCategorias = listOf(
                    Categoria("Recentes", id = 20000),
                    Categoria("Favoritos", id = 20001)
                ) + categorias
                this.categorias = todasCategorias
                // RecyclerView de categorias
                rvCategorias.layoutManager = LinearLayoutManager(this)
                rvCategorias.adapter = CategoriaAdapter(todasCategorias) { categoria ->
                    when (categoria.id) {
                        20000 -> {
                            Toast.makeText(
                                this,
                                "🕓 Recentes selecionado",
                                Toast.LENGTH_SHORT
                            ).show()
                            val canais = obterCanaisRecentes()
                            rvCanais.adapter = CanalAdapter(canais) { startChannel(it) }
                        }

                        20001 -> {
                            Toast.makeText(
                                this,
                                "⭐ Favoritos selecionado",
                                Toast.LENGTH_SHORT
                            ).show()
                            val canais = obterCanaisFavoritos()
                            rvCanais.adapter = CanalAdapter(canais) { startChannel(it) }
                        }

                        else -> {
                            // A name missing from the map shows an empty list.
                            val canais = canaisMap[categoria.nome] ?: emptyList()
                            rvCanais.adapter = CanalAdapter(canais) { startChannel(it) }
                            // 🔁 Foco automático no primeiro canal da nova categoria
                            rvCanais.post {
                                if (rvCanais.childCount > 0) {
                                    val firstChild = rvCanais.getChildAt(0)
                                    firstChild?.requestFocus()
                                }
                            }
                        }
                    }
                }
// 🔽 Foco inicial no primeiro item REAL (pulando os fixos)
                rvCategorias.post {
                    // Position 2 is the first parsed category. If its row is not laid out yet,
                    // scroll there and retry once after 200 ms; a second miss leaves nothing
                    // selected. performClick runs the listener above, which loads that category's
                    // channels.
                    val posicaoInicial = 2
                    if (todasCategorias.size > posicaoInicial) {
                        val viewHolder = rvCategorias.findViewHolderForAdapterPosition(posicaoInicial)
                        if (viewHolder != null) {
                            viewHolder.itemView.requestFocus()
                            viewHolder.itemView.performClick()
                            // <- carrega canais
                        } else {
                            rvCategorias.scrollToPosition(posicaoInicial)
                            rvCategorias.postDelayed({
                                val vh = rvCategorias.findViewHolderForAdapterPosition(posicaoInicial)
                                vh?.itemView?.let {
                                    it.requestFocus()
                                    it.performClick()
                                }
                            }, 200)
                        }
                    }
                }


                // RecyclerView de canais
                rvCanais.layoutManager = LinearLayoutManager(this)
                // Shown until the posted click replaces it; it reads the local parsed list without
                // the fixed entries, so firstOrNull is the first JSON category and an empty list
                // falls back to emptyList.
                rvCanais.adapter = CanalAdapter(
                    canaisMap[categorias.firstOrNull()?.nome ?: ""] ?: emptyList()
                ){ canal ->
                    startChannel(canal)
                }

                // RecyclerView nova de EPG
                val rvEpg = findViewById<RecyclerView>(R.id.rvEpg)
                rvEpg.layoutManager = LinearLayoutManager(this)
                rvEpg.adapter = EpgFocusAdapter(emptyList())
            } catch (e: Exception) {
                e.printStackTrace()
                Toast.makeText(this, "Erro ao processar JSON", Toast.LENGTH_LONG).show()
            }
        }
        // TVCore is set up before initExoPlayer; startPlayback and checkPlayer reach the player
        // only through player?.
        startTVBusService()
        initExoPlayer()
    }

    /**
     * Maps the Gson-parsed CategoriaJson list into Categoria entries in input order plus a
     * name-to-channels map. Each source name becomes a tag, the full address list is kept for
     * source switching, and views is left empty. A duplicate category_name appears twice in the
     * list, but the map keeps only the later channels. Any exception, including malformed JSON,
     * yields an empty list and map instead of propagating.
     */
    private fun parseJson(json: String): Pair<List<Categoria>, Map<String, List<Canal>>> {
        return try {
            val gson = Gson()
            val tipo = object : TypeToken<List<CategoriaJson>>() {}.type
            val categoriasJson = gson.fromJson<List<CategoriaJson>>(json, tipo)

            val categorias = mutableListOf<Categoria>()
            val canaisMap = mutableMapOf<String, List<Canal>>()

            categoriasJson.forEach { catJson ->
                categorias.add(Categoria(catJson.category_name, id = catJson.category_id))
                val canais = catJson.channels.map { canalJson ->
                    Canal(
                        titulo = canalJson.name,
                        views = "",
                        imagemUrl = canalJson.big,
                        tags = canalJson.address.map { it.name },
                        address = canalJson.address, // ← aqui passamos a lista de fontes reais
                        epg = canalJson.epg
                    )
                }
                canaisMap[catJson.category_name] = canais
            }

            categorias to canaisMap
        } catch (e: Exception) {
            e.printStackTrace()
            emptyList<Categoria>() to emptyMap()
        }
    }

    /**
     * Reads the "recents" JSON array from CanalPrefs; a missing key falls back to "[]", an empty
     * list, and a null Gson result also becomes empty.
     */
    private fun obterCanaisRecentes(): List<Canal> {
        val prefs = getSharedPreferences("CanalPrefs", Context.MODE_PRIVATE)
        val json = prefs.getString("recents", "[]")
        val type = object : TypeToken<List<Canal>>() {}.type
        return Gson().fromJson(json, type) ?: emptyList()
    }

    /**
     * Same as obterCanaisRecentes but for the "favorites" key.
     */
    private fun obterCanaisFavoritos(): List<Canal> {
        val prefs = getSharedPreferences("CanalPrefs", Context.MODE_PRIVATE)
        val json = prefs.getString("favorites", "[]")
        val type = object : TypeToken<List<Canal>>() {}.type
        return Gson().fromJson(json, type) ?: emptyList()
    }

    /**
     * Order matters: popup and hidden panel first, then stopPlayback, which runs inline when
     * called on the UI thread, so the old TVCore session gets stop() before tryNextSource starts
     * the first source.
     */
    fun startChannel(canal: Canal) {
        lastChannelId = canal.address.firstOrNull()?.source // ✅ armazena o ID

        lastSelectedChannel = canal
        // Mostra popup com info do programa atual
        mostrarPopupInfo(canal)
        toggleUIVisibility(false)
        stopPlayback()
        // Inicia o primeiro fonte
        currentSources = canal.address
        currentSourceIndex = 0
        tryNextSource()
    }
    /**
     * Starts TVCore on the source at currentSourceIndex after resetting the counters for it. Once
     * the index passes the end, for example a three-source channel after three -104 stops, it
     * returns with no message and playback stays stopped.
     */
    private fun tryNextSource() {
        if (currentSourceIndex >= currentSources.size) {

            return
        }
        val source = currentSources[currentSourceIndex]
        Toast.makeText(this, "🔁 Conectando em: ${source.name.uppercase()}", Toast.LENGTH_SHORT).show()
        mMPCheckTime = Long.MAX_VALUE
        mBuffer = 30
        mTmPlayerConn = 30
        mTVCore?.start(source.source)
    }
    @SuppressLint("SetTextI18n")
    private fun parseCallbackInfo(event: String, result: String): Boolean {
        var statusText: String? = null
        val jsonObject: JSONObject? = try {
            JSONObject(result)
        } catch (e: JSONException) {
            e.printStackTrace()
            null
        }
        if (jsonObject == null) return false
        when (event) {
            "onInited" -> {
                // tvcore 0 means ready; a missing key defaults to 1 and reads as an error.
                statusText = if (jsonObject.optInt("tvcore", 1) == 0) {
                    "Pronto!"
                } else {
                    "Error!"
                }
            }
            "onInfo" -> {
                mTmPlayerConn = jsonObject.optInt("hls_last_conn", 0)
                mBuffer = jsonObject.optInt("buffer", 0)
                // Integer arithmetic: a download_rate of 250000 gives 250000 * 8 = 2,000,000, then
                // / 1000 = 2000, then / 10 = 200, shown as "200K".
                val downloadKbps = jsonObject.optInt("download_rate", 0) * 8 / 1000 / 10
                statusText = "$mBuffer  ${downloadKbps}K"
            }
            "onPrepared" -> {
                // Only a present "http" value replaces playbackUrl, so an onPrepared without it
                // replays the previous URL.
                if (jsonObject.optString("http", null) != null)
                    playbackUrl = jsonObject.optString("http", null)
            }
            "onStop" -> {
                val errno = jsonObject.optInt("errno", 1)
                statusText = "stop: $errno"
                // -210 and -105 show a popup plus the generic stop status; no other source is
                // tried for them.
                if (errno == -210) {
                    mostrarPopupErro(
                        "Acesso Simultaneo",
                        "Limite de conexoes excedidos."
                    )
                }else if (errno == -105) {
                    mostrarPopupErro(
                        "Usuário Desconectado",
                        "Reinicie o aplicativo."
                    )
                }else if (errno == -104) {
                    // On -104 the next source is tried after 2000 ms on the main looper; returning
                    // here skips the "stop: -104" status so the retry message stays shown.
                    updateStatusView("Fonte falhou, tentando próxima...")
                    currentSourceIndex++  // Avança para a próxima fonte
                    // Chama a função para tentar a próxima fonte após um pequeno delay
                    Handler(Looper.getMainLooper()).postDelayed({
                        tryNextSource()
                    }, 2000)
                    return true // Aguarda antes de tentar a próxima fonte
                }
            }
        }
        if (statusText != null) updateStatusView(statusText)
        return true
    }

    private fun updateStatusView(status: String) {
        // Posted to the UI thread because callers include the TVCore listener callbacks.
        runOnUiThread { mStatusView!!.text = status }
    }

    /**
     * Reads credentials and endpoints from LoginPrefs, where missing keys become empty strings,
     * configures the TVCore singleton and attaches a listener that sends every event through
     * parseCallbackInfo. onPrepared starts ExoPlayer only on valid JSON, and each onInfo also runs
     * checkPlayer. TVService is started last, once the listener is in place.
     */
    private fun startTVBusService() {
        val sharedPrefs = getSharedPreferences("LoginPrefs", MODE_PRIVATE)
        val auth = sharedPrefs.getString("auth_url_sdk", "")
        val username = sharedPrefs.getString("user_name", "")
        val password = sharedPrefs.getString("password", "")
        val mkBroker = sharedPrefs.getString("mk_broker", "")
        val domainSuffix = sharedPrefs.getString("domain_suffix", "")
        mTVCore = TVCore.getInstance()
        TVCore.diagnose()
        mTVCore?.setMKBroker(mkBroker)
        mTVCore?.setAuthUrl(auth)
        mTVCore?.setUsername(username)
        mTVCore?.setPassword(password)
        mTVCore?.setDomainSuffix(domainSuffix)
        mTVCore?.setTVListener(object : TVListener {
            override fun onInited(result: String) {
                parseCallbackInfo("onInited", result)
            }

            override fun onStart(result: String) {
                parseCallbackInfo("onStart", result)
            }

            override fun onQuit(result: String) {
                parseCallbackInfo("onQuit", result)
            }

            override fun onPrepared(result: String) {
                if (parseCallbackInfo("onPrepared", result)) {
                    startPlayback()
                }
            }

            override fun onStop(result: String) {
                parseCallbackInfo("onStop", result)
            }

            override fun onInfo(result: String) {
                parseCallbackInfo("onInfo", result)
                checkPlayer()
            }
        })
        val intent = Intent(this, TVService::class.java)
        startService(intent)
    }
    /**
     * Stops both ExoPlayer and the TVCore session; inline on the UI thread, posted otherwise.
     */
    private fun stopPlayback() {
        runOnUiThread {
            player?.stop()
            mTVCore?.stop()
        }
    }
    /**
     * Plays playbackUrl as a progressive stream parsed by TsExtractor, through a default data
     * source whose user agent is "TVBUS", and starts as soon as it is ready.
     */
    private fun startPlayback() {
        runOnUiThread {
            val dataSourceFactory: DataSource.Factory = DefaultDataSourceFactory(this, "TVBUS")
            val mediaItem: MediaItem = MediaItem.fromUri(Uri.parse(playbackUrl))
            val mediaSource: MediaSource = ProgressiveMediaSource.Factory(
                dataSourceFactory,
                TsExtractor.FACTORY
            )
                .createMediaSource(mediaItem)
            player?.prepare(mediaSource)
            player?.setPlayWhenReady(true)
        }
    }
    /**
     * Runs after every onInfo. It stops playback when hls_last_conn is above 15 while buffer is
     * above 100, for example 20 and 150. Once a first frame has set mMPCheckTime, it restarts
     * ExoPlayer whenever it is idle or ended. Both tests can pass in one call, so a stop may be
     * followed at once by startPlayback.
     */
    private fun checkPlayer() {
        runOnUiThread {
            if (mTmPlayerConn > 15 && mBuffer > 100) {
                stopPlayback()
            }
            if (System.nanoTime() > mMPCheckTime) {
                val playbackState: Int? = player?.getPlaybackState()
                if (playbackState == Player.STATE_IDLE || playbackState == Player.STATE_ENDED) {
                    startPlayback()
                }
            }
        }
    }
    private fun initExoPlayer() {
        val playerView = findViewById<PlayerView>(R.id.playerView)
        playerView.requestFocus()
        playerView.setControllerAutoShow(false)
        playerView.useController = false
        playerView.setKeepScreenOn(true)
        playerView.isFocusable = true
        // Minimum buffer 2 s, maximum 15 s, 1.5 s needed to start playback and 0 ms needed after a
        // rebuffer.
        val loadControl: LoadControl = DefaultLoadControl.Builder()
            .setBufferDurationsMs(2000, 15000, 1500, 0)
            .build()
        player = SimpleExoPlayer.Builder(this)
            .setLoadControl(loadControl)
            .build()
        player?.addListener(object : Player.Listener {
            // Arms checkPlayer's restart test for the current stream.
            override fun onRenderedFirstFrame() {
                mMPCheckTime = System.nanoTime()
            }
        })
        playerView.player = player
    }

     /**
      * Implemented in the binstream library loaded by the companion object; onCreate treats null
      * and empty alike.
      */
     external fun getMensagem(): String?

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return when (keyCode) {
            KeyEvent.KEYCODE_ENTER, KeyEvent.KEYCODE_SPACE, KeyEvent.KEYCODE_DPAD_CENTER -> {
                lastSelectedChannel?.let {
                    mostrarPopupInfo(it)
                }
                true // evita propagação adicional
            }

            else -> super.onKeyDown(keyCode, event)
        }
    }

    /**
     * Stops playback, drops the wake lock only if still held because its ten-hour timeout may have
     * released it, releases and clears the player, detaches the TVCore listener, then stops
     * TVService.
     */
    override fun onDestroy() {
        super.onDestroy()
        stopPlayback()
        if (wakeLock?.isHeld == true) wakeLock?.release()
        player?.release()
        player = null
        mTVCore?.setTVListener(null)
        stopService(Intent(this, TVService::class.java))
    }

    override fun onResume() {
        super.onResume()
        stopPlayback()
    }

    /**
     * Pausing stops both the player and the TVCore session rather than pausing them.
     */
    override fun onPause() {
        super.onPause()
        stopPlayback()
    }

    /**
     * Fades the category, channel and EPG lists and the tab bar over 500 ms. Hiding sets GONE only
     * when the fade ends. Showing sets VISIBLE at alpha 0 so the fade is seen, focuses the
     * categories and, when lastClickedPosition is set, scrolls the channel list there and focuses
     * that row.
     */
    private fun toggleUIVisibility(showUI: Boolean) {
        val categoryList = findViewById<RecyclerView>(R.id.rvCategorias)
        val channelList = findViewById<RecyclerView>(R.id.rvCanais)
        val epgList = findViewById<RecyclerView>(R.id.rvEpg)
        val tabBar = findViewById<LinearLayout>(R.id.mLlTab)
        val views = listOf(categoryList, channelList, epgList, tabBar)
        if (showUI) {
            views.forEach {
                it.visibility = View.VISIBLE
                it.alpha = 0f
                it.animate().alpha(1f).setDuration(500).withEndAction {
                    it.alpha = 1f
                }.start()
            }
            isUIHidden = false

            categoryList.requestFocus()

            // Restaura foco e scroll no último canal clicado
            if (lastClickedPosition != -1) {
                // Two posts: the first waits for layout before scrolling, the second for the
                // scrolled rows to be bound so findViewHolderForAdapterPosition can find the row.
                channelList.post {
                    channelList.scrollToPosition(lastClickedPosition)
                    channelList.post {
                        val viewHolder = channelList.findViewHolderForAdapterPosition(lastClickedPosition)
                        viewHolder?.itemView?.requestFocus()
                    }
                }
            }

        } else {
            views.forEach {
                it.animate().alpha(0f).setDuration(500).withEndAction {
                    it.visibility = View.GONE
                }.start()
            }
            isUIHidden = true
        }
    }
    /**
     * Adds an error card over the content root on the UI thread; each call adds another card,
     * removed only by its own close button, which takes focus for D-pad use.
     */
    private fun mostrarPopupErro(titulo: String, mensagem: String) {
        runOnUiThread {
            val root = findViewById<ViewGroup>(android.R.id.content)
            val errorView = LayoutInflater.from(this).inflate(R.layout.dialog_attention, root, false)

            val tituloPopup = errorView.findViewById<TextView>(R.id.tituloPopup)
            val mensagemPopup = errorView.findViewById<TextView>(R.id.mensagemPopup)
            val botaoFechar = errorView.findViewById<Button>(R.id.botaoFechar)

            // 👇 Aplica os valores passados como argumentos
            tituloPopup.text = titulo
            mensagemPopup.text = mensagem

            // Botão para fechar o popup
            botaoFechar.setOnClickListener {
                root.removeView(errorView)
            }

            root.addView(errorView)
            botaoFechar.requestFocus()
        }
    }

    @SuppressLint("GestureBackNavigation")
    override fun onBackPressed() {
        if (!isUIHidden) {
            toggleUIVisibility(false)
        } else {
            toggleUIVisibility(true)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun mostrarPopupInfo(canal: Canal) {
        val root = findViewById<ViewGroup>(android.R.id.content)
        val inflater = LayoutInflater.from(this)
        val popupView = inflater.inflate(R.layout.dialog_channel_info, root, false)

        val imgLogo = popupView.findViewById<ImageView>(R.id.imgLogo)
        val txtTitulo = popupView.findViewById<TextView>(R.id.txtTitulo)
        val txtHorario = popupView.findViewById<TextView>(R.id.txtEpgHorario)
        val txtEpg = popupView.findViewById<TextView>(R.id.txtEpg)
        val txtDescricao = popupView.findViewById<TextView>(R.id.txtEpgDescricao)
        val imgEpg = popupView.findViewById<ImageView>(R.id.imgEpg)
        val layoutSources = popupView.findViewById<LinearLayout>(R.id.layoutSources)

        txtTitulo.text = canal.titulo
        Glide.with(this).load(canal.imagemUrl).into(imgLogo)

        val epgAgora = canal.epg?.firstOrNull()
        if (epgAgora != null) {
            // toLocalTime drops the offset without converting, so 20:30 at -03:00 shows "20:30" on
            // any device; a string without an offset makes parse throw.
            val inicioFormatado = OffsetDateTime.parse(epgAgora.time)
                .toLocalTime()
                .format(DateTimeFormatter.ofPattern("HH:mm"))

            val fimFormatado = OffsetDateTime.parse(epgAgora.endTime)
                .toLocalTime()
                .format(DateTimeFormatter.ofPattern("HH:mm"))

            txtEpg.text = epgAgora.name
            txtHorario.text = "$inicioFormatado às $fimFormatado"
            txtDescricao.text = epgAgora.desc ?: "Sem descrição"
            Glide.with(this).load(epgAgora.icon).into(imgEpg)
        } else {
            txtEpg.text = "Sem programação atual"
            txtHorario.text = ""
            txtDescricao.text = ""
            imgEpg.setImageDrawable(null)
        }

        // 🔧 Cria os botões de fonte
        layoutSources.removeAllViews()

        // IMPORTANTE: define uma ação para cada botão
       // Botão 1 - Menu Inicial
        val btnMenuInicial = Button(this).apply {
            text = "🏠 Menu Inicial"
            background = ContextCompat.getDrawable(context, R.drawable.bg_card)
            setTextColor(Color.WHITE)
            textSize = 14f
            isFocusable = true
            isFocusableInTouchMode = true
            setPadding(20, 10, 20, 10)
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply { setMargins(12, 0, 12, 0) }

            setOnClickListener {
                root.removeView(popupView)
                // Abre a MainActivity
                val intent = Intent(this@NewChannelActivity, MainActivity::class.java)
                // CLEAR_TOP returns to an existing MainActivity in the task, closing activities
                // above it; finish() closes this one as well.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                startActivity(intent)
                finish() // encerra a NewChannelActivity
            }

        }
        // Botão 2 - Lista de canais
        val btnListaCanais = Button(this).apply {
            text = "📺 Lista de Canais"
            background = ContextCompat.getDrawable(context, R.drawable.bg_card)
            setTextColor(Color.WHITE)
            textSize = 14f
            isFocusable = true
            isFocusableInTouchMode = true
            setPadding(20, 10, 20, 10)
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply { setMargins(12, 0, 12, 0) }

            setOnClickListener {
                root.removeView(popupView)
                toggleUIVisibility(true)
            }
        }
        layoutSources.addView(btnMenuInicial)
        layoutSources.addView(btnListaCanais)

        // Nomes das fontes
        canal.address.forEachIndexed { index, source ->
            val btn = Button(this).apply {
                text = source.name
                background = ContextCompat.getDrawable(context, R.drawable.bg_card)
                setTextColor(Color.WHITE)
                textSize = 14f
                isFocusable = true
                isFocusableInTouchMode = true
                setPadding(20, 10, 20, 10)
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply { setMargins(12, 0, 12, 0) }

                // Picking a source narrows currentSources to that one, so a -104 on it ends
                // retries instead of moving on to the channel's other sources.
                setOnClickListener {
                    root.removeView(popupView)
                    currentSources = listOf(source) // troca só essa fonte
                    currentSourceIndex = 0
                    stopPlayback()
                    tryNextSource()
                }
            }

            layoutSources.addView(btn)
            // The first source button takes focus, so the D-pad lands on a source rather than the
            // menu buttons.
            if (index == 0) btn.requestFocus()
        }
        root.addView(popupView)
        Handler(mainLooper).postDelayed({
            // Skips cards a button has already removed.
            if (popupView.parent != null) {
                root.removeView(popupView)
            }
        }, 7000)
    }

    /**
     * Loads the binstream library when the class is first initialized, before any instance can
     * call getMensagem.
     */
    companion object {
    // Loads the 'binstream' native library when the class is initialized.
        init { System.loadLibrary("binstream") }
    }
}
