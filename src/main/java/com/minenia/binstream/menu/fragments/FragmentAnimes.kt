/*
 * Shows anime artwork in a poster layout, using a menu response cached as JSON in the AppData
 * preferences. Once the view is inflated, onViewCreated takes the ANIMES object and passes image
 * URLs to Glide: the first slide to one view, up to three icons to three views and up to two
 * posters to two more.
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

class FragmentAnimes : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Uses the fragment_series layout, which must hold the mPosterView ids looked up below.
        return inflater.inflate(R.layout.fragment_series, container, false)
    }

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val prefs = requireContext().getSharedPreferences("AppData", Context.MODE_PRIVATE)
        // With no cached response the method returns before parsing and every image view stays
        // empty.
        val jsonData = prefs.getString("menuResponse", null) ?: return

        try {
            val json = JSONObject(jsonData)
            val animes = json.getJSONObject("ANIMES")

            // All three arrays are read before any image is requested, so if icons is missing the
            // exception skips every load, the slide included.
            val slides = animes.getJSONArray("slides")
            val posters = animes.getJSONArray("posters")
            val icons = animes.getJSONArray("icons")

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

            for (i in iconsViews.indices) {
                // With two icons, mPosterView02 and 03 get images and mPosterView04 keeps its
                // inflated content.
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

            // A single poster fills mPosterView06 and leaves mPosterView07 untouched.
            if (posters.length() > 1)
                Glide.with(requireContext()).load(posters.getJSONObject(1).getString("poster")).into(poster07)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
