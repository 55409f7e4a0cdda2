package com.minenia.binstream.vod

import android.content.Intent
import com.minenia.binstream.menu.MainActivity
import com.minenia.binstream.movies.MovieDetailActivity
import com.minenia.binstream.player.PlayerActivityCar
import com.minenia.binstream.player.PlayerHttpActivity
import android.os.Looper
import java.time.Duration
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPowerManager
import org.robolectric.shadows.ShadowToast
import standin.Backend
import standin.Host

@RunWith(RobolectricTestRunner::class)
class PlayersTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun backend() {
        Backend.start()
    }

    /** The car player, which nothing in the app opens, on an address. */
    private fun car(address: String) =
        Host.open(Intent(app, PlayerActivityCar::class.java).putExtra("streamUrl", address).putExtra("subTitle", "T1 E1"))

    @Test
    fun carPlayerPlaysThroughLibtvcarAndKeepsItsSession() {
        Host.start()
        val requests = Requests()
        val car = car("vod://series/202/1/2")
        assertTrue(Host.waitUntil { requests.any("/v1/auth/sdk?stream=vod%3A%2F%2Fseries%2F202%2F1%2F2") && requests.any(".m3u8") })
        // The session poll names the account teste- plus Host.DEVICE_ID.
        assertTrue(Host.waitUntil { requests.any("PlayerActivityCar.fetchSession?username=teste-${Host.DEVICE_ID}") })
        assertTrue(requests.any("POST localhost/v1/auth/sdk"))
        Host.settle(500)
        assertFalse(car.isFinishing)
        // Half a second later the player is still open and has started nothing, so an accepted
        // session keeps it playing.
        assertEquals(null, shadowOf(car).nextStartedActivity)

        // Paused and back, the stream plays again.
        Host.leave(car)
        // Made after leaving, so it counts only what resuming fetches: the stream is authorised
        // and its playlist fetched again.
        val back = Requests()
        Host.comeBack(car)
        assertTrue(Host.waitUntil { back.any("/v1/auth/sdk?stream=vod%3A%2F%2Fseries%2F202%2F1%2F2") && back.any(".m3u8") })

        // Closed, it holds no wake lock and checks the session no more.
        val lock = ShadowPowerManager.getLatestWakeLock()
        Host.destroy(car)
        assertFalse(lock.isHeld)
        val after = Requests()
        // Advancing the main looper past a minute runs any timed work still queued, and none of it
        // may poll the session.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
        Host.settle(500)
        assertFalse(after.any("fetchSession"))
    }

    @Test
    fun httpPlayerPlaysHlsWithAQueryResumesAndLetsGoOfItsWakeLock() {
        Host.start()
        val requests = Requests()
        // The playlist address carries a query string; the next check needs the .m3u8 stream to be
        // read as HLS even so.
        val player = Host.open(Intent(app, PlayerHttpActivity::class.java).putExtra("streamUrl", Backend.url("/stream/aula-1.m3u8?token=abc")))
        val lock = ShadowPowerManager.getLatestWakeLock()
        // The playlist is read as HLS: its segment is fetched next.
        assertTrue(Host.waitUntil { requests.any("/stream/aula-1.ts") })

        Host.leave(player)
        val back = Requests()
        Host.comeBack(player)
        // Resuming fetches the playlist again.
        assertTrue(Host.waitUntil { back.any("/stream/aula-1.m3u8") })

        Host.destroy(player)
        assertFalse(lock.isHeld)
    }

    @Test
    fun refusedStreamsStopTheEngineWithoutPlaying() {
        Host.start()
        // An address that the broker does not know.
        var requests = Requests()
        val car = car("vod://filmes/999")
        assertTrue(Host.waitUntil { requests.any("/v1/auth/sdk?stream=vod%3A%2F%2Ffilmes%2F999") && requests.any("fetchSession") })
        Host.settle(500)
        assertFalse(requests.any("/stream/"))
        assertFalse(car.isFinishing)

        // A film, for an account that has expired since the login.
        savedLogin("joao@binstream.test", "abc12345")
        val detail = Host.open(Intent(app, MovieDetailActivity::class.java).putExtra("id", 104))
        requests = Requests()
        Host.click(detail, "Assistir")
        Host.follow(detail)
        // The username follows the encoded stream and comes from the login savedLogin just wrote.
        assertTrue(Host.waitUntil { requests.any("/v1/auth/sdk?stream=vod%3A%2F%2Ffilmes%2F104&username=joao") })
        Host.settle(500)
        assertFalse(requests.any("/stream/"))
    }

    @Test
    fun carPlayerSendsAnExpiredOrElsewhereWatchingAccountHome() {
        Host.start()
        savedLogin("joao@binstream.test", "abc12345")
        var car = car("vod://filmes/105")
        assertTrue(Host.waitUntil { car.isFinishing })
        assertEquals("Conta expirada, faça a renovação para acessar o conteúdo.", ShadowToast.getTextOfLatestToast())
        // With this login the car player finishes itself, shows the expiry toast and starts
        // MainActivity.
        assertEquals(MainActivity::class.java.name, shadowOf(car).nextStartedActivity.component!!.className)

        // Another box is watching films on Maria's account.
        URL("http://localhost:8088/native/player/PlayerActivityCar.fetchSession?username=maria%40binstream.test&androidId=outra-tv&canal=Vods")
            .readText()
        savedLogin("maria@binstream.test", "senha123")
        car = car("vod://filmes/105")
        var home: Intent? = null
        // Keeps the first non-null intent in home, because nextStartedActivity removes each intent
        // it returns.
        assertTrue(Host.waitUntil { shadowOf(car).nextStartedActivity?.also { home = it } != null })
        assertEquals(MainActivity::class.java.name, home!!.component!!.className)
        // Both flags together start MainActivity in a new, cleared task, so Back cannot return to
        // the player.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, home!!.flags)
    }
}
