/*
 * Checks the PIN-guarded Hot section. The right PIN opens HotActivity with its category tabs and
 * videos. A wrong PIN shows a toast and keeps the dialog open. A parental password changed in the
 * profile settings replaces the PIN. enterPin taps the Hot tile, types one digit into each of the
 * four fields of the newest dialog and confirms. Requests records only what the backend gets after
 * it is created, so the stream check ignores start-up traffic.
 */
package com.minenia.binstream.extras

import android.app.Activity
import android.widget.EditText
import com.minenia.binstream.R
import com.minenia.binstream.hot.HotActivity
import com.minenia.binstream.player.PlayerHttpActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import standin.Backend
import standin.Host

@RunWith(RobolectricTestRunner::class)
class HotTest {
    @Before
    fun backend() {
        Backend.start()
    }

    /** Opens the PIN dialog from the Hot tile and types [pin] in its four fields, then confirms. */
    private fun enterPin(home: Activity, pin: String) {
        Host.click(home, "activeImageView05")
        val dialog = ShadowDialog.getLatestDialog()
        // zip pairs each field with one digit, so "9865" fills the fields with 9, 8, 6 and 5; any
        // digits past four would be dropped.
        listOf(R.id.mEditFirst, R.id.mEditSecond, R.id.mEditThird, R.id.mEditFourth).zip(pin.toList())
            .forEach { (field, digit) -> dialog.findViewById<EditText>(field).setText(digit.toString()) }
        Host.click(home, "mButtonTwoConfirm")
    }

    @Test
    fun pinOpensHotWhoseVideosPlay() {
        val requests = Requests()
        val home = Host.start()
        enterPin(home, "9865")
        val hot = Host.follow(home) as HotActivity
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        assertTrue(Host.waitUntil { Host.screen(hot).contains("Verão em Búzios") })
        // Three tabs come first, followed by the three videos of the first tab.
        assertEquals(listOf("Populares", "Recentes", "Em breve", "Verão em Búzios", "Noite na Lapa", "Hotel Copacabana"), Host.screen(hot))

        Host.click(hot, "Em breve")
        Host.settle(300)
        // "Em breve" has no videos, so only the tabs remain on screen.
        assertEquals(listOf("Populares", "Recentes", "Em breve"), Host.screen(hot))

        Host.click(hot, "Recentes")
        Host.settle(300)
        Host.click(hot, "Fim de Semana em Paraty")
        val player = Host.follow(hot)
        assertTrue(player is PlayerHttpActivity)
        // The video from "Recentes" plays in PlayerHttpActivity, which requests its hot-h201
        // stream.
        assertTrue(Host.waitUntil { requests.any("/stream/hot-h201.m3u8") })
    }

    @Test
    fun theParentalPasswordSetInTheProfileOpensHot() {
        val home = Host.start()
        val perfil = Host.open(android.content.Intent(home, com.minenia.binstream.perfil.SettingsActivity::class.java))
        Host.click(perfil, "mRbCrSwitch")
        Host.settle(200)
        // Twelve boxes in three groups of four: the current password, the new one and the new one
        // repeated.
        val boxes = listOf(R.id.mEditFirstOne, R.id.mEditSecondOne, R.id.mEditThirdOne, R.id.mEditFourthOne,
            R.id.mEditNewFirstOne, R.id.mEditNewSecondOne, R.id.mEditNewThirdOne, R.id.mEditNewFourthOne,
            R.id.mEditNew2FirstOne, R.id.mEditNew2SecondOne, R.id.mEditNew2ThirdOne, R.id.mEditNew2FourthOne)
        // The digits split as 9865 for the current password, then 2468 and 2468 for the new one
        // and its repeat.
        boxes.zip("986524682468".toList()).forEach { (box, digit) -> perfil.findViewById<EditText>(box).setText(digit.toString()) }
        Host.click(perfil, "mConfirmBtn")
        assertTrue("Senha alterada com sucesso" in Host.screen(perfil))

        enterPin(home, "9865")
        Host.settle(300)
        // The old PIN no longer starts anything, so the dialog is cancelled before the new PIN is
        // tried.
        assertNull(shadowOf(home).nextStartedActivity)
        Host.click(home, "mButtonCancel")
        enterPin(home, "2468")
        assertTrue(Host.follow(home) is HotActivity)
    }

    @Test
    fun wrongPinKeepsHotShut() {
        val home = Host.start()
        enterPin(home, "1234")
        Host.settle(300)
        // A wrong PIN gives the toast, leaves the dialog showing and starts no activity;
        // cancelling then closes the dialog.
        assertEquals("Senha incorreta!", ShadowToast.getTextOfLatestToast())
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertNull(shadowOf(home).nextStartedActivity)

        Host.click(home, "mButtonCancel")
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }
}
