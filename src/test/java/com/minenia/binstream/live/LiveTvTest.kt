/*
 * Exercises the live TV screens with remote keys, clicks and list picks: CanaisActivity,
 * LiveChannels, ChannelsActivity, NewChannelActivity, HomeFragment, the menu pager pages and the
 * menu PlayerActivity. A channel counts as played when the backend is asked for its address under
 * /v1/caches, followed by a /stream/ fetch unless the channel is offline; asked checks both, in
 * that order, after a count taken by mark. Other tests count live ExoPlayer playback threads,
 * check wake locks, and read the engine's listener to show that closing a screen lets go of them.
 * withChannel puts an extra channel into the live data for one test body and takes it out
 * afterwards.
 */
package com.minenia.binstream.live

import android.app.Activity
import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2
import com.minenia.binstream.R
import com.minenia.binstream.routing
import com.minenia.binstream.canais.CanaisActivity
import com.minenia.binstream.canaisHome.HomeFragment
import com.minenia.binstream.channels.ChannelsActivity
import com.minenia.binstream.menu.LayoutPagerAdapter
import com.minenia.binstream.menu.PlayerActivity
import com.minenia.binstream.menu.fragments.Canal as PageCanal
import com.minenia.binstream.menu.fragments.FragmentCanais
import com.minenia.binstream.menu.fragments.FragmentExplorar
import com.minenia.binstream.menu.fragments.FragmentFilmes
import com.minenia.binstream.menu.fragments.FragmentJogos
import com.minenia.binstream.newchannels.NewChannelActivity
import com.google.gson.JsonParser
import com.tvbus.engine.TVCore
import com.tvbus.engine.TVListener
import com.tvbus.engine.TVService
import java.io.File
import java.net.URLEncoder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPowerManager
import standin.Backend
import standin.Host

/** Live TV (jobs 5-11): channels of stubs/data.json "live", played through the tvbus engine stand-in. */
@RunWith(RobolectricTestRunner::class)
class LiveTvTest {
    /**
     * One backend serves every helper in the class; each test counts from mark so requests from
     * earlier steps are ignored.
     */
    private val backend = Backend.start()

    /**
     * The number of requests so far, used as the starting point for asked and fetched.
     */
    private fun mark() = backend.requests().size

    /** Waits for the broker to be asked for [address] after [from]; then, if [served], for its stream to be fetched. */
    private fun asked(from: Int, address: String, served: Boolean = true): Boolean {
        val channel = "/v1/caches?channel=" + URLEncoder.encode(address, "UTF-8") + "&"
        return Host.waitUntil {
            val after = backend.requests().drop(from)
            val at = after.indexOfFirst { channel in it }
            // The stream fetch is searched for only from the broker request onward, so a /stream/
            // fetch left over from an earlier channel does not count.
            at >= 0 && (!served || after.drop(at).any { "/stream/" in it })
        }
    }

