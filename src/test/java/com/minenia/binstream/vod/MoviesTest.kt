/*
 * Exercises the film and series screens under Robolectric against Backend: MoviesActivity's genre
 * grid, MovieDetailActivity with its player, the Recentes and Favoritos lists, and FilterActivity.
 * Tests open activities with Host.open or follow the one a tap started. They then compare the
 * texts of a view, read through Host.texts or Host.screen, with exact ordered lists. A Requests
 * object made just before a tap sees only later requests, so each playback check covers what that
 * tap caused. Fixed settle times let background answers reach the views before lists are read.
 */
package com.minenia.binstream.vod

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.minenia.binstream.R
import com.minenia.binstream.answering
import com.minenia.binstream.filter.FilterActivity
import com.minenia.binstream.movies.MovieDetailActivity
import com.minenia.binstream.movies.MoviesActivity
import com.minenia.binstream.movies.PlayerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowToast
import standin.Backend
import standin.Host

/** A TV screen, wide enough for the genre and year rows. */
@Config(qualifiers = "w1280dp-h720dp-land-television")
@RunWith(RobolectricTestRunner::class)
class MoviesTest {
    /**
     * A getter, so the application is fetched from RuntimeEnvironment on each use.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun backend() {
        Backend.start()
    }

    /** MoviesActivity as menu.fragments' rows open it (nothing in the app opens those fragments). */
    private fun movies(title: String) =
        Host.open(Intent(app, MoviesActivity::class.java).putExtra("title", title)).also { Host.settle(500) }

    /**
     * Texts of the program grid in order. Each film takes three entries: title, rating, year.
     */
    private fun grid(movies: Activity) = Host.texts(movies.findViewById(R.id.mGridProgram))

    /**
     * Walks up from the view showing the label to the first ancestor that takes long clicks. first
     * throws if no ancestor does, which fails the test.
     */
    private fun longPress(activity: Activity, label: String) =
        generateSequence(Host.find(activity.window.decorView, label)) { it.parent as? View }.first { it.isLongClickable }.performLongClick()

    @Test
    fun genreListsItsFilmsWhoseDetailPlays() {
        Host.start()
        // The title extra carries a query path that names the genre.
        val movies = movies("movies.php?generosMovie=Comédia")
        assertEquals(listOf("Recentes", "Favoritos", "Ação", "Comédia", "Documentário"), Host.texts(movies.findViewById(R.id.mGridCategory)))
        assertEquals(listOf("O Último Assalto", "⭐ 6.9", "2021", "Casamento às Avessas", "⭐ 5.8", "2018",
            "Férias em Família", "⭐ 6.1", "2023"), grid(movies))

        Host.click(movies, "Ação")
        // Ação's films load after the tap, so the test settles before tapping one of them.
        Host.settle(300)
        Host.click(movies, "Rota de Fuga")
        val detail = Host.follow(movies)!!
        assertEquals(listOf("Rota de Fuga", "Ação", "Ana Prado, Caio Lemos", "Rui Tavares", "Assistir"), Host.screen(detail))

        // Made before the tap, so only the requests that playback makes are counted.
        val requests = Requests()
        Host.click(detail, "Assistir")
        assertTrue(Host.follow(detail) is PlayerActivity)
        assertTrue(Host.waitUntil { requests.any("/v1/auth/sdk?stream=vod%3A%2F%2Ffilmes%2F101") && requests.any(".m3u8") })
    }

