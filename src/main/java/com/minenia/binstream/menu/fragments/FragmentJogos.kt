/*
 * Shows game artwork in the films poster layout, using the JSON menu response cached under
 * menuResponse in the AppData preferences. After onCreateView inflates the layout, onViewCreated
 * takes the JOGOS object and sends image URLs to Glide: the first slide to mPosterView01, up to
 * three icons to mPosterView02 to 04 and up to two posters to mPosterView06 and 07.
 */
package com.minenia.binstream.menu.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.minenia.binstream.R
import com.bumptech.glide.Glide
import org.json.JSONObject

class FragmentJogos : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflates fragment_filmes, which must contain every mPosterView id looked up below.
        return inflater.inflate(R.layout.fragment_filmes, container, false)
    }

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val prefs = requireContext().getSharedPreferences("AppData", Context.MODE_PRIVATE)
        // A missing "menuResponse" entry stops here, so no image request is made at all.
        val jsonData = prefs.getString("menuResponse", null) ?: return

        // A parse error, a missing JOGOS key or a missing poster field is caught below and only
        // printed, leaving the remaining views blank.
        try {
            val json = JSONObject(jsonData)
            val jogos = json.getJSONObject("JOGOS")

            // The three arrays are all fetched first, so a missing posters or icons array stops
            // the method before even the slide is loaded.
            val slides = jogos.getJSONArray("slides")
            val posters = jogos.getJSONArray("posters")
            val icons = jogos.getJSONArray("icons")

            // Slide -> mPosterView01
            val poster01 = view.findViewById<ImageView>(R.id.mPosterView01)
            if (slides.length() > 0) {
                val slide = slides.getJSONObject(0)
                Glide.with(requireContext()).load(slide.getString("poster")).into(poster01)
            }

            // Ícones -> mPosterView02, 03, 04
            val iconsViews = listOf(
                view.findViewById<ImageView>(R.id.mPosterView02),
                view.findViewById<ImageView>(R.id.mPosterView03),
                view.findViewById<ImageView>(R.id.mPosterView04)
            )

            // For an icons array of length 1, only index 0 passes the check and mPosterView02 is
            // the only icon view filled.
            for (i in iconsViews.indices) {
                if (i < icons.length()) {
                    val icon = icons.getJSONObject(i)
                    Glide.with(requireContext()).load(icon.getString("poster")).into(iconsViews[i])
                }
            }

            // Posters -> mPosterView06 e mPosterView07
            val poster06 = view.findViewById<ImageView>(R.id.mPosterView06)
            val poster07 = view.findViewById<ImageView>(R.id.mPosterView07)

            if (posters.length() > 0)
                Glide.with(requireContext()).load(posters.getJSONObject(0).getString("poster")).into(poster06)

            // Needs at least two posters; with one, only mPosterView06 gets an image.
            if (posters.length() > 1)
                Glide.with(requireContext()).load(posters.getJSONObject(1).getString("poster")).into(poster07)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
