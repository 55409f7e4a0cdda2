/*
 * Builds the fullscreen classic-menu home screen. onCreate hides the system bars, keeps the screen
 * on and takes a partial wake lock that onDestroy releases. It also configures Libtvcar, starts
 * TVService, fills the header labels and loads ExplorarFragment into the fragment container.
 * Messages are stored in the "Mensagens" preferences as flat keys such as mensagem_3_titulo;
 * getMensagensSalvas regroups them by number into Mensagem objects, which the overlay lists and a
 * dialog shows one at a time. currentOverlayView is shared by the overlay's key listener, its
 * close button and onBackPressed, so every path that removes the overlay must also clear it.
 */
package com.minenia.binstream.menuclassic

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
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
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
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
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.json.JSONException
import org.json.JSONObject

class MainActivity : AutoLayoutActivity() {
    /**
     * Released in onDestroy only while isHeld is true, because the ten-hour timeout may already
     * have released it and releasing an unheld lock throws.
     */
    private var wakeLock: PowerManager.WakeLock? = null
    private lateinit var powerManager: PowerManager
    /**
     * Cleared by the Libtvcar listener when it reports stop or quit.
     */
    private var tvcarStarted = false
    private var lastFocusedView: View? = null
    private var lastMenuFocus: Boolean = false
    /**
     * Removed from overlayHandler when mostrarOverlayMensagem replaces an overlay that is still
     * open.
     */
    private var overlayRunnable: Runnable? = null
    private val overlayHandler = Handler(Looper.getMainLooper())
    /**
     * The messages overlay currently attached to the content root, or null; a null value lets BACK
     * fall through to super.onBackPressed.
     */
    private var currentOverlayView: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mainclassic)

        // Passing FLAG_FULLSCREEN as both value and mask sets that flag alone and leaves other
        // window flags untouched.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )

        // Keeps the display on while this window is visible; the wake lock below keeps the CPU
        // running beyond that.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        powerManager = getSystemService(POWER_SERVICE) as PowerManager
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "SplashActivity::WakeLockTag")
        // 10*60*60 is the Int 36,000, and multiplying by 1000L makes it the Long 36,000,000 ms.
        wakeLock?.acquire(10 *60 *60 *1000L /*10 hour*/)

        // API 30 and later hide the bars through WindowInsetsController; older versions use the
        // systemUiVisibility flags, where IMMERSIVE_STICKY lets a swipe reveal the bars briefly
        // before they hide again.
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

        // These messages are read only for logging; the visible count comes from checkAndShowIcon.
        val mensagens = getMensagensSalvas(this)
        for (msg in mensagens) {
            Log.e("Mensagem", "${msg.id} - ${msg.titulo} - ${msg.assunto} -(${msg.endTime})")
        }

        // Both calls catch every exception inside, so a failure there still lets the click
        // listeners and the fragment below be set up.
        startTVCarService()
        checkAndShowIcon()

        findViewById<View>(R.id.mLayoutPersonal).setOnClickListener {
            startActivity(Intent(this, SettingsActivity::class.java))
        }
        findViewById<View>(R.id.mLayoutSearch).setOnClickListener {
            startActivity(Intent(this, SearchActivity::class.java))
        }
        findViewById<View>(R.id.mLlSearch).setOnClickListener {
            startActivity(Intent(this, SearchActivity::class.java))
        }
        findViewById<View>(R.id.mLayoutMessage).setOnClickListener {
            mostrarOverlayMensagem()
        }

        // Only the fragment is set here; the background image keeps its layout value until a menu
        // item is clicked.
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.fragment_container, ExplorarFragment())
            .commit()
        setupFixedMenu()

        val menuFrame = findViewById<FrameLayout>(R.id.menuFrame)
        menuFrame.background = null
    }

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
     * Each Triple is (item view id, label, icon), and each item view must contain imgIcon and
     * txtLabel. A click clears the colour filter, swaps the fragment and loads that section's
     * background URL from "Configs". A missing or blank URL falls back to gradient_background, or
     * to a dimmed vod_kids_bg for Kids. Canais opens CanaisActivity instead and leaves the
     * fragment and background unchanged.
     */
    private fun setupFixedMenu() {
        val itens = listOf(
            Triple(R.id.itemCanais, "Canais", R.drawable.ic_tv),
            Triple(R.id.itemDestaques, "Destaques", R.drawable.ic_like),
            Triple(R.id.itemFilmes, "Filmes", R.drawable.ic_filmes),
            Triple(R.id.itemSeries, "Series", R.drawable.ic_series),
            Triple(R.id.itemInfantil, "Kids", R.drawable.icon_navigation_title_kids),
            Triple(R.id.itemEsportes, "Esportes", R.drawable.icon_category_sports)
        )

        itens.forEach { (menuId, label, iconRes) ->
            val menuItem = findViewById<View>(menuId)
            val img = menuItem.findViewById<ImageView>(R.id.imgIcon)
            val txt = menuItem.findViewById<TextView>(R.id.txtLabel)

            img.setImageResource(iconRes)
            txt.text = label
            txt.visibility = View.VISIBLE
            // Looked up again for each item, but every click closure ends up using the same image
            // view and preferences file.
            val backgroundImageView = findViewById<ImageView>(R.id.backgroundImage)
            val sharedPref = getSharedPreferences("Configs", Context.MODE_PRIVATE)
            menuItem.setOnClickListener {
                // Only the Kids fallback image is dimmed; any other tab shows its background clear.
                backgroundImageView.clearColorFilter()
                // The when has no else branch, so an id not listed here does nothing; all six ids
                // from itens are listed.
                when (menuId) {
                    R.id.itemFilmes -> {
                        supportFragmentManager.beginTransaction()
                            .replace(R.id.fragment_container, FilmesFragment())
                            .commit()
                        // For example, an absent or "" background_filmes gives the local gradient.
                        // Otherwise Glide shows the gradient as a placeholder while loading and as
                        // the error image if loading fails.
                        val savedUrl = sharedPref.getString("background_filmes", null)
                        if (!savedUrl.isNullOrBlank()) {
                            Glide.with(this)
                                .load(savedUrl)
                                .error(R.drawable.gradient_background)
                                .placeholder(R.drawable.gradient_background)
                                .into(backgroundImageView)
                        } else {
                            backgroundImageView.setImageResource(R.drawable.gradient_background)
                        }
                    }
                    // Opens a separate activity rather than a fragment, so the current fragment
                    // and background remain underneath.
                    R.id.itemCanais -> {
                        val intent = Intent(this, CanaisActivity::class.java)
                        startActivity(intent)
                    }
                    R.id.itemEsportes -> {
                        supportFragmentManager.beginTransaction()
                            .replace(R.id.fragment_container, EsportesFragment())
                            .commit()
                        val savedUrl = sharedPref.getString("background_esportes", null)
                        if (!savedUrl.isNullOrBlank()) {
                            Glide.with(this)
                                .load(savedUrl)
                                .error(R.drawable.gradient_background)
                                .placeholder(R.drawable.gradient_background)
                                .into(backgroundImageView)
                        } else {
                            backgroundImageView.setImageResource(R.drawable.gradient_background)
                        }
                    }
                    R.id.itemSeries -> {
                        supportFragmentManager.beginTransaction()
                            .replace(R.id.fragment_container, SeriesFragment())
                            .commit()
                        val savedUrl = sharedPref.getString("background_series", null)
                        if (!savedUrl.isNullOrBlank()) {
                            Glide.with(this)
                                .load(savedUrl)
                                .error(R.drawable.gradient_background)
                                .placeholder(R.drawable.gradient_background)
                                .into(backgroundImageView)
                        } else {
                            backgroundImageView.setImageResource(R.drawable.gradient_background)
                        }
                    }
                    R.id.itemDestaques -> {
                        supportFragmentManager.beginTransaction()
                            .replace(R.id.fragment_container, ExplorarFragment())
                            .commit()
                        // Destaques reads the unsuffixed "background" key, unlike the other
                        // sections.
                        val savedUrl = sharedPref.getString("background", null)
                        if (!savedUrl.isNullOrBlank()) {
                            Glide.with(this)
                                .load(savedUrl)
                                .error(R.drawable.gradient_background)
                                .placeholder(R.drawable.gradient_background)
                                .into(backgroundImageView)
                        } else {
                            backgroundImageView.setImageResource(R.drawable.gradient_background)

                        }
                    }
                    R.id.itemInfantil -> {
                        supportFragmentManager.beginTransaction()
                            .replace(R.id.fragment_container, KidsFragment())
                            .commit()
                        val savedUrl = sharedPref.getString("background_kids", null)
                        if (!savedUrl.isNullOrBlank()) {
                            Glide.with(this)
                                .load(savedUrl)
                                .error(R.drawable.gradient_background)
                                .placeholder(R.drawable.gradient_background)
                                .into(backgroundImageView)
                        } else {
                            // The dim is applied only to this fallback image; the Glide branch
                            // sets no filter, and the next click clears it.
                            backgroundImageView.setImageResource(R.drawable.vod_kids_bg)
                            backgroundImageView.setColorFilter(Color.parseColor("#90000000"), PorterDuff.Mode.SRC_OVER)
                        }
                    }

                }
            }
        }
    }

    /**
     * Fills the message count, the account-type label and the expiry text from preferences. The
     * outer try means any exception stops the remaining views from being updated and is swallowed.
     */
    private fun checkAndShowIcon() {
        try {
            val sharedPref = getSharedPreferences("Mensagens", Context.MODE_PRIVATE)

            val todasChaves = sharedPref.all.keys
            val messageCountView = findViewById<TextView>(R.id.mTextMsgNumber)
            if (messageCountView != null) {
                // Counts distinct ids that have a titulo key. For example, keys mensagem_1_titulo,
                // mensagem_1_assunto and mensagem_2_titulo give 2. An id with no titulo key is not
                // counted here, although getMensagensSalvas still returns it.
                val qtdMensagens = todasChaves
                    .mapNotNull { key ->
                        val match = Regex("mensagem_(\\d+)_titulo").find(key)
                        match?.groupValues?.get(1)?.toIntOrNull()
                    }
                    .distinct()
                    .size
                if (qtdMensagens > 0) {
                    // Density 1.0 gives 1.1, which becomes 1 px; density 2.0 gives 2.1, which
                    // becomes 2 px; so this is about 1 dp, rounded down.
                    val paddingPx = (1 * resources.displayMetrics.density + 0.1f).toInt()
                    messageCountView.setPadding(paddingPx, paddingPx, paddingPx, paddingPx)
                    messageCountView.text = "$qtdMensagens mensagens"
                    messageCountView.visibility = View.VISIBLE
                } else {
                    messageCountView.visibility = View.GONE
                }
            }

            // A missing "type" reads as -1 and so shows "Registre-se".
            val type = getSharedPreferences("LoginPrefs", Context.MODE_PRIVATE).getInt("type", -1)
            findViewById<TextView>(R.id.mTvRegister).text = when (type) {
                0 -> "Conta Vip"
                1 -> "Conta Teste"
                else -> "Registre-se"
            }

            val endTimeStr = getSharedPreferences("LoginPrefs", Context.MODE_PRIVATE).getString("end_time", null)
            val mTvExpireTips = findViewById<TextView>(R.id.mTvExpireTips)
            // A stored literal "null", in any case, is treated the same as a missing value.
            if (endTimeStr.isNullOrEmpty() || endTimeStr.lowercase() == "null") {
                mTvExpireTips?.text = "Sem Info"
            } else {
                try {
                    // convertISOToTimestamp returns 0 instead of throwing on a bad string, so a
                    // malformed end_time shows timestamp 0 formatted rather than "Sem Info".
                    val endTime = convertISOToTimestamp(endTimeStr)
                    val formattedDate = convertTimestampToDate(endTime)
                    mTvExpireTips?.text = formattedDate
                } catch (_: Exception) {
                    mTvExpireTips?.text = "Sem Info"
                }
            }
        } catch (_: Exception) { }
    }

    /**
     * Parses in the device's default time zone. SimpleDateFormat.parse(String) stops after the
     * pattern, so trailing text such as fractional seconds or a zone suffix is ignored. An
     * unparsable or too-short string yields 0L.
     */
    private fun convertISOToTimestamp(isoDate: String, format: String = "yyyy-MM-dd'T'HH:mm:ss"): Long {
        return try {
            val simpleDateFormat = SimpleDateFormat(format, Locale.getDefault())
            val date: Date? = simpleDateFormat.parse(isoDate)
            date?.time ?: 0L
        } catch (e: Exception) {
            0L
        }
    }

    /**
     * Produces day/month, a space, then year and time, in the default locale and time zone.
     * Date(Long) accepts any value, so 0 formats as the epoch.
     */
    private fun convertTimestampToDate(timestamp: Long, format: String = "dd/MM yyyy HH:mm"): String {
        return try {
            val date = Date(timestamp)
            val simpleDateFormat = SimpleDateFormat(format, Locale.getDefault())
            simpleDateFormat.format(date)
        } catch (e: Exception) {
            "Data inválida"
        }
    }

    /**
     * Reads the stored auth URL, user name and password, passing "" for any missing key, into
     * Libtvcar before registering the listener and starting TVService. Any exception skips the
     * remaining steps silently.
     */
    private fun startTVCarService() {
        try {
            val sharedPreferences = getSharedPreferences("LoginPrefs", Context.MODE_PRIVATE)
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
                // The result is parsed only to log it; a result that is not valid JSON is ignored.
                override fun onPrepared(result: String) {
                    try {
                        Log.e("TVCar", "json: ${JSONObject(result)}")
                    } catch (_: JSONException) {

                    }
                }
                override fun onStop(result: String) {
                    tvcarStarted = false
                }
                override fun onQuit(result: String) {
                    tvcarStarted = false
                }
                override fun onInfo(result: String) {}
            })

            val serviceIntent = Intent(this, TVService::class.java)
            startService(serviceIntent)
        } catch (_: Exception) { }
    }

    /**
     * Regroups flat preference keys by their numeric id. For example, mensagem_2_titulo="A" and
     * mensagem_2_end_time="X" become Mensagem(2, "A", "", "X"); fields with no key become "".
     * Results are sorted numerically, so 10 comes after 2.
     */
    fun getMensagensSalvas(context: Context): List<Mensagem> {
        val prefs = context.getSharedPreferences("Mensagens", Context.MODE_PRIVATE)
        val allEntries = prefs.all

        val mensagensMap = mutableMapOf<Int, MutableMap<String, String>>()

        for ((key, valueAny) in allEntries) {
            // find is unanchored, so the pattern may match anywhere inside a key. Values of any
            // stored type are turned into text by toString.
            val match = Regex("mensagem_(\\d+)_(titulo|assunto|end_time)").find(key)
            if (match != null) {
                // A digit run too large for Int makes toInt throw, and this method catches
                // nothing.
                val id = match.groupValues[1].toInt()
                val campo = match.groupValues[2]
                val valor = valueAny?.toString() ?: ""

                val camposDaMensagem = mensagensMap.getOrPut(id) { mutableMapOf() }
                camposDaMensagem[campo] = valor
            }
        }

        val mensagens = mensagensMap.map { (id, campos) ->
            Mensagem(
                id = id,
                titulo = campos["titulo"] ?: "",
                assunto = campos["assunto"] ?: "",
                endTime = campos["end_time"] ?: ""
            )
        }.sortedBy { it.id }

        return mensagens
    }
    /**
     * Replaces any open overlay with a fresh one listing the stored messages; tapping a row opens
     * mostrarDetalhesMensagem. The overlay closes through BACK on the overlay itself, the close
     * button or onBackPressed.
     */
    private fun mostrarOverlayMensagem() {
        val rootView = findViewById<ViewGroup>(android.R.id.content)

        currentOverlayView?.let {
            rootView.removeView(it)
            overlayRunnable?.let { runnable -> overlayHandler.removeCallbacks(runnable) }
        }

        // Passing rootView with attachToRoot false gives the overlay layout params suited to that
        // root; the view is attached at the end of this method.
        val overlayView = LayoutInflater.from(this).inflate(R.layout.popup_mensagens, rootView, false)
        currentOverlayView = overlayView

        val recycler = overlayView.findViewById<RecyclerView>(R.id.recyclerMensagens)
        recycler.layoutManager = LinearLayoutManager(this)
        val mensagens = getMensagensSalvas(this)
        recycler.adapter = MensagemAdapter(mensagens) { mensagem ->
            mostrarDetalhesMensagem(mensagem)
        }

        // Deferred because row view holders exist only after the RecyclerView's first layout pass.
        // With no messages there is no row 0, and focus stays on the overlay.
        recycler.post {
            val firstItemView = recycler.findViewHolderForAdapterPosition(0)?.itemView
            firstItemView?.requestFocus()
        }

        overlayView.isFocusableInTouchMode = true
        overlayView.isFocusable = true
        overlayView.requestFocus()
        // Returns true for every key, so while the overlay itself holds focus no key reaches other
        // handlers; BACK closes it on key up.
        overlayView.setOnKeyListener { _, keyCode, event ->
            if (event.action == KeyEvent.ACTION_UP) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    rootView.removeView(overlayView)
                    currentOverlayView = null
                }
            }
            true
        }

        val fecharButton = overlayView.findViewById<TextView>(R.id.msgfechar)
        fecharButton.setOnClickListener {
            rootView.removeView(overlayView)
            currentOverlayView = null
        }

        // Added last, so it is drawn above the existing content.
        rootView.addView(overlayView)
    }

    /**
     * Shows the title and subject of one message in a dialog. setCancelable(false) stops BACK and
     * outside taps from closing it, so botaoFechar is the only way out. endTime is not shown.
     */
    private fun mostrarDetalhesMensagem(mensagem: Mensagem) {
        val inflater = LayoutInflater.from(this)
        // Inflated with no parent because the AlertDialog supplies its own container through
        // setView.
        val dialogView = inflater.inflate(R.layout.dialog_attention_msg, null)

        val tituloPopup = dialogView.findViewById<TextView>(R.id.tituloPopup)
        val mensagemPopup = dialogView.findViewById<TextView>(R.id.mensagemPopup)
        val botaoFechar = dialogView.findViewById<Button>(R.id.botaoFechar)

        tituloPopup.text = mensagem.titulo
        mensagemPopup.text = mensagem.assunto

        val dialog = AlertDialog.Builder(this, R.style.Theme_Binstream)
            .setView(dialogView)
            .setCancelable(false)
            .create()

        botaoFechar.setOnClickListener {
            dialog.dismiss()
        }

        dialog.show()

        // Done after show(): sizes the dialog window to its content and centres it.
        dialog.window?.let { window ->
            window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            window.setGravity(Gravity.CENTER)
        }
    }

}
