/*
 * Drives PlutoActivity from the home screen and checks several behaviours: the channel list,
 * switching categories, the stream a click requests, playing again after leaving and coming back,
 * a failing channel list, and an expired login. Every test reaches the screen through openPluto,
 * which clicks the home tile and waits for the first channel title, so later checks run on a
 * loaded list. Playback is judged by two things: the backend requests recorded from the moment a
 * Requests object is made, and whether the panel view R.id.linear is hidden.
 */
package com.minenia.binstream.extras

import android.view.View
import com.minenia.binstream.R
import com.minenia.binstream.plutotv.PlutoActivity
import com.minenia.binstream.routing
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import standin.Backend
import standin.Host

@RunWith(RobolectricTestRunner::class)
class PlutoTest {
    /**
     * Returns the screen only once its first channel title is shown, so tests that compare the
     * whole screen text do not race the list load.
     */
    private fun openPluto(): PlutoActivity {
        val home = Host.start()
        Host.click(home, "activeImageView03")
        val pluto = Host.follow(home) as PlutoActivity
        assertTrue(Host.waitUntil { Host.screen(pluto).contains("Pluto TV Cine Ação") })
        return pluto
    }

    @Test
    fun channelsGroupedByCategoryAndOnePlays() {
        // Made before the screen opens so the session check PlutoActivity makes on start falls
        // within the recorded requests.
        val requests = Requests()
        val pluto = openPluto()
        // The exact list fixes the order: the category tabs first, then each channel of the first
        // category followed by its description line.
        assertEquals(
            listOf("Filmes", "Séries", "Notícias", "Pluto TV Cine Ação", "Filmes de ação o dia todo.",
                "Pluto TV Cine Clássicos", "Os grandes clássicos do cinema."),
            Host.screen(pluto))
        assertTrue(Host.waitUntil { requests.any("PlutoActivity.fetchSession") })

        Host.click(pluto, "Séries")
        Host.settle(300)
        assertTrue(Host.screen(pluto).containsAll(listOf("Pluto TV Séries Policiais", "Pluto TV Comédia")))
        // The Séries channels replace the Filmes ones rather than being appended to them.
        assertFalse(Host.screen(pluto).contains("Pluto TV Cine Ação"))

        Host.click(pluto, "Pluto TV Comédia")
        // The whole query must match, including the fixed device parameters and the sid returned
        // by the session check.
        assertTrue(Host.waitUntil { requests.any("/stream/pluto-comedia.m3u8?appName=web&deviceMake=android&deviceModel=android&deviceType=android&sid=1234") })
        // Playing a channel hides the channel panel.
        assertEquals(View.GONE, pluto.findViewById<View>(R.id.linear).visibility)
    }

    @Test
    fun backFromHomeAChannelPlaysAndAFailedListLeavesItEmpty() {
        val pluto = openPluto()
        Host.leave(pluto)
        Host.comeBack(pluto)
        // Created after the return so only the requests caused by the click are searched.
        val requests = Requests()
        Host.click(pluto, "Pluto TV Cine Clássicos")
        assertTrue(Host.waitUntil { requests.any("/stream/pluto-classicos.m3u8") })

        // Host.crashes returns what was thrown while the block ran, so an empty list means a 503
        // from the channel endpoint does not crash the screen.
        assertEquals(emptyList<Throwable>(), Host.crashes {
            routing("api.pluto.tv/v2/channels", { _, _ -> Backend.Response.status(503, "indisponível") }) {
                val home = Host.start()
                Host.click(home, "activeImageView03")
                val failed = Host.follow(home)!!
                Host.settle()
                // When the list request fails, not even the category tabs are shown.
                assertFalse("Filmes" in Host.screen(failed))
            }
        })
    }

    @Test
    fun expiredAccountCannotPlay() {
        // Saved before the screen opens so the account state is already in place when a channel is
        // clicked.
        savedLogin("joao@binstream.test", "abc12345")
        val requests = Requests()
        val pluto = openPluto()
        Host.click(pluto, "Pluto TV Cine Ação")
        Host.settle(500)
        assertEquals("Conta expirada, faça a renovação para acessar o conteúdo.", ShadowToast.getTextOfLatestToast())
        // The toast takes the place of playback: no stream request goes out and the panel stays
        // visible.
        assertFalse(requests.any("/stream/pluto-cine-acao"))
        assertEquals(View.VISIBLE, pluto.findViewById<View>(R.id.linear).visibility)
    }
}
