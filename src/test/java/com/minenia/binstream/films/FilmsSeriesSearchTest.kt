/*
 * Covers the films, series, kids and search paths reached from the home screen. It checks the tab
 * rows and their Top 10, the category screens, the detail screens and the player they open, search
 * results, category answers that arrive out of order, wake locks, and unknown ids. Before each
 * test, start brings up the backend and the home activity. Tests move by clicking texts or view
 * names through open, which asserts that the click found its target and returns the activity that
 * follows. Playback is checked against backend requests made after a count taken just before the
 * action, so requests from earlier steps cannot satisfy the check.
 */
package com.minenia.binstream.films

import android.app.Activity
import android.content.Intent
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.minenia.binstream.FilmesDetails.FilmesDetailActivity
import com.minenia.binstream.R
import com.minenia.binstream.SeriesDetails.SeriesDetailActivity
import com.minenia.binstream.answering
import com.minenia.binstream.movies.PlayerActivity
import com.minenia.binstream.series.SeriesActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowPowerManager
import standin.Backend
import standin.Host

@RunWith(RobolectricTestRunner::class)
class FilmsSeriesSearchTest {
    /**
     * Set again before each test by start.
     */
    private lateinit var home: Activity

    @Before
    fun start() {
        Backend.start()
        home = Host.start()
    }

    /** Waits until the screen shows every text, then says whether it does. */
    private fun shows(activity: Activity, vararg texts: String) =
        Host.waitUntil(5) { Host.screen(activity).containsAll(texts.toList()) }

    /** Clicks [label] in [from] and returns the activity that it opens. */
    private fun open(from: Activity, label: String): Activity {
        // The label is the assertion message, so a label missing from the screen fails here
        // instead of at follow.
        assertTrue(label, Host.click(from, label))
        // Waits with a limit of 5 for the next activity; the !! turns a missing one into a test
        // failure.
        return Host.follow(from, 5)!!
    }

    /**
     * Types by clicking the on-screen key labelled with each character, one character at a time.
     */
    private fun type(search: Activity, text: String) = text.forEach { Host.click(search, it.toString()) }

    /** Whether the backend got a request containing [part] after the first [since] requests. */
    private fun requested(part: String, since: Int) =
        Host.waitUntil { Backend.start().requests().drop(since).any { part in it } }

    @Test
    fun homeTabsShowTheirRowsAndTop10AndAPosterOpensItsDetails() {
        // Each triple holds a home tab, the size of its Top 10 row, and a title its first poster's
        // details must show.
        for ((tab, top10, first) in listOf(Triple("Filmes", 5, "O Último Assalto"), Triple("Series", 2, "Cidade Alta"), Triple("Kids", 2, "Turma do Quintal"))) {
            Host.click(home, tab)
            assertTrue(shows(home, "Top 10"))
            val row = home.findViewById<RecyclerView>(R.id.recyclerVods)
            // The row holds exactly the tab's Top 10 size, for example 5 for Filmes.
            assertEquals(tab, top10, row.adapter!!.itemCount)
            // The first card's rank image must be set.
            assertNotNull(row.getChildAt(0).findViewById<ImageView>(R.id.imgNumber).drawable)
            val details = open(home, "imgPoster")
            // Only the Filmes tab opens film details; Series and Kids both open series details.
            assertEquals(if (tab == "Filmes") FilmesDetailActivity::class.java else SeriesDetailActivity::class.java, details.javaClass)
            assertTrue(tab, shows(details, first))
        }
        Host.click(home, "Filmes")
        Host.settle(500)
        // Back on the Filmes tab, frame3 opens a screen showing Férias em Família and Comédia.
        assertTrue(shows(open(home, "frame3"), "Férias em Família", "Comédia"))
    }

    @Test
    fun filmesAndSeriesScreensListCategoriesAndTheirTitles() {
        val filmes = open(home, "filmes")
        assertTrue(shows(filmes, "Ação", "Comédia", "Documentário", "Rota de Fuga", "Noite de Trovão", "O Último Assalto"))

        val series = open(home, "series")
        // The series screen opens on its first category, Drama, with the count line for its two
        // titles.
        assertTrue(shows(series, "Drama", "Animação", "SERIES: Drama", "Total de conteúdos: 2", "Cidade Alta", "Plantão"))
        Host.click(series, "Animação")
        assertTrue(shows(series, "SERIES > Animação", "Turma do Quintal", "Robôs da Lua"))
        // Choosing Animação replaces the Drama titles instead of adding to them.
        assertFalse("Cidade Alta" in Host.screen(series))
    }