    private fun press(activity: Activity, vararg keys: Int) = keys.forEach {
        // Each key is sent as a down event followed by an up event, as the remote sends them.
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, it))
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, it))
        // Gives the screen a turn between keys; the result is ignored.
        Host.waitUntil { true }
    }

    /** Clicks the row of a ListView that shows [text], as the remote's OK does. */
    private fun pick(list: ListView, text: String) {
        Host.waitUntil { true }
        // Only rows that are currently laid out are searched, and first throws if none of them
        // shows the text.
        val row = (0 until list.childCount).map(list::getChildAt).first { text in Host.texts(it) }
        // Clicks with the row's adapter position and an id of 0.
        list.performItemClick(row, list.getPositionForView(row), 0)
        Host.waitUntil { true }
    }

    private fun shows(activity: Activity, vararg texts: String) = Host.waitUntil { Host.screen(activity).containsAll(texts.toList()) }

    /**
     * Compares the whole text of one TextView rather than searching the screen.
     */
    private fun status(activity: Activity, id: Int, text: String) = Host.waitUntil { activity.findViewById<TextView>(id).text.toString() == text }

    /** Runs [body] with [channel] (the data's JSON shape) first in the live data; a start saves it in the lists. */
    private fun <T> withChannel(channel: String, body: () -> T): T {
        // The live section's channel array, read from the backend's data.
        val channels = backend.section("live").getAsJsonArray("channels")
        val added = JsonParser.parseString(channel)
        // Inserted at index 0 through asList, which writes into the array, so the channel comes
        // first in every list built during body.
        channels.asList().add(0, added)
        try {
            return body()
        } finally {
            // Removed in finally, so the data is back as it was even when body fails.
            channels.remove(added)
        }
    }

    /** A web channel of Abertos: its address is a stream URL that a player plays with no engine. */
    private val webChannel = """{"chid": 104, "category": 1, "name": "Web Aurora", "logo": "", "epg": [],
        "sources": [{"name": "WEB", "address": "${Backend.url("/stream/web-aurora.ts")}"}]}"""

    /** The live ExoPlayer playback threads: one per player that is not released. */
    private fun playbackThreads() = Thread.getAllStackTraces().keys.count { it.name == "ExoPlayer:Playback" && it.isAlive }

    /** What the tvbus engine stand-in reports to, as the engine's own callbacks do; null when nothing listens. */
    private fun engine() = TVCore::class.java.getDeclaredField("listener").apply { isAccessible = true }.get(TVCore.getInstance()) as TVListener?

    private fun fetched(from: Int, part: String) = Host.waitUntil { backend.requests().drop(from).any { part in it } }

    @Test
    fun canaisTabListsCategoriesAndPlaysTheChosenChannel() {
        val home = Host.start()
        Host.click(home, "itemCanais")
        val canais = Host.follow(home)!!
        assertTrue(canais is CanaisActivity)
        // Focus has to be on the category list so DPAD_DOWN moves within it.
        canais.findViewById<ListView>(R.id.mLvCategory).requestFocus()
        press(canais, KeyEvent.KEYCODE_DPAD_DOWN)
        // Each category is followed by its channel count; one DOWN selects Notícias, and its two
        // channels are listed.
        assertTrue(shows(canais, "Abertos", "3", "Notícias", "2", "Documentários", "0", "Notícias 24h", "Agora News"))
        // TV Aurora belongs to Abertos, so it is no longer listed.
        assertFalse("TV Aurora" in Host.screen(canais))
        val from = mark()
        press(canais, KeyEvent.KEYCODE_DPAD_RIGHT)
        canais.findViewById<ListView>(R.id.mLvChannelList).requestFocus() // where RIGHT moves focus on the box
        press(canais, KeyEvent.KEYCODE_DPAD_CENTER)
        // CENTER plays the focused channel, Notícias 24h, the first of its category.
        assertTrue(asked(from, "tvbus://noticias24-hd"))
        val screen = Host.screen(canais)
        // While it plays, the screen shows the channel and an "Agora: " line.
        assertTrue("Notícias 24h" in screen && screen.any { it.startsWith("Agora: ") })
        // The channel panel is hidden while it plays: BACK leaves the player.
        press(canais, KeyEvent.KEYCODE_BACK)
        // With the panel hidden, BACK finishes the activity.
        assertTrue(canais.isFinishing)
    }

    @Test
    fun canaisEmptyCategoryAndOfflineChannel() {
        val home = Host.start()
        Host.click(home, "itemCanais")
        val canais = Host.follow(home)!!
        val channels = canais.findViewById<ListView>(R.id.mLvChannelList)
        canais.findViewById<ListView>(R.id.mLvCategory).requestFocus()
        // Four DOWN presses land on a category with no channels.
        press(canais, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN)
        assertEquals(0, channels.count)
        // CENTER on an empty list must do nothing.
        press(canais, KeyEvent.KEYCODE_DPAD_CENTER) // no channel to play
        // Three UP presses return to Notícias.
        press(canais, KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_UP)
        assertTrue(shows(canais, "Notícias 24h", "Agora News"))
        val from = mark()
        press(canais, KeyEvent.KEYCODE_DPAD_RIGHT)
        channels.requestFocus()
        // DOWN moves to Agora News, the second channel, which the backend does not serve.
        press(canais, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER)
        // served = false waits only for the broker request, since no stream ever follows.
        assertTrue(asked(from, "tvbus://agoranews-hd", served = false))
        // The failed start shows up as the stop text in the speed label.
        assertTrue(status(canais, R.id.mTvDownSpeed, "stop: -104"))

        // Without a saved channel list there is nothing to play either.
        File(home.filesDir, "canais.json").delete()
        val empty = Host.open(Intent(home, CanaisActivity::class.java))
        press(empty, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER)
        // DOWN and CENTER on the new screen find no channels.
        assertEquals(0, empty.findViewById<ListView>(R.id.mLvChannelList).count)
        // With the panel shown, BACK only hides it.
        press(empty, KeyEvent.KEYCODE_BACK)
        // The content root is only made invisible; the activity stays open.
        assertEquals(View.INVISIBLE, empty.findViewById<View>(R.id.mArlContentRoot).visibility)
        assertFalse(empty.isFinishing)
    }

    @Test
    fun canaisRowReusedForAChannelWithoutLogoKeepsTheDefaultIcon() {
        val home = Host.start()
        com.bumptech.glide.Glide.tearDown() // no logo cached, as on a fresh start
        // Every /img/ request is held 1 s before it is answered, so the logo load is still pending
        // when the row is reused.
        routing("/img/", { request, images -> Thread.sleep(1000); images.handle(request) }) {
            val canais = Host.open(Intent(home, CanaisActivity::class.java))
            val list = canais.findViewById<ListView>(R.id.mLvChannelList)
            val adapter = list.adapter as com.minenia.binstream.canais.CanalAdapter
            val row = list.getChildAt(0)
            // TV Aurora's logo is still loading when its row is given to Canal Comunitário, which has none.
            adapter.atualizarLista(listOf(adapter.getItem(2) as PageCanal))
            // 2.5 s lets the held logo answer arrive; it must not land on the rebound row.
            Host.settle(2500)
            // The same row view must have been reused, otherwise the late logo would not be
            // tested.
            assertEquals(row, list.getChildAt(0))
            val icon = row.findViewById<android.widget.ImageView>(R.id.mIvChannelIcon).drawable
            // createdFromResId shows that the drawable still comes from icon_home_app.
            assertEquals(R.mipmap.icon_home_app, shadowOf(icon).createdFromResId)
        }
    }

    @Test
    fun liveScreensLetGoOfPlayerWakeLockAndEngineWhenClosed() {
        val home = Host.start()
        // Counted before any screen opens; each screen must add exactly one thread and remove it
        // again when destroyed.
        val before = playbackThreads()
        for (screen in listOf(CanaisActivity::class.java, ChannelsActivity::class.java, NewChannelActivity::class.java)) {
            val opened = Host.open(Intent(home, screen))
            // Read right after opening, as the lock this screen acquired.
            val lock = ShadowPowerManager.getLatestWakeLock()
            assertEquals(before + 1, playbackThreads())
            Host.destroy(opened)
            assertTrue(screen.simpleName, Host.waitUntil { playbackThreads() == before })
            // Of the three screens, only ChannelsActivity's wake lock is checked.
            if (screen == ChannelsActivity::class.java) assertFalse(lock.isHeld)
            if (screen == NewChannelActivity::class.java) {
                // NewChannelActivity must stop TVService when it is destroyed.
                assertEquals(TVService::class.java.name, shadowOf(opened).nextStoppedService?.component?.className)
            }
        }
    }

    @Test
    fun liveChannelsPlaysFirstChannelThenTheChosenOne() {
        val home = Host.start()
        val from = mark()
        val live = Host.open(Intent(home, LiveChannels::class.java))
        // Opening plays the first channel before anything is clicked.
        assertTrue(asked(from, "tvbus://aurora-fhd"))
        // Clicking the player brings up the channel panel.
        Host.click(live, "playerView")
        assertTrue(shows(live, "Abertos", "TV Aurora", "Rede Horizonte", "Canal Comunitário", "Programação não disponivel"))
        live.findViewById<ListView>(R.id.mLvCategory).requestFocus()
        pick(live.findViewById(R.id.mLvCategory), "Notícias")
        assertTrue(shows(live, "Notícias 24h", "Agora News"))
        assertFalse("TV Aurora" in Host.screen(live))
        // The engine reports its buffer and rate; 104 there is no stop code.
        engine()!!.onInfo("""{"hls_last_conn":0,"buffer":104,"download_rate":0}""")
        // The status shows the buffer, two spaces, then the rate with a K suffix.
        assertTrue(status(live, R.id.mTvDownSpeed, "104  0K"))
        // A normal report must not trigger the offline message.
        assertFalse("Canal Offline... Estamos trabalhando para resolvermos!!!" in Host.screen(live))
        // Back from Home, the chosen channel plays.
        Host.leave(live)
        Host.comeBack(live)
        val next = mark()
        // A count taken after the return, so the pick has to cause a fresh broker request.
        pick(live.findViewById(R.id.mLvChannelList), "Notícias 24h")
        assertTrue(asked(next, "tvbus://noticias24-hd"))
    }

    @Test
    fun liveChannelsEmptyCategorySearchAndOfflineChannel() {
        val home = Host.start()
        val live = Host.open(Intent(home, LiveChannels::class.java))
        val categories = live.findViewById<ListView>(R.id.mLvCategory)
        val channels = live.findViewById<ListView>(R.id.mLvChannelList)
        Host.click(live, "playerView")
        categories.requestFocus()
        pick(categories, "Documentários")
        // Documentários lists no channels.
        assertEquals(0, channels.count)
        // The Buscar tab switches to search; typing ARENA on the on-screen keys filters the
        // channel list.
        pick(live.findViewById(R.id.mLvTab), "Buscar")
        "ARENA".forEach { Host.click(live, it.toString()) }
        Host.waitUntil { true }
        // Names are read from the adapter, so rows that are not laid out count too.
        assertEquals(listOf("Arena Sports", "Arena Sports 2"), (0 until channels.count).map { (channels.adapter.getItem(it) as Canal).name })
        categories.requestFocus()
        pick(categories, "Notícias")
        val from = mark()
        pick(channels, "Agora News")
        assertTrue(asked(from, "tvbus://agoranews-hd", served = false))
        // For the offline channel, the stop text and the offline message both appear.
        assertTrue(status(live, R.id.mTvDownSpeed, "stop: -104"))
        assertTrue(shows(live, "Canal Offline... Estamos trabalhando para resolvermos!!!"))
    }

    @Test
    fun channelsActivityGroupsByTagAndPlaysTheClickedChannel() {
        val home = Host.start()
        val ch = Host.open(Intent(home, ChannelsActivity::class.java))
        assertTrue(shows(ch, "Favoritos", "Recentes", "Abertos", "Notícias", "Esportes", "Globo Regionais", "Adultos", "TV Aurora"))
        // Documentários is absent from the tag groups.
        assertFalse("Documentários" in Host.screen(ch))
        val from = mark()
        Host.click(ch, "Rede Horizonte")
        assertTrue(asked(from, "tvbus://horizonte-hd"))
        // Once the channel plays, its name is no longer on screen.
        assertFalse("Rede Horizonte" in Host.screen(ch))
    }

    @Test
    fun channelsActivityPlaysAWebChannelWithoutTheEngine() = withChannel(webChannel) {
        val home = Host.start()
        val ch = Host.open(Intent(home, ChannelsActivity::class.java))
        assertTrue(shows(ch, "Web Aurora"))
        val from = mark()
        Host.click(ch, "Web Aurora")
        // Only the URL fetch is awaited, since no broker request is made for this channel.
        assertTrue(fetched(from, "/stream/web-aurora.ts"))
    }

    @Test
    fun homePageAndMenuPagePlayAWebChannelFirst() = withChannel(webChannel) {
        val home = Host.start() as FragmentActivity
        var from = mark()
        // commitNow attaches HomeFragment at once, so its playback starts from here.
        home.supportFragmentManager.beginTransaction().replace(R.id.fragment_container, HomeFragment()).commitNow()
        assertTrue(fetched(from, "/stream/web-aurora.ts"))
        from = mark()
        val pager = ViewPager2(home)
        home.findViewById<ViewGroup>(R.id.fragment_container).addView(pager)
        // Eight pages all use fragment_home_live; building the first one also plays the web
        // channel.
        pager.adapter = LayoutPagerAdapter(home, List(8) { R.layout.fragment_home_live })
        assertTrue(fetched(from, "/stream/web-aurora.ts"))
    }

    @Test
    fun homePageLeftEarlyOrClosedLetsGoOfPlayerAndEngine() {
        val home = Host.start() as FragmentActivity
        val before = playbackThreads()
        // Left within the 2 s before its first channel plays.
        assertEquals(emptyList<Throwable>(), Host.crashes {
            // HomeFragment is attached and at once replaced by an empty Fragment.
            home.supportFragmentManager.beginTransaction().replace(R.id.fragment_container, HomeFragment()).commitNow()
            home.supportFragmentManager.beginTransaction().replace(R.id.fragment_container, androidx.fragment.app.Fragment()).commitNow()
            // The 2.5 s settle outlasts the 2 s delay, so a delayed start on the removed fragment
            // would run and be caught.
            Host.settle(2500)
        })
        assertTrue(Host.waitUntil { playbackThreads() == before })
        // Closed while its channel plays: the engine's later reports reach nothing.
        val from = mark()
        home.supportFragmentManager.beginTransaction().replace(R.id.fragment_container, HomeFragment()).commitNow()
        assertTrue(asked(from, "tvbus://aurora-fhd"))
        home.supportFragmentManager.beginTransaction().replace(R.id.fragment_container, androidx.fragment.app.Fragment()).commitNow()
        // engine() may already be null; if a listener remains, its report must not bring a player
        // back.
        engine()?.onInfo("""{"hls_last_conn":0,"buffer":100,"download_rate":0}""")
        Host.settle(300)
        assertTrue(Host.waitUntil { playbackThreads() == before })
    }

    @Test
    fun menuChannelsRowScrolledToAChannelWithoutLogoKeepsTheDefaultIcon() {
        val home = Host.start() as FragmentActivity
        com.bumptech.glide.Glide.tearDown() // no logo cached, as on a fresh start
        routing("/img/", { request, images -> Thread.sleep(1000); images.handle(request) }) {
            val pager = ViewPager2(home)
            home.findViewById<ViewGroup>(R.id.fragment_container).addView(pager)
            pager.adapter = LayoutPagerAdapter(home, List(8) { R.layout.fragment_home_live })
            // Lets the page build its list before the first row is read.
            Host.waitUntil { true }
            val list = pager.findViewById<ListView>(R.id.mLvChannelList)
            val row = list.getChildAt(0)
            // Scrolling hands TV Aurora's row, its logo still loading, to Canal Comunitário, which has none.
            list.adapter.getView(2, row, list)
            Host.settle(2500)
            val icon = row.findViewById<android.widget.ImageView>(R.id.mIvChannelIcon).drawable
            // The rebound row keeps the default icon after the held logo arrives.
            assertEquals(R.mipmap.icon_home_app, shadowOf(icon).createdFromResId)
        }
    }

    @Test
    fun menuChannelsPageKeepsOnePlayerAndLetsItGo() {
        val home = Host.start() as FragmentActivity
        val before = playbackThreads()
        val pager = ViewPager2(home)
        home.findViewById<ViewGroup>(R.id.fragment_container).addView(pager)
        val from = mark()
        pager.adapter = LayoutPagerAdapter(home, List(8) { R.layout.fragment_home_live })
        assertTrue(asked(from, "tvbus://aurora-fhd"))
        // Building the page starts exactly one player.
        assertEquals(before + 1, playbackThreads())
        // Destroying the host activity must release the page's player.
        Host.destroy(home)
        assertTrue(Host.waitUntil { playbackThreads() == before })
    }

    @Test
    fun channelsActivityGuideSharedOrMissing() {
        val home = Host.start()
        val ch = Host.open(Intent(home, ChannelsActivity::class.java))
        assertTrue(shows(ch, "Abertos"))
        Host.click(ch, "Abertos")
        assertTrue(shows(ch, "Canal Comunitário"))
        val abertos = Host.screen(ch)
        // The line after a channel's name is its guide; Canal Comunitário has none.
        assertEquals("Sem programação", abertos[abertos.indexOf("Canal Comunitário") + 1])
        Host.click(ch, "Esportes")
        assertTrue(shows(ch, "Arena Sports 2", "Reprise da Rodada", "Mesa Redonda"))
        val esportes = Host.screen(ch)
        val own = esportes[esportes.indexOf("Arena Sports") + 1]
        // Arena Sports and Arena Sports 2 share the same guide text.
        assertTrue(own != "Sem programação" && own == esportes[esportes.indexOf("Arena Sports 2") + 1])
    }

    @Test
    fun newChannelsOpensFirstCategoryAndPlaysWithSourcePopup() {
        val home = Host.start()
        val nc = Host.open(Intent(home, NewChannelActivity::class.java))
        assertTrue(shows(nc, "Recentes", "Favoritos", "Abertos", "TV Aurora", "FHD", "HD", "Rede Horizonte"))
        val from = mark()
        Host.click(nc, "Rede Horizonte")
        assertTrue(asked(from, "tvbus://horizonte-hd"))
        // After a click, the source popup shows the menu and list actions and the source name HD.
        assertTrue(shows(nc, "🏠 Menu Inicial", "📺 Lista de Canais", "HD"))
    }

    @Test
    fun newChannelsRecentsFavoritesAndOfflineChannel() {
        val home = Host.start()
        val nc = Host.open(Intent(home, NewChannelActivity::class.java))
        assertTrue(shows(nc, "Notícias"))
        Host.click(nc, "Notícias")
        assertTrue(shows(nc, "Agora News"))
        var row = Host.find(nc.window.decorView, "Agora News")!!
        // Climbs from the text view to the first long-clickable ancestor, which is the row.
        while (!row.isLongClickable) row = row.parent as View
        row.performLongClick()
        assertTrue(shows(nc, "⭐ 'Agora News' adicionado aos favoritos"))
        val from = mark()
        Host.click(nc, "Agora News")
        assertTrue(asked(from, "tvbus://agoranews-hd", served = false))
        // Agora News is not served, so the status reports a failed source.
        assertTrue(status(nc, R.id.text_status, "Fonte falhou, tentando próxima..."))
        Host.click(nc, "📺 Lista de Canais")
        Host.click(nc, "Recentes")
        // The played channel is recorded in Recentes; the unplayed one is not.
        assertTrue(shows(nc, "Agora News") && "Notícias 24h" !in Host.screen(nc))
        Host.click(nc, "Favoritos")
        // The long click added only Agora News to Favoritos.
        assertTrue(shows(nc, "Agora News") && "Notícias 24h" !in Host.screen(nc))
    }

    @Test
    fun homeFragmentAutoplaysFiltersByCategoryAndOpensCanais() {
        val home = Host.start() as FragmentActivity
        val from = mark()
        home.supportFragmentManager.beginTransaction().replace(R.id.fragment_container, HomeFragment()).commitNow()
        assertTrue(asked(from, "tvbus://aurora-fhd"))
        val list = home.findViewById<ViewGroup>(R.id.fragment_container).findViewById<ListView>(R.id.mLvChannelList)
        list.requestFocus()
        // LEFT moves the list to the categories.
        press(home, KeyEvent.KEYCODE_DPAD_LEFT)
        pick(list, "Esportes")
        // Esportes holds two channels.
        assertEquals(2, list.count)
        val next = mark()
        pick(list, "Arena Sports 2")
        assertTrue(asked(next, "tvbus://arena2-hd"))
        Host.click(home, "border")
        val canais = Host.follow(home)!!
        // The border opens CanaisActivity with the address that is playing.
        assertEquals("tvbus://arena2-hd", canais.intent.getStringExtra("address"))
        // CanaisActivity asks for the same address again on opening.
        assertTrue(canais is CanaisActivity && asked(next, "tvbus://arena2-hd"))
    }

    @Test
    fun menuPagesListChannelsWithoutGloboAndOpenLiveChannels() {
        val home = Host.start() as FragmentActivity
        val pager = ViewPager2(home)
        home.findViewById<ViewGroup>(R.id.fragment_container).addView(pager)
        val from = mark()
        pager.adapter = LayoutPagerAdapter(home, List(8) { R.layout.fragment_home_live })
        assertTrue(asked(from, "tvbus://aurora-fhd"))
        val list = pager.findViewById<ListView>(R.id.mLvChannelList)
        // The adapter's full contents in order, including items that are not laid out.
        assertEquals(
            listOf("TV Aurora", "Rede Horizonte", "Canal Comunitário", "Notícias 24h", "Agora News", "Arena Sports", "Arena Sports 2", "Canal Reservado"),
            (0 until list.count).map { (list.adapter.getItem(it) as PageCanal).name })
        // ViewPager2 tags each page fragment as "f" followed by its position.
        assertTrue(home.supportFragmentManager.findFragmentByTag("f0") is FragmentCanais)
        pager.setCurrentItem(1, false)
        assertTrue(Host.waitUntil { home.supportFragmentManager.findFragmentByTag("f1") is FragmentJogos })
        val back = mark()
        pager.setCurrentItem(0, false)
        assertTrue(asked(back, "tvbus://aurora-fhd")) // the page plays its first channel again when shown again
        val opened = mark()
        pick(list, "TV Aurora")
        // A pick on the menu list opens LiveChannels with that channel's address.
        val live = Host.follow(home)!!
        assertTrue(live is LiveChannels && live.intent.getStringExtra("address") == "tvbus://aurora-fhd")
        assertTrue(asked(opened, "tvbus://aurora-fhd"))
        pager.setCurrentItem(3, false)
        assertTrue(Host.waitUntil { home.supportFragmentManager.findFragmentByTag("f3") is FragmentFilmes })
        pager.setCurrentItem(7, false)
        // Page 7, the last of the eight, holds FragmentExplorar.
        assertTrue(Host.waitUntil { home.supportFragmentManager.findFragmentByTag("f7") is FragmentExplorar })
    }

    @Test
    fun playerActivityPlaysTheUrlExtraAndNotAnOfflineOne() {
        val home = Host.start()
        // The offline one first: a playing player goes on fetching its own stream.
        val from = mark()
        Host.open(Intent(home, PlayerActivity::class.java).putExtra("url", "tvbus://agoranews-hd"))
        assertTrue(asked(from, "tvbus://agoranews-hd", served = false))
        Host.settle()
        // After a settle, no /stream/ fetch has followed for the offline channel.
        assertFalse(backend.requests().drop(from).any { "/stream/" in it })
        val next = mark()
        val player = Host.open(Intent(home, PlayerActivity::class.java).putExtra("url", "tvbus://arena-fhd"))
        assertTrue(asked(next, "tvbus://arena-fhd"))
        // Back from Home, the channel plays again.
        Host.leave(player)
        val back = mark()
        Host.comeBack(player)
        // The return causes a fresh broker request for the same address.
        assertTrue(asked(back, "tvbus://arena-fhd"))
    }
}
