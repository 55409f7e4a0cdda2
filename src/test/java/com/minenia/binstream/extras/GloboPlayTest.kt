/*
 * Checks the GloboPlay screen reached from the home tile activeImageView02. Broadcasters are
 * listed by state and then by region; one broadcaster plays and one without a signal is reported.
 * openGloboPlay waits until the first broadcaster is listed. Requests is created before the screen
 * opens, so the stream checks see only the requests made after that point. Host.screen gives the
 * visible texts in order.
 */
package com.minenia.binstream.extras

import android.view.View
import com.minenia.binstream.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import standin.Host

@RunWith(RobolectricTestRunner::class)
class GloboPlayTest {
    private fun openGloboPlay(): android.app.Activity {
        val home = Host.start()
        Host.click(home, "activeImageView02")
        val globo = Host.follow(home)!!
        assertTrue(Host.waitUntil { Host.screen(globo).contains("TV Globo São Paulo") })
        return globo
    }

    @Test
    fun broadcastersByStateAndRegionAndOnePlays() {
        val requests = Requests()
        val globo = openGloboPlay()
        // The screen lists two states, two regions and then the broadcasters of the selected
        // region.
        assertEquals(listOf("São Paulo", "Rio de Janeiro", "Capital", "Interior", "TV Globo São Paulo"), Host.screen(globo))

        Host.click(globo, "Interior")
        Host.settle(300)
        // drop(4) skips the states and regions, leaving only the interior broadcasters.
        assertEquals(listOf("EPTV Campinas", "TV TEM Sorocaba"), Host.screen(globo).drop(4))

        Host.click(globo, "EPTV Campinas")
        assertTrue(Host.waitUntil { requests.any("/stream/globoplay-4452350.m3u8") })
        // The selection panel hides once a broadcaster plays.
        assertEquals(View.GONE, globo.findViewById<View>(R.id.linear).visibility)
    }

    @Test
    fun broadcasterWithoutSignalIsReported() {
        val requests = Requests()
        val globo = openGloboPlay()
        Host.click(globo, "Rio de Janeiro")
        Host.settle(300)
        Host.click(globo, "Interior")
        Host.settle(300)
        Host.click(globo, "Inter TV Serra")
        assertTrue(Host.waitUntil { ShadowToast.getTextOfLatestToast() == "Erro ao reproduzir emissora." })
        // The failing broadcaster requests no stream at all, and the panel stays visible for
        // another choice.
        assertFalse(requests.any("/stream/globoplay-"))
        assertEquals(View.VISIBLE, globo.findViewById<View>(R.id.linear).visibility)
    }
}
