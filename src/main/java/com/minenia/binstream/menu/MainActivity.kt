/*
 * Runs the home screen of a TV-style app. A fixed side menu of six items swaps fragments into
 * fragment_container and loads each tab's background from the "Configs" preferences. A debounced
 * global focus listener shows the menu labels and sets the menu frame background whenever focus
 * enters the menu. onCreate keeps the screen on, takes a timed partial wake lock, hides the system
 * bars, configures Libtvcar with the stored login values and starts TVService. It then fills the
 * header from the "LoginPrefs" and "Mensagens" preferences. Saved messages are rebuilt from keys
 * shaped like mensagem_<id>_<field> and shown in an overlay on the content view;
 * currentOverlayView is the state that lets BACK close it.
 */
package com.minenia.binstream.menu

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.PowerManager
import android.util.Log
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.minenia.binstream.R
import com.minenia.binstream.canais.CanaisActivity
import com.minenia.binstream.esportes.EsportesFragment
import com.minenia.binstream.filmesfragment.FilmesFragment
import com.minenia.binstream.filmesfragment.SeriesFragment
import com.minenia.binstream.kidsfragment.KidsFragment
import com.minenia.binstream.search.SearchActivity
import com.minenia.binstream.settings.SettingsActivity
import com.minenia.binstream.vods.TVService
import com.bumptech.glide.Glide
import com.zhy.autolayout.AutoLayoutActivity
import io.binstream.libtvcar.Libtvcar
import io.binstream.libtvcar.Listener
import org.json.JSONException
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class MainActivity : AutoLayoutActivity() {
    /**
     * Created and acquired in onCreate and released in onDestroy only while still held, because
     * the acquire timeout may already have released it.
     */
    private var wakeLock: PowerManager.WakeLock? = null
    private lateinit var powerManager: PowerManager

    /**
     * True while focus is inside fixedMenuLayout; written only by the debounced focus observer and
     * read by each item's focus listener, so labels stay visible while focus moves between menu
     * items.
     */
    private var lastMenuFocus = false

    companion object {
        /** The last focused side-menu item, for the tab fragments to give focus back on D-pad up. */
        var lastFocusedMenuView: View? = null
    }
    /**
     * The menu item that last had focus; the focus observer focuses it again when focus comes back
     * into the menu.
     */
    private var lastFocusedView: View? = null
    /**
     * Main-thread handler for the overlay; the only callback it removes is overlayRunnable.
     */
    private val overlayHandler = Handler(Looper.getMainLooper())
    /**
     * The messages overlay now attached to the content view, or null; onBackPressed, the overlay
     * key listener and the close button all clear it when they remove the view.
     */
    private var currentOverlayView: View? = null
    private var overlayRunnable: Runnable? = null
    /**
     * Set to false by the Libtvcar listener when the library reports stop or quit.
     */
    private var tvcarStarted = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // Fullscreen and keep-screen-on are window flags, so they can be set after setContentView.
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        powerManager = getSystemService(Context.POWER_SERVICE) as PowerManager
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "SplashActivity::WakeLockTag")
        // The lock releases itself after 10 * 60 * 60 * 1000 = 36,000,000 ms, or in onDestroy.
        wakeLock?.acquire(10 * 60 * 60 * 1000L ) // 10 horas
        // API 30 and later hide the bars through the insets controller; older releases use the
        // deprecated immersive-sticky flags so the bars hide again after a swipe.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.setDecorFitsSystemWindows(false)
            window.insetsController!!.hide(WindowInsets.Type.systemBars())
        } else {
            @Suppress("DEPRECATION")
            window.decorView.systemUiVisibility = (
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            or View.SYSTEM_UI_FLAG_FULLSCREEN
                            or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
        }
        // The messages are parsed here only to log them; the header count comes from
        // checkAndShowIcon and the overlay list is read again each time it opens.
        val mensagens = getMensagensSalvas(this)
        for (msg in mensagens) {
            Log.e("Mensagem", "${msg.id} - ${msg.titulo} - ${msg.assunto} -(${msg.endTime})")
        }
        startTVCarService()
        checkAndShowIcon()
        findViewById<View>(R.id.mLayoutPersonal).setOnClickListener { startActivity(Intent(this, SettingsActivity::class.java)) }
        findViewById<View>(R.id.mLayoutSearch).setOnClickListener { startActivity(Intent(this, SearchActivity::class.java)) }
        findViewById<View>(R.id.mLlSearch).setOnClickListener { startActivity(Intent(this, SearchActivity::class.java)) }
        findViewById<View>(R.id.mLayoutMessage).setOnClickListener { mostrarOverlayMensagem() }
        // The start screen is the same fragment that the Destaques menu item loads, but the
        // background is left as the layout sets it until a menu item is clicked.
        supportFragmentManager.beginTransaction().replace(R.id.fragment_container, ExplorarFragment()).commit()
        val menuFrame = findViewById<FrameLayout>(R.id.menuFrame)
        // The menu frame has no background until the focus observer sees focus enter the menu.
        menuFrame.background = null
        setupFixedMenu()
        setupFocusObserver(menuFrame)
    }

    /**
     * The lock was taken with a 10-hour timeout, so isHeld can already be false here; release on a
     * lock that is not held would throw.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (wakeLock?.isHeld == true) wakeLock?.release()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // A row of the messages overlay holds focus, so BACK reaches the activity: it closes the overlay first.
        currentOverlayView?.let {
            findViewById<ViewGroup>(android.R.id.content).removeView(it)
            currentOverlayView = null
        } ?: super.onBackPressed()
    }

    /**
     * Each entry pairs a menu container id with its label and icon; every container must hold an
     * imgIcon and a txtLabel child.
     */
    private fun setupFixedMenu() {
        val items = listOf(
            Triple(R.id.itemCanais, "Canais", R.drawable.ic_tv),
            Triple(R.id.itemDestaques, "Destaques", R.drawable.ic_like),
            Triple(R.id.itemFilmes, "Filmes", R.drawable.ic_filmes),
            Triple(R.id.itemSeries, "Series", R.drawable.ic_series),
            Triple(R.id.itemInfantil, "Kids", R.drawable.icon_navigation_title_kids),
            Triple(R.id.itemEsportes, "Esportes", R.drawable.icon_category_sports)
        )

        for ((id, text, iconRes) in items) {
            val container = findViewById<View>(id)
            val imgIcon = container.findViewById<ImageView>(R.id.imgIcon)
            val txtLabel = container.findViewById<TextView>(R.id.txtLabel)
            imgIcon.setImageResource(iconRes)
            txtLabel.text = text
            // Labels start hidden; the focus listeners below and the focus observer decide when to
            // show them.
            txtLabel.visibility = View.GONE

            val backgroundImage = findViewById<ImageView>(R.id.backgroundImage)
            val prefs = getSharedPreferences("Configs", Context.MODE_PRIVATE)

            // Each fragment tab replaces the fragment and loads a background URL stored under its
            // own key. A missing or blank URL falls back to a local drawable, and Glide shows the
            // gradient while loading and if the load fails. Canais starts a separate activity, so
            // the fragment and background stay as they were.
            container.setOnClickListener {
                // Only the Kids fallback image is dimmed; any other tab shows its background clear.
                backgroundImage.clearColorFilter()
                when (id) {
                    R.id.itemCanais -> {
                        startActivity(Intent(this, CanaisActivity::class.java))
                    }
                    R.id.itemDestaques -> {
                        supportFragmentManager.beginTransaction().replace(R.id.fragment_container, ExplorarFragment()).commit()
                        val savedUrl = prefs.getString("background", null)
                        if (!savedUrl.isNullOrBlank()) {
                            Glide.with(this)
                                .load(savedUrl)
                                .error(R.drawable.gradient_background)
                                .placeholder(R.drawable.gradient_background)
                                .into(backgroundImage)
                        } else {
                            backgroundImage.setImageResource(R.drawable.gradient_background)
                        }
                    }
                    R.id.itemFilmes -> {
                        supportFragmentManager.beginTransaction().replace(R.id.fragment_container, FilmesFragment()).commit()
                        val savedUrl = prefs.getString("background_filmes", null)
                        if (!savedUrl.isNullOrBlank()) {
                            Glide.with(this)
                                .load(savedUrl)
                                .error(R.drawable.gradient_background)
                                .placeholder(R.drawable.gradient_background)
                                .into(backgroundImage)
                        } else {
                            backgroundImage.setImageResource(R.drawable.gradient_background)
                        }
                    }
                    R.id.itemSeries -> {
                        supportFragmentManager.beginTransaction().replace(R.id.fragment_container, SeriesFragment()).commit()
                        val savedUrl = prefs.getString("background_series", null)
                        if (!savedUrl.isNullOrBlank()) {
                            Glide.with(this)
                                .load(savedUrl)
                                .error(R.drawable.gradient_background)
                                .placeholder(R.drawable.gradient_background)
                                .into(backgroundImage)
                        } else {
                            backgroundImage.setImageResource(R.drawable.gradient_background)
                        }
                    }
                    R.id.itemInfantil -> {
                        supportFragmentManager.beginTransaction().replace(R.id.fragment_container, KidsFragment()).commit()
                        val savedUrl = prefs.getString("background_kids", null)
                        if (!savedUrl.isNullOrBlank()) {
                            Glide.with(this)
                                .load(savedUrl)
                                .error(R.drawable.gradient_background)
                                .placeholder(R.drawable.gradient_background)
                                .into(backgroundImage)
                        } else {
                            // Kids is the only tab whose fallback is a dedicated image plus a
                            // translucent dark filter; the clearColorFilter at the start of every
                            // click removes that filter when another tab is picked.
                            backgroundImage.setImageResource(R.drawable.vod_kids_bg)
                            backgroundImage.setColorFilter(
                                Color.parseColor("#90000000"),
                                PorterDuff.Mode.SRC_OVER
                            )
                        }
                    }
                    R.id.itemEsportes -> {
                        supportFragmentManager.beginTransaction().replace(R.id.fragment_container, EsportesFragment()).commit()
                        val savedUrl = prefs.getString("background_esportes", null)
                        if (!savedUrl.isNullOrBlank()) {
                            Glide.with(this)
                                .load(savedUrl)
                                .error(R.drawable.gradient_background)
                                .placeholder(R.drawable.gradient_background)
                                .into(backgroundImage)
                        } else {
                            backgroundImage.setImageResource(R.drawable.gradient_background)
                        }
                    }

                }
            }
            // Because lastMenuFocus stays true while focus moves between items, a label only hides
            // on focus loss once focus has left the menu.
            container.setOnFocusChangeListener { v, hasFocus ->
                animateScale(v, 1f, 1f)
                txtLabel.visibility = if (hasFocus || lastMenuFocus) View.VISIBLE else View.GONE
                if (hasFocus) lastFocusedView = v
                // Both fields get the same view: the private one for this activity's refocus step,
                // the companion one for the fragments.
                if (hasFocus) lastFocusedMenuView = v
            }
        }
    }

    /**
     * Registered once on the decor view, so it sees focus moving anywhere in the window, the
     * fragments included. Work happens only when focus crosses the menu boundary, and it updates
     * every child of fixedMenuLayout, not just the focused one.
     */
    private fun setupFocusObserver(menuFrame: FrameLayout) {
        val rootView = window.decorView.rootView
        val handler = Handler(Looper.getMainLooper())
        // Shared by every call of the listener so a newer focus change can cancel the one still
        // pending.
        var focusChangeRunnable: Runnable? = null
        rootView.viewTreeObserver.addOnGlobalFocusChangeListener { _, newFocus ->
            // Debounce: only the last focus change within 100 ms is applied
            focusChangeRunnable?.let { handler.removeCallbacks(it) }
            // Example: focus changes at 0, 40 and 90 ms; the first two runnables are removed, and
            // only the one posted at 90 ms runs, at 190 ms.
            focusChangeRunnable = Runnable {
                val isMenuFocused = newFocus != null && isDescendantOf(newFocus, findViewById(R.id.fixedMenuLayout))

                if (lastMenuFocus != isMenuFocused) {
                    lastMenuFocus = isMenuFocused
                    val fixedMenuLayout = findViewById<LinearLayout>(R.id.fixedMenuLayout)
                    for (i in 0 until fixedMenuLayout.childCount) {
                        val item = fixedMenuLayout.getChildAt(i)
                        val txtLabel = item.findViewById<TextView>(R.id.txtLabel)
                        txtLabel.visibility = if (isMenuFocused) View.VISIBLE else View.GONE
                    }
                    // On entering the menu, focus jumps back to the item last used after 50 ms, so
                    // D-pad navigation into the menu lands on the current tab instead of whichever
                    // item is nearest.
                    if (isMenuFocused && lastFocusedView != null) {
                        handler.postDelayed({ lastFocusedView?.requestFocus() }, 50)
                    }
                    menuFrame.background = if (isMenuFocused) getDrawable(R.drawable.bg_home_tab_bg) else null
                }
            }
            handler.postDelayed(focusChangeRunnable!!, 100)
        }
    }

    /**
     * Walks up the parent chain from view. When the chain reaches a parent that is not a View, the
     * safe cast yields null and the loop stops. The result is then null == parent, which is false.
     * A null view also gives false, and the parent itself counts as its own descendant.
     */
    private fun isDescendantOf(view: View?, parent: ViewGroup): Boolean {
        var current: View? = view
        while (current != null && current != parent) {
            current = current.parent as? View
        }
        return current == parent
    }

    /**
     * Scales around the view's centre over 150 ms; fillAfter keeps the view drawn at the end scale
     * after the animation ends.
     */
    private fun animateScale(view: View, from: Float, to: Float) {
        val anim = ScaleAnimation(
            from, to, from, to,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        )
        anim.duration = 150
        anim.fillAfter = true
        view.startAnimation(anim)
    }

    /**
     * Fills the header: the message count badge, the account type label and the expiry text. Any
     * exception leaves whatever was set before it.
     */
    private fun checkAndShowIcon() {
        try {
            val sharedPreferences: SharedPreferences = getSharedPreferences("Mensagens", MODE_PRIVATE)
            val allKeys = sharedPreferences.all.keys
            val textView = findViewById<TextView?>(R.id.mTextMsgNumber)
            if (textView != null) {
                // Counts only ids that have a titulo key; a message saved with just assunto or
                // end_time is not counted here, although getMensagensSalvas would still list it.
                val mensagemRegex = "mensagem_(\\d+)_titulo".toRegex()
                val ids = allKeys.mapNotNull {
                    mensagemRegex.find(it)?.groupValues?.get(1)?.toIntOrNull()
                }.distinct()
                if (ids.isNotEmpty()) {
                    val dp = 1
                    // Converts 1 dp to pixels. At density 2.0 this gives 2.1, truncated to 2 px;
                    // at 1.5 it gives 1.6, truncated to 1 px. The added 0.1 only matters at
                    // densities just under a whole number.
                    val px = (dp * resources.displayMetrics.density + 0.1f).toInt()
                    textView.setPadding(px, px, px, px)
                    textView.text = "${ids.size} mensagens"
                    textView.visibility = View.VISIBLE
                } else {
                    textView.visibility = View.GONE
                }
            }
            val sharedPref = getSharedPreferences("LoginPrefs", MODE_PRIVATE)
            val type = sharedPref.getInt("type", -1)
            val tvRegister = findViewById<TextView>(R.id.mTvRegister)
            // Type is stored as an int; a missing key reads as -1 and shows the registration
            // prompt.
            tvRegister.text = when (type) {
                0 -> "Conta Vip"
                1 -> "Conta Teste"
                else -> "Registre-se"
            }
            val endTime = sharedPref.getString("end_time", null)
            val tvExpireTips = findViewById<TextView?>(R.id.mTvExpireTips)
            // The literal text "null" is treated like a missing value, in any letter case.
            if (endTime.isNullOrEmpty() || endTime.lowercase() == "null") {
                tvExpireTips?.text = "Sem Info"

            } else {
                try {
                    val time = convertISOToTimestamp(endTime)
                    val date = convertTimestampToDate(time)
                    tvExpireTips?.text = date
                } catch (e: Exception) {
                    tvExpireTips?.text = "Sem Info"
                }
            }
        } catch (e: Exception){

        }

    }


    /**
     * Parses in the device's default time zone. DateFormat.parse reads from the start of the
     * string and ignores trailing text such as milliseconds or a zone suffix. Text that does not
     * parse gives 0 instead of an exception.
     */
    private fun convertISOToTimestamp(isoDate: String): Long {
        return try {
            val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
            sdf.parse(isoDate)?.time ?: 0L
        } catch (e: Exception) {
            0L
        }
    }

    /**
     * Output has a slash between day and month, then a space before the year and the time,
     * formatted in the default time zone.
     */
    private fun convertTimestampToDate(timestamp: Long): String {
        return try {
            val sdf = SimpleDateFormat("dd/MM yyyy HH:mm", Locale.getDefault())
            val date = Date(timestamp)
            sdf.format(date)
        } catch (e: Exception) {
            "Data inválida"
        }
    }

    /**
     * Reads the login values from "LoginPrefs", with absent keys becoming empty strings, and hands
     * them and the auth URL to Libtvcar. It registers a listener for its callbacks and then starts
     * TVService. Any exception ends the setup quietly, so TVService is not started if an earlier
     * step throws.
     */
    private fun startTVCarService() {
        try {
            val sharedPreferences = getSharedPreferences("LoginPrefs", MODE_PRIVATE)
            val authUrlSdk = sharedPreferences.getString("auth_url_sdk", "")
            val username = sharedPreferences.getString("user_name", "")
            val password = sharedPreferences.getString("password", "")
            Libtvcar.touch()
            Libtvcar.setUsername(username)
            Libtvcar.setPassword(password)
            Libtvcar.setAuthURL(authUrlSdk)
            Libtvcar.setListener(object : Listener {
                override fun onInited(result: String) {
                    Log.e("TVCar", "onInfo: $result")
                }

                override fun onStart(result: String) {
                    Log.e("TVCar", "onStart: $result")
                }

                // The prepared payload is parsed as JSON only to log it; a payload that is not
                // JSON is ignored.
                override fun onPrepared(result: String) {
                    try {
                        val json = JSONObject(result)
                        Log.e("TVCar", "json: $json")
                    } catch (e: JSONException) {
                    }
                }

                override fun onStop(result: String) {
                    tvcarStarted = false
                }

                override fun onInfo(result: String) {
                }


                override fun onQuit(result: String) {
                    tvcarStarted = false
                }
            })
            val serviceIntent = Intent(this, TVService::class.java)
            startService(serviceIntent)

        } catch (_: Exception) {
        }
    }

    /**
     * Groups every preference key that contains mensagem_<id>_<field> by id. Example:
     * mensagem_3_titulo="A", mensagem_3_end_time="x" and mensagem_1_assunto="B" give two messages.
     * Id 1 has only assunto "B"; id 3 has titulo "A" and endTime "x". The list is sorted by id,
     * and absent fields become empty strings.
     */
    fun getMensagensSalvas(context: Context): List<Mensagem> {
        val sharedPreferences = context.getSharedPreferences("Mensagens", Context.MODE_PRIVATE)
        val allEntries = sharedPreferences.all
        val mensagensMap = mutableMapOf<Int, MutableMap<String, String>>()

        for ((key, value) in allEntries) {
            // find is not anchored, so a key with extra text around the pattern also matches.
            val match = Regex("mensagem_(\\d+)_(titulo|assunto|end_time)").find(key)
            if (match != null) {
                val id = match.groupValues[1].toInt()
                val tipo = match.groupValues[2]
                // Non-string preference values are stored through toString.
                val valor = value?.toString() ?: ""
                val dados = mensagensMap.getOrPut(id) { mutableMapOf() }
                dados[tipo] = valor
            }
        }

        return mensagensMap.map { (id, dados) ->
            Mensagem(
                id = id,
                titulo = dados["titulo"] ?: "",
                assunto = dados["assunto"] ?: "",
                endTime = dados["end_time"] ?: ""
            )
        }.sortedBy { it.id }
    }
    /**
     * Only one overlay exists at a time: any current one is removed before a fresh one is inflated
     * with the current messages.
     */
    private fun mostrarOverlayMensagem() {
        val root = findViewById<ViewGroup>(android.R.id.content)
        currentOverlayView?.let {
            root.removeView(it)
            overlayRunnable?.let { runnable -> overlayHandler.removeCallbacks(runnable) }
        }
        // Inflated against root for its layout params but not attached, so addView at the end is
        // the single place it joins the view tree.
        val popupView = LayoutInflater.from(this).inflate(R.layout.popup_mensagens, root, false)
        currentOverlayView = popupView
        val recyclerView = popupView.findViewById<RecyclerView>(R.id.recyclerMensagens)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = MensagemAdapter(getMensagensSalvas(this)) { mensagem ->
            mostrarDetalhesMensagem(mensagem)
        }
        // View holders exist only after the list is laid out, so focusing the first row waits for
        // a post. With no messages there is no holder and the popup itself keeps focus.
        recyclerView.post {
            val firstItem = recyclerView.findViewHolderForAdapterPosition(0)
            firstItem?.itemView?.requestFocus()
        }
        popupView.isFocusableInTouchMode = true
        popupView.isFocusable = true
        popupView.requestFocus()
        // The listener consumes every key it receives and closes only on BACK key-up. When a row
        // has focus the key goes elsewhere, which is why onBackPressed also closes the overlay.
        popupView.setOnKeyListener { _, keyCode, event ->
            if (event.action == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                root.removeView(popupView)
                currentOverlayView = null
            }
            true
        }
        popupView.findViewById<TextView>(R.id.msgfechar).setOnClickListener {
            root.removeView(popupView)
            currentOverlayView = null
        }
        root.addView(popupView)
    }

    private fun mostrarDetalhesMensagem(mensagem: Mensagem) {
        // Inflated without a parent because the dialog attaches it through setView.
        val dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_attention_msg, null)
        val tituloPopup = dialogView.findViewById<TextView>(R.id.tituloPopup)
        val mensagemPopup = dialogView.findViewById<TextView>(R.id.mensagemPopup)
        val botaoFechar = dialogView.findViewById<Button>(R.id.botaoFechar)
        tituloPopup.text = mensagem.titulo
        mensagemPopup.text = mensagem.assunto
        // The dialog is not cancelable, so BACK and outside touches leave it open and only
        // botaoFechar dismisses it.
        val dialog = AlertDialog.Builder(this, R.style.Theme_Binstream)
            .setView(dialogView)
            .setCancelable(false)
            .create()
        botaoFechar.setOnClickListener { dialog.dismiss() }
        dialog.show()
        // The window size and gravity are set after show() so they apply to the window the dialog
        // has just displayed.
        dialog.window?.apply {
            setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.CENTER)
        }
    }
}
