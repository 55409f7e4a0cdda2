/*
 * Shows a two-pane settings screen, with tab TextViews on the left and a FrameLayout on the right
 * that holds one inflated page at a time. Each tab's click listener empties the container,
 * inflates that tab's layout into it and adds it, so switching tabs throws away the previous page
 * and any state it held. Only the play-setting page gets extra wiring: setupClickListeners groups
 * its option rows into four lists of frame and check-image pairs and keeps one check visible per
 * group. Nothing is read from or saved to storage, so selections reset whenever a page is rebuilt.
 */
package com.minenia.binstream.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.minenia.binstream.R
import com.zhy.autolayout.AutoFrameLayout
import com.zhy.autolayout.AutoLayoutActivity

class AllSettings : AutoLayoutActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_accountsecurity)

        // Every tab listener below shares this container as the single host for the current page.
        val mRightContainerLayout: FrameLayout = findViewById(R.id.mRightContainerLayout)

        val mRbPlaySetting: TextView = findViewById(R.id.mRbPlaySetting)
        val mRbCrSwitch: TextView = findViewById(R.id.mRbCrSwitch)
        val mRbCleanCache: TextView = findViewById(R.id.mRbCleanCache)
        val mRbFeedback: TextView = findViewById(R.id.mRbFeedback)
        val mRbUpgrade: TextView = findViewById(R.id.mRbUpgrade)
        val mRbAbout: TextView = findViewById(R.id.mRbAbout)


        mRbCrSwitch.setOnClickListener {
            // Clearing first keeps at most one page in the container; without it each click would
            // stack another page on top of the last. Inflating with attachToRoot false applies the
            // container's layout params to the page root without attaching it, so the addView that
            // follows adds it exactly once.
            mRightContainerLayout.removeAllViews()
            val view = LayoutInflater.from(this).inflate(R.layout.fragment_parentlock, mRightContainerLayout, false)
            mRightContainerLayout.addView(view)
        }

        mRbPlaySetting.setOnClickListener {
            mRightContainerLayout.removeAllViews()
            val view = LayoutInflater.from(this).inflate(R.layout.fragment_playsetting, mRightContainerLayout, false)
            mRightContainerLayout.addView(view)
            // This must run after inflation because it looks up option rows inside this view. A
            // fresh page is inflated on every click, so each visit to this tab starts again from
            // the first option in every group.
            setupClickListeners(view)
        }

        mRbCleanCache.setOnClickListener {
            mRightContainerLayout.removeAllViews()
            val view = LayoutInflater.from(this).inflate(R.layout.fragment_cleancache, mRightContainerLayout, false)
            mRightContainerLayout.addView(view)
        }

        mRbFeedback.setOnClickListener {
            mRightContainerLayout.removeAllViews()
            val view = LayoutInflater.from(this).inflate(R.layout.fragment_feedback, mRightContainerLayout, false)
            mRightContainerLayout.addView(view)
        }

        mRbUpgrade.setOnClickListener {
            mRightContainerLayout.removeAllViews()
            val view = LayoutInflater.from(this).inflate(R.layout.fragment_upgrade, mRightContainerLayout, false)
            mRightContainerLayout.addView(view)
        }

        mRbAbout.setOnClickListener {
            mRightContainerLayout.removeAllViews()
            val view = LayoutInflater.from(this).inflate(R.layout.fragment_nos, mRightContainerLayout, false)
            mRightContainerLayout.addView(view)
        }


    }

    /**
     * Builds four groups, each a list of (clickable frame, check image) pairs in a fixed order. It
     * then marks index 0 of every group and makes each frame select its own position. The groups
     * are independent: a click changes only the images in the list that its frame belongs to.
     */
    private fun setupClickListeners(view: View) {
        // Mapeia os layouts para suas respectivas imagens
        val audioOptions = listOf(
            Pair(view.findViewById<AutoFrameLayout>(R.id.playback_setting_audio_pt), view.findViewById<ImageView>(R.id.playback_image_audio_pt)),
            Pair(view.findViewById<AutoFrameLayout>(R.id.playback_setting_audio_es), view.findViewById<ImageView>(R.id.playback_image_audio_es)),
            Pair(view.findViewById<AutoFrameLayout>(R.id.playback_setting_audio_en), view.findViewById<ImageView>(R.id.playback_image_audio_en))
        )

        val idioma = listOf(
            Pair(view.findViewById<AutoFrameLayout>(R.id.playback_setting_subtitle_portugues), view.findViewById<ImageView>(R.id.playback_image_subtitle_portugues)),
            Pair(view.findViewById<AutoFrameLayout>(R.id.playback_setting_subtitle_western), view.findViewById<ImageView>(R.id.playback_image_subtitle_western)),
            Pair(view.findViewById<AutoFrameLayout>(R.id.playback_setting_subtitle_english), view.findViewById<ImageView>(R.id.playback_image_subtitle_english))
        )

        val tamanhos = listOf(
            Pair(view.findViewById<AutoFrameLayout>(R.id.flSubtitleSizeNormal), view.findViewById<ImageView>(R.id.ivSubtitleSizeNormal)),
            Pair(view.findViewById<AutoFrameLayout>(R.id.flSubtitleSizeBig), view.findViewById<ImageView>(R.id.ivSubtitleSizeBig)),
            Pair(view.findViewById<AutoFrameLayout>(R.id.flSubtitleSizeSmall), view.findViewById<ImageView>(R.id.ivSubtitleSizeSmall))
        )

        val estilos = listOf(
            Pair(view.findViewById<AutoFrameLayout>(R.id.flSubtitleColorWhite), view.findViewById<ImageView>(R.id.ivSubtitleColorWhite)),
            Pair(view.findViewById<AutoFrameLayout>(R.id.flSubtitleColorYellow), view.findViewById<ImageView>(R.id.ivSubtitleColorYellow)),
            Pair(view.findViewById<AutoFrameLayout>(R.id.flSubtitleColorBlack), view.findViewById<ImageView>(R.id.ivSubtitleColorBlack))
        )

        // Seleciona por padrão a primeira opção de cada grupo
        selectOption(audioOptions, 0) // Seleciona o primeiro em cada grupo
        selectIdioma(idioma, 0) // Seleciona o primeiro em cada grupo
        selectTamanhos(tamanhos, 0) // Seleciona o primeiro em cada grupo
        selectEstilos(estilos, 0) // Seleciona o primeiro em cada grupo

        // Configura os listeners para alterar a seleção
        audioOptions.forEachIndexed { index, (frame, _) ->
            frame.setOnClickListener { selectOption(audioOptions, index) }
        }
        // Each listener captures its own index, so clicking the second frame of a group always
        // passes 1 to the selector, which shows the second check image and hides the first and
        // third.
        idioma.forEachIndexed { index, (frame, _) ->
            frame.setOnClickListener { selectIdioma(idioma, index) }
        }
        tamanhos.forEachIndexed { index, (frame, _) ->
            frame.setOnClickListener { selectTamanhos(tamanhos, index) }
        }
        estilos.forEachIndexed { index, (frame, _) ->
            frame.setOnClickListener { selectEstilos(estilos, index) }
        }


    }

    // Função para selecionar a opção selecionada e esconder as outras
    private fun selectOption(audioLayout: List<Pair<AutoFrameLayout, ImageView>>, selectedIndex: Int) {
        // Visibility is set on every image in the list, not just the old and new choice, so no
        // previous selection needs tracking. For example, selectedIndex 2 over three rows gives
        // GONE, GONE, VISIBLE. An index outside 0 until size matches no row and hides all of them,
        // and GONE also frees the image's layout space.
        audioLayout.forEachIndexed { index, (_, imageView) ->
            imageView.visibility = if (index == selectedIndex) View.VISIBLE else View.GONE
        }
    }

    /**
     * Uses the same one-visible rule as selectOption, applied only to the rows passed in, so
     * calling it never touches another group's images.
     */
    private fun selectIdioma(idioma: List<Pair<AutoFrameLayout, ImageView>>, selectedIndex: Int) {
        idioma.forEachIndexed { index, (_, imageView) ->
            imageView.visibility = if (index == selectedIndex) View.VISIBLE else View.GONE
        }
    }

    private fun selectTamanhos(tamanhos: List<Pair<AutoFrameLayout, ImageView>>, selectedIndex: Int) {
        tamanhos.forEachIndexed { index, (_, imageView) ->
            imageView.visibility = if (index == selectedIndex) View.VISIBLE else View.GONE
        }
    }

    private fun selectEstilos(estilos: List<Pair<AutoFrameLayout, ImageView>>, selectedIndex: Int) {
        estilos.forEachIndexed { index, (_, imageView) ->
            imageView.visibility = if (index == selectedIndex) View.VISIBLE else View.GONE
        }
    }
}