    @Test
    fun filmDetailsPlayAndSeriesDetailsShowSeasonsAndPlayAnEpisode() {
        val filmes = open(home, "filmes")
        assertTrue(shows(filmes, "Rota de Fuga"))
        val film = open(filmes, "Rota de Fuga")
        assertTrue(shows(film, "Rota de Fuga", "Ação", "Elenco: Ana Prado, Caio Lemos", "Direção: Rui Tavares"))
        // The number of requests so far; only requests after it are searched.
        var since = Backend.start().requests().size
        val player = open(film, "Assistir")
        assertEquals(PlayerActivity::class.java, player.javaClass)
        // The encoded stream parameter names film 101; the trailing & keeps a longer id such as
        // 1010 from matching.
        assertTrue(requested("/v1/auth/sdk?stream=vod%3A%2F%2Ffilmes%2F101&", since))
        // The player then fetches the stream itself.
        assertTrue(requested("GET localhost/stream/", since))
        // Paused and back, the film plays again.
        Host.leave(player)
        // Counted after leaving, so the match below has to come from the return.
        since = Backend.start().requests().size
        Host.comeBack(player)
        assertTrue(requested("/v1/auth/sdk?stream=vod%3A%2F%2Ffilmes%2F101&", since))

        val series = open(home, "series")
        assertTrue(shows(series, "Cidade Alta"))
        val show = open(series, "Cidade Alta")
        assertTrue(shows(show, "Temporada 1", "2 episódios", "Temporada 2", "1 episódio", "Episódio 1", "Episódio 2"))
        Host.click(show, "Temporada 2")
        // Season 2 has only one episode, so Episódio 2 drops out of the list.
        assertTrue(Host.waitUntil(5) { "Episódio 2" !in Host.screen(show) })
        since = Backend.start().requests().size
        assertEquals(PlayerActivity::class.java, open(show, "Episódio 1").javaClass)
        assertTrue(requested("stream=vod%3A%2F%2Fseries%2F201%2F2%2F1&", since))
    }

    @Test
    fun searchListsMatchingFilmsAndSeriesAndAResultOpensItsDetails() {
        val search = open(home, "mLayoutSearch")
        // "TA" becomes two key clicks, T then A; the result count of 3 spans both films and
        // series.
        type(search, "TA")
        // Each result is followed by its kind, Filme or Série.
        assertTrue(shows(search, "Resultados para \"TA\": 3", "Rota de Fuga", "Filme", "Cidade Alta", "Série", "Turma do Quintal"))
        val film = open(search, "Rota de Fuga")
        assertEquals(FilmesDetailActivity::class.java, film.javaClass)
        assertTrue(shows(film, "Um piloto aposentado volta à estrada para salvar a irmã."))
        // The search screen is still the origin after the film details opened over it.
        val show = open(search, "Turma do Quintal")
        assertEquals(SeriesDetailActivity::class.java, show.javaClass)
        assertTrue(shows(show, "Turma do Quintal", "Temporada 1"))
    }

    @Test
    fun seriesActivityOpens() {
        // Opened by intent without going through home, it shows only its title.
        val series = Host.open(Intent(RuntimeEnvironment.getApplication(), SeriesActivity::class.java))
        assertEquals(listOf("Séries"), Host.screen(series))
    }

    @Test
    fun aCategoryListsOnlyItsTitlesAndAnEmptyOneNone() {
        val filmes = open(home, "filmes")
        assertTrue(shows(filmes, "Rota de Fuga"))
        Host.click(filmes, "Comédia")
        // The count in the header matches the three titles listed.
        assertTrue(shows(filmes, "O Último Assalto", "Casamento às Avessas", "Férias em Família", "Categoria -> Comédia - Filmes Disponíveis: 3"))
        assertFalse(Host.screen(filmes).any { it == "Rota de Fuga" || it == "Noite de Trovão" })
        Host.click(filmes, "Documentário")
        assertTrue(shows(filmes, "Categoria -> Documentário - Filmes Disponíveis: 0"))
        // The grid's adapter is empty, not just hidden.
        assertEquals(0, filmes.findViewById<RecyclerView>(R.id.mGridProgram).adapter!!.itemCount)
    }

