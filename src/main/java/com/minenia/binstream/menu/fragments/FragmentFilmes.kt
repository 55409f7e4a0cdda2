/*
 * Builds a movie landing screen from a cached JSON menu: it reads the string saved under
 * "menuResponse", takes its "FILMES" object, and fills a main slide, up to four icon tiles and two
 * side posters from its "slides", "icons" and "posters" arrays. Each filled view gets a Glide
 * image load, a scale-up focus animation for D-pad use, and a click handler that routes by title.
 * A title starting with a digit opens MovieDetailActivity with the digits as an id, and any other
 * title opens MoviesActivity with the title. The slide and side posters also send D-pad up back to
 * MainActivity.lastFocusedMenuView. All setup runs once in onViewCreated, and any JSON error stops
 * it where it occurs.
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

/**
 * Holds no fields, so each view's listeners capture the JSON objects parsed in onViewCreated, and
 * every new view creation rereads the preferences.
 */
class FragmentFilmes : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_series, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val prefs = requireContext().getSharedPreferences("AppData", Context.MODE_PRIVATE)
        // When nothing is cached under "menuResponse", the method returns early and the inflated
        // layout keeps whatever images and visibility its XML gives it.
        val json = prefs.getString("menuResponse", null) ?: return

        // One try covers all parsing, because getJSONObject, getJSONArray and getString throw
        // JSONException on a missing key. A missing "FILMES", "slides", "posters" or "icons"
        // leaves every view unconfigured, while a missing "poster" inside one item stops setup at
        // that item and keeps the views done before it.
        try {
            val root = JSONObject(json)
            val filmes = root.getJSONObject("FILMES")

            val slides = filmes.getJSONArray("slides")
            val posters = filmes.getJSONArray("posters")
            val icons = filmes.getJSONArray("icons")

            // posterView01 - slide principal
            val mPosterView01 = view.findViewById<ImageView>(R.id.mPosterView01)
            // Only the first slide is used, and an empty array leaves the main poster with no
            // image, listener or focus behaviour.
            if (slides.length() > 0) {
                val slide = slides.getJSONObject(0)
                Glide.with(requireContext()).load(slide.getString("poster")).into(mPosterView01)

                mPosterView01.setOnClickListener {
                    val title = slide.optString("title", "")
                    // Every click handler in this file follows this rule: a title whose first
                    // character is a digit is treated as a movie id. Anything else, including an
                    // empty or missing title, opens MoviesActivity with the title as the "title"
                    // extra.
                    if (title.isNotEmpty() && title.firstOrNull()?.isDigit() == true) {
                        // Keeps every digit wherever it appears, so "42 Filme" gives 42 and "1a2"
                        // gives 12. A digit run beyond Int range makes toIntOrNull return null,
                        // and the -1 sentinel then makes the click do nothing.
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

                // Made focusable so the D-pad can reach it. On focus it grows 5% and is lifted 10
                // px in Z over 200 ms, and on blur it returns to normal size and zero lift.
                mPosterView01.isFocusable = true
                mPosterView01.setOnFocusChangeListener { v, hasFocus ->
                    v.animate()
                        .scaleX(if (hasFocus) 1.05f else 1.0f)
                        .scaleY(if (hasFocus) 1.05f else 1.0f)
                        .translationZ(if (hasFocus) 10f else 0f)
                        .setDuration(200)
                }
                
                // Configurar navegação para cima
                mPosterView01.setOnKeyListener { _, keyCode, event ->
                    if (event.action == android.view.KeyEvent.ACTION_DOWN && keyCode == android.view.KeyEvent.KEYCODE_DPAD_UP) {
                        // On key-down of D-pad up, focus goes back to the menu view MainActivity
                        // last recorded. The event is consumed even when that reference is null,
                        // so focus then stays on the poster.
                        MainActivity.lastFocusedMenuView?.requestFocus()
                        true
                    } else {
                        false
                    }
                }
            }

            // Index i of frames, images and textOverlays belongs to the same tile, and the loop
            // indexes all three by the frames count, so the lists must keep the same length and
            // order.
            val frames = listOf(
                view.findViewById<FrameLayout>(R.id.framePoster02),
                view.findViewById<FrameLayout>(R.id.framePoster03),
                view.findViewById<FrameLayout>(R.id.framePoster04),
                view.findViewById<FrameLayout>(R.id.framePoster05)
            )

            val images = listOf(
                view.findViewById<ImageView>(R.id.mPosterView02),
                view.findViewById<ImageView>(R.id.mPosterView03),
                view.findViewById<ImageView>(R.id.mPosterView04),
                view.findViewById<ImageView>(R.id.mPosterView05)
            )

            val textOverlays = listOf(
                view.findViewById<TextView>(R.id.textOverlay02),
                view.findViewById<TextView>(R.id.textOverlay03),
                view.findViewById<TextView>(R.id.textOverlay04),
                view.findViewById<TextView>(R.id.textOverlay05)
            )

            // Fills only as many tiles as both frames and icons allow, so 4 frames and 2 icons
            // fill tiles 0 and 1. Unused tiles keep their layout state and get no listeners, and
            // extra icons are ignored.
            for (i in 0 until frames.size.coerceAtMost(icons.length())) {
                val item = icons.getJSONObject(i)
                Glide.with(requireContext()).load(item.getString("poster")).into(images[i])

                // ----------- Inserir nome do icon ----------
                val iconNome = item.optString("nome", "")
                // An empty or missing "nome" hides the overlay with GONE instead of showing blank
                // text.
                if (iconNome.isNotEmpty()) {
                    textOverlays[i].text = iconNome
                    textOverlays[i].visibility = View.VISIBLE
                } else {
                    textOverlays[i].visibility = View.GONE
                }
                // -------------------------------------------

                frames[i].isFocusable = true
                // Tiles animate to 1.1x, larger than the 1.05x used for the slide and side
                // posters.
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
            // Side posters take the first two entries of "posters". One entry fills only this
            // view, and an empty array leaves both side posters unconfigured.
            if (posters.length() > 0) {
                val poster = posters.getJSONObject(0)
                Glide.with(requireContext()).load(poster.getString("poster")).into(mPosterView06)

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

                mPosterView06.isFocusable = true
                mPosterView06.setOnFocusChangeListener { v, hasFocus ->
                    v.animate()
                        .scaleX(if (hasFocus) 1.05f else 1.0f)
                        .scaleY(if (hasFocus) 1.05f else 1.0f)
                        .translationZ(if (hasFocus) 10f else 0f)
                        .setDuration(200)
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
            // Needs a second entry; with just one, this poster gets no image or handlers.
            if (posters.length() > 1) {
                val poster = posters.getJSONObject(1)
                Glide.with(requireContext()).load(poster.getString("poster")).into(mPosterView07)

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

                mPosterView07.isFocusable = true
                mPosterView07.setOnFocusChangeListener { v, hasFocus ->
                    v.animate()
                        .scaleX(if (hasFocus) 1.05f else 1.0f)
                        .scaleY(if (hasFocus) 1.05f else 1.0f)
                        .translationZ(if (hasFocus) 10f else 0f)
                        .setDuration(200)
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
            // Errors are only printed, so the screen shows whatever was configured before the
            // exception.
            e.printStackTrace()
        }
    }
}
