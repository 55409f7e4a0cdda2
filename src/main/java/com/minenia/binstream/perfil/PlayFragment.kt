package com.minenia.binstream.perfil

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.fragment.app.Fragment

import com.minenia.binstream.R

/**
 * Fragment de configurações de reprodução (Idioma de Áudio, Legendas e Estilo de Legenda)
 */
class PlayFragment : Fragment() {

    // Contexto usado para acessar SharedPreferences
    private lateinit var prefsContext: Context

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_playsetting, container, false)

        // setupSelectorGroup reads PlaybackPrefs through this, so the four groups below must run
        // after this assignment.
        prefsContext = requireContext()

        // Idioma de Áudio
        setupSelectorGroup(view, listOf(
            R.id.playback_setting_audio_pt to R.id.playback_image_audio_pt,
            R.id.playback_setting_audio_es to R.id.playback_image_audio_es,
            R.id.playback_setting_audio_en to R.id.playback_image_audio_en
        ), "audio_lang", "pt")

        // Idioma da Legenda
        setupSelectorGroup(view, listOf(
            R.id.playback_setting_no_subtitle to R.id.playback_image_no_subtitle,
            R.id.playback_setting_subtitle_portugues to R.id.playback_image_subtitle_portugues,
            R.id.playback_setting_subtitle_western to R.id.playback_image_subtitle_western,
            R.id.playback_setting_subtitle_english to R.id.playback_image_subtitle_english
        ), "subtitle_lang", "none")

        // Tamanho da Legenda
        setupSelectorGroup(view, listOf(
            R.id.flSubtitleSizeNormal to R.id.ivSubtitleSizeNormal,
            R.id.flSubtitleSizeBig to R.id.ivSubtitleSizeBig,
            R.id.flSubtitleSizeSmall to R.id.ivSubtitleSizeSmall
        ), "subtitle_size", "normal")

        // Cor da Legenda
        setupSelectorGroup(view, listOf(
            R.id.flSubtitleColorWhite to R.id.ivSubtitleColorWhite,
            R.id.flSubtitleColorYellow to R.id.ivSubtitleColorYellow,
            R.id.flSubtitleColorBlack to R.id.ivSubtitleColorBlack
        ), "subtitle_color", "white")

        return view
    }

    /**
     * Configura um grupo de seleção (e.g. áudio, legenda) com onClickListeners para alternar corretamente a imagem visível
     * e salvar a preferência selecionada no SharedPreferences.
     *
     * @param parentView View onde os botões/imagens estão
     * @param pairs Lista de pares (ID do botão clicável, ID da imagem que mostra seleção)
     * @param prefKey Chave do SharedPreferences (ex: "audio_lang")
     * @param defaultValue Valor padrão (ou tamanho padrão, cor padrão etc)
     */
    private fun setupSelectorGroup(
        parentView: View,
        pairs: List<Pair<Int, Int>>, // (clickArea, imageView)
        prefKey: String,
        defaultValue: String
    ) {
        // All four groups share one preferences file and are told apart only by prefKey.
        val prefs = prefsContext.getSharedPreferences("PlaybackPrefs", Context.MODE_PRIVATE)
        // A saved value that matches no key leaves every image in the group hidden.
        val savedValue = prefs.getString(prefKey, defaultValue) ?: defaultValue

        // Pair order must match the value list for prefKey below: the first pair saves the first
        // value, and so on. A group with more pairs than values throws IndexOutOfBoundsException.
        pairs.forEachIndexed { index, (btnId, imgId) ->
            val clickArea = parentView.findViewById<FrameLayout>(btnId)
            val imageView = parentView.findViewById<ImageView>(imgId)

            // For example, the third subtitle pair (western) stores "es". Any other prefKey saves
            // the position as text, such as "0".
            val key = when (prefKey) {
                "audio_lang" -> listOf("pt", "es", "en")[index]
                "subtitle_lang" -> listOf("none", "pt", "es", "en")[index]
                "subtitle_size" -> listOf("normal", "big", "small")[index]
                "subtitle_color" -> listOf("white", "yellow", "black")[index]
                else -> index.toString()
            }

            // Mostra a imagem se for o valor salvo como selecionado
            imageView.visibility = if (key == savedValue) View.VISIBLE else View.GONE

            // Clicking hides the whole group first, so only one image per group stays visible; the
            // choice is written asynchronously by apply().
            clickArea.setOnClickListener {
                // Esconde todas as imagens do grupo
                pairs.forEach { (_, otherImgId) ->
                    parentView.findViewById<ImageView>(otherImgId).visibility = View.GONE
                }
                // Mostra a atual
                imageView.visibility = View.VISIBLE
                // Salva no SharedPreferences
                prefs.edit().putString(prefKey, key).apply()
            }
        }
    }

}
