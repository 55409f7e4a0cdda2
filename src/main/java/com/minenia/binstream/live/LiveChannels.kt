package com.minenia.binstream.live

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Intent
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.util.TypedValue
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.ui.PlayerView
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import com.minenia.binstream.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.tvbus.engine.TVCore
import com.tvbus.engine.TVListener
import com.tvbus.engine.TVService
import java.io.File
import java.text.Collator
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * The lint suppression covers the many TextView texts built by string concatenation, such as the
 * status line and the EPG time range.
 */
@SuppressLint("SetTextI18n")
class LiveChannels : AppCompatActivity() {

    /**
     * Reads the same "LoginPrefs" file that startTVBusService opens directly for the engine
     * credentials.
     */
    private fun loginPrefs() = getSharedPreferences("LoginPrefs", MODE_PRIVATE)

    /**
     * The overlay root. Its visibility is the single test that the click, key and auto-hide
     * handlers use to decide whether the UI is showing.
     */
    private lateinit var containerRoot: ViewGroup
    private lateinit var leftCol: View
    private lateinit var centerCol: View
    private lateinit var arrowCol: View
    private lateinit var epgCol: View

    private lateinit var lvTab: ListView
    private lateinit var lvCategory: ListView
    private lateinit var lvChannelList: ListView
    /**
     * Nullable, and every use is null-safe, so the screen still works if the layout has no EPG
     * list.
     */
    private var lvEpg: ListView? = null

    /**
     * Stays null until ensurePlayer builds it. onStop releases it and sets it back to null, so the
     * next ensurePlayer call builds a fresh instance and attaches it to the view.
     */
    private var player: ExoPlayer? = null
    private var playerViewTop: PlayerView? = null
    private var playerViewBg: PlayerView? = null

    private var tvEpgTitulo: TextView? = null
    private var tvEpgDate: TextView? = null
    private var tvEpgDescription: TextView? = null

    private var mStatusView: TextView? = null
    /**
     * Posted on overlayText, so cancelReadyTimeout removes it through that view. It is cleared
     * when the player reaches READY, on a player error and in onStop.
     */
    private var readyTimeoutRunnable: Runnable? = null
    private var overlayText: TextView? = null
    private var mTVCore: TVCore? = null
    /** The engine's listener: onPause detaches it, onResume attaches it again. */
    private var tvListener: TVListener? = null
    /**
     * Copied from the "buffer" field of onInfo. checkPlayer stops playback when this is above 50
     * and mTmPlayerConn is above 15.
     */
    private var mBuffer = 0
    /**
     * Copied from the "hls_last_conn" field of onInfo. playChannel sets this and mBuffer to 30 so
     * that a new channel fails checkPlayer's stop test (30 > 15 holds, but 30 > 50 does not) until
     * fresh info arrives.
     */
    private var mTmPlayerConn = 0
    /**
     * Compared with System.nanoTime() in checkPlayer. The idle-restart branch runs only once
     * nanoTime is past this value, and playChannel sets it to Long.MAX_VALUE.
     */
    private var mMPCheckTime: Long = 0
    /**
     * Set from the "http" field of the engine's onPrepared JSON. startPlayback hands it to
     * ExoPlayer.
     */
    private var playbackUrl: String? = null
    private var offlineDialog: AlertDialog? = null
    private var offlineDialogShowing = false
    private var offlineOverlayShowing = false
    private var currentPlayingChannel: Canal? = null
    private lateinit var searchPanel: ViewGroup
    private lateinit var etSearch: EditText
    private lateinit var ivSearchHint: ImageView
    private lateinit var btnClear: ImageButton
    private lateinit var btnDelete: ImageButton
    private lateinit var btnSpace: ImageButton
    private lateinit var tvColumnTitle: TextView
    private lateinit var bottomBar: ViewGroup
    private lateinit var ivLiveLogo: ImageView
    private lateinit var tvChannelIndex: TextView
    private lateinit var tvChannelName: TextView
    private lateinit var ivUHD: ImageView
    private lateinit var ivFav: ImageView
    private lateinit var ivLock: ImageView
    private lateinit var tvDate: TextView
    private lateinit var tvStartTime: TextView
    private lateinit var tvEndTime: TextView
    private lateinit var pbSeek: ProgressBar
    private lateinit var tvNowPlayInfo: TextView
    private lateinit var tvNextPlayInfo: TextView

    /**
     * The start and end, in epoch ms, of the programme shown in the bottom bar. If either is null,
     * the progress bar stays at 0.
     */
    private var nowStartMs: Long? = null
    private var nowEndMs: Long? = null

    private val autoHideDelayMs: Long = 5000L
    private val autoHideRunnable: Runnable = Runnable { hideUiOverlay() }
    /**
     * Bound to the main looper, so the auto-hide, bottom-bar and progress runnables all run on the
     * UI thread, where views may be touched.
     */
    private val uiHandler: Handler = Handler(Looper.getMainLooper())
    private val bottomBarAutoHideDelayMs: Long = 5000L
    private val hideBottomBarRunnable: Runnable = Runnable { hideBottomBar() }
    /**
     * Re-posts itself every second only while the bottom bar is visible. hideBottomBar also
     * removes it, so the loop ends either way.
     */
    private val progressTickRunnable: Runnable = object : Runnable {
        override fun run() {
            updateBottomBarProgress()
            if (bottomBar.visibility == View.VISIBLE) {
                uiHandler.postDelayed(this, 1000L)
            }
        }
    }
    /**
     * A separate preference file ("live_prefs") that holds only the favorites set, apart from the
     * login data.
     */
    private val prefs: SharedPreferences by lazy { getSharedPreferences(PREFS_NAME, MODE_PRIVATE) }
    /**
     * Holds Canal.streamId values. toggleFavorite changes it in place and then saves the whole
     * set.
     */
    private var favoriteIds: MutableSet<String> = mutableSetOf()
    private var currentTab: TabId = TabId.CHANNELS

    data class TabItem(val id: TabId, val title: String, val iconRes: Int)

    /**
     * The list order sets the ListView positions (SEARCH 0, FAVORITES 1, CHANNELS 2). The lvTab
     * click handler reads tabs[position], so reordering this list changes which action each row
     * triggers.
     */
    private val tabs: List<TabItem> by lazy {
        listOf(
            TabItem(TabId.SEARCH, "Buscar", R.drawable.live_tab_search),
            TabItem(TabId.FAVORITES, "Favoritos", R.drawable.live_tab_fav),
            TabItem(TabId.CHANNELS, "Lista de Canais", R.drawable.ic_live_channel_function)
        )
    }

    enum class TabId { SEARCH, FAVORITES, CHANNELS }

