/*
 * Checks PremiereActivity: the matches it lists and the text on its card, the requests a click on
 * a match makes, that its session check does not hold up opening, and that a session already held
 * by another device sends the user back to MainActivity. Requests are observed through Requests,
 * through a replaced fetchSession handler, or through a request made straight to the backend
 * before the screen opens. openPremiere clicks the home tile and casts whatever activity follows,
 * so a wrong screen fails at the cast.
 */
package com.minenia.binstream.extras

import android.content.Intent
import com.minenia.binstream.menu.MainActivity
import com.minenia.binstream.premiere.PremiereActivity
import com.minenia.binstream.answering
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.Backend
import standin.Host

@RunWith(RobolectricTestRunner::class)
class PremiereTest {
    private fun openPremiere(): PremiereActivity {
        val home = Host.start()
        Host.click(home, "activeImageView01")
        return Host.follow(home) as PremiereActivity
    }

    @Test
    fun matchesListedAndOnePlays() {
        val requests = Requests()
        val premiere = openPremiere()
        // channelList keeps the matches in the backend's order; the card then shows the first
        // match's title and channel name, followed by a time range.
        assertEquals(listOf("Flamengo x Palmeiras", "Grêmio x Corinthians", "Bahia x Cruzeiro"), premiere.channelList.map { it.title })
        val card = Host.screen(premiere)
        assertEquals(listOf("Flamengo x Palmeiras", "Premiere 1"), card.take(2))
        // Only the shape of the range is checked, two HH:MM times joined by " - ", not its values.
        assertTrue(card[2].matches(Regex("\\d\\d:\\d\\d - \\d\\d:\\d\\d")))
        assertTrue(Host.waitUntil { requests.any("PremiereActivity.fetchSession") })

        Host.click(premiere, "Flamengo x Palmeiras")
        // Both the POST and the stream fetch must appear; the match plays in place, so no new
        // activity is started.
        assertTrue(Host.waitUntil { requests.any("POST localhost/globoplay") && requests.any("/stream/globoplay-7301001.m3u8") })
        assertEquals(null, shadowOf(premiere).nextStartedActivity)
    }

    @Test
    fun theSessionCheckWaitsOffTheMainThread() {
        val started = java.util.concurrent.CountDownLatch(1)
        // The handler signals that it was entered, holds the answer 5 s, then passes the request
        // to the real handler.
        answering("premiere/PremiereActivity.fetchSession", { request, real -> started.countDown(); Thread.sleep(5000); real.call(request) }) {
            val home = Host.start()
            Host.click(home, "activeImageView01")
            // The screen opens and goes on while the server answers the check.
            val at = System.nanoTime()
            Host.follow(home)
            assertTrue(Host.waitUntil { started.count == 0L })
            // The 3.5 s bound is well below the 5 s hold, so opening and reaching the handler
            // cannot have waited for the answer.
            assertTrue(System.nanoTime() - at < 3_500_000_000L)
        }
    }

    @Test
    fun sessionHeldByAnotherDeviceSendsBackToMenu() {
        Backend.start()
        savedLogin("maria@binstream.test", "senha123")
        // Another TV box watches Premiere with the same account first.
        URL(Backend.url("/native/premiere/PremiereActivity.fetchSession?username=maria%40binstream.test&androidId=outra-tv&canal=Premieres")).readText()

        val premiere = openPremiere()
        var next: Intent? = null
        // Polls until an activity is started, keeping it in next for the checks below.
        assertTrue(Host.waitUntil { next = shadowOf(premiere).nextStartedActivity; next != null })
        assertEquals(MainActivity::class.java.name, next!!.component!!.className)
        // FLAG_ACTIVITY_CLEAR_TASK must be set so the menu starts a fresh task instead of opening
        // on top of the Premiere screen.
        assertTrue(next!!.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
    }
}
