/*
 * Fills a series menu screen from a JSON menu response cached in the "AppData" shared preferences
 * under "menuResponse", reading the "SERIES" object's "slides", "icons" and "posters" arrays. The
 * first slide fills one large poster, up to four icons fill framed posters with text overlays, and
 * the first two posters fill two more image views. Every filled view shares one click rule: a
 * title starting with a digit opens MovieDetailActivity with those digits as an int id, and any
 * other title opens MoviesActivity with the title. Focus scales and lifts a view, and all binding
 * happens once in onViewCreated.
 */
package com.minenia.binstream.menu.fragments

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.minenia.binstream.R
import com.minenia.binstream.menu.MainActivity
import com.minenia.binstream.movies.MovieDetailActivity
import com.minenia.binstream.movies.MoviesActivity
import com.bumptech.glide.Glide
import org.json.JSONArray
import org.json.JSONObject

class FragmentSeries : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_series, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val prefs = requireContext().getSharedPreferences("AppData", Context.MODE_PRIVATE)
        // Without a cached response nothing is bound and the layout stays as inflated, with no
        // images, listeners or focusability set by this code.
        val jsonString = prefs.getString("menuResponse", null) ?: return

        // getJSONObject, getJSONArray and getString throw when a key is missing, so one bad entry
        // stops all binding after it, while views bound earlier keep their images and listeners.
        try {
            val json = JSONObject(jsonString)
            val seriesJson = json.getJSONObject("SERIES")
            val slides: JSONArray = seriesJson.getJSONArray("slides")
            val posters: JSONArray = seriesJson.getJSONArray("posters")
            // All three arrays must be present before any view is bound; a missing "icons" array
            // aborts the slide poster too.
            val icons: JSONArray = seriesJson.getJSONArray("icons")

            val poster01 = view.findViewById<ImageView>(R.id.mPosterView01)
            // An empty slides array leaves poster01 without an image, a click handler or the focus
            // behaviour below.
            if (slides.length() > 0) {
                val item = slides.getJSONObject(0)
                Glide.with(requireContext()).load(item.getString("poster")).into(poster01)
                poster01.setOnClickListener {
                    val title = item.optString("title","")
                    Log.e("TVCar", "onStart: $title" )
                    // Only a leading digit selects the id path; "123 Name" gives id 123, but since
                    // every digit is kept, "12 ab 3" gives 123 as well.
                    if (title.isNotEmpty() && title.first().isDigit()) {
                        // Extrai apenas os dígitos do título
                        val id = title.filter { it.isDigit() }.toIntOrNull() ?: -1
                        if (id != -1) {
                            val intent = Intent(requireContext(), MovieDetailActivity::class.java)
                            intent.putExtra("id", id)
                            startActivity(intent)
                        }
                    } else {
                        // Título sem ID numérico: abrir MoviesActivity com título
                        val intent = Intent(requireContext(), MoviesActivity::class.java)
                        // A missing "title" key yields an empty string, which fails the digit test
                        // and so opens MoviesActivity with "" as its title.
                        intent.putExtra("title", title)
                        startActivity(intent)
                    }

                }

                // Focusable is set here so D-pad navigation can land on the poster and drive the
                // focus listener below.
                poster01.isFocusable = true

                // Gaining focus grows the view to 105% and raises it 10 units; losing focus
                // returns it to normal size and zero elevation over 200 ms.
                poster01.setOnFocusChangeListener { v, hasFocus ->
                    val scale = if (hasFocus) 1.05f else 1.0f
                    val elevation = if (hasFocus) 10f else 0f

                    v.animate()
                        .scaleX(scale)
                        .scaleY(scale)
                        .translationZ(elevation)
                        .setDuration(200)
                }

                // Only key-down of D-pad up is consumed, handing focus back to the menu view
                // stored on MainActivity; true is returned even when that stored view is null, and
                // other keys return false so default navigation still runs.
                poster01.setOnKeyListener { _, keyCode, event ->
                    if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                        MainActivity.lastFocusedMenuView?.requestFocus()
                        true
                    } else {
                        false
                    }
                }

            }

            // The frames, image views and overlays are index-aligned, so slot i in each list
            // belongs to the same icon entry.
            val framePosters = listOf(
                view.findViewById<FrameLayout>(R.id.framePoster02),
                view.findViewById<FrameLayout>(R.id.framePoster03),
                view.findViewById<FrameLayout>(R.id.framePoster04),
                view.findViewById<FrameLayout>(R.id.framePoster05)
            )

            val posterViews = listOf(
                view.findViewById<ImageView>(R.id.mPosterView02),
                view.findViewById<ImageView>(R.id.mPosterView03),
                view.findViewById<ImageView>(R.id.mPosterView04),
                view.findViewById<ImageView>(R.id.mPosterView05)
            )

            val overlays = listOf(
                view.findViewById<TextView>(R.id.textOverlay02),
                view.findViewById<TextView>(R.id.textOverlay03),
                view.findViewById<TextView>(R.id.textOverlay04),
                view.findViewById<TextView>(R.id.textOverlay05)
            )

            // take limits the loop to the smaller of four and the icon count: six icons bind slots
            // 0 to 3, two icons bind slots 0 and 1, and unused slots stay untouched.
            for (i in framePosters.indices.take(icons.length())) {
                val item = icons.getJSONObject(i)
                Glide.with(requireContext()).load(item.getString("poster")).into(posterViews[i])

                // The overlay text comes from the "nome" key, while the click handler below reads
                // "title", so an entry can show one label and navigate by another.
                val title = item.optString("nome", "")
                if (title.isNotEmpty()) {
                    overlays[i].text = title
                    overlays[i].visibility = View.VISIBLE
                } else {
                    // GONE removes the overlay from layout instead of only hiding it, so an empty
                    // name leaves no blank text area.
                    overlays[i].visibility = View.GONE
                }

                framePosters[i].isFocusable = true

                // Framed icons grow to 110%, more than the 105% of the single posters, and have no
                // key listener, so D-pad up follows default focus search.
                framePosters[i].setOnFocusChangeListener { v, hasFocus ->
                    val scale = if (hasFocus) 1.1f else 1.0f
                    val elevation = if (hasFocus) 10f else 0f

                    v.animate()
                        .scaleX(scale)
                        .scaleY(scale)
                        .translationZ(elevation)
                        .setDuration(200)
                }

                // Each listener captures its own item, so a click uses the entry bound to that
                // frame, not the last entry of the loop.
                framePosters[i].setOnClickListener {
                    val title = item.optString("title","")
                    Log.e("TVCar", "onStart: $title" )
                    if (title.isNotEmpty() && title.first().isDigit()) {
                        // Extrai apenas os dígitos do título
                        val id = title.filter { it.isDigit() }.toIntOrNull() ?: -1
                        if (id != -1) {
                            val intent = Intent(requireContext(), MovieDetailActivity::class.java)
                            intent.putExtra("id", id)
                            Log.e("putExtra", "putExtra: $id" )
                            startActivity(intent)
                        }
                    } else {
                        // Título sem ID numérico: abrir MoviesActivity com título
                        val intent = Intent(requireContext(), MoviesActivity::class.java)
                        intent.putExtra("title", title)
                        startActivity(intent)
                    }
                }

            }

            // The first posters entry fills poster06 with the same click, focus and D-pad up
            // behaviour as the slide poster.
            val poster06 = view.findViewById<ImageView>(R.id.mPosterView06)
            if (posters.length() > 0) {
                val item = posters.getJSONObject(0)
                Glide.with(requireContext()).load(item.getString("poster")).into(poster06)

                poster06.setOnClickListener {
                    val title = item.optString("title","")
                    if (title.isNotEmpty() && title.first().isDigit()) {
                        // Extrai apenas os dígitos do título
                        val id = title.filter { it.isDigit() }.toIntOrNull() ?: -1
                        if (id != -1) {
                            val intent = Intent(requireContext(), MovieDetailActivity::class.java)
                            intent.putExtra("id", id)
                            startActivity(intent)
                        }
                    } else {
                        // Título sem ID numérico: abrir MoviesActivity com título
                        val intent = Intent(requireContext(), MoviesActivity::class.java)
                        intent.putExtra("title", title)
                        startActivity(intent)
                    }
                }

                poster06.isFocusable = true

                poster06.setOnFocusChangeListener { v, hasFocus ->
                    val scale = if (hasFocus) 1.05f else 1.0f
                    val elevation = if (hasFocus) 10f else 0f

                    v.animate()
                        .scaleX(scale)
                        .scaleY(scale)
                        .translationZ(elevation)
                        .setDuration(200)
                }

                poster06.setOnKeyListener { _, keyCode, event ->
                    if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                        MainActivity.lastFocusedMenuView?.requestFocus()
                        true
                    } else {
                        false
                    }
                }

            }

            val poster07 = view.findViewById<ImageView>(R.id.mPosterView07)
            // A second posters entry is needed before poster07 is bound; with one entry poster07
            // stays empty and unfocusable by this code.
            if (posters.length() > 1) {
                val item = posters.getJSONObject(1)
                Glide.with(requireContext()).load(item.getString("poster")).into(poster07)

                poster07.setOnClickListener {
                    val title = item.optString("title","")

                    if (title.isNotEmpty() && title.first().isDigit()) {
                        // Extrai apenas os dígitos do título
                        val id = title.filter { it.isDigit() }.toIntOrNull() ?: -1
                        if (id != -1) {
                            val intent = Intent(requireContext(), MovieDetailActivity::class.java)
                            intent.putExtra("id", id)
                            startActivity(intent)
                        }
                    } else {
                        // Título sem ID numérico: abrir MoviesActivity com título
                        val intent = Intent(requireContext(), MoviesActivity::class.java)
                        intent.putExtra("title", title)
                        startActivity(intent)
                    }
                }

                poster07.isFocusable = true

                poster07.setOnFocusChangeListener { v, hasFocus ->
                    val scale = if (hasFocus) 1.05f else 1.0f
                    val elevation = if (hasFocus) 10f else 0f

                    v.animate()
                        .scaleX(scale)
                        .scaleY(scale)
                        .translationZ(elevation)
                        .setDuration(200)
                }

                poster07.setOnKeyListener { _, keyCode, event ->
                    if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                        MainActivity.lastFocusedMenuView?.requestFocus()
                        true
                    } else {
                        false
                    }
                }

            }


        } catch (e: Exception) {
            // Any failure is only printed, so the screen stays partly bound with no message to the
            // user.
            e.printStackTrace()
        }
    }
}
