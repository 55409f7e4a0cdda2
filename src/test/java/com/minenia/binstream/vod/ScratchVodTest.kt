package com.minenia.binstream.vod

import android.content.Intent
import com.minenia.binstream.filter.FilterActivity
import com.minenia.binstream.movies.MovieDetailActivity
import com.minenia.binstream.movies.MoviesActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog
import standin.Backend
import standin.Host

@RunWith(RobolectricTestRunner::class)
class ScratchVodTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun explore() {
        ShadowLog.stream = System.out
        val backend = Backend.start()
        Host.start()
        val movies = Host.open(Intent(app, MoviesActivity::class.java).putExtra("title", "movies.php?generosMovie=Comédia"))
        Host.settle(1000)
        println("MOVIES " + Host.screen(movies))
        println("CLICK " + Host.click(movies, "Ação"))
        Host.settle(500)
        println("MOVIES2 " + Host.screen(movies))
        println("CLICK " + Host.click(movies, "Rota de Fuga"))
        val detail = Host.follow(movies)!!
        Host.settle(500)
        println("DETAIL " + detail.javaClass + Host.screen(detail))
        println("CLICK " + Host.click(detail, "Assistir"))
        val player = Host.follow(detail)!!
        Host.waitUntil { backend.requests().any { it.contains(".m3u8") } }
        println("REQ " + backend.requests().filter { !it.contains("/img/") }.joinToString("\n"))

        val series = Host.open(Intent(app, MovieDetailActivity::class.java).putExtra("id", 201))
        Host.settle(500)
        println("SERIES " + Host.screen(series))
        println("CLICK " + Host.click(series, "Drama"))
        val m2 = Host.follow(series)!!
        Host.settle(500)
        println("MOVIES3 " + Host.screen(m2))

        val filter = Host.open(Intent(app, FilterActivity::class.java))
        Host.settle(3000)
        println("FILTER " + Host.screen(filter))
        println("CLICK " + Host.click(filter, "Séries"))
        Host.settle(2500)
        println("FILTER2 " + Host.screen(filter))
        println("CLICK " + Host.click(filter, "Animação"))
        Host.settle(2500)
        println("FILTER3 " + Host.screen(filter))
        println("CLICK " + Host.click(filter, "2023"))
        Host.settle(2500)
        println("FILTER4 " + Host.screen(filter))
        println("REQ " + backend.requests().filter { it.contains("Filter") }.joinToString("\n"))
    }
}
