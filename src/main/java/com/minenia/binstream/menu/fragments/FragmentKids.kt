/*
 * Builds the kids landing screen from the same cached JSON string that FragmentFilmes reads:
 * "menuResponse" is parsed, its "KIDS" object is read, and its "slides", "icons" and "posters"
 * arrays feed a main slide, two icon tiles and two side posters. Every configured view gets a
 * Glide image, a focus grow animation, and a click that opens MovieDetailActivity with a numeric
 * id when the title starts with a digit, otherwise MoviesActivity with the title. The slide and
 * side posters hand D-pad up back to MainActivity.lastFocusedMenuView. Setup happens once in
 * onViewCreated, and a JSON error halts it at the point of failure.
 */
package com.minenia.binstream.menu.fragments

import android.content.Context
import android.content.Intent
import android.os.Bundle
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
import org.json.JSONObject

class FragmentKids : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_animes, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val prefs = requireContext().getSharedPreferences("AppData", Context.MODE_PRIVATE)
        // Without a cached menu the method returns at once, and the layout keeps its XML defaults.
        val json = prefs.getString("menuResponse", null) ?: return

        // Any JSONException, such as no "KIDS" key or an item missing "poster", lands in the catch
        // below. Views set up before the throw keep their images and listeners.
        try {
            val root = JSONObject(json)
            val kids = root.getJSONObject("KIDS")

            val slides = kids.getJSONArray("slides")
            val posters = kids.getJSONArray("posters")
            val icons = kids.getJSONArray("icons")

            // posterView01 - slide principal
            val mPosterView01 = view.findViewById<ImageView>(R.id.mPosterView01)
            // Only slides[0] is shown, and an empty array leaves the main poster without an image
            // or handlers.
            if (slides.length() > 0) {
                val slide = slides.getJSONObject(0)
                Glide.with(requireContext()).load(slide.getString("poster")).into(mPosterView01)

                // Focus scales the slide to 1.05x and raises translationZ to 10 over 200 ms so it
                // stands above its neighbours; losing focus reverses both.
                mPosterView01.isFocusable = true
                mPosterView01.setOnFocusChangeListener { v, hasFocus ->
                    v.animate()
                        .scaleX(if (hasFocus) 1.05f else 1.0f)
                        .scaleY(if (hasFocus) 1.05f else 1.0f)
                        .translationZ(if (hasFocus) 10f else 0f)
                        .setDuration(200)
                }

                mPosterView01.setOnClickListener {
                    val title = slide.optString("title", "")
                    // A leading digit means the title carries an id, so "7 kids" opens the detail
                    // screen. An empty title fails isNotEmpty and goes to MoviesActivity with an
                    // empty "title" extra.
                    if (title.isNotEmpty() && title.firstOrNull()?.isDigit() == true) {
                        // All digits are kept, so "3x5" gives 35. If the digits exceed Int range,
                        // toIntOrNull yields null, the id becomes -1 and the click opens nothing.
                        val id = title.filter { it.isDigit() }.toIntOrNull() ?: -1
                        if (id != -1) {
                            val intent = Intent(requireContext(), MovieDetailActivity::class.java)
                            intent.putExtra("id", id)
                            startActivity(intent)
                        }
                    } else {
                        val intent = Intent(requireContext(), MoviesActivity::class.java)
                        intent.putExtra("title", title)
                        startActivity(intent)
                    }
                }
                
                // Configurar navegação para cima
                mPosterView01.setOnKeyListener { _, keyCode, event ->
                    if (event.action == android.view.KeyEvent.ACTION_DOWN && keyCode == android.view.KeyEvent.KEYCODE_DPAD_UP) {
                        // Key-down of D-pad up returns focus to the menu view stored in
                        // MainActivity. True is returned even if that view is null, so the key
                        // never passes on from the poster.
                        MainActivity.lastFocusedMenuView?.requestFocus()
                        true
                    } else {
                        false
                    }
                }
            }

            // Only two tiles here. frames, images and textOverlays must stay index-aligned, since
            // the loop uses frames.size to index the other two lists.
            val frames = listOf(
                view.findViewById<FrameLayout>(R.id.framePoster02),
                view.findViewById<FrameLayout>(R.id.framePoster03)
            )

            val images = listOf(
                view.findViewById<ImageView>(R.id.mPosterView02),
                view.findViewById<ImageView>(R.id.mPosterView03)
            )

            val textOverlays = listOf(
                view.findViewById<TextView>(R.id.textOverlay02),
                view.findViewById<TextView>(R.id.textOverlay03)
            )

            // The loop count is the smaller of 2 and the icons length: one icon fills tile 0 only,
            // and icons past the second are ignored.
            for (i in 0 until frames.size.coerceAtMost(icons.length())) {
                val item = icons.getJSONObject(i)
                Glide.with(requireContext()).load(item.getString("poster")).into(images[i])

                // ----------- Inserir nome do icon ----------
                val iconNome = item.optString("nome", "")
                // The overlay shows the "nome" text when present and is GONE otherwise, so the
                // tile then shows just the image.
                if (iconNome.isNotEmpty()) {
                    textOverlays[i].text = iconNome
                    textOverlays[i].visibility = View.VISIBLE
                } else {
                    textOverlays[i].visibility = View.GONE
                }
                // -------------------------------------------

                frames[i].isFocusable = true
                // Tiles grow to 1.1x on focus, more than the slide and side posters do.
                frames[i].setOnFocusChangeListener { v, hasFocus ->
                    v.animate()
                        .scaleX(if (hasFocus) 1.1f else 1.0f)
                        .scaleY(if (hasFocus) 1.1f else 1.0f)
                        .translationZ(if (hasFocus) 10f else 0f)
                        .setDuration(200)
                }
                frames[i].setOnClickListener {
                    val title = item.optString("title", "")
                    if (title.isNotEmpty() && title.firstOrNull()?.isDigit() == true) {
                        val id = title.filter { it.isDigit() }.toIntOrNull() ?: -1
                        if (id != -1) {
                            val intent = Intent(requireContext(), MovieDetailActivity::class.java)
                            intent.putExtra("id", id)
                            startActivity(intent)
                        }
                    } else {
                        val intent = Intent(requireContext(), MoviesActivity::class.java)
                        intent.putExtra("title", title)
                        startActivity(intent)
                    }
                }
            }

            // posters laterais posterView06 e posterView07
            val mPosterView06 = view.findViewById<ImageView>(R.id.mPosterView06)
            // posters[0] feeds this left side poster, and posters[1] feeds the right one further
            // down.
            if (posters.length() > 0) {
                val poster = posters.getJSONObject(0)
                Glide.with(requireContext()).load(poster.getString("poster")).into(mPosterView06)

                mPosterView06.isFocusable = true
                mPosterView06.setOnFocusChangeListener { v, hasFocus ->
                    v.animate()
                        .scaleX(if (hasFocus) 1.05f else 1.0f)
                        .scaleY(if (hasFocus) 1.05f else 1.0f)
                        .translationZ(if (hasFocus) 10f else 0f)
                        .setDuration(200)
                }

                mPosterView06.setOnClickListener {
                    val title = poster.optString("title", "")
                    if (title.isNotEmpty() && title.firstOrNull()?.isDigit() == true) {
                        val id = title.filter { it.isDigit() }.toIntOrNull() ?: -1
                        if (id != -1) {
                            val intent = Intent(requireContext(), MovieDetailActivity::class.java)
                            intent.putExtra("id", id)
                            startActivity(intent)
                        }
                    } else {
                        val intent = Intent(requireContext(), MoviesActivity::class.java)
                        intent.putExtra("title", title)
                        startActivity(intent)
                    }
                }
                
                // Configurar navegação para cima
                mPosterView06.setOnKeyListener { _, keyCode, event ->
                    if (event.action == android.view.KeyEvent.ACTION_DOWN && keyCode == android.view.KeyEvent.KEYCODE_DPAD_UP) {
                        MainActivity.lastFocusedMenuView?.requestFocus()
                        true
                    } else {
                        false
                    }
                }
            }
            val mPosterView07 = view.findViewById<ImageView>(R.id.mPosterView07)
            // Requires two posters; with only one, this view gets no image, focus or click setup.
            if (posters.length() > 1) {
                val poster = posters.getJSONObject(1)
                Glide.with(requireContext()).load(poster.getString("poster")).into(mPosterView07)

                mPosterView07.isFocusable = true
                mPosterView07.setOnFocusChangeListener { v, hasFocus ->
                    v.animate()
                        .scaleX(if (hasFocus) 1.05f else 1.0f)
                        .scaleY(if (hasFocus) 1.05f else 1.0f)
                        .translationZ(if (hasFocus) 10f else 0f)
                        .setDuration(200)
                }

                mPosterView07.setOnClickListener {
                    val title = poster.optString("title", "")
                    if (title.isNotEmpty() && title.firstOrNull()?.isDigit() == true) {
                        val id = title.filter { it.isDigit() }.toIntOrNull() ?: -1
                        if (id != -1) {
                            val intent = Intent(requireContext(), MovieDetailActivity::class.java)
                            intent.putExtra("id", id)
                            startActivity(intent)
                        }
                    } else {
                        val intent = Intent(requireContext(), MoviesActivity::class.java)
                        intent.putExtra("title", title)
                        startActivity(intent)
                    }
                }
                
                // Configurar navegação para cima
                mPosterView07.setOnKeyListener { _, keyCode, event ->
                    if (event.action == android.view.KeyEvent.ACTION_DOWN && keyCode == android.view.KeyEvent.KEYCODE_DPAD_UP) {
                        MainActivity.lastFocusedMenuView?.requestFocus()
                        true
                    } else {
                        false
                    }
                }
            }

        } catch (e: Exception) {
            // The exception is only printed, and the fragment stays on screen partly filled.
            e.printStackTrace()
        }
    }
}
