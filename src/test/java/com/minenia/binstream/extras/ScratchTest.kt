package com.minenia.binstream.extras

import android.content.Context
import android.content.Intent
import android.webkit.WebView
import android.view.View
import android.view.ViewGroup
import com.minenia.binstream.premiere.PremiereActivity
import com.minenia.binstream.youtube.YouTubePlayerActivity
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayerBridge
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import org.robolectric.Shadows.shadowOf
import standin.Backend
import standin.Host

@RunWith(RobolectricTestRunner::class)
class ScratchTest {
    fun web(v: View): WebView? = v as? WebView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { web(g.getChildAt(it)) } }

    @Test
    fun youtube() {
        ShadowLog.stream = System.out
        Backend.start()
        val home = Host.start()
        val yt = Host.open(Intent(home, YouTubePlayerActivity::class.java).putExtra("VIDEO_ID", "abcDEF12345"))
        Host.settle(1000)
        val w = web(yt.window.decorView)
        println("WEB " + w + " " + shadowOf(w).lastLoadedUrl)
        val bridge = shadowOf(w).getJavascriptInterface("YouTubePlayerBridge") as YouTubePlayerBridge
        bridge.sendYouTubeIFrameAPIReady()
        Host.settle(500)
        bridge.sendReady()
        Host.settle(500)
        println("URL " + shadowOf(w).lastLoadedUrl)
        println("YT " + Host.screen(yt))
    }

    @Test
    fun expired() {
        ShadowLog.stream = System.out
        Backend.start()
        RuntimeEnvironment.getApplication().getSharedPreferences("LoginPrefs", Context.MODE_PRIVATE).edit()
            .putString("user_name", "joao@binstream.test").putString("password", "abc12345").commit()
        val home = Host.start()
        println("HOME " + home.javaClass)
        Host.click(home, "activeImageView01")
        val intent = shadowOf(home).nextStartedActivity
        val c = Robolectric.buildActivity(PremiereActivity::class.java, intent).setup()
        Host.waitUntil { c.get().isFinishing }
        println("TOAST " + ShadowToast.getTextOfLatestToast() + " NEXT " + shadowOf(c.get()).nextStartedActivity)
        c.pause().stop().destroy()
        println("DESTROYED")
    }
}