    @Test
    fun seriesDetailPlaysEpisodesBySeasonAndItsGenreListsSeries() {
        Host.start()
        val detail = Host.open(Intent(app, MovieDetailActivity::class.java).putExtra("id", 201))
        assertEquals(listOf("Cidade Alta", "Drama", "Sara Lima, João Viana", "Beatriz Cunha", "Tela Cheia", "Temporada 1", "1", "2"),
            Host.screen(detail))

        // llSeanson is clicked by its id name and opens a popup menu of seasons.
        Host.click(detail, "llSeanson")
        val seasons = ShadowPopupMenu.getLatestPopupMenu()
        assertEquals("Temporada 2", seasons.menu.getItem(1).title)
        // Fires the menu's listener directly, as a tap on Temporada 2 would.
        shadowOf(seasons).onMenuItemClickListener.onMenuItemClick(seasons.menu.getItem(1))
        // Choosing season 2 relabels the picker and lists that season's single episode.
        assertEquals(listOf("Tela Cheia", "Temporada 2", "1"), Host.screen(detail).takeLast(3))
        val requests = Requests()
        Host.click(detail, "1")
        // nextStartedActivity takes the intent the episode tap started, so its season extra can be
        // read before the intent is opened.
        val player = shadowOf(detail).nextStartedActivity
        assertEquals("2", player.getStringExtra("season"))
        Host.open(player)
        assertTrue(Host.waitUntil { requests.any("stream=vod%3A%2F%2Fseries%2F201%2F2%2F1") && requests.any(".m3u8") })

        // A series' genre opens the series of that genre.
        Host.click(detail, "Drama")
        val drama = Host.follow(detail)!!
        Host.settle(500)
        assertEquals(listOf("Cidade Alta", "⭐ 8.2", "2020", "Plantão", "⭐ 7.6", "2022"), grid(drama))

        // An id the catalogue lacks.
        Host.open(Intent(app, MovieDetailActivity::class.java).putExtra("id", 999))
        // An id the catalogue lacks ends in this toast rather than a filled detail screen.
        assertEquals("Erro ao carregar dados do filme", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun openedAndLongPressedFilmsFillRecentesAndFavoritos() {
        Host.start()
        val movies = movies("movies.php?generosMovie=Ação")
        // Opens Noite de Trovão, Rota de Fuga, then Noite de Trovão again. Recentes later lists
        // Noite de Trovão once and first, then Rota de Fuga.
        for (title in listOf("Noite de Trovão", "Rota de Fuga", "Noite de Trovão")) Host.click(movies, title)
        longPress(movies, "O Último Assalto")
        assertEquals("Adicionado aos favoritos", ShadowToast.getTextOfLatestToast())
        longPress(movies, "O Último Assalto")
        // A second long press on the same film adds nothing and reports the duplicate.
        assertEquals("Já está nos favoritos", ShadowToast.getTextOfLatestToast())

        Host.click(movies, "Recentes")
        Host.settle(300)
        // Keeping texts that start with a letter drops the ratings (⭐) and years (digits), leaving
        // only titles.
        assertEquals(listOf("Noite de Trovão", "Rota de Fuga"), grid(movies).filter { it[0].isLetter() })
        Host.click(movies, "Favoritos")
        Host.settle(300)
        assertEquals(listOf("O Último Assalto"), grid(movies).filter { it[0].isLetter() })
    }

    @Test
    fun filterNarrowsByTypeGenreAndYear() {
        Host.start()
        val filter = Host.open(Intent(app, FilterActivity::class.java))
        assertTrue(Host.waitUntil { "Férias em Família" in Host.screen(filter) })
        assertEquals(listOf("Todos", "Filmes", "Séries", "todos", "Ação", "Comédia", "Documentário", "Drama", "Animação", "todos"),
            Host.screen(filter).take(10))
        assertEquals(9, filter.findViewById<RecyclerView>(R.id.mVgvFilterResult).adapter!!.itemCount)

        // Taps a label, waits 2 s for the new results, and returns the result titles. Choices stay
        // in force across later picks.
        fun pick(label: String): List<String> {
            Host.click(filter, label)
            Host.settle(2000)
            return Host.texts(filter.findViewById(R.id.mVgvFilterResult))
        }
        assertEquals(listOf("Cidade Alta", "Plantão", "Turma do Quintal", "Robôs da Lua"), pick("Séries"))
        assertEquals(listOf("Turma do Quintal", "Robôs da Lua"), pick("Animação"))
        assertEquals(listOf("Robôs da Lua"), pick("2023"))
        // Choices stack. Séries, Animação and 2023 leave Robôs da Lua, and switching the type to
        // Filmes with the other two still set leaves nothing.
        assertEquals(emptyList<String>(), pick("Filmes"))
        pick("Todos")
        assertEquals(emptyList<String>(), pick("Documentário"))
        assertEquals(listOf("Férias em Família"), pick("Comédia"))
        assertEquals(listOf("O Último Assalto"), pick("2021"))

        Host.click(filter, "O Último Assalto")
        val detail = Host.follow(filter)!!
        assertEquals("O Último Assalto", Host.screen(detail).first())

        // A tap that lands as new results replace the list opens nothing.
        val row = filter.findViewById<RecyclerView>(R.id.mVgvFilterResult).getChildAt(0)
        (filter as FilterActivity).onFilterResultReceived("[]")
        row.performClick()
        assertEquals(null, shadowOf(filter).nextStartedActivity)
    }

    @Test
    fun filterWithoutItsGenreListStillFilters() {
        Host.start()
        assertEquals(emptyList<Throwable>(), Host.crashes {
            // The genre-list call is answered with an empty string. Results must still load, with
            // no crash.
            answering("filter/FilterActivity.getFilter", { _, _ -> "" }) {
                val filter = Host.open(Intent(app, FilterActivity::class.java))
                assertTrue(Host.waitUntil { "Férias em Família" in Host.screen(filter) })
            }
        })
    }
}
