/*
 * Opens YouTubePlayerActivity directly by intent with a VIDEO_ID extra and drives the embedded
 * player from the page's side. openPlayer follows a fixed order: start the backend and home,
 * report a network, find the WebView, then send the IFrame-ready and ready events, with a 300 ms
 * settle after each stage. Tests then send state or error events through the same bridge and check
 * which of the loading and error containers is visible, and what the player last asked the page to
 * load.
 */
package com.minenia.binstream.extras

import android.content.Intent
import android.net.ConnectivityManager
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import com.minenia.binstream.R
import com.minenia.binstream.youtube.YouTubePlayerActivity
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayerBridge
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork
import standin.Backend
import standin.Host

/**
 * Nothing in the app opens YouTubePlayerActivity: it is opened by its intent. Robolectric runs no
 * JavaScript, so the test plays the IFrame page's part: the device's network comes up, the page
 * reports through the player's JavaScript bridge, and the calls the player makes into the page
 * are the URLs the WebView loads.
 */
@RunWith(RobolectricTestRunner::class)
class YouTubeTest {
    /**
     * Depth-first search of the view tree that returns the first WebView found, or null when there
     * is none.
     */
    private fun webView(view: View): WebView? =
        view as? WebView ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { webView(g.getChildAt(it)) } }

    private fun openPlayer(videoId: String): Pair<YouTubePlayerActivity, WebView> {
        Backend.start()
        val home = Host.start()
        val player = Host.open(Intent(home, YouTubePlayerActivity::class.java).putExtra("VIDEO_ID", videoId)) as YouTubePlayerActivity
        val network = player.getSystemService(ConnectivityManager::class.java)
        // Every registered network callback is told a network is available; only after this and a
        // settle is the WebView looked up.
        shadowOf(network).networkCallbacks.forEach { it.onAvailable(ShadowNetwork.newInstance(1)) }
        Host.settle(300)
        val page = webView(player.window.decorView)!!
        bridge(page).apply {
            // The IFrame API ready event comes before ready, the order the page itself reports
            // them in; after ready the player is expected to load the video.
            sendYouTubeIFrameAPIReady()
            sendReady()
        }
        Host.settle(300)
        return player to page
    }

    /**
     * The object the activity registered on the WebView under the name YouTubePlayerBridge.
     */
    private fun bridge(page: WebView) = shadowOf(page).getJavascriptInterface("YouTubePlayerBridge") as YouTubePlayerBridge

    private fun shown(player: YouTubePlayerActivity, id: Int) = player.findViewById<View>(id).visibility == View.VISIBLE

    @Test
    fun givenVideoReachesThePlayer() {
        val (player, page) = openPlayer("Xy12AbCdEf9")
        // The video id is passed with a start time of 0.0.
        assertEquals("javascript:loadVideo('Xy12AbCdEf9',0.0)", shadowOf(page).lastLoadedUrl)
        // Until the page reports PLAYING, the loading container stays shown.
        assertTrue(shown(player, R.id.loading_container))

        bridge(page).sendStateChange("PLAYING")
        Host.settle(300)
        assertTrue(!shown(player, R.id.loading_container) && !shown(player, R.id.error_container))
    }

    @Test
    fun playerErrorShowsRetryThatLoadsTheVideoAgain() {
        val (player, page) = openPlayer("Qw34ErTy56U")
        // Error code "100" is sent as the page would send it; the screen is expected to name it
        // VIDEO_NOT_FOUND.
        bridge(page).sendError("100")
        Host.settle(300)
        assertTrue(shown(player, R.id.error_container) && !shown(player, R.id.loading_container))
        assertTrue(Host.screen(player).contains("Erro no player: VIDEO_NOT_FOUND"))

        // Overwrites the last loaded URL, so the assertion below can only pass if the retry issues
        // a new loadVideo call.
        page.loadUrl("about:blank")
        Host.click(player, "Tentar novamente")
        Host.settle(300)
        // The retry swaps the error container back for the loading one.
        assertTrue(shown(player, R.id.loading_container) && !shown(player, R.id.error_container))
        assertEquals("javascript:loadVideo('Qw34ErTy56U',0.0)", shadowOf(page).lastLoadedUrl)
    }
}
