/*
 * Shows a two-pane TV channel browser with a video player, and plays a chosen channel through the
 * TVBus engine and ExoPlayer. Categories and channels come from a canais.json file in internal
 * storage; selecting a category refills the channel list, and clicking a channel starts it and
 * shows an info bar with the current and next EPG entries. TVCore is configured from
 * SharedPreferences, and its listener callbacks drive playback: onPrepared stores the local HTTP
 * stream URL and starts ExoPlayer, onInfo updates buffer and connection counters and the speed
 * label, and onStart runs a health check. Stopping always halts both ExoPlayer and TVCore
 * together.
 */
package com.minenia.binstream.canais

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.datasource.DefaultDataSourceFactory
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.SimpleExoPlayer
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.media3.extractor.ts.TsExtractor
import androidx.media3.ui.PlayerView
import com.minenia.binstream.R
import com.minenia.binstream.menu.fragments.Canal
import com.minenia.binstream.menu.fragments.Categoria
import com.minenia.binstream.menu.fragments.EPGProgram
import com.bumptech.glide.Glide
import com.tvbus.engine.TVCore
import com.tvbus.engine.TVListener
import com.tvbus.engine.TVService
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class CanaisActivity : AppCompatActivity() {
    
    /**
     * Built in onCreate and released and nulled in onDestroy; startPlayback and checkPlayer test
     * for null before using it.
     */
    private var player: ExoPlayer? = null
    private var mTVCore: TVCore? = null
    /**
     * Last address passed to tocarCanal, or the "address" Intent extra when the screen opens.
     */
    private var address: String? = null
    /**
     * Buffer level from the latest onInfo callback, reset to 30 for each new channel; checkPlayer
     * stops playback only when it exceeds 50.
     */
    private var mBuffer = 0
    private var mStatusView: TextView? = null

    /**
     * HTTP URL reported by TVCore in onPrepared; it keeps its old value when a callback carries no
     * "http" field.
     */
    private var playbackUrl: String? = null
    /**
     * The "hls_last_conn" value from the latest onInfo, reset to 30 for each new channel so
     * checkPlayer does not stop it before fresh stats arrive.
     */
    private var mTmPlayerConn = 0
    /**
     * Compared against System.nanoTime() in checkPlayer to decide whether an idle or ended player
     * is restarted.
     */
    private var mMPCheckTime = 0L
    private var containerContent: RelativeLayout? = null

    /**
     * Schedules removal of the channel info bar; the pending runnable is cancelled whenever a
     * newer bar replaces it.
     */
    private val overlayHandler = Handler()
    private var currentOverlayView: View? = null
    /**
     * Assigned in mostrarPopupCanal after currentOverlayView is set; it is only read on a later
     * call, so the lateinit value already exists by then.
     */
    private lateinit var overlayRunnable: Runnable

    /**
     * Only initialized when the JSON has at least one category; with no categories both lists stay
     * empty, so neither listener that uses it can fire.
     */
    internal lateinit var canalAdapter: CanalAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        setContentView(R.layout.frag_live)
        
        // Inicializa componentes
        val categoryListView = findViewById<ListView>(R.id.mLvCategory)
        val channelListView = findViewById<ListView>(R.id.mLvChannelList)
        mStatusView = findViewById(R.id.mTvDownSpeed)
        
        categoryListView.setSelection(0)
        categoryListView.requestFocus()
        // The channel panel starts hidden; D-pad keys in dispatchKeyEvent reveal it.
        findViewById<RelativeLayout>(R.id.mArlContentRoot)?.visibility = View.INVISIBLE
        
        // 1. Lê o JSON de canais salvo em arquivo
        val listaCategorias = carregarCanaisJson()

        // 2. Configura o Adapter da Categoria (Esquerda)
        val categoriaAdapter = CategoriaAdapter(this, listaCategorias)
        categoryListView.adapter = categoriaAdapter

        // 3. Configura o Adapter inicial dos Canais (com a primeira categoria)
        if (listaCategorias.isNotEmpty()) {
            // The list is copied so that atualizarLista can replace the adapter's contents without
            // changing the category's own list.
            canalAdapter = CanalAdapter(this, listaCategorias[0].channels.toMutableList())
            channelListView.adapter = canalAdapter
        }

        // 4. Quando você seleciona a categoria na esquerda, atualiza a direita
        categoryListView.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                // Position indexes listaCategorias directly because CategoriaAdapter was built
                // from the same list in the same order.
                val categoriaSelecionada = listaCategorias[position]

                // Atualiza a lista de canais da direita
                canalAdapter.atualizarLista(categoriaSelecionada.channels)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        // 5. Clique na lista de canais da direita para executar o vídeo e exibir card
        channelListView.setOnItemClickListener { _, _, position, _ ->
            val canalSelecionado = canalAdapter.getItem(position) as Canal

            Log.e("CanalClick", "Clicado: ${canalSelecionado.name}, URL: ${canalSelecionado.address}")
            // Playback starts before the popup is built, so the info bar appears while TVCore is
            // still connecting.
            tocarCanal(canalSelecionado.address)
            mostrarPopupCanal(canalSelecionado)
        }
        
        // Configura o serviço TVBus com as credenciais salvas
        startTVBusService()
        
        // Inicializa o ExoPlayer
        player = ExoPlayer.Builder(this).build()
        val mPlayerController = findViewById<PlayerView>(R.id.mPlayerController)
        mPlayerController.player = player
        
        // Se chegou por meio de uma Intent com um endereço específico
        address = intent.getStringExtra("address")
        // Runs after the player is built and the TVCore listener is set, so an address from the
        // Intent can be played at once.
        address?.let { tocarCanal(it) }
    }
    
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        val mArlContentRoot = findViewById<RelativeLayout>(R.id.mArlContentRoot)

        val keyAction = event.action
        // Only key releases are handled; key presses always go to super.dispatchKeyEvent.
        if (keyAction == KeyEvent.ACTION_UP) {

            when (event.keyCode) {
                KeyEvent.KEYCODE_DPAD_LEFT,
                KeyEvent.KEYCODE_DPAD_RIGHT,
                KeyEvent.KEYCODE_DPAD_DOWN -> {
                    // These keys are not consumed: after showing the panel they still reach
                    // super.dispatchKeyEvent, so the lists still move focus.
                    mArlContentRoot?.visibility = View.VISIBLE
                }

                KeyEvent.KEYCODE_DPAD_CENTER -> {
                    val mLvChannelList = findViewById<ListView>(R.id.mLvChannelList)
                    // With no channels (no saved file, or an empty category) nothing is selected.
                    if (mArlContentRoot?.visibility == View.VISIBLE && mLvChannelList.selectedItemPosition != AdapterView.INVALID_POSITION) {
                        mLvChannelList.performItemClick(
                            mLvChannelList.selectedView,
                            mLvChannelList.selectedItemPosition,
                            mLvChannelList.selectedItemId
                        )
                    }
                    // DPAD_CENTER releases are always consumed, even when the panel is hidden and
                    // no click is made.
                    return true
                }

                KeyEvent.KEYCODE_BACK -> {
                    // The up event is consumed only when it hides the panel; with the panel
                    // already hidden it reaches super.dispatchKeyEvent and leaves the screen.
                    if (mArlContentRoot?.visibility == View.VISIBLE) {
                        mArlContentRoot?.visibility = View.INVISIBLE
                        return true
                    }
                }
            }
        }

        return super.dispatchKeyEvent(event)
    }

    private fun carregarCanaisJson(): List<Categoria> {
        val file = File(filesDir, "canais.json")
        // A missing file gives an empty category list rather than an error.
        if (!file.exists()) return emptyList()

        val jsonString = file.readText()
        val listaCategorias = mutableListOf<Categoria>()
        // getInt, getString and getJSONArray throw JSONException for a missing or mistyped key,
        // and nothing here catches it, so one malformed category or channel fails the whole load.
        val jsonArray = JSONArray(jsonString)

        for (i in 0 until jsonArray.length()) {
            val catObj = jsonArray.getJSONObject(i)
            val catId = catObj.getInt("category_id") // Obtendo o category_id
            val nomeCategoria = catObj.getString("category_name")
            val channelsArray = catObj.getJSONArray("channels")

            val listaCanais = mutableListOf<Canal>()
            for (j in 0 until channelsArray.length()) {
                val canalObj = channelsArray.getJSONObject(j)

                // Processa o EPG (se houver)
                val epgList = mutableListOf<EPGProgram>()
                // "epg" and "big" are optional: a channel without them gets an empty program list
                // and an empty logo string.
                val epgArray = canalObj.optJSONArray("epg")
                epgArray?.let {
                    for (k in 0 until it.length()) {
                        val epgObj = it.getJSONObject(k)
                        val program = EPGProgram(
                            name = epgObj.getString("name"),
                            time = epgObj.getString("time"),
                            endTime = epgObj.getString("endTime")
                        )
                        epgList.add(program)
                    }
                }

                // Adiciona o canal com a programação EPG
                val canal = Canal(
                    chid = canalObj.getInt("chid"),
                    name = canalObj.getString("name"),
                    big = canalObj.optString("big", ""),
                    address = canalObj.getString("address"),
                    epg = epgList
                )
                listaCanais.add(canal)
            }

            // Adiciona a categoria com seus canais
            listaCategorias.add(Categoria(catId, nomeCategoria, listaCanais))
        }

        return listaCategorias
    }
    
    private fun tocarCanal(endereco: String) {
        // Called on the main thread here, where runOnUiThread runs its block at once, so the
        // previous stream is stopped before TVCore starts the new address.
        stopPlayback()
        address = endereco
        // Resets the health-check state for the new channel; the counters hold 30 until the first
        // onInfo for this stream replaces them.
        mMPCheckTime = Long.MAX_VALUE
        mBuffer = 30
        mTmPlayerConn = 30
        // TVCore reports progress through the listener set in startTVBusService, with onPrepared
        // eventually starting ExoPlayer.
        mTVCore?.start(endereco)

        // GONE rather than INVISIBLE; dispatchKeyEvent shows it again with a D-pad key.
        findViewById<RelativeLayout>(R.id.mArlContentRoot)?.visibility = View.GONE
    }

    private fun mostrarPopupCanal(canal: Canal) {
        val rootView = findViewById<ViewGroup>(android.R.id.content)

        // Keeps at most one info bar on screen: the previous bar and its pending removal are both
        // dropped before a new one is added.
        currentOverlayView?.let {
            rootView.removeView(it)
            overlayHandler.removeCallbacks(overlayRunnable)
        }

        val overlayView = LayoutInflater.from(this)
            .inflate(R.layout.layout_live_infobar_bottom, rootView, false)

        currentOverlayView = overlayView

        val textNome = overlayView.findViewById<TextView>(R.id.mChannelName)
        val textAgora = overlayView.findViewById<TextView>(R.id.mNowPlayInfo)
        val textProximo = overlayView.findViewById<TextView>(R.id.mNextPlayInfo)
        val logoImage = overlayView.findViewById<ImageView>(R.id.mLiveLogo)
        val startTimeText = overlayView.findViewById<TextView>(R.id.mStartTimeText)
        val endTimeText = overlayView.findViewById<TextView>(R.id.mEndTimeText)
        val tvDate = overlayView.findViewById<TextView>(R.id.mTvDate)

        // Nome do canal
        textNome.text = canal.name

        // Hora atual em milissegundos
        val currentTimestamp = System.currentTimeMillis()

        // Programa EPG atual do canal
        val programaAgora = canal.epg.find { program ->
            val startTimeMillis = program.time.toDateTimeMillis()
            val endTimeMillis = program.endTime.toDateTimeMillis()

            // Both ends are inclusive; a program whose times cannot be parsed gets 0 for both, so
            // it never counts as current.
            startTimeMillis <= currentTimestamp && currentTimestamp <= endTimeMillis
        }

        // Próximo programa EPG
        val proximoPrograma = canal.epg
            .filter { program ->
                val startTimeMillis = program.time.toDateTimeMillis()
                // Unparsable start times become 0, which is never later than now, so such programs
                // are never picked as next.
                startTimeMillis > currentTimestamp
            }
            .minByOrNull { it.time.toDateTimeMillis() }

        // Atualiza os textos do EPG
        textAgora.text = programaAgora?.let { "Agora: ${it.name}" } ?: "Sem programação"
        textProximo.text = proximoPrograma?.let { "A seguir: ${it.name}" } ?: "Sem próximo programa"

        // Atualiza hora e data do programa atual
        if (programaAgora != null) {
            // These formatters use the device's default time zone, the same zone toDateTimeMillis
            // parses with, so times show as written in the JSON.
            val timeFormatter = SimpleDateFormat("HH:mm", Locale.getDefault())
            val dateFormatter = SimpleDateFormat("dd/MM", Locale.getDefault())

            val startTimeMillis = programaAgora.time.toDateTimeMillis()
            val endTimeMillis = programaAgora.endTime.toDateTimeMillis()

            startTimeText.text = timeFormatter.format(Date(startTimeMillis))
            endTimeText.text = timeFormatter.format(Date(endTimeMillis))
            tvDate.text = dateFormatter.format(Date(startTimeMillis))
        } else {
            startTimeText.text = "--:--"
            endTimeText.text = "--:--"
            tvDate.text = "--/--"
        }

        // Logo do canal; sem logo usa o ícone padrão
        if (canal.big.isNotEmpty()) {
            // Verificar se a URL da imagem termina com ".svg" e substituir por ".png"
            val imageUrl = if (canal.big.lowercase().endsWith(".svg")) {
                // The regex is case-insensitive and anchored at the end, so "logo.SVG" becomes
                // "logo.png" and an ".svg" elsewhere in the URL is left alone.
                canal.big.replace(Regex("(?i)\\.svg$"), ".png")
            } else {
                canal.big
            }

            // Carregar a imagem usando Glide
            Glide.with(this)
                .load(imageUrl)
                .into(logoImage)
        } else {
            // Shown when the channel has no "big" value.
            logoImage.setImageResource(R.mipmap.icon_home_app)
        }

        // Adiciona a view ao rootView
        rootView.addView(overlayView)

        // Captures this overlayView rather than reading currentOverlayView, so it always removes
        // the bar it was created with.
        overlayRunnable = Runnable {
            rootView.removeView(overlayView)
            currentOverlayView = null
        }

        // The bar disappears after 7000 ms unless a newer click replaces it first.
        overlayHandler.postDelayed(overlayRunnable, 7000)
    }

    fun String.toDateTimeMillis(): Long {
        return try {
            // Expects "yyyy-MM-dd HH:mm:ss" local time; any string that fails to parse gives 0L
            // rather than an exception.
            val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            format.timeZone = TimeZone.getDefault()
            val date = format.parse(this)
            date?.time ?: 0L // Retorna 0L se a string for inválida
        } catch (e: Exception) {
            0L // Em caso de erro no parsing
        }
    }
    
    private fun startTVBusService() {
        // Recupera dados de SharedPreferences
        val prefs = getSharedPreferences("LoginPrefs", Context.MODE_PRIVATE)
        // Missing preferences default to empty strings, which are passed on to TVCore unchanged.
        val authUrl = prefs.getString("auth_url", "")
        val usrname = prefs.getString("user_name", "")
        val passwd = prefs.getString("password", "")
        val mkBroker = prefs.getString("mk_broker", "")
        val domainSuffix = prefs.getString("domain_suffix", "")
        
        mTVCore = TVCore.getInstance()
        TVCore.diagnose()
        mTVCore?.setMKBroker(mkBroker)
        mTVCore?.setAuthUrl(authUrl)
        mTVCore?.setUsername(usrname)
        mTVCore?.setPassword(passwd)
        mTVCore?.setDomainSuffix(domainSuffix)
        
        // Configura o listener para resposta do TVBus
        mTVCore?.setTVListener(object : TVListener {
            override fun onInited(params: String) {
                parseCallbackInfo("onInited", params)
            }
            
            override fun onStart(params: String) {
                parseCallbackInfo("onStart", params)
                // The status update runs first, then the health check, for every start the engine
                // reports.
                checkPlayer()
            }
            
            override fun onPrepared(params: String?) {
                parseCallbackInfo("onPrepared", params!!)
                // parseCallbackInfo must run first so playbackUrl holds this stream's URL before
                // startPlayback reads it.
                startPlayback()
            }
            
            override fun onInfo(params: String) {
                parseCallbackInfo("onInfo", params)
            }
            
            override fun onStop(params: String) {
                parseCallbackInfo("onStop", params)
            }
            
            override fun onQuit(params: String) {
                parseCallbackInfo("onQuit", params)
            }
        })
        
        // Inicia o serviço TVBus
        val intent = Intent(this, TVService::class.java)
        startService(intent)
    }
    
    private fun parseCallbackInfo(type: String, params: String): Boolean {
        val jobj: JSONObject
        try {
            // Bad JSON is logged and reported as false, and no field or label is changed.
            jobj = JSONObject(params)
        } catch (e: JSONException) {
            e.printStackTrace()
            return false
        }
        
        var strInfo: String? = null
        
        when (type) {
            "onInited" -> strInfo = if (jobj.optInt("tvcore", 1) == 0) "Pronto!" else "Error!"
            "onStart" -> { /* Não faz nada aqui */ }
            "onInfo" -> {
                mTmPlayerConn = jobj.optInt("hls_last_conn", 0)
                mBuffer = jobj.optInt("buffer", 0)
                val rate = jobj.optInt("download_rate", 0)
                // Integer arithmetic: a download_rate of 250000 gives 250000 * 8 / 10000 = 200,
                // shown as "200KBps".
                strInfo = (rate * 8 / 10000).toString() + "KBps"
            }
            "onStop" -> {
                // A missing errno defaults to 1, and only negative values produce a status text.
                val errno = jobj.optInt("errno", 1)
                if (errno < 0) {
                    strInfo = "stop: " + errno
                }
            }
            "onPrepared" -> {
                val strHttp = jobj.optString("http", null)
                if (strHttp != null) {
                    playbackUrl = strHttp
                }
                // Returns early, so onPrepared never changes the status label.
                return false
            }
            "onQuit" -> { /* Não faz nada */ }
        }
        
        if (strInfo != null) {
            updateStatusView(strInfo)
        }
        
        return true
    }
    
    private fun updateStatusView(strInfo: String) {
        // Callbacks may arrive off the main thread, so the label is always updated via
        // runOnUiThread.
        runOnUiThread { mStatusView!!.setText(strInfo) }
    }
    
    private fun startPlayback() {
        runOnUiThread {
            // Nothing is played until an onPrepared callback has supplied a URL.
            if (playbackUrl == null) return@runOnUiThread
            
            val dataSourceFactory = DefaultDataSourceFactory(this, "TVBUS")
            // The stream is read as a progressive MPEG-TS source from TVCore's local HTTP URL, not
            // as HLS or DASH.
            val videoSource = ProgressiveMediaSource.Factory(dataSourceFactory, TsExtractor.FACTORY)
                    .createMediaSource(MediaItem.fromUri(Uri.parse(playbackUrl)))
            
            val p = player ?: return@runOnUiThread
            p.prepare(videoSource)
            p.setPlayWhenReady(true)
        }
    }
    
    private fun checkPlayer() {
        runOnUiThread {
            // Stops playback only when both counters exceed their thresholds: hls_last_conn 31
            // with buffer 51 stops it, while 31 with buffer 50 does not.
            if (mTmPlayerConn > 30 && mBuffer > 50) {
                stopPlayback()
            }
            
            if (System.nanoTime() > mMPCheckTime && player != null) {
                val playbackState = player!!.getPlaybackState()
                // Only an idle or ended player is restarted; a buffering or playing player is left
                // alone.
                if (playbackState == Player.STATE_IDLE || playbackState == Player.STATE_ENDED) {
                    startPlayback()
                }
            }
        }
    }
    
    private fun initExoPlayer() {
        val playerView = findViewById<PlayerView>(R.id.mPlayerController)
        playerView?.let {
            // Desativa os controles para o player fullscreen
            it.setControllerAutoShow(false)
            it.useController = false
            
            // Configura o player
            it.keepScreenOn = true
            it.isFocusable = true
            
            val builder = DefaultLoadControl.Builder()
            // The values are the minimum buffer, maximum buffer, buffer needed to start, and
            // buffer needed after a rebuffer, all in milliseconds.
            builder.setBufferDurationsMs(10000, 15000, 15000, 1000)
            val loadControl = builder.build()
            
            // Replaces the player field and binds the new instance to the same PlayerView.
            player = SimpleExoPlayer.Builder(this)
                    .setLoadControl(loadControl)
                    .build()
            
            it.player = player
        }
    }
    
    override fun onDestroy() {
        super.onDestroy()
        // Stops the stream before the player is released; the release is synchronous, while the
        // stop block is queued if this call is not on the main thread.
        stopPlayback()
        mTVCore?.stop()
        player?.release()
        // Nulling the field makes later callbacks from TVCore skip playback instead of using a
        // released player.
        player = null
    }
    
    override fun onResume() {
        super.onResume()
    }
    
    override fun onPause() {
        super.onPause()
        // Leaving the screen ends both the ExoPlayer stream and the TVCore session; nothing
        // restarts them on resume.
        stopPlayback()
        mTVCore?.stop()
    }
    
    private fun stopPlayback() {
        // Both stops run on the main thread, where ExoPlayer must be used; when already on that
        // thread they run at once.
        runOnUiThread {
            player?.stop()
            mTVCore?.stop()
        }
    }
}
