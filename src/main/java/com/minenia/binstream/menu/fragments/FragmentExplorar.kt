/*
 * Shows film artwork in the series poster layout, using the JSON menu response cached under
 * menuResponse in the AppData preferences. onViewCreated reads the FILMES object and hands image
 * URLs to Glide: the first slide, up to three icons and up to two posters, each to a fixed image
 * view.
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

class FragmentExplorar : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflates fragment_series, so the mPosterView ids looked up below come from that layout.
        return inflater.inflate(R.layout.fragment_series, container, false)
    }

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val prefs = requireContext().getSharedPreferences("AppData", Context.MODE_PRIVATE)
        // A missing cached response returns early, before the try block, so nothing is printed.
        val jsonData = prefs.getString("menuResponse", null) ?: return

        // Malformed JSON or a missing FILMES key is caught below and only printed; requests
        // already handed to Glide before the failure are not cancelled.
        try {
            val json = JSONObject(jsonData)
            val filmes = json.getJSONObject("FILMES")

            val slides = filmes.getJSONArray("slides")
            val posters = filmes.getJSONArray("posters")
            val icons = filmes.getJSONArray("icons")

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

            // The loop runs over the three views, not the array, so icons past the third are
            // ignored.
            for (i in iconsViews.indices) {
                if (i < icons.length()) {
                    val icon = icons.getJSONObject(i)
                    Glide.with(requireContext()).load(icon.getString("poster")).into(iconsViews[i])
                }
            }

            // Posters -> mPosterView06 e mPosterView07
            val poster06 = view.findViewById<ImageView>(R.id.mPosterView06)
            val poster07 = view.findViewById<ImageView>(R.id.mPosterView07)

            // With an empty posters array neither mPosterView06 nor mPosterView07 is given an
            // image.
            if (posters.length() > 0)
                Glide.with(requireContext()).load(posters.getJSONObject(0).getString("poster")).into(poster06)

            if (posters.length() > 1)
                Glide.with(requireContext()).load(posters.getJSONObject(1).getString("poster")).into(poster07)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
