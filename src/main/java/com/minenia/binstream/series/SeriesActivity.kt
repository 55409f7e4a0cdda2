/*
 * Shows a full-screen screen that keeps the display on and holds a partial wake lock from onCreate
 * until onDestroy, or until the lock's timeout ends. It also declares two external functions whose
 * bodies are supplied by native code through JNI.
 */
package com.minenia.binstream.series

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.PowerManager
import android.util.Log
import android.view.WindowInsets
import android.view.WindowManager
import com.minenia.binstream.R
import com.zhy.autolayout.AutoLayoutActivity

class SeriesActivity : AutoLayoutActivity() {

    private lateinit var powerManager: PowerManager
    private var wakeLock: PowerManager.WakeLock? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_series)

        // Passing the same value as flag and mask turns fullscreen on and leaves every other
        // window flag as it was.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        powerManager = getSystemService(Context.POWER_SERVICE) as PowerManager
        // A partial lock keeps only the CPU running; the screen itself is kept on by the window
        // flag above.
        wakeLock = powerManager.newWakeLock(
            PowerManager.PARTIAL_WAKE_LOCK,
            "SplashActivity::WakeLockTag"
        )
        // Timeout is 10 × 60 × 60 × 1000 = 36,000,000 ms (10 h); the system drops the lock when it
        // runs out unless onDestroy releases it first.
        wakeLock?.acquire(10 * 60 * 60 * 1000L)


        // On API 30 and up the insets controller hides both status and navigation bars and content
        // draws beneath them; older releases fall back to the deprecated systemUiVisibility value.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.setDecorFitsSystemWindows(false)
            window.insetsController!!.hide(WindowInsets.Type.systemBars())
        } else {
            @Suppress("DEPRECATION")
            window.decorView.systemUiVisibility = 1152
        }

        // A missing extra becomes an empty string, and the title is only logged.
        val title = intent.getStringExtra("title") ?: ""
        Log.e("FILMES", "Título recebido: $title")

    }

    override fun onDestroy() {
        super.onDestroy()
        // The isHeld check skips release when the timeout has already freed the lock, since
        // releasing an unheld lock throws.
        if (wakeLock?.isHeld == true) wakeLock?.release()
    }

    external fun getCategories(apiKey: String): String

    external fun getSeries(apiKey: String): String
}