    /**
     * Widths in dp, turned into pixels by dp(). The left column is 50 wide when compact and 180
     * when expanded. The center column stays fixed at 350.
     */
    private val NORMAL_LEFT_DP = 50
    private val EXPANDED_LEFT_DP = 180
    private val CENTER_FIXED_DP = 350

    private lateinit var tabAdapter: TabAdapter
    private lateinit var categoryAdapter: CategoryAdapter
    private lateinit var channelAdapter: ChannelAdapter
    private var epgAdapter: EpgAdapter? = null

    private var categorias: List<Categoria> = emptyList()
    private var currentCategoryIndex: Int = 0
    /**
     * The trimmed streamId of the channel last passed to playChannel. Several handlers schedule
     * auto-hide only when this is non-null, meaning something has been started.
     */
    private var currentPlayingId: String? = null
    /**
     * The last channel row clicked or selected. It is used to restore the selection when the
     * overlay comes back, and as a fallback when the list reports no selected row.
     */
    private var lastChannelPosition: Int = 0
    private var epgVisible: Boolean = false

    /**
     * The alphabetical list built by enterSearchMode, which applySearchFilter narrows. It keeps
     * its last contents after search mode ends.
     */
    private var currentChannelSource: List<Canal> = emptyList()

    /**
     * PRIMARY strength compares base letters only, so case and accents are ignored when sorting by
     * name. For example, "Élite" and "elite" compare as equal.
     */
    private val collator: Collator = Collator.getInstance(Locale("pt", "BR")).apply { strength = Collator.PRIMARY }

    /**
     * Parses the EPG "time" and "endTime" strings in the device's default time zone. Locale.US
     * keeps digit parsing independent of the user's locale.
     */
    private val inFmt = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
    private val outFmt = SimpleDateFormat("HH:mm", Locale.getDefault())
    private val dateFmt = SimpleDateFormat("EEE, dd/MM/yyyy HH:mm", Locale.getDefault())

