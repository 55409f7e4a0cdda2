/*
 * Checks the path from the launcher to a home screen, and the login screen. On a first run the
 * start makes a trial account and saves the config, menu, messages and channel file it fetched. On
 * later runs it logs in with the saved account. A newer version stops it with an update dialog,
 * and bad answers make it fall back. answering replaces one named backend function for the length
 * of its block and restores the real one in finally, so a malformed or slow answer never reaches
 * the next check. loginScreen and logIn drive the login form.
 */
package com.minenia.binstream.account

import android.app.Activity
import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.widget.EditText
import com.minenia.binstream.R
import com.minenia.binstream.answering
import com.minenia.binstream.login.LoginActivity
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import standin.Backend
import standin.Host

@RunWith(RobolectricTestRunner::class)
class StartAndLoginTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun backend() {
        Backend.start()
    }

    private fun saveLogin(user: String, password: String) {
        // user_name and password in LoginPrefs are the keys the start and the login screen read.
        // commit writes them at once, before the next Host.start().
        app.getSharedPreferences("LoginPrefs", Context.MODE_PRIVATE).edit()
            .putString("user_name", user).putString("password", password).commit()
    }

    @Test
    fun firstRunMakesATrialAndSavesWhatItFetched() {
        val home = Host.start()

        // The start path lands on the classic home, while a login lands on menu.MainActivity.
        assertEquals("com.minenia.binstream.menuclassic.MainActivity", home.javaClass.name)
        val login = app.getSharedPreferences("LoginPrefs", Context.MODE_PRIVATE)
        assertEquals("teste-${Host.DEVICE_ID}@binstream.test", login.getString("user_name", null))
        // Saving Configs finishes after the home screen appears, so this waits instead of reading
        // once.
        assertTrue(Host.waitUntil { app.getSharedPreferences("Configs", 0).getString("api_globoplay", "")!!.isNotEmpty() })
        assertTrue(app.getSharedPreferences("AppData", 0).getString("menuResponse", "")!!.startsWith("["))
        // Only the messages whose end_time has not passed are kept.
        assertTrue(Host.waitUntil { app.getSharedPreferences("Mensagens", 0).all.keys.count { it.endsWith("_titulo") } == 2 })
        assertTrue(File(app.filesDir, "canais.json").exists())
        assertTrue("Conta Teste" in Host.screen(home))
    }

    @Test
    fun laterRunLogsInWithTheSavedAccount() {
        saveLogin("maria@binstream.test", "senha123")

        val home = Host.start()

        assertTrue("Conta Vip" in Host.screen(home))
        // Backend.start() gives the backend that served the start, so its request log holds the
        // login call; the @ is sent URL-encoded as %40.
        assertTrue(Backend.start().requests().any { it.contains("getlogin?username=maria%40binstream.test") })
    }

    @Test
    fun aNewerVersionAsksToUpdateInsteadOfStarting() {
        // The account section is changed in place, and finally sets it back to "1.0" so later
        // checks see no newer version.
        val update = Backend.start().section("account").getAsJsonObject("update")
        update.addProperty("version", "1.1")
        try {
            val loading = Host.open(Host.launcher())
            Host.settle(1000)
            assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing)
            // follow gets null because no activity starts after the dialog shows.
            assertEquals(null, Host.follow(loading, 2))
        } finally {
            update.addProperty("version", "1.0")
        }
    }

    @Test
    fun badAnswersToTheUpdateCheckOrTheSavedLoginStillStart() {
        // No update answer: the start goes on as with no newer version.
        val home = answering("loading/LoadingActivity.getAtt", { _, _ -> "" }) { Host.start() }
        assertEquals("com.minenia.binstream.menuclassic.MainActivity", home.javaClass.name)

        // The saved account's login answer is not JSON: the start falls back to the device's trial.
        saveLogin("maria@binstream.test", "senha123")
        // Only the saved user's login gets "<html>"; every other request goes to the real
        // function, so the trial login still works.
        val next = answering("loading/LoadingActivity.getlogin", { request, real ->
            if (request.param("username") == "maria@binstream.test") "<html>" else real.call(request)
        }) { Host.start() }
        assertEquals("com.minenia.binstream.menuclassic.MainActivity", next.javaClass.name)
        // The fallback also replaces the saved login with the trial account.
        assertEquals("teste-${Host.DEVICE_ID}@binstream.test",
            app.getSharedPreferences("LoginPrefs", Context.MODE_PRIVATE).getString("user_name", null))
    }

    @Test
    fun anUpdateDownloadStartsAfreshAndAFailedOneLetsTheStartGoOn() {
        val update = Backend.start().section("account").getAsJsonObject("update")
        update.addProperty("version", "1.1")
        try {
            // A stale update file is written first, and choosing to update must delete it before
            // the new download starts.
            val old = File(app.getExternalFilesDir(null), "atualizacao.apk").apply { writeText("old") }
            val loading = Host.open(Host.launcher())
            Host.settle(1000)
            Host.click(loading, "Atualizar agora")
            assertTrue(!old.exists())

            val downloads = shadowOf(app.getSystemService(DownloadManager::class.java))
            // The first queued download is marked failed, so the start shows the error toast and
            // goes on to the home screen.
            shadowOf(downloads.getRequest(0)).setStatus(DownloadManager.STATUS_FAILED)
            val home = Host.follow(loading)
            assertEquals("Erro ao baixar atualização", ShadowToast.getTextOfLatestToast())
            assertEquals("com.minenia.binstream.menuclassic.MainActivity", home!!.javaClass.name)
        } finally {
            update.addProperty("version", "1.0")
        }
    }

    /** The login screen, behind the launcher; without the account the start saved unless [keepSaved]. */
    private fun loginScreen(keepSaved: Boolean = false): Activity {
        Host.start()
        // Clearing LoginPrefs keeps the login screen from logging in by itself, as
        // loginLogsInByItselfWithTheAccountTheStartSaved shows.
        if (!keepSaved) app.getSharedPreferences("LoginPrefs", Context.MODE_PRIVATE).edit().clear().commit()
        return Host.open(Intent(app, LoginActivity::class.java))
    }

    private fun logIn(screen: Activity, user: String, password: String) {
        screen.findViewById<EditText>(R.id.usernameField).setText(user)
        screen.findViewById<EditText>(R.id.passwordField).setText(password)
        Host.click(screen, "loginButton")
        // The settle lets the server answer and the toast appear before the caller checks them.
        Host.settle(500)
    }

    @Test
    fun loginOpensTheMenuWithAValidAccount() {
        val screen = loginScreen()
        logIn(screen, "maria@binstream.test", "senha123")

        assertEquals("Login bem-sucedido!", ShadowToast.getTextOfLatestToast())
        assertEquals("com.minenia.binstream.menu.MainActivity", Host.follow(screen)!!.javaClass.name)
    }

    @Test
    fun loginRefusalsShowTheirMessageAndKeepTheForm() {
        val screen = loginScreen()
        // One screen takes all three refusals, and after each one the form must still be shown.
        for ((user, password, message) in listOf(
            Triple("maria@binstream.test", "errada", "Senha incorreta!"),
            Triple("ninguem@binstream.test", "x", "Conta inexistente!"),
            Triple("joao@binstream.test", "abc12345", "Conta expirada!")
        )) {
            logIn(screen, user, password)
            assertEquals(message, ShadowToast.getTextOfLatestToast())
            assertTrue(screen.findViewById<EditText>(R.id.usernameField).isShown)
        }
        // follow gets null because none of the refused logins opened another activity.
        assertEquals(null, Host.follow(screen, 1))
    }

    @Test
    fun loginWaitsForTheServerWithTheScreenResponsive() {
        val screen = loginScreen()
        // The real login is delayed by 1.5 s, so the screen must stay usable and show progress
        // meanwhile.
        answering("login/LoginActivity.login", { request, real -> Thread.sleep(1500); real.call(request) }) {
            screen.findViewById<EditText>(R.id.usernameField).setText("maria@binstream.test")
            screen.findViewById<EditText>(R.id.passwordField).setText("errada")
            Host.click(screen, "loginButton")
            // The click returns while the server is still answering: the progress bar shows.
            val progress = screen.findViewById<android.view.View>(R.id.progressBar)
            assertTrue(progress.isShown)
            // waitUntil polls until the answer arrives and the progress bar hides; then the
            // refusal toast is checked.
            assertTrue(Host.waitUntil { !progress.isShown })
            assertEquals("Senha incorreta!", ShadowToast.getTextOfLatestToast())
        }
    }

    @Test
    fun loginLogsInByItselfWithTheAccountTheStartSaved() {
        val screen = loginScreen(keepSaved = true)

        // With the start's account still saved, the login screen opens the menu without any input.
        assertEquals("com.minenia.binstream.menu.MainActivity", Host.follow(screen)!!.javaClass.name)
    }
}
