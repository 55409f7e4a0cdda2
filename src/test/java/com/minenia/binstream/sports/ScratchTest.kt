package com.minenia.binstream.sports

import android.content.Intent
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import standin.Backend
import standin.Host

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television")
class ScratchTest {
    @Test
    fun look() {
        ShadowLog.stream = System.out
        Backend.start()
        org.robolectric.Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider::class.java)
        val home = Host.start()
        val jogos0 = Host.open(Intent(home, com.minenia.binstream.futebol.JogosActivity::class.java))
        Host.settle(3000)
        println("JOGOS0 " + Host.screen(jogos0))
        Host.click(home, "itemEsportes")
        Host.settle(4000)
        println("SCREEN1 " + Host.screen(home))
        println("CLICK " + Host.click(home, "Brasileirão Série A (3)"))
        Host.settle(1500)
        println("CLICK " + Host.click(home, "Classificação"))
        Host.settle(2500)
        println("SCREEN2 " + Host.screen(home))
        println("CLICK " + Host.click(home, "Vídeos"))
        Host.settle(2500)
        println("SCREEN3 " + Host.screen(home))
        println("CLICK " + Host.click(home, "Amistosos Internacionais (1)"))
        Host.settle(1500)
        println("CLICK " + Host.click(home, "Classificação"))
        Host.settle(2500)
        println("SCREEN4 " + Host.screen(home))
        println("CLICK " + Host.click(home, "Brasileirão Série A (3)"))
        Host.settle(1500)
        println("CLICK " + Host.click(home, "Corinthians"))
        val det = Host.follow(home)!!
        Host.settle(3000)
        println("DETAIL " + det.javaClass + Host.screen(det))
        val det2 = Host.open(Intent(home, det.javaClass).putExtra("jogo_id", 13003))
        Host.settle(3000)
        println("DETAIL2 " + Host.screen(det2))
        val det3 = Host.open(Intent(home, det.javaClass).putExtra("jogo_id", 99))
        Host.settle(3000)
        println("DETAIL3 " + Host.screen(det3))
        println("CLICK " + Host.click(home, "Vôlei"))
        Host.settle(3000)
        println("SCREEN5 " + Host.screen(home))
        println("CLICK " + Host.click(home, "MMA - UFC"))
        Host.settle(3000)
        println("SCREEN6 " + Host.screen(home))
        val jogos = Host.open(Intent(home, com.minenia.binstream.futebol.JogosActivity::class.java))
        Host.settle(3000)
        println("JOGOS " + Host.screen(jogos))
        println("REQ " + Backend.start().requests().filter { "sofascore" in it || "native" in it })
    }
}