    /**
     * Finds the views, fixes the column widths and fills the lists, then wires every listener. It
     * then creates the player, starts the engine, and finally plays either the stream named in the
     * intent or the first available channel.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_live)

        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // On API 30 and later, the insets controller hides the system bars. Older versions use the
        // deprecated flags, where immersive-sticky lets the bars show only briefly after a swipe.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.setDecorFitsSystemWindows(false)
            window.insetsController?.hide(WindowInsets.Type.systemBars())
        } else {
            @Suppress("DEPRECATION")
            window.decorView.systemUiVisibility = (
                View.SYSTEM_UI_FLAG_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                )
        }

        mStatusView = findViewById(R.id.mTvDownSpeed)
        overlayText = findViewById(R.id.mOverlayText)

        containerRoot = findViewById(R.id.mArlContentRoot)
        leftCol = findViewById(R.id.mLlTab)
        centerCol = findViewById(R.id.mRootView)
        arrowCol = findViewById(R.id.mAflRightArrow)
        epgCol = findViewById(R.id.mEpgRoot)
        lvEpg = findViewById(R.id.mLvEpg)

        lvTab = findViewById(R.id.mLvTab)
        lvCategory = findViewById(R.id.mLvCategory)
        lvChannelList = findViewById(R.id.mLvChannelList)

        playerViewTop = findViewById(R.id.playerView)
        playerViewBg = findViewById(R.id.playerViewBg)

        tvEpgTitulo = findViewById(R.id.titulo)
        tvEpgDate = findViewById(R.id.date)
        tvEpgDescription = findViewById(R.id.description)

        searchPanel   = findViewById(R.id.mSearchPanel)
        etSearch      = findViewById(R.id.mEditSearch)
        ivSearchHint  = findViewById(R.id.ivSearchHint)
        btnClear      = findViewById(R.id.mImageClear)
        btnDelete     = findViewById(R.id.mImageDelete)
        btnSpace      = findViewById(R.id.mImageSpace)
        tvColumnTitle = findViewById(R.id.mTvColumnTitle)

        bottomBar     = findViewById(R.id.channelBarLayout)
        ivLiveLogo    = findViewById(R.id.mLiveLogo)
        tvChannelIndex= findViewById(R.id.mTextChannelIndex)
        tvChannelName = findViewById(R.id.mChannelName)
        ivUHD         = findViewById(R.id.mImageUHD)
        ivFav         = findViewById(R.id.mInfoFav)
        ivLock        = findViewById(R.id.mInfoLock)
        tvDate        = findViewById(R.id.mTvDate)
        tvStartTime   = findViewById(R.id.mStartTimeText)
        tvEndTime     = findViewById(R.id.mEndTimeText)
        pbSeek        = findViewById(R.id.mSeekBar)
        tvNowPlayInfo = findViewById(R.id.mNowPlayInfo)
        tvNextPlayInfo= findViewById(R.id.mNextPlayInfo)

        // The bottom bar starts hidden. tvDate is formatted once here and is not refreshed
        // anywhere else in this class.
        bottomBar.visibility = View.GONE
        tvDate.text = dateFmt.format(Date())

        // Weight 0 with a fixed width keeps the center column from stretching or shrinking when
        // the left column animates between 50 and 180 dp.
        with(centerCol.layoutParams as LinearLayout.LayoutParams) {
            width = dp(CENTER_FIXED_DP)
            weight = 0f
            centerCol.layoutParams = this
        }

        // Single-choice mode lets setItemChecked mark exactly one row in each list.
        lvTab.choiceMode = ListView.CHOICE_MODE_SINGLE
        lvCategory.choiceMode = ListView.CHOICE_MODE_SINGLE
        lvChannelList.choiceMode = ListView.CHOICE_MODE_SINGLE

        tabAdapter = TabAdapter(this, tabs)
        lvTab.adapter = tabAdapter

        // Reads and parses the file on the main thread before any list is filled. An empty result
        // leaves every list empty and no tab checked.
        categorias = carregarCanaisJson()
        categoryAdapter = CategoryAdapter(this, categorias)
        lvCategory.adapter = categoryAdapter

        channelAdapter = ChannelAdapter(this, emptyList())
        lvChannelList.adapter = channelAdapter
        // Favorites are loaded before any channel list is shown, so the adapter can mark them from
        // the first render.
        favoriteIds = loadFavoriteIds()
        channelAdapter.setFavorites(favoriteIds)
        lvEpg?.let { list ->
            epgAdapter = EpgAdapter(this, emptyList())
            list.adapter = epgAdapter
        }

        if (categorias.isNotEmpty()) {
            // coerceAtLeast(0) turns the -1 that indexOfFirst returns on no match into the first
            // row.
            val chTabIndex = tabs.indexOfFirst { it.id == TabId.CHANNELS }.coerceAtLeast(0)
            lvTab.setItemChecked(chTabIndex, true)
            tabAdapter.setSelected(chTabIndex)
            currentTab = TabId.CHANNELS

            // Picks the first category that has channels. For example, if categories 0 and 1 are
            // empty, category 2 is shown and checked.
            val firstNonEmpty = categorias.indexOfFirst { it.channels.isNotEmpty() }
            if (firstNonEmpty >= 0) {
                currentCategoryIndex = firstNonEmpty
                lvCategory.setItemChecked(firstNonEmpty, true)
                categoryAdapter.setSelected(firstNonEmpty)
                showChannelsForCategory(firstNonEmpty)
            } else {
                currentCategoryIndex = 0
                channelAdapter.update(emptyList())
            }
        }

        lvTab.setOnItemClickListener { _, _, position, _ ->
            tabAdapter.setSelected(position)
            currentTab = tabs[position].id
            when (currentTab) {
                // Search expands the left column, drops the bottom bar and opens the panel with
                // all channels. The other two tabs close search before loading their own list,
                // because closing search reloads the full list.
                TabId.SEARCH -> { applyStateCategoriesExpanded(); exitBottomBarIfVisible(); enterSearchMode() }
                TabId.FAVORITES -> { exitSearchMode(); applyStateCategoriesExpanded(); showFavorites() }
                TabId.CHANNELS -> { exitSearchMode(); applyStateCategoriesExpanded(); showAllChannelsAlphabetically() }
            }
        }

        // exitSearchMode runs first because clearing the query reloads the search source into the
        // adapter, and showChannelsForCategory then replaces it with the category's channels.
        lvCategory.setOnItemClickListener { _, _, position, _ ->
            exitSearchMode()
            currentCategoryIndex = position
            categoryAdapter.setSelected(position)
            lvCategory.setItemChecked(position, true)
            showChannelsForCategory(position)
        }

        lvCategory.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Ao selecionar uma categoria (ou ao mover foco), garanta que não está em modo busca
                exitSearchMode()
            }
            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        lvChannelList.setOnItemClickListener { _, _, position, _ ->
            val chan = channelAdapter.getItem(position)
            lastChannelPosition = position

            // Atualiza o EPG à direita, sempre
            updateEpgForChannel(chan)

            // Compares the stored trimmed id with this channel's streamId. On a match, the tap
            // toggles the overlay instead of restarting the stream.
            val clickedSame = (currentPlayingId != null) && (currentPlayingId == chan.streamId)

            if (clickedSame) {
                // Clique no mesmo canal: alterna o overlay
                if (containerRoot.visibility == View.VISIBLE) {
                    hideUiOverlay()
                } else {
                    // Se estiver escondido, mostra o overlay (sem auto-hide)
                    showUiOverlayAndRestoreFocus()
                }
            } else {
                // Novo canal: toca e agenda o auto-hide
                playChannel(chan)
                scheduleAutoHide()
            }
        }

        // Seleção alterada: atualiza o EPG e, com o overlay visível, reinicia o auto-hide
        lvChannelList.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                lastChannelPosition = position
                // safeChannelAt returns null for a position outside the adapter, which can happen
                // during list updates. In that case the EPG is left unchanged.
                safeChannelAt(position)?.let { updateEpgForChannel(it) }

                // Sempre que mover foco (com overlay visível), reinicia o auto-hide
                if (currentPlayingId != null && containerRoot.visibility == View.VISIBLE) {
                    scheduleAutoHide()
                }
            }
            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        // Favoritar via long-press
        lvChannelList.setOnItemLongClickListener { _, _, position, _ ->
            val chan = channelAdapter.getItem(position)
            toggleFavorite(chan)
            // Returning true consumes the long press, so the item click handler does not also play
            // the channel.
            true
        }

        // Handles only ACTION_DOWN. Right opens the EPG, and every other key returns false so
        // ListView navigation keeps working.
        lvChannelList.setOnKeyListener { _, keyCode, event ->
            if (event.action != KeyEvent.ACTION_DOWN) return@setOnKeyListener false
            when (keyCode) {
                KeyEvent.KEYCODE_DPAD_RIGHT -> {
                    showEpgIfFromChannels()
                    true
                }
                else -> false
            }
        }

        lvEpg?.setOnItemClickListener { _, _, position, _ ->
            val list = epgAdapter ?: return@setOnItemClickListener
            // Checks the position against the adapter count before reading, because the adapter
            // may have been replaced by updateEpgForChannel.
            if (position in 0 until list.count) updateEpgDetails(list.getItem(position))
        }
        lvEpg?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                val list = epgAdapter ?: return
                if (position in 0 until list.count) updateEpgDetails(list.getItem(position))
            }
            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
        // Left closes the EPG and sends focus back to the channel list. This mirrors the right-key
        // handler on lvChannelList.
        lvEpg?.setOnKeyListener { _, keyCode, event ->
            if (event.action != KeyEvent.ACTION_DOWN) return@setOnKeyListener false
            when (keyCode) {
                KeyEvent.KEYCODE_DPAD_LEFT -> {
                    hideEpgAndFocusChannels()
                    true
                }
                else -> false
            }
        }

        arrowCol.isClickable = true
        arrowCol.isFocusable = true
        // Acts only while lvChannelList holds focus, toggling the EPG column. Otherwise the click
        // does nothing.
        arrowCol.setOnClickListener {
            if (lvChannelList.hasFocus()) {
                if (epgVisible) hideEpgAndFocusChannels()
                else showEpgFromArrow()
            }
        }

        // Focus on the tab or category list closes search and widens the left column. Focus on the
        // channel list (set just below) narrows it and closes the EPG.
        val expandOnFocus: (Boolean) -> Unit = { hasFocus ->
            if (hasFocus) {
                exitSearchMode()
                applyStateCategoriesExpanded()
            }
        }
        lvTab.setOnFocusChangeListener { _, hasFocus -> expandOnFocus(hasFocus) }
        lvCategory.setOnFocusChangeListener { _, hasFocus -> expandOnFocus(hasFocus) }
        lvChannelList.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) applyStateChannelsCompact()
        }

        // Gives every Button inside the panel, at any depth, a handler that appends its token.
        // ImageButton is not a Button subclass, so the clear, delete and space buttons are wired
        // separately below.
        bindKeyboardClicks(searchPanel)

        // Removes only the last character (for example "abc" becomes "ab") and then puts the
        // cursor at the end. Clicking on an empty field does nothing.
        btnClear.setOnClickListener {
            val cur = etSearch.text?.toString().orEmpty()
            if (cur.isNotEmpty()) {
                etSearch.setText(cur.dropLast(1))
                etSearch.setSelection(etSearch.text?.length ?: 0)
            }
        }
        btnDelete.setOnClickListener {
            etSearch.setText("")
        }
        btnSpace.setOnClickListener {
            appendToQuery(" ")
        }
        // Every edit, including the setText calls from the on-screen keys, runs the filter again.
        // The hint icon shows only while the query is empty.
        etSearch.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                ivSearchHint.visibility = if (s.isNullOrEmpty()) View.VISIBLE else View.GONE
                applySearchFilter(s?.toString().orEmpty())
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        // The starting state is a wide left column with focus on the tabs. The later playback
        // calls may then hide the whole overlay.
        applyStateCategoriesExpanded()
        lvTab.requestFocus()

        // Creates the player before any playback path runs. The engine listener is installed in
        // startTVBusService before the service is started.
        ensurePlayer()
        startTVBusService()

        // "address" wins over "stream_id". A stream not found in the loaded list gets a
        // placeholder channel with num 0 and no EPG.
        val streamId: String? = intent?.getStringExtra("address")?.takeIf { !it.isNullOrBlank() }
            ?: intent?.getStringExtra("stream_id")?.takeIf { !it.isNullOrBlank() }
        // Falls back to the name "Canal" and an empty logo when the intent lacks them. Only the
        // placeholder channel uses these values.
        if (streamId != null) {
            val name = intent?.getStringExtra("name") ?: "Canal"
            val logo = intent?.getStringExtra("logo") ?: ""
            val canalExistente = findChannelByStreamId(streamId)
            if (canalExistente != null) playChannel(canalExistente)
            else playChannel(Canal(num = 0, name = name, streamId = streamId, streamIcon = logo, epgChannelId = null, epgListings = emptyList()))
            // Deixa tudo escondido inicialmente; usuário traz o overlay com um toque
            hideUiOverlay()
        } else {
            // Without a stream in the intent, the first channel of the first non-empty category
            // plays and the overlay is hidden.
            autoPlayFirstChannel()
        }

        // Prefers the top player view. A tap toggles the overlay, and auto-hide is scheduled only
        // once something has started playing.
        val videoView = playerViewTop ?: playerViewBg
        videoView?.apply {
            isClickable = true
            isFocusable = true
            setOnClickListener {
                if (containerRoot.visibility == View.VISIBLE) hideUiOverlay()
                else {
                    showUiOverlayAndRestoreFocus()
                    if (currentPlayingId != null) scheduleAutoHide()
                }
            }
            // Consumes ACTION_UP, so the view's own click handling is not triggered by the same
            // tap and the overlay is toggled only once. ACTION_DOWN is passed on.
            setOnTouchListener { _, event ->
                if (event.action == MotionEvent.ACTION_UP) {
                    if (containerRoot.visibility == View.VISIBLE) hideUiOverlay()
                    else {
                        showUiOverlayAndRestoreFocus()
                        if (currentPlayingId != null) scheduleAutoHide()
                    }
                    true
                } else false
            }
        }
    }

    /**
     * While the overlay is visible, every key press except BACK pushes the auto-hide deadline out
     * again, as long as something is playing. While it is hidden, DOWN, CENTER and ENTER bring it
     * back and are consumed, so they do not also act on the focused view. Other keys pass through.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (event.action == KeyEvent.ACTION_DOWN) {
            if (containerRoot.visibility == View.VISIBLE) {
                if (currentPlayingId != null && event.keyCode != KeyEvent.KEYCODE_BACK) {
                    scheduleAutoHide()
                }
            } else {
                when (event.keyCode) {
                    KeyEvent.KEYCODE_DPAD_DOWN,
                    KeyEvent.KEYCODE_DPAD_CENTER,
                    KeyEvent.KEYCODE_ENTER -> {
                        showUiOverlayAndRestoreFocus()
                        if (currentPlayingId != null) scheduleAutoHide()
                        return true
                    }
                }
            }
        }
        return super.dispatchKeyEvent(event)
    }

    /**
     * Builds the player lazily and returns the same instance until onStop releases it.
     */
    private fun ensurePlayer(): ExoPlayer {
        val existing = player
        if (existing != null) return existing

        // The arguments are min buffer 6 s, max buffer 25 s, 5.5 s of data before playback starts,
        // and 0 ms after a rebuffer. The 5.5 s value stays at or below the 6 s minimum, which the
        // builder requires.
        val loadControl = DefaultLoadControl.Builder()
            .setBufferDurationsMs(6_000, 25_000, 5_500, 0)
            .build()

        val selector = DefaultTrackSelector(this).apply {
            // Portuguese audio tracks are chosen when a stream offers them. Otherwise the
            // selector's defaults apply.
            setParameters(buildUponParameters().setPreferredAudioLanguage("pt"))
        }

        val exo = ExoPlayer.Builder(this)
            .setLoadControl(loadControl)
            .setTrackSelector(selector)
            .build()

        player = exo
        attachPlayerToView(exo)

        // Buffering shows the overlay text emptied, and READY hides it. Errors are only logged, so
        // the overlay keeps whatever state it had.
        exo.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(state: Int) {
                when (state) {
                    Player.STATE_BUFFERING -> showOverlay("", true)
                    Player.STATE_READY -> { cancelReadyTimeout(); showOverlay(null, false) }
                }
            }

            override fun onPlayerError(error: PlaybackException) {
                cancelReadyTimeout()
                Log.w("LiveChannels", "Erro de reprodução: ${error.errorCodeName} - ${error.localizedMessage}")
            }
        })

        return exo
    }

    /**
     * Turns off the built-in controller so taps and keys reach the activity's overlay toggles
     * instead of the player controls. Returns without doing anything if neither view exists.
     */
    private fun attachPlayerToView(exo: ExoPlayer) {
        val v = playerViewTop ?: playerViewBg ?: return
        v.apply {
            controllerAutoShow = false
            useController = false
            setKeepScreenOn(true)
            isFocusable = true
            player = exo
        }
    }

    private fun cancelReadyTimeout() {
        readyTimeoutRunnable?.let { overlayText?.removeCallbacks(it) }
        readyTimeoutRunnable = null
    }

    /**
     * Builds new factories on each call with a fixed user agent. DefaultDataSource sends http and
     * https through that factory and also accepts local URIs. setMediaSource replaces any loaded
     * item before prepare.
     */
    private fun playDirectUrl(url: String) {
        val exo = ensurePlayer()
        val httpDataSourceFactory = DefaultHttpDataSource.Factory()
            .setUserAgent("BinStream/Live")
        val dataSourceFactory = DefaultDataSource.Factory(this, httpDataSourceFactory)
        val mediaSourceFactory = DefaultMediaSourceFactory(dataSourceFactory)

        val mediaItem = MediaItem.fromUri(url)
        exo.setMediaSource(mediaSourceFactory.createMediaSource(mediaItem))
        exo.prepare()
        exo.playWhenReady = true
    }

    /**
     * Posted to the UI thread because engine callbacks call it too. Each stop sits in its own
     * runCatching, so a failure in one does not skip the other.
     */
    private fun stopPlayback() {
        runOnUiThread {
            runCatching { player?.stop() }
            runCatching { mTVCore?.stop() }
        }
    }

    /**
     * Detaching the listener keeps engine callbacks from restarting playback while the screen is
     * paused. onResume attaches the same listener again.
     */
    override fun onPause() {
        super.onPause()
        blackOutVideoSurface()
        stopPlayback()
        mTVCore?.setTVListener(null)
    }

    override fun onResume() {
        super.onResume()
        mTVCore?.setTVListener(tvListener)
    }

    /**
     * Blacks out the surface before releasing the player, so the last frame does not stay on
     * screen. The auto-hide, bottom-bar and ready-timeout callbacks are removed so none of them
     * runs after the stop.
     */
    override fun onStop() {
        blackOutVideoSurface()
        super.onStop()
        stopPlayback()
        player?.release()
        player = null
        cancelAutoHide()
        hideBottomBar()
        cancelReadyTimeout()
    }

    override fun onDestroy() {
        blackOutVideoSurface()
        super.onDestroy()
        runCatching { offlineDialog?.dismiss() }
        offlineDialog = null
        stopPlayback()
        mTVCore?.stop()
    }

    /**
     * Removes any pending hide before posting a new one, so at most one is queued and each
     * interaction resets the five-second countdown.
     */
    private fun scheduleAutoHide() {
        uiHandler.removeCallbacks(autoHideRunnable)
        uiHandler.postDelayed(autoHideRunnable, autoHideDelayMs)
    }

    private fun cancelAutoHide() {
        uiHandler.removeCallbacks(autoHideRunnable)
    }

    /**
     * Marks the EPG as closed because it sits inside the hidden container. epgCol's visibility is
     * left as is, which hideEpgInternal checks for.
     */
    private fun hideUiOverlay() {
        cancelAutoHide()
        containerRoot.visibility = View.GONE
        epgVisible = false
    }

    /**
     * Schedules no auto-hide, so callers do that themselves. Focus is restored after layout, with
     * the saved row clamped to the list. For example, saved row 12 in a list of 5 selects row 4,
     * and an empty list sends focus to the tabs.
     */
    private fun showUiOverlayAndRestoreFocus() {
        containerRoot.visibility = View.VISIBLE
        hideBottomBar()
        lvChannelList.post {
            val count = channelAdapter.count
            if (count > 0) {
                val pos = lastChannelPosition.coerceIn(0, count - 1)
                lvChannelList.setSelection(pos)
                lvChannelList.requestFocus()
            } else {
                lvTab.requestFocus()
            }
        }
    }

    private fun exitBottomBarIfVisible() {
        if (bottomBar.visibility == View.VISIBLE) hideBottomBar()
    }

    /**
     * A blank value or the literal text "null" (as produced by JSON conversion) hides the logo
     * view. Otherwise Glide loads the URL, using the channel icon both while loading and on
     * failure.
     */
    private fun loadChannelLogo(logoUrl: String?) {
        val url = logoUrl?.trim()
        if (url.isNullOrEmpty() || url.equals("null", ignoreCase = true)) {
            ivLiveLogo.visibility = View.GONE
            ivLiveLogo.setImageDrawable(null)
            return
        }

        ivLiveLogo.visibility = View.VISIBLE
        Glide.with(this)
            .load(url)
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            .placeholder(R.drawable.ic_live_channel_function)
            .error(R.drawable.ic_live_channel_function)
            .into(ivLiveLogo)
    }
    /**
     * Hiding the bar also removes its auto-hide and progress ticks, so neither keeps running in
     * the background.
     */
    private fun hideBottomBar() {
        bottomBar.visibility = View.GONE
        uiHandler.removeCallbacks(hideBottomBarRunnable)
        uiHandler.removeCallbacks(progressTickRunnable)
    }

    /**
     * Sets progress in thousandths of the programme's length. For example, a 10:00–11:00 slot at
     * 10:15 gives 0.25, so the progress is 250. A hidden bar, missing bounds or end ≤ start reset
     * it to 0.
     */
    private fun updateBottomBarProgress() {
        val s = nowStartMs
        val e = nowEndMs
        if (bottomBar.visibility != View.VISIBLE || s == null || e == null || e <= s) {
            pbSeek.progress = 0
            return
        }
        val now = System.currentTimeMillis()
        val ratio = ((now - s).toDouble() / (e - s).toDouble()).coerceIn(0.0, 1.0)
        pbSeek.progress = (ratio * 1000).toInt()
    }

    /**
     * Sorts listings by start and skips any whose times fail to parse or whose end is not after
     * its start. Range checks include both ends, so at exactly 11:00 a 10:00–11:00 slot is
     * current. In a gap, such as 11:30 between 10–11 and 12–13, the earlier slot is current and
     * the later one is next. Before the first slot, current is null and next is that slot. When
     * nothing matches, the last listing is current and next is null.
     */
    private fun pickNowAndNext(epg: List<EPGListing>): Pair<EPGListing?, EPGListing?> {
        if (epg.isEmpty()) return null to null
        val sorted = epg.sortedBy { parseMs(it.start) }
        val nowMs = System.currentTimeMillis()
        var current: EPGListing? = null
        var next: EPGListing? = null
        for (i in sorted.indices) {
            val s = parseMs(sorted[i].start) ?: continue
            val e = parseMs(sorted[i].end) ?: continue
            if (e <= s) continue
            if (nowMs in s..e) { current = sorted[i]; next = sorted.getOrNull(i + 1); break }
            if (nowMs < s) { current = sorted.getOrNull(i - 1); next = sorted[i]; break }
        }
        if (current == null && next == null) {
            current = sorted.lastOrNull()
            val e = current?.let { parseMs(it.end) }
            if (e != null && nowMs > e) {
                current = sorted.lastOrNull()
            }
        }
        return current to next
    }

    /**
     * Returns null for a null, blank or unparseable timestamp. With sortedBy, those null keys sort
     * before every parsed time.
     */
    private fun parseMs(ts: String?): Long? = try {
        if (ts.isNullOrBlank()) null else inFmt.parse(ts)?.time
    } catch (_: ParseException) { null }

    /**
     * Used when the channel list gains focus. The left column shrinks to icons and the EPG closes,
     * with the change animated.
     */
    private fun applyStateChannelsCompact() {
        TransitionManager.beginDelayedTransition(containerRoot, AutoTransition())
        with(leftCol.layoutParams as LinearLayout.LayoutParams) {
            width = dp(NORMAL_LEFT_DP); weight = 0f; leftCol.layoutParams = this
        }
        hideEpgInternal()
        tabAdapter.setCompact(true)
        categoryAdapter.setCompact(true)
    }

    private fun applyStateCategoriesExpanded() {
        TransitionManager.beginDelayedTransition(containerRoot, AutoTransition())
        with(leftCol.layoutParams as LinearLayout.LayoutParams) {
            width = dp(EXPANDED_LEFT_DP); weight = 0f; leftCol.layoutParams = this
        }
        hideEpgInternal()
        tabAdapter.setCompact(false)
        categoryAdapter.setCompact(false)
    }

    /**
     * Works only while the channel list has focus. When no row is selected (INVALID_POSITION, as
     * in touch mode), it uses the saved row, then loads that channel's EPG and moves focus into
     * it.
     */
    private fun showEpgIfFromChannels() {
        if (!lvChannelList.hasFocus()) return
        val pos = lvChannelList.selectedItemPosition.let { if (it == ListView.INVALID_POSITION) lastChannelPosition else it }
        safeChannelAt(pos)?.let { updateEpgForChannel(it) }
        showEpgInternal()
        lvEpg?.post { lvEpg?.requestFocus() }
    }

    private fun safeChannelAt(position: Int): Canal? =
        if (position in 0 until channelAdapter.count) channelAdapter.getItem(position) else null

    private fun showEpgFromArrow() = showEpgIfFromChannels()

    private fun hideEpgAndFocusChannels() {
        hideEpgInternal()
        lvChannelList.post { lvChannelList.requestFocus() }
    }

    /**
     * Returns early when the EPG is already open, which avoids starting a second transition.
     */
    private fun showEpgInternal() {
        if (epgVisible) return
        TransitionManager.beginDelayedTransition(containerRoot, AutoTransition())
        epgCol.visibility = View.VISIBLE
        arrowCol.visibility = View.VISIBLE
        epgVisible = true
    }

    private fun hideEpgInternal() {
        // Skips the transition only when both the flag and the view say the EPG is closed.
        // hideUiOverlay can clear the flag while epgCol is still visible.
        if (!epgVisible && epgCol.visibility == View.GONE) return
        TransitionManager.beginDelayedTransition(containerRoot, AutoTransition())
        epgCol.visibility = View.GONE
        arrowCol.visibility = View.VISIBLE
        epgVisible = false
    }

    /**
     * Shows the earliest listing by start time, not the one airing now, and selects the first row.
     */
    private fun updateEpgForChannel(channel: Canal) {
        val sorted = channel.epgListings.sortedBy { parseMs(it.start) }
        epgAdapter?.update(sorted)
        if (sorted.isNotEmpty()) {
            updateEpgDetails(sorted[0])
            lvEpg?.setSelection(0)
        } else clearEpgDetails()
    }

    /**
     * An unparseable start or end is shown as the time of epoch 0 in the device zone, not left
     * blank.
     */
    private fun updateEpgDetails(item: EPGListing) {
        tvEpgTitulo?.text = item.title.ifBlank { "(Sem título)" }
        tvEpgDate?.let {
            val s = parseMs(item.start); val e = parseMs(item.end)
            it.text = "${outFmt.format(s ?: 0L)} - ${outFmt.format(e ?: 0L)}"
        }
        tvEpgDescription?.text = item.description.ifBlank { "" }
    }

    private fun clearEpgDetails() {
        tvEpgTitulo?.text = ""; tvEpgDate?.text = ""; tvEpgDescription?.text = ""
    }

    /**
     * Rebuilds the source from every category on each call. A channel listed in two categories
     * appears twice. Moving left from the channel list leads to the search field while the panel
     * is open.
     */
    private fun enterSearchMode() {
        TransitionManager.beginDelayedTransition(containerRoot, AutoTransition())
        searchPanel.visibility = View.VISIBLE

        // Monta a lista alfabéticamente para filtrar
        val all = categorias.flatMap { it.channels }
        currentChannelSource = all.sortedWith { a, b -> collator.compare(a.name, b.name) }

        channelAdapter.update(currentChannelSource)
        channelAdapter.setFavorites(favoriteIds)

        hideEpgInternal()
        etSearch.post { etSearch.requestFocus() }

        lvChannelList.nextFocusLeftId = R.id.mEditSearch
    }

    /**
     * Does nothing when the panel is already hidden. Clearing the text fires the TextWatcher,
     * which reloads the full currentChannelSource into the adapter, so callers that want another
     * list must set it after this call. Left focus from the channel list goes back to the tabs.
     */
    private fun exitSearchMode() {
        if (searchPanel.visibility == View.VISIBLE) {
            TransitionManager.beginDelayedTransition(containerRoot, AutoTransition())
            searchPanel.visibility = View.GONE
            etSearch.setText("")
            lvChannelList.nextFocusLeftId = R.id.mLvTab

        }
    }

    /**
     * Uses a trimmed, case-insensitive substring match on the name. For example, " news " matches
     * "CNN News". Unlike the collator, this match treats accented letters as different.
     */
    private fun applySearchFilter(query: String) {
        val q = query.trim()
        val filtered = if (q.isEmpty()) currentChannelSource
        else currentChannelSource.filter { it.name.contains(q, ignoreCase = true) }

        channelAdapter.update(filtered)
        channelAdapter.setFavorites(favoriteIds)
    }

    /**
     * A Button's tag, when non-empty, takes priority over its label as the token. Buttons with
     * neither are left without a handler.
     */
    private fun bindKeyboardClicks(root: ViewGroup) {
        for (i in 0 until root.childCount) {
            val v = root.getChildAt(i)
            when (v) {
                is Button -> {
                    val token = v.tag?.toString()?.takeIf { it.isNotEmpty() } ?: v.text?.toString()
                    if (!token.isNullOrEmpty()) {
                        v.setOnClickListener { appendToQuery(token) }
                    }
                }
                is ViewGroup -> bindKeyboardClicks(v)
                else -> {}
            }
        }
    }
    /**
     * Puts the cursor after the new text, so the next key lands at the end.
     */
    private fun appendToQuery(token: String) {
        val cur = etSearch.text?.toString().orEmpty()
        val next = cur + token
        etSearch.setText(next)
        etSearch.setSelection(next.length)
    }

    /**
     * Lists every channel from every category in collator order, keeping duplicates. It also
     * closes the EPG.
     */
    private fun showAllChannelsAlphabetically() {
        val all = categorias.flatMap { it.channels }
        val ordered = all.sortedWith { a, b -> collator.compare(a.name, b.name) }
        channelAdapter.update(ordered)
        channelAdapter.setFavorites(favoriteIds)
        hideEpgInternal()
    }

    /**
     * Shows only stored ids that match a loaded channel. Ids with no match stay saved but do not
     * appear in the list.
     */
    private fun showFavorites() {
        val all = categorias.flatMap { it.channels }
        val favs = all.filter { it.streamId in favoriteIds }
        val ordered = favs.sortedWith { a, b -> collator.compare(a.name, b.name) }
        channelAdapter.update(ordered)
        channelAdapter.setFavorites(favoriteIds)
        hideEpgInternal()
    }

    /**
     * Saves the whole set after each change. On the Favorites tab, the list is rebuilt so a
     * removed channel disappears at once.
     */
    private fun toggleFavorite(ch: Canal) {
        val id = ch.streamId
        if (id in favoriteIds) {
            favoriteIds.remove(id)
            Toast.makeText(this, "Removido dos favoritos", Toast.LENGTH_SHORT).show()
        } else {
            favoriteIds.add(id)
            Toast.makeText(this, "Adicionado aos favoritos", Toast.LENGTH_SHORT).show()
        }
        saveFavoriteIds(favoriteIds)
        channelAdapter.setFavorites(favoriteIds)
        if (currentTab == TabId.FAVORITES) showFavorites()
    }

    /**
     * An index outside the categories shows an empty list under the default string title.
     * Otherwise the list shows the category's channels with row 0 selected and its EPG loaded, or
     * an emptied EPG when there are none.
     */
    private fun showChannelsForCategory(position: Int) {
        if (position !in categorias.indices) {
            channelAdapter.update(emptyList())
            tvColumnTitle.text = getString(R.string.live_tab_channel)
            return
        }
        val categoria = categorias[position]
        val channels = categoria.channels
        tvColumnTitle.text = categoria.categoryName
        channelAdapter.update(channels)
        channelAdapter.setFavorites(favoriteIds)
        hideEpgInternal()
        if (channels.isNotEmpty()) {
            lvChannelList.setSelection(0)
            updateEpgForChannel(channels[0])
        } else {
            epgAdapter?.update(emptyList())
            clearEpgDetails()
        }
    }

    /**
     * Reads "canais.json" from app storage, and a missing file gives an empty list. Every key read
     * with get… is required, so a missing key or malformed JSON throws JSONException out of this
     * method. epg_channel_id becomes null when absent, descriptions are always empty, and each
     * listing's channelId is the channel's chid as text.
     */
    private fun carregarCanaisJson(): List<Categoria> {
        val file = File(filesDir, "canais.json")
        if (!file.exists()) return emptyList()
        val json = file.readText()
        val jsonArray = JSONArray(json)
        return List(jsonArray.length()) { i ->
            val obj = jsonArray.getJSONObject(i)
            Categoria(
                categoryId = obj.getString("category_id"),
                categoryName = obj.getString("category_name"),
                channels = List(obj.getJSONArray("channels").length()) { j ->
                    val chObj = obj.getJSONArray("channels").getJSONObject(j)
                    Canal(
                        num = chObj.getInt("chid"),
                        name = chObj.getString("name"),
                        streamId = chObj.getString("link"),
                        streamIcon = chObj.getString("stream_icon"),
                        epgChannelId = chObj.optString("epg_channel_id", null),
                        epgListings = List(chObj.getJSONArray("epg_listings").length()) { k ->
                            val epgObj = chObj.getJSONArray("epg_listings").getJSONObject(k)
                            EPGListing(
                                id = epgObj.getString("id"),
                                epgId = epgObj.optString("id"),
                                title = epgObj.optString("name", ""),
                                description = "",
                                channelId = chObj.getInt("chid").toString(),
                                start = epgObj.getString("time"),
                                end = epgObj.getString("endTime")
                            )
                        }
                    )
                }
            )
        }
    }

    companion object {
        private const val PREFS_NAME = "live_prefs"
        private const val PREF_FAVORITES = "favorites_stream_ids"
    }

    /**
     * Copies the set, because Android does not allow changes to the instance that getStringSet
     * returns.
     */
    private fun loadFavoriteIds(): MutableSet<String> {
        return prefs.getStringSet(PREF_FAVORITES, emptySet())?.toMutableSet() ?: mutableSetOf()
    }
    /**
     * apply() writes in the background. The in-memory set already holds the change.
     */
    private fun saveFavoriteIds(ids: Set<String>) {
        prefs.edit().putStringSet(PREF_FAVORITES, ids).apply()
    }

    /**
     * A null text keeps the current message and changes only visibility.
     */
    private fun showOverlay(text: String?, visible: Boolean) {
        overlayText?.let {
            if (text != null) it.text = text
            it.visibility = if (visible) View.VISIBLE else View.GONE
        }
    }

    private fun dp(v: Int) =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v.toFloat(), resources.displayMetrics).toInt()

    /**
     * Returns the first channel, in category order, whose streamId matches exactly (no trimming).
     * The sequence stops at that first hit.
     */
    private fun findChannelByStreamId(id: String): Canal? =
        categorias.asSequence()
            .flatMap { it.channels.asSequence() }
            .firstOrNull { it.streamId == id }

    /**
     * Missing login entries become empty strings. The engine singleton is set up with them, and
     * the listener is attached before TVService starts, so the first callbacks are not lost. The
     * handlers reached from these callbacks switch to the UI thread through runOnUiThread.
     */
    private fun startTVBusService() {
        val prefs = getSharedPreferences("LoginPrefs", MODE_PRIVATE)
        val authUrlSdk = prefs.getString("auth_url_sdk", "")
        val userName = prefs.getString("user_name", "")
        val password = prefs.getString("password", "")
        val mkBroker = prefs.getString("mk_broker", "")
        val domainSuffix = prefs.getString("domain_suffix", "")
        val sessionUserId = prefs.getString("user_id", "")
        val peerId = prefs.getString("peer_id", "")
        val sessionKey = prefs.getString("session_key", "")

        mTVCore = TVCore.getInstance()
        TVCore.diagnose()
        mTVCore?.setMKBroker(mkBroker)
        mTVCore?.setAuthUrl(authUrlSdk)
        mTVCore?.setAuthItems(sessionUserId, peerId, sessionKey)
        mTVCore?.setUsername(userName)
        mTVCore?.setPassword(password)
        mTVCore?.setDomainSuffix(domainSuffix)

        tvListener = object : TVListener {
            override fun onInited(s: String) { parseCallbackInfo("onInited", s) }
            // onStart checks the player, and onPrepared starts playback from the URL it just
            // stored.
            override fun onStart(s: String) { parseCallbackInfo("onStart", s); checkPlayer() }
            override fun onPrepared(s: String?) { parseCallbackInfo("onPrepared", s ?: ""); startPlayback() }
            override fun onInfo(s: String) { parseCallbackInfo("onInfo", s) }
            override fun onStop(s: String) { parseCallbackInfo("onStop", s) }
            override fun onQuit(s: String) { parseCallbackInfo("onQuit", s) }
        }
        mTVCore?.setTVListener(tvListener)
        val intent = Intent(this@LiveChannels, TVService::class.java)
        startService(intent)
    }

    /**
     * Returns false for text that is not JSON and for onPrepared. Otherwise it returns true, after
     * pushing any new status line to the screen.
     */
    private fun parseCallbackInfo(option: String, info: String): Boolean {
        var json: JSONObject? = null
        var newStatus: String? = null
        try { json = JSONObject(info) } catch (_: JSONException) {}
        if (json == null) return false

        when (option) {
            "onInited" -> newStatus = if (json.optInt("tvcore", 1) == 0) "Pronto!" else "Error!"
            "onPrepared" -> {
                // Keeps the previous URL when the "http" field is absent.
                if (json.optString("http", null) != null) playbackUrl = json.optString("http", null)
                return false
            }
            "onInfo" -> {
                mTmPlayerConn = json.optInt("hls_last_conn", 0)
                mBuffer = json.optInt("buffer", 0)
                val newRate = json.optInt("download_rate", 0)
                // The rate is multiplied by 8 and integer-divided by 10000. For example, buffer 50
                // and rate 250000 show "50  200K".
                newStatus = "$mBuffer  ${(newRate * 8) / 10000}K"
            }
            "onStop" -> if (json.optInt("errno", 1) < 0) newStatus = "stop: ${json.optInt("errno", 1)}"
            "onStart", "onQuit" -> Unit
        }

        if (newStatus != null) updateStatusView(newStatus)
        return true
    }

    /**
     * Runs on the UI thread. A status that maps to a user message stops playback, blacks out the
     * video, brings the lists back and shows the message on top of them.
     */
    private fun updateStatusView(status: String) {
        runOnUiThread {
            mStatusView?.text = status
            val uiMsg = uiMessageFromStatus(status)
            if (uiMsg != null) {
                stopPlayback()
                blackOutVideoSurface()
                showUiOverlayAndRestoreFocus()
                hideBottomBar()
                showOverlay(uiMsg, true)
                overlayText?.bringToFront()
            }
        }
    }

    private fun uiMessageFromStatus(s: String?): String? {
        // Only an engine stop ("stop: <errno>") carries these codes; the info line's buffer and
        // rate are plain numbers.
        if (s?.startsWith("stop: ") != true) return null
        // Finds the first standalone 3-digit number, with an optional minus sign. "stop: -210"
        // gives 210, while "stop: -1" and "stop: -2050" give no match and so no message.
        val regex = Regex("(?<!\\d)-?\\d{3}(?!\\d)")
        val code = regex.find(s ?: "")?.value ?: return null
        val abs = code.toIntOrNull()?.let { kotlin.math.abs(it) } ?: return null
        return when (abs) {
            205 -> "Conta vencida ou inexistente"
            210 -> "Múltiplas Conexões"
            104 -> "Canal Offline... Estamos trabalhando para resolvermos!!!"
            else -> null
        }
    }

    /**
     * Does nothing until onPrepared has stored a non-blank URL.
     */
    private fun startPlayback() {
        val url = (playbackUrl ?: "").trim()
        if (url.isEmpty()) return
        runOnUiThread { playDirectUrl(url) }
    }

    /**
     * Called on the engine's onStart. It stops playback when the connection figure is above 15 and
     * the buffer is above 50. The restart of an idle or ended player depends on the mMPCheckTime
     * gate.
     */
    private fun checkPlayer() {
        runOnUiThread {
            if (mTmPlayerConn > 15 && mBuffer > 50) stopPlayback()
            val now = System.nanoTime()
            if (now > mMPCheckTime) {
                val state = player?.playbackState
                if (state == Player.STATE_IDLE || state == Player.STATE_ENDED) startPlayback()
            }
        }
    }

    private fun playChannel(chan: Canal) {
        blackOutVideoSurface()

        mMPCheckTime = Long.MAX_VALUE
        mBuffer = 30
        mTmPlayerConn = 30
        val finalUrl = chan.streamId.trim()

        currentPlayingId = finalUrl
        currentPlayingChannel = chan

        when {
            finalUrl.startsWith("tvbus://", ignoreCase = true) -> mTVCore?.start(finalUrl)
            finalUrl.startsWith("http://", ignoreCase = true) ||
                finalUrl.startsWith("https://", ignoreCase = true) -> playDirectUrl(finalUrl)
            else -> return
        }

        // Brings the lists back if they were hidden. Launch paths such as autoPlayFirstChannel
        // hide them again right after.
        if (containerRoot.visibility != View.VISIBLE) {
            showUiOverlayAndRestoreFocus()
        }

        hideEpgInternal()
    }

    /**
     * Returns the trimmed id, or null when it is blank.
     */
    private fun buildStreamUrl(streamId: String): String? {
        val s = streamId.trim()
        if (s.isBlank()) return null
        return s
    }

    /**
     * Detaching the player from the view and attaching it again resets the view, so the black
     * shutter covers the old frame. Each step is wrapped in runCatching, so one failure does not
     * skip the rest.
     */
    private fun blackOutVideoSurface() {
        val v = playerViewTop ?: playerViewBg ?: return
        runCatching { v.setKeepContentOnPlayerReset(false) }
        runCatching { v.setShutterBackgroundColor(ContextCompat.getColor(this, android.R.color.black)) }
        @Suppress("DEPRECATION")
        runCatching { v.setUseArtwork(false) }
        runCatching { player?.clearVideoSurface() }
        runCatching {
            val p = player
            v.player = null
            v.player = p
        }
    }

    private enum class AccountState { ACTIVE, BANNED, EXPIRED, UNKNOWN }

    /**
     * Selects the same category that onCreate picks, then plays its first channel and hides the
     * overlay, so a launch with no stream starts straight into full-screen video.
     */
    private fun autoPlayFirstChannel() {
        if (categorias.isEmpty()) return
        val target = categorias.withIndex().firstOrNull { it.value.channels.isNotEmpty() } ?: return
        val catIndex = target.index
        val firstChannel = target.value.channels.first()

        currentCategoryIndex = catIndex
        categoryAdapter.setSelected(catIndex)
        lvCategory.setItemChecked(catIndex, true)
        showChannelsForCategory(catIndex)

        lastChannelPosition = 0
        playChannel(firstChannel)
        hideUiOverlay()
    }
}
