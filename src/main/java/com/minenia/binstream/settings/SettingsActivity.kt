/*
 * Shows an account summary screen with a user name, an expiry line, six entries that all open
 * AllSettings, and two buttons that leave the account. onCreate first fills the two TextViews from
 * AppPrefs through atualizarDados, then immediately overwrites both from LoginPrefs, so the
 * LoginPrefs values are what stays on screen. It also forces full screen, keeps the screen on and
 * holds a timed partial wake lock, which onDestroy releases if it is still held. Logging out wipes
 * several preference files and stops TVService before closing the task's activities.
 */
package com.minenia.binstream.settings

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.PowerManager
import android.util.Log
import android.view.View
import android.view.WindowInsets
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import com.minenia.binstream.R
import com.minenia.binstream.loading.LoadingActivity
import com.tvbus.engine.TVService
import com.zhy.autolayout.AutoLayoutActivity
import com.zhy.autolayout.AutoRelativeLayout
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class SettingsActivity : AutoLayoutActivity() {

    /**
     * This is assigned in onCreate before the wake lock is created; reading it before that point
     * throws because it is lateinit.
     */
    private lateinit var powerManager: PowerManager
    /**
     * Stays null until onCreate creates the lock, and onDestroy copes with that through safe
     * calls.
     */
    private var wakeLock: PowerManager.WakeLock? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_personal_settings)
        // Chamar a função para atualizar os dados
        atualizarDados()

        // Obter os dados do login salvos
        val sharedPreferences = getSharedPreferences("LoginPrefs", MODE_PRIVATE)
        // Missing keys return the empty-string default rather than null.
        val username = sharedPreferences.getString("user_name", "")
        val expDate = sharedPreferences.getString("end_time", "")

        // Referências aos TextViews
        val tvUserName = findViewById<TextView>(R.id.tvUserName)
        val tvPremium = findViewById<TextView>(R.id.mTvPremium)

        // Ajustar o texto para exibir o nome do usuário sem o domínio
        val displayName = username?.substringBefore("@") ?: "Usuário não encontrado"
        // substringBefore returns the whole string when there is no "@", so "user@host" shows
        // "user" and "user" stays "user". A missing key shows an empty name, because the fallback
        // text only covers a null result.
        tvUserName.text = displayName

        // Processar e formatar a data de expiração
        if (!expDate.isNullOrEmpty() && expDate != "null") {
            // This is reached only for a non-empty value other than the literal text "null". An
            // absent, empty or "null" value gets the lifetime label instead.
            try {
                val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault())
                // The trailing 'Z' is a quoted literal, so the pattern itself reads no zone, and
                // setting UTC makes the parsed instant correct for such stamps. The output
                // formatter below keeps the device's default zone, so the time shown is local.
                sdf.timeZone = TimeZone.getTimeZone("UTC")
                // Text that does not match the pattern throws ParseException, which is caught
                // below and replaced by the invalid-date label instead of crashing the screen.
                val date = sdf.parse(expDate)

                // Formatar a data para um formato legível
                val formattedDate = SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault()).format(date!!)
                tvPremium.text = "Expiração: $formattedDate"
            } catch (e: Exception) {
                Log.e("SettingsActivity", "Erro ao formatar data de expiração: ${e.message}")
                tvPremium.text = "Data inválida"
            }
        } else {
            tvPremium.text = "Expiração: Vitalício"
        }

        // Configurar listeners para os layouts
        val mLayoutPlaySetting: AutoRelativeLayout = findViewById(R.id.mLayoutPlaySetting)
        val mLayoutCache: AutoRelativeLayout = findViewById(R.id.mLayoutCache)
        val mLayoutHelp: AutoRelativeLayout = findViewById(R.id.mLayoutHelp)
        val mLayoutFeedBack: AutoRelativeLayout = findViewById(R.id.mLayoutFeedBack)
        val mLayoutUpgrade: AutoRelativeLayout = findViewById(R.id.mLayoutUpgrade)
        val mLayoutAbout: AutoRelativeLayout = findViewById(R.id.mLayoutAbout)

        mLayoutPlaySetting.setOnClickListener {
            startActivity(Intent(this, AllSettings::class.java))
        }
        mLayoutCache.setOnClickListener {
            startActivity(Intent(this, AllSettings::class.java))
        }
        mLayoutHelp.setOnClickListener {
            startActivity(Intent(this, AllSettings::class.java))
        }
        mLayoutFeedBack.setOnClickListener {
            startActivity(Intent(this, AllSettings::class.java))
        }
        mLayoutUpgrade.setOnClickListener {
            startActivity(Intent(this, AllSettings::class.java))
        }
        mLayoutAbout.setOnClickListener {
            startActivity(Intent(this, AllSettings::class.java))
        }

        findViewById<Button>(R.id.mBtnLoginAnotherAccount).setOnClickListener {
            // Stops the background service before returning to LoadingActivity; only this activity
            // is finished, and any others in the back stack remain.
            stopService(Intent(this, TVService::class.java))
            startActivity(Intent(this, LoadingActivity::class.java))
            finish()
        }

        findViewById<Button>(R.id.mBtnLogoutLeft).setOnClickListener {
            // Limpar todos os SharedPreferences
            val appDataPrefs = getSharedPreferences("AppData", MODE_PRIVATE)
            // apply clears each file in memory at once and writes to disk asynchronously, so the
            // disk writes may finish after the activities close.
            appDataPrefs.edit().clear().apply()

            val appPrefs = getSharedPreferences("app_prefs", MODE_PRIVATE)
            appPrefs.edit().clear().apply()

            val loginPrefs = getSharedPreferences("LoginPrefs", MODE_PRIVATE)
            loginPrefs.edit().clear().apply()

            val channelsFavoritesPrefs = getSharedPreferences("channelsfavorites", MODE_PRIVATE)
            channelsFavoritesPrefs.edit().clear().apply()

            val channelsRecentesPrefs = getSharedPreferences("channelsrecentes", MODE_PRIVATE)
            channelsRecentesPrefs.edit().clear().apply()

            getSharedPreferences("AppPrefs", MODE_PRIVATE).edit().clear().apply()

            // Parar o serviço antes de finalizar
            stopService(Intent(this, TVService::class.java))
            // Finishes this activity and every activity below it in the same task, unlike the
            // other button, which finishes only this one.
            finishAffinity()
        }

        // Configurar tela cheia e manter a tela ligada
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        // This flag keeps the display on only while this window is visible; the wake lock below
        // separately keeps the CPU running even when the screen is off.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        powerManager = getSystemService(Context.POWER_SERVICE) as PowerManager
        // On versions below R this value is replaced in the branch below by a set that also hides
        // navigation. From R on, the insets controller call hides the bars.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "SplashActivity::WakeLockTag")
        // 10 * 60 * 60 * 1000 = 36,000,000 ms; the lock is released at the timeout or in onDestroy.
        wakeLock?.acquire(10 * 60 * 60 * 1000L) // Mantém o processador ativo por 10 horas

        // Ocultar as barras do sistema
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.setDecorFitsSystemWindows(false)
            // insetsController is only asserted non-null here; it is called after setContentView,
            // so the decor view already exists.
            window.insetsController!!.hide(WindowInsets.Type.systemBars())
        } else {
            window.decorView.systemUiVisibility = (
                    View.SYSTEM_UI_FLAG_FULLSCREEN
                            or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    )
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Checking isHeld skips the release when the timeout has already dropped the lock, because
        // releasing an unheld reference-counted lock throws.
        if (wakeLock?.isHeld == true) wakeLock?.release()
    }

    /**
     * Fills the same two TextViews from AppPrefs. A missing or non-numeric exp_date becomes 0 and
     * is shown as that timestamp's date, not as an error. onCreate overwrites both texts right
     * after this returns.
     */
    private fun atualizarDados() {
        // Referências aos TextViews
        val tvUserName = findViewById<TextView>(R.id.tvUserName)
        val tvPremium = findViewById<TextView>(R.id.mTvPremium)

        // Obter os dados do SharedPreferences
        val sharedPreference = getSharedPreferences("AppPrefs", MODE_PRIVATE)
        val username = sharedPreference.getString("username", "Usuário Desconhecido") ?: "Usuário Desconhecido"
        // toLongOrNull turns any non-digit text into null and then 0L, so reading this value never
        // throws.
        val expDateTimestamp = sharedPreference.getString("exp_date", "0")?.toLongOrNull() ?: 0L

        // Formatar a data de expiração
        val formattedExpDate = convertTimestampToDate(expDateTimestamp)

        // Atualizar os TextViews
        tvUserName.text = username
        tvPremium.text = formattedExpDate


    }

    /**
     * The value is treated as milliseconds since the epoch and formatted in the device's default
     * zone and locale, so the same stored number can show different clock times on devices set to
     * different zones.
     */
    private fun convertTimestampToDate(timestamp: Long): String {
        return try {
            val date = Date(timestamp) // Cria um objeto Date usando o timestamp
            val format = SimpleDateFormat("dd/MM yyyy HH:mm", Locale.getDefault())
            format.format(date) // Formata a data em "dd/MM yyyy HH:mm"
        } catch (e: Exception) {
            "Data inválida" // Retorna uma mensagem de erro em caso de exceção
        }
    }
}
