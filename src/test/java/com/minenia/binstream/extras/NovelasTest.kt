/*
 * Checks the novelas screen reached from the home tile activeImageView04. It lists each novela,
 * the chosen one's episodes with their length and synopsis, and plays an episode. The check waits
 * for "Capítulo 2", because the episode list appears after the titles. Requests is created before
 * the start, so the playback check sees only later requests.
 */
package com.minenia.binstream.extras

import com.minenia.binstream.novelas.PlayerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.Host

@RunWith(RobolectricTestRunner::class)
class NovelasTest {
    @Test
    fun novelasWithTheirEpisodesAndOnePlays() {
        val requests = Requests()
        val home = Host.start()
        Host.click(home, "activeImageView04")
        val novelas = Host.follow(home)!!
        assertTrue(Host.waitUntil { Host.screen(novelas).contains("Capítulo 2") })
        assertEquals(
            listOf("Sol Nascente", "Laços do Destino",
                "Capítulo 1", "42 min", "Alice volta à cidade depois de dez anos.",
                "Capítulo 2", "40 min", "Um segredo de família vem à tona."),
            Host.screen(novelas))

        Host.click(novelas, "Laços do Destino")
        Host.settle(300)
        // drop(2) skips the two titles, leaving the second novela's single episode.
        assertEquals(listOf("Capítulo 1", "45 min", "Duas irmãs separadas no nascimento."), Host.screen(novelas).drop(2))

        Host.click(novelas, "Capítulo 1")
        val player = Host.follow(novelas)
        assertTrue(player is PlayerActivity)
        // Playing an episode sends a POST to localhost/globoplay and then requests the episode's
        // stream, and both must be in the request log.
        assertTrue(Host.waitUntil { requests.any("POST localhost/globoplay") && requests.any("/stream/globoplay-8802001.m3u8") })
    }
}