    @Test
    fun theLastCategoryChosenIsTheOneShown() {
        val filmes = open(home, "filmes")
        assertTrue(shows(filmes, "Rota de Fuga"))
        // Comédia's answer comes after Documentário's, chosen next.
        answering("filmes/FilmesActivity.onCategorySelectedFilmes", { request, real ->
            if (request.param("categoryId") == "2") Thread.sleep(1500)
            // Every other category is answered at once; only categoryId 2 is held back 1.5 s.
            real.call(request)
        }) {
            Host.click(filmes, "Comédia")
            Host.click(filmes, "Documentário")
            // The 2.5 s settle outlasts the 1.5 s hold, so the late answer has arrived before the
            // checks below.
            Host.settle(2500)
        }
        // The late Comédia answer must not replace the empty Documentário result.
        assertTrue(shows(filmes, "Categoria -> Documentário - Filmes Disponíveis: 0"))
        assertEquals(0, filmes.findViewById<RecyclerView>(R.id.mGridProgram).adapter!!.itemCount)

        // A films category named like a series one stays out of the series screen.
        val series = answering("filmes/SeriesActivity.fetchCategoriesSeries", { request, real ->
            real.call(request).dropLast(1) + """,{"id":1,"name":"Drama","type":"movies"}]"""
        }) { open(home, "series") }
        // The handler drops the real array's closing ] and appends a movies-typed Drama, so two
        // categories share the name Drama.
        assertTrue(shows(series, "Cidade Alta"))
        Host.click(series, "Drama")
        // Drama still lists only its two series.
        assertTrue(shows(series, "SERIES > Drama", "Total de conteúdos: 2", "Cidade Alta", "Plantão"))
        assertFalse("Rota de Fuga" in Host.screen(series))
    }

    @Test
    fun filmScreensLetTheirWakeLockGoWhenClosed() {
        // Two different SeriesActivity classes, from two packages, are both on the list.
        val screens = listOf(com.minenia.binstream.filmes.FilmesActivity::class.java, com.minenia.binstream.filmes.SeriesActivity::class.java,
            SeriesActivity::class.java, com.minenia.binstream.filter.FilterActivity::class.java, com.minenia.binstream.movies.MoviesActivity::class.java)
        for (screen in screens) {
            val opened = Host.open(Intent(home, screen))
            // The most recent wake lock is taken as the one this screen just acquired.
            val lock = ShadowPowerManager.getLatestWakeLock()
            assertTrue(lock.isHeld)
            if (screen == com.minenia.binstream.movies.MoviesActivity::class.java) {
                // Stopped under a film or by Home: no lock; back: held again.
                Host.leave(opened)
                // Leaving releases the lock even though the screen is not destroyed.
                assertFalse(lock.isHeld)
                Host.comeBack(opened)
                assertTrue(lock.isHeld)
            }
            Host.destroy(opened)
            // Destroying must release the lock; the class name labels the failure.
            assertFalse(screen.name, lock.isHeld)
        }
    }

    @Test
    fun aSearchWithNoMatchListsNothing() {
        val search = open(home, "mLayoutSearch")
        // Waits for the loading view to hide so the typed keys reach a loaded screen.
        assertTrue(Host.waitUntil { !search.findViewById<android.view.View>(R.id.mLoadingView).isShown })
        type(search, "XYZ")
        assertTrue(shows(search, "Resultados para \"XYZ\": 0"))
        // A count of 0 in the header goes with an empty results grid.
        assertEquals(0, search.findViewById<RecyclerView>(R.id.searchGridview).adapter!!.itemCount)
    }

    @Test
    fun detailsOfAnUnknownIdShowTheirError() {
        val app = RuntimeEnvironment.getApplication()
        // ITEM_ID 999 is expected to be absent from the data, so each details screen shows its own
        // error toast.
        Host.open(Intent(app, FilmesDetailActivity::class.java).putExtra("ITEM_ID", "999"))
        assertEquals("Erro ao carregar dados do filme", org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
        Host.open(Intent(app, SeriesDetailActivity::class.java).putExtra("ITEM_ID", "999"))
        assertEquals("Erro ao carregar dados da série", org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
    }
}
