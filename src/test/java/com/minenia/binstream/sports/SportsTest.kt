/*
 * Drives the app's sports screens end to end under Robolectric against Backend and judges each
 * screen by the ordered list of texts it shows. Most tests first reach the Esportes tab through
 * esportes(), which waits until tiles and a tournament row are loaded, so later clicks find their
 * targets. Because Host.screen keeps screen order, a tile's live count is read as the text right
 * after the sport's name, and the standings order is compared by index. Backend.start().requests()
 * proves which sports API addresses were fetched. routing wraps those addresses to delay answers
 * or replace them.
 */
package com.minenia.binstream.sports

import android.app.Activity
import android.content.Intent
import com.minenia.binstream.futebol.JogosActivity
import com.minenia.binstream.routing
import com.minenia.binstream.futebol.events.EventDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.Backend
import standin.Host

/** On a TV screen (1080p at mdpi), so that the sports row and the lists show their first rows. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1920dp-h1080dp-land-television-mdpi")
class SportsTest {
    @Before
    fun device() {
        // Runs before each test so the backend is up before any screen asks it for data.
        Backend.start()
    }

    /**
     * True once every given text is on the activity's screen at the same time, in any order.
     * Host.waitUntil retries the check, so callers can assert right after a click whose rows load
     * later.
     */
    private fun shows(activity: Activity, vararg texts: String) =
        Host.waitUntil { Host.screen(activity).containsAll(texts.toList()) }

    private fun esportes(): Activity {
        val home = Host.start()
        assertTrue(Host.click(home, "itemEsportes"))
        // Both the Futebol tile and a tournament row must appear, so every caller starts with the
        // sports tab filled, not merely selected.
        assertTrue(shows(home, "Futebol", "Brasileirão Série A (3)"))
        return home
    }

    // Job 28: the tiles carry the day's counts; a tile opens that sport's games by tournament.
    @Test
    fun esportesTabShowsEventCountsAndASportOpensItsGames() {
        val home = esportes()
        val tiles = Host.screen(home)
        // Each sport name is followed on screen by its count. Futebol must be followed by "Ao
        // vivo: 2", and Tênis, which has a tile, by "Ao vivo: 0".
        for ((sport, live) in listOf("Futebol" to 2, "Basquete" to 1, "MMA - UFC" to 2, "Vôlei" to 1, "Tênis" to 0)) {
            assertEquals("Ao vivo: $live", tiles[tiles.indexOf(sport) + 1])
        }
        assertFalse("no tile for a sport without games", "Hockey" in tiles)

        // Tapping a tile replaces the list below with that sport's games, grouped under tournament
        // names such as VNL Masculina.
        assertTrue(Host.click(home, "Vôlei"))
        assertTrue(shows(home, "VNL Masculina", "Brasil Vôlei", "3 - 1", "Encerrado", "Polônia", "1 - 0", "Japão"))
        // A live game's status ends in the period name, with the minute before it, so only the
        // suffix is fixed.
        assertTrue(Host.screen(home).any { it.endsWith("' do 2nd set") })
        // A postponed game has no score yet: its row shows none.
        assertTrue(shows(home, "Argentina", "Itália"))
        assertFalse("null - null" in Host.screen(home))
        // Matched as a substring, so the volleyball list must come from that sport's
        // scheduled-events address, whatever follows it in the path.
        assertTrue(Backend.start().requests().any { it.contains("sofascore.com/api/v1/sport/volleyball/scheduled-events/") })
    }

    @Test
    fun aSportWithNoGamesTodaySaysSo() {
        val home = esportes()
        assertTrue(Host.click(home, "MMA - UFC"))
        // An empty day for the tapped sport shows this message instead of an empty list.
        assertTrue(shows(home, "Nenhum jogo hoje"))
    }

    // Job 29: tournaments, their games in each state, standings, videos and a game's details.
    @Test
    fun footballShowsGamesStandingsVideosAndAGamesDetails() {
        val home = esportes()
        // Tournament rows carry their game count in parentheses, as in "LaLiga (2)".
        assertTrue(shows(home, "LaLiga (2)", "Amistosos Internacionais (1)"))
        assertTrue(Host.click(home, "Brasileirão Série A (3)"))
        assertTrue(shows(home, "Palmeiras", "2 - 1", "Encerrado", "Corinthians", "0 - 1", "Grêmio", "Internacional"))
        val rows = Host.screen(home)
        assertTrue(rows.any { it.endsWith("' do 1º Tempo") })
        // Relies on screen order: a game with a score shows home team, score, away team, so
        // Grêmio's game lists its away side directly after it.
        assertEquals("a game not started shows no score", "Internacional", rows[rows.indexOf("Grêmio") + 1])
        // Team crests are fetched by team id from the api.sofascore.app host, not the www host the
        // lists use.
        assertTrue(Backend.start().requests().contains("GET api.sofascore.app/api/v1/team/1963/image"))

        assertTrue(Host.click(home, "Classificação"))
        // The standings texts, such as "20:8 (+12)" and "23", are checked verbatim as the table
        // shows them.
        assertTrue(shows(home, "Pts", "Palmeiras", "20:8 (+12)", "23", "Flamengo", "Corinthians"))
        val table = Host.screen(home)
        // indexOf returns the first match, so this compares where each team first appears in the
        // table.
        assertTrue(table.indexOf("Palmeiras") < table.indexOf("Flamengo") && table.indexOf("Flamengo") < table.indexOf("Corinthians"))

        assertTrue(Host.click(home, "Vídeos"))
        assertTrue(shows(home, "Palmeiras 2 x 1 Flamengo", "Melhores momentos", "Os gols da rodada"))
        // One tap on Partidas brings the games back.
        assertTrue(Host.click(home, "Partidas"))
        assertTrue(shows(home, "Palmeiras", "2 - 1", "Encerrado"))
        // A video title must be gone, so Partidas replaces the videos rather than adding the games
        // above them.
        assertFalse("Os gols da rodada" in Host.screen(home))

        // Selects the tournament again so the Corinthians row is on screen before it is tapped.
        assertTrue(Host.click(home, "Brasileirão Série A (3)"))
        assertTrue(shows(home, "Corinthians"))
        assertTrue(Host.click(home, "Corinthians"))
        // Host.follow gives the activity the tap started; the !! fails the test here if none was
        // started.
        val detail = Host.follow(home)!!
        assertTrue(detail is EventDetailActivity)
        assertTrue(shows(detail, "Brasileirão Série A", "0 - 1", "1st half", "Gol: Caio Lima", "Cartão amarelo", "Ball possession", "47%"))
        // Caio Lima's goal is listed on the same screen, so incidents are filtered one by one, not
        // dropped together.
        assertFalse("a goal the clock has not reached", "Gol: Igor Santos" in Host.screen(detail))
    }

    @Test
    fun detailsOfAGameNotStartedOrGoneAndATournamentWithoutTable() {
        val home = esportes()
        assertTrue(Host.click(home, "Brasileirão Série A (3)"))
        assertTrue(shows(home, "Grêmio"))
        assertTrue(Host.click(home, "Grêmio"))
        val notStarted = Host.follow(home)!!
        assertTrue(shows(notStarted, "Grêmio", "vs", "Not started", "Estatísticas"))
        // A game not started shows the Estatísticas heading but no goal rows and no percentage
        // figures.
        assertFalse(Host.screen(notStarted).any { it.startsWith("Gol") || it.endsWith("%") })

        // Opens the detail directly, through its jogo_id extra, with an id the backend has no game
        // for.
        val gone = Host.open(Intent(home, EventDetailActivity::class.java).putExtra("jogo_id", 999))
        assertTrue(shows(gone, "Detalhes do jogo indisponíveis"))

        assertTrue(Host.click(home, "Amistosos Internacionais (1)"))
        assertTrue(Host.click(home, "Classificação"))
        // Waits on the seasons request itself, because an absent table gives the screen nothing to
        // wait for.
        Host.waitUntil { Backend.start().requests().contains("GET www.sofascore.com/api/v1/unique-tournament/851/seasons") }
        // Lets the seasons answer be handled before the table's absence is checked.
        Host.settle()
        assertFalse("no seasons, no table", "Pts" in Host.screen(home))
    }

    @Test
    fun leavingSportsBeforeTheAnswersOrAFootballAnswerThatDoesNotParse() {
        val home = Host.start()
        // The counts arrive after the user has gone on to Filmes.
        assertEquals(emptyList<Throwable>(), Host.crashes {
            // Every sport request is held for 1.5 s before its real answer, and the tab is left at
            // once, so the answers reach a screen no longer shown.
            routing("www.sofascore.com/api/v1/sport/", { request, real -> Thread.sleep(1500); real.handle(request) }) {
                assertTrue(Host.click(home, "itemEsportes"))
                assertTrue(Host.click(home, "itemFilmes"))
                // Settling for 2.5 s outlasts the 1.5 s delay, so the late answers arrive inside
                // the crash check.
                Host.settle(2500)
            }
        })
        // The football screen opens on the day's games; an answer that is not JSON leaves it empty.
        assertEquals(emptyList<Throwable>(), Host.crashes {
            // Only football paths get an HTML body. The other sports still get real answers, so
            // the tiles load but the football list cannot parse.
            routing("www.sofascore.com/api/v1/sport/", { request, real -> if ("/football/" in request.path) Backend.Response.text("<html>") else real.handle(request) }) {
                assertTrue(Host.click(home, "itemEsportes"))
                assertTrue(shows(home, "Futebol"))
                Host.settle()
                assertFalse(Host.screen(home).any { it.startsWith("Brasileirão") })
            }
        })
    }

    // Job 30: futebol.JogosActivity, which nothing in the app opens, lists getJogos' matches by tournament.
    @Test
    fun jogosActivityListsTheNativeMatchesByTournament() {
        val home = Host.start()
        val jogos = Host.open(Intent(home, JogosActivity::class.java))
        // Opened directly by intent. JogosActivity joins scores with "x" and labels finished games
        // "Finalizado", unlike the tab's "2 - 1" and "Encerrado".
        assertTrue(shows(jogos, "Brasileirão Série A", "LaLiga", "Amistosos Internacionais", "Grêmio", "Corinthians", "0x1", "Palmeiras", "2x1", "Finalizado"))
        val rows = Host.screen(jogos)
        // Not started first, then live (with its minute), then finished.
        assertTrue(rows.indexOf("Grêmio") < rows.indexOf("Corinthians") && rows.indexOf("Corinthians") < rows.indexOf("Palmeiras"))
        // A live game's minute is a text of digits followed by an apostrophe.
        assertTrue(rows.any { it.matches(Regex("\\d+'")) })

        assertTrue(Host.click(jogos, "LaLiga"))
        assertTrue(shows(jogos, "Barcelona", "2x1", "Real Madrid", "Atlético de Madrid", "Sevilla"))
        // Palmeiras belongs to the Brasileirão group, so after LaLiga is tapped it must leave the
        // list.
        assertFalse("Palmeiras" in Host.screen(jogos))
    }
}
