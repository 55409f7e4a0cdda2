/*
 * Tests vods.VodsActivity, newvods.VodsActivity and the VodPlayActivity detail that loads its data
 * from TMDB. vods() starts the app, opens the list and waits for a known title, so each test
 * begins with categories, subcategories and items already filled. texts() reads one RecyclerView
 * at a time, so each assertion covers one row's exact order. Requests and a count of live Volley
 * threads check what the detail fetched and that it left no network threads behind.
 */
package com.minenia.binstream.vod

import android.app.Activity
import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import com.minenia.binstream.R
import com.minenia.binstream.routing
import com.minenia.binstream.vods.VodPlayActivity
import com.minenia.binstream.vods.VodsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowPowerManager
import standin.Backend
import standin.Host
import com.minenia.binstream.newvods.VodsActivity as NewVodsActivity

/** A TV screen, wide enough for the category row. */
@Config(qualifiers = "w1280dp-h720dp-land-television")
@RunWith(RobolectricTestRunner::class)
class VodsTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun backend() {
        Backend.start()
    }

    /** vods.VodsActivity (nothing opens it) once its list from vod_url has come. */
    private fun vods(): Activity {
        Host.start()
        val vods = Host.open(Intent(app, VodsActivity::class.java))
        // The list arrives after the screen opens, so its first expected title is waited for.
        assertTrue(Host.waitUntil { "Rota de Fuga" in Host.screen(vods) })
        return vods
    }

    private fun texts(activity: Activity, id: Int) = Host.texts(activity.findViewById(id))

    @Test
    fun vodListGroupsByTagAndAnItemShowsItsTmdbDetails() {
        val vods = vods()
        assertEquals(listOf("Favoritos", "Filmes", "Séries"), texts(vods, R.id.recyclerCategories))
        assertEquals(listOf("Ação", "Comédia"), texts(vods, R.id.recyclerSubcategories))
        // A title is filed under its first tag only.
        assertEquals(listOf("Rota de Fuga", "Noite de Trovão", "O Último Assalto"), texts(vods, R.id.recyclerVodItems))

        Host.click(vods, "Séries")
        // Choosing a category refills the subcategory row and shows its first subcategory's items.
        assertEquals(listOf("Drama", "Animação"), texts(vods, R.id.recyclerSubcategories))
        assertEquals(listOf("Cidade Alta", "Plantão"), texts(vods, R.id.recyclerVodItems))
        Host.click(vods, "Animação")
        assertEquals(listOf("Turma do Quintal", "Robôs da Lua"), texts(vods, R.id.recyclerVodItems))
        // "assal" finds O Último Assalto while Séries and Animação are selected, though the title
        // sits under Filmes. Search therefore spans categories and ignores the capital A.
        vods.findViewById<EditText>(R.id.etSearch).setText("assal")
        Host.settle(300)
        assertEquals(listOf("O Último Assalto"), texts(vods, R.id.recyclerVodItems))

        val requests = Requests()
        Host.click(vods, "O Último Assalto")
        val detail = Host.follow(vods) as VodPlayActivity
        assertTrue(Host.waitUntil { Host.screen(detail).isNotEmpty() })
        // The detail shows title, rating, year, genres and overview in this order.
        assertEquals(listOf("O Último Assalto", "6.9", "2021", "Ação, Comédia", "Três amigos planejam um roubo que dá tudo errado."),
            Host.screen(detail))
        // The title is sent to TMDB search URL-encoded as UTF-8, so Ú becomes %C3%9A.
        assertTrue(requests.any("api.themoviedb.org/3/search/movie?api_key=YOUR_TMDB_API_KEY&query=O%20%C3%9Altimo%20Assalto"))
        assertTrue(Host.waitUntil { requests.any("image.tmdb.org/t/p/w500/poster-103.png") })
    }

    /** Volley's network threads now running. */
    private fun volleyThreads() = Thread.getAllStackTraces().keys.count { it is com.android.volley.NetworkDispatcher && it.isAlive }

    @Test
    fun aDetailLeavesNoVolleyThreadsOrWakeLockBehind() {
        val vods = vods()
        val before = volleyThreads()
        Host.click(vods, "Rota de Fuga")
        val detail = Host.follow(vods)!!
        val lock = ShadowPowerManager.getLatestWakeLock()
        assertTrue(Host.waitUntil { "Rota de Fuga" in Host.screen(detail) })
        // The count must fall back to its value from before the detail opened.
        assertTrue(Host.waitUntil { volleyThreads() == before })
        Host.destroy(detail)
        assertFalse(lock.isHeld)
    }

    @Test
    fun aTitleTmdbDoesNotFindLeavesTheDetailBlank() {
        val vods = vods()
        Host.click(vods, "Séries")
        val requests = Requests()
        Host.click(vods, "Plantão")
        val detail = Host.follow(vods)!!
        // ã in Plantão travels as %C3%A3.
        assertTrue(Host.waitUntil { requests.any("3/search/movie?api_key=YOUR_TMDB_API_KEY&query=Plant%C3%A3o") })
        Host.settle(1000)
        assertEquals("", detail.findViewById<TextView>(R.id.text_movie_title).text.toString())
        // When the search finds no match, no movie details request under 3/movie/ is made, and the
        // title view keeps its empty text.
        assertTrue(requests.all().none { it.contains("3/movie/") })
    }

    @Test
    fun newVodsListsTheMediaServerList() {
        Host.start()
        val vods = Host.open(Intent(app, NewVodsActivity::class.java))
        assertTrue(Host.waitUntil { "Rota de Fuga" in Host.screen(vods) })
        // The screen ends with a page counter after the items.
        assertEquals(listOf("Rota de Fuga", "Noite de Trovão", "O Último Assalto", "Cidade Alta", "Turma do Quintal", "Page: 1/1"),
            Host.screen(vods))
        // One page only: the arrows keep it.
        Host.click(vods, "btnAvancar")
        // With one page only, the forward button leaves the counter at 1/1.
        assertEquals("Page: 1/1", Host.screen(vods).last())

        // The media server answers with an error page: the list stays empty.
        assertEquals(emptyList<Throwable>(), Host.crashes {
            // Every media-server request gets a 500 status with an HTML body.
            routing("media-server.example/", { _, _ -> Backend.Response.status(500, "<html>erro</html>") }) {
                val failed = Host.open(Intent(app, NewVodsActivity::class.java))
                Host.settle()
                assertFalse("Rota de Fuga" in Host.screen(failed))
            }
        })
    }
}
