/*
 * Robolectric checks for the two home screens, the message overlay, wake locks, an expired account
 * and the settings screens. Each check starts the backend in @Before, and most then call
 * Host.start() to run the start-up and reach a home screen. Other screens are opened with
 * Host.open and driven with Host.click, using a view id name or a visible text. tab reads which
 * fragment fills fragment_container. opened clicks a label and returns the short class name of the
 * activity it started. Host.settle is called between an action and a check wherever the result
 * shows up later.
 */
package com.minenia.binstream.account

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.KeyEvent
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.minenia.binstream.R
import com.minenia.binstream.menu.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPowerManager
import standin.Backend
import standin.Host

@RunWith(RobolectricTestRunner::class)
class HomeAndSettingsTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun backend() {
        Backend.start()
    }

    /**
     * The !! fails the check if nothing fills the container; the simple name is compared, for
     * example "FilmesFragment".
     */
    private fun tab(home: Activity) =
        (home as FragmentActivity).supportFragmentManager.findFragmentById(R.id.fragment_container)!!.javaClass.simpleName

    private fun opened(home: Activity, label: String): String {
        Host.click(home, label)
        // nextStartedActivity takes the next intent started from this activity. component!! fails
        // on an implicit intent. The package prefix is stripped, so
        // "com.minenia.binstream.canais.CanaisActivity" becomes "canais.CanaisActivity".
        return shadowOf(home).nextStartedActivity.component!!.className.removePrefix("com.minenia.binstream.")
    }

    /** Both home screens: the start opens the classic one, a login the other; their tabs and buttons are the same. */
    private fun checkHome(home: Activity) {
        // Both homes start on ExplorarFragment, and the loop ends with itemDestaques, which brings
        // that fragment back.
        assertEquals("ExplorarFragment", tab(home))
        for ((item, fragment) in listOf("itemFilmes" to "FilmesFragment", "itemSeries" to "SeriesFragment",
                "itemInfantil" to "KidsFragment", "itemEsportes" to "EsportesFragment", "itemDestaques" to "ExplorarFragment")) {
            Host.click(home, item)
            // The settle gives the tab change time to land before tab reads the container.
            Host.settle(300)
            assertEquals(fragment, tab(home))
        }
        // These three items open their own activities instead of swapping the tab.
        assertEquals("canais.CanaisActivity", opened(home, "itemCanais"))
        assertEquals("search.SearchActivity", opened(home, "mLayoutSearch"))
        assertEquals("settings.SettingsActivity", opened(home, "mLayoutPersonal"))
    }

    @Test
    fun classicHomeTabsSearchAndSettings() {
        checkHome(Host.start())
    }

    @Test
    fun loginHomeTabsSearchAndSettings() {
        Host.start()
        // Host.start() runs first so that an account is saved, and then the login home is opened
        // directly on top.
        val home = Host.open(Intent(app, MainActivity::class.java))
        checkHome(home)
        // The tab pages give focus back to the last focused menu item.
        val item = home.findViewById<android.view.View>(R.id.itemSeries)
        item.requestFocus()
        // lastFocusedMenuView is a field on the MainActivity class, and focusing a menu item
        // updates it.
        assertEquals(item, MainActivity.lastFocusedMenuView)
    }

    @Test
    fun messagesPopUpAndOpenTheirText() {
        val home = Host.start()
        // The backend's seeded messages leave two current ones, and the home screen shows their
        // count.
        assertTrue("2 mensagens" in Host.screen(home))

        Host.click(home, "mLayoutMessage")
        assertTrue(Host.screen(home).containsAll(listOf("Bem-vindo", "Manutenção")))
        Host.click(home, "Manutenção")
        assertTrue("Manutenção programada no domingo às 3h." in Host.screen(home))
        // botaoFechar closes the dialog that shows one message's text, while msgfechar closes the
        // list overlay.
        Host.click(home, "botaoFechar")
        assertTrue(!ShadowDialog.getLatestDialog().isShowing)
        Host.click(home, "msgfechar")
        assertTrue("Bem-vindo" !in Host.screen(home))

        // BACK while the first message holds focus closes the overlay, not the home screen.
        Host.click(home, "mLayoutMessage")
        Host.settle(300)
        // On a device the overlay's post runs after layout and focuses the first row; here it runs before.
        assertTrue(home.findViewById<android.view.ViewGroup>(R.id.recyclerMensagens).getChildAt(0).requestFocus())
        // A full down-and-up BACK press is sent. The overlay must be gone afterwards and the home
        // must not be finishing.
        home.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        home.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        assertTrue("Bem-vindo" !in Host.screen(home))
        assertTrue(!home.isFinishing)
    }

    @Test
    fun startHomeAndSettingsLetTheirWakeLockGoWhenClosed() {
        val loading = Host.open(Host.launcher())
        val lock = ShadowPowerManager.getLatestWakeLock()
        val home = Host.follow(loading, 30)!!
        // The list builds in order, so each getLatestWakeLock runs right after its screen opens
        // and captures that screen's lock. The loading screen's lock is read before follow, which
        // opens the home screen.
        for ((screen, held) in listOf(loading to lock, home to ShadowPowerManager.getLatestWakeLock(),
                Host.open(Intent(app, MainActivity::class.java)) to ShadowPowerManager.getLatestWakeLock(),
                Host.open(Intent(app, com.minenia.binstream.settings.SettingsActivity::class.java)) to ShadowPowerManager.getLatestWakeLock())) {
            // Each screen's lock must be held while it is open and released once Host.destroy has
            // run; the failure message names the screen class.
            assertTrue(held.isHeld)
            Host.destroy(screen)
            assertTrue(screen.javaClass.name, !held.isHeld)
        }
    }

    @Test
    fun anExpiredAccountShowsItsExpiryAndIsRefusedWhatItPlays() {
        // joao's account is one that the backend treats as expired (the login screen answers
        // "Conta expirada!" for it). commit writes it before the start reads it.
        app.getSharedPreferences("LoginPrefs", Context.MODE_PRIVATE).edit()
            .putString("user_name", "joao@binstream.test").putString("password", "abc12345").commit()

        val home = Host.start()
        // The expiry shows as a day of 00 or 01, month 03, year 2024 and a whole hour.
        assertTrue(Host.screen(home).any { it.matches(Regex("0[01]/03 2024 \\d\\d:00")) })

        // The live player starts on the first channel; the broker refuses an expired account.
        val live = Host.open(Intent(home, com.minenia.binstream.live.LiveChannels::class.java))
        // waitUntil returns false if the refusal never appears, and that fails the check.
        assertTrue(Host.waitUntil { "Conta vencida ou inexistente" in Host.screen(live) })
    }

    @Test
    fun settingsShowTheAccountAndLogOutOrSwitch() {
        Host.start()
        val settings = Host.open(Intent(app, com.minenia.binstream.settings.SettingsActivity::class.java))
        val screen = Host.screen(settings)
        // The settings screen names the trial account that the start created for this device.
        assertTrue("teste-${Host.DEVICE_ID}" in screen)
        assertTrue(screen.any { it.startsWith("Expiração: ") })

        assertEquals("settings.AllSettings", opened(settings, "mLayoutPlaySetting"))
        assertEquals("loading.LoadingActivity", opened(settings, "Trocar de conta"))

        // Sair empties LoginPrefs completely and closes the settings screen.
        Host.click(settings, "Sair")
        assertTrue(app.getSharedPreferences("LoginPrefs", 0).all.isEmpty())
        assertTrue(settings.isFinishing)
    }

    @Test
    fun allSettingsSwapTheirPanels() {
        Host.start()
        val all = Host.open(Intent(app, com.minenia.binstream.settings.AllSettings::class.java))
        // Each entry replaces the right panel's content, so it holds exactly one child after each
        // click.
        val panel = all.findViewById<FrameLayout>(R.id.mRightContainerLayout)
        for ((entry, shown) in listOf("mRbCleanCache" to "Limpar histórico", "mRbCrSwitch" to "Senha atual",
                "mRbUpgrade" to "Atualização", "mRbPlaySetting" to "Idioma do áudio")) {
            Host.click(all, entry)
            assertEquals(1, panel.childCount)
            assertTrue(shown in Host.texts(panel))
        }
        // Play settings: one choice per group is marked; choosing another moves the mark.
        assertTrue(all.findViewById<android.view.View>(R.id.playback_image_audio_pt).isShown)
        Host.click(all, "playback_setting_audio_en")
        assertTrue(all.findViewById<android.view.View>(R.id.playback_image_audio_en).isShown)
        assertTrue(!all.findViewById<android.view.View>(R.id.playback_image_audio_pt).isShown)
    }

    @Test
    fun profileSettingsOpenEachPanelAndKeepThePlaybackChoice() {
        Host.start()
        val perfil = Host.open(Intent(app, com.minenia.binstream.perfil.SettingsActivity::class.java))
        for ((entry, shown) in listOf("mRbAbout" to "Sobre", "mRbUpgrade" to "Atualização", "mRbScreenRatio" to "Proporção da tela",
                "mRbCleanCache" to "Limpar histórico", "mRbCrSwitch" to "Senha atual", "mRbPlaySetting" to "Idioma do áudio")) {
            Host.click(perfil, entry)
            Host.settle(200)
            assertTrue(shown in Host.texts(perfil.findViewById(R.id.mRightContainerLayout)))
        }
        Host.click(perfil, "playback_setting_subtitle_english")
        Host.settle(200)
        // The subtitle choice is saved as "en" under subtitle_lang in PlaybackPrefs.
        assertEquals("en", app.getSharedPreferences("PlaybackPrefs", 0).getString("subtitle_lang", null))
    }
}
