/*
 * Shows a grid of category tiles and launches the matching screen when one is tapped.
 * onViewCreated reads background image URLs from the "Configs" preferences and loads each into its
 * tile with Glide, with rounded corners and a bundled placeholder drawable. Most tiles start their
 * activity directly. The hot tile instead opens showPasswordPopup, a four-box PIN dialog that
 * starts HotActivity only when the entered digits match the stored parental PIN.
 */
package com.minenia.binstream.menu

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.minenia.binstream.R
import com.minenia.binstream.filmes.FilmesActivity
import com.minenia.binstream.filmes.SeriesActivity
import com.minenia.binstream.globoplay.GloboPlayActivity
import com.minenia.binstream.hot.HotActivity
import com.minenia.binstream.novelas.NovelasActivity
import com.minenia.binstream.plutotv.PlutoActivity
import com.minenia.binstream.premiere.PremiereActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

class ExplorarFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_explorar, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each background key defaults to an empty string when unset, which leaves Glide no image
        // address to fetch for that tile.
        val sharedPreferences = requireContext().getSharedPreferences("Configs", Context.MODE_PRIVATE)

        // The premiere, filmes, series and globo images are only drawn into; taps on those tiles
        // are handled by the FrameLayouts bound further down.
        val premiereView = view.findViewById<ImageView>(R.id.premiere)
        val novelasView = view.findViewById<ImageView>(R.id.activeImageView04)
        val plutoView = view.findViewById<ImageView>(R.id.activeImageView03)
        val hotView = view.findViewById<ImageView>(R.id.activeImageView05)
        val filmesView = view.findViewById<ImageView>(R.id.filmess)
        val seriesView = view.findViewById<ImageView>(R.id.seriess)
        val globoView = view.findViewById<ImageView>(R.id.globos)

        val backgroundPremiere = sharedPreferences.getString("background_premiere", "")
        val backgroundNovelas = sharedPreferences.getString("background_novelas", "")
        val backgroundPluto = sharedPreferences.getString("background_pluto", "")
        val backgroundHot = sharedPreferences.getString("background_hot", "")
        val backgroundFilmes = sharedPreferences.getString("background_filmess", "")
        val backgroundSeries = sharedPreferences.getString("background_seriess", "")
        val backgroundGlobo = sharedPreferences.getString("background_globo", "")

        // RoundedCorners(30) rounds by 30 pixels, and the placeholder shows until the remote image
        // is ready.
        Glide.with(this)
            .load(backgroundPremiere)
            .apply(RequestOptions.bitmapTransform(RoundedCorners(30)))
            .placeholder(R.drawable.brasileirao)
            .into(premiereView)

        Glide.with(this)
            .load(backgroundNovelas)
            .apply(RequestOptions.bitmapTransform(RoundedCorners(30)))
            .placeholder(R.drawable.globonovelas)
            .into(novelasView)

        Glide.with(this)
            .load(backgroundPluto)
            .apply(RequestOptions.bitmapTransform(RoundedCorners(30)))
            .placeholder(R.drawable.plutotv)
            .into(plutoView)

        Glide.with(this)
            .load(backgroundHot)
            .apply(RequestOptions.bitmapTransform(RoundedCorners(30)))
            .placeholder(R.drawable.maxresdefault)
            .into(hotView)

        Glide.with(this)
            .load(backgroundFilmes)
            .apply(RequestOptions.bitmapTransform(RoundedCorners(30)))
            .placeholder(R.drawable.img_movie_more)
            .into(filmesView)

        Glide.with(this)
            .load(backgroundSeries)
            .apply(RequestOptions.bitmapTransform(RoundedCorners(30)))
            .placeholder(R.drawable.img_series_more)
            .into(seriesView)

        Glide.with(this)
            .load(backgroundGlobo)
            .apply(RequestOptions.bitmapTransform(RoundedCorners(30)))
            .placeholder(R.drawable.tvglobo)
            .into(globoView)

        view.findViewById<FrameLayout>(R.id.activeImageView01).setOnClickListener {
            val intent = Intent(requireContext(), PremiereActivity::class.java)
            startActivity(intent)
        }

        // activeImageView02 opens GloboPlayActivity; globoView itself has no click listener.
        view.findViewById<FrameLayout>(R.id.activeImageView02).setOnClickListener {
            val intent = Intent(requireContext(), GloboPlayActivity::class.java)
            startActivity(intent)
        }

        plutoView.setOnClickListener {
            val intent = Intent(requireContext(), PlutoActivity::class.java)
            startActivity(intent)
        }

        novelasView.setOnClickListener {
            val intent = Intent(requireContext(), NovelasActivity::class.java)
            startActivity(intent)
        }

        // This tile is gated behind the PIN dialog instead of starting its activity directly.
        hotView.setOnClickListener {
            showPasswordPopup()
        }

        view.findViewById<FrameLayout>(R.id.filmes).setOnClickListener {
            val intent = Intent(requireContext(), FilmesActivity::class.java)
            startActivity(intent)
        }

        view.findViewById<FrameLayout>(R.id.series).setOnClickListener {
            val intent = Intent(requireContext(), SeriesActivity::class.java)
            startActivity(intent)
        }
    }

    /**
     * Builds a non-cancelable dialog that closes only through the cancel button or a correct PIN
     * on confirm. Each of the four boxes moves focus to the next once it holds one character. The
     * last box has no successor and keeps focus.
     */
    private fun showPasswordPopup() {
        val builder = AlertDialog.Builder(requireContext())
        val inflater = LayoutInflater.from(requireContext())
        val view = inflater.inflate(R.layout.password_dialog, null)

        val mEditFirst: EditText = view.findViewById(R.id.mEditFirst)
        val mEditSecond: EditText = view.findViewById(R.id.mEditSecond)
        val mEditThird: EditText = view.findViewById(R.id.mEditThird)
        val mEditFourth: EditText = view.findViewById(R.id.mEditFourth)
        val mButtonConfirm: Button = view.findViewById(R.id.mButtonTwoConfirm)
        val mButtonCancel: Button = view.findViewById(R.id.mButtonCancel)

        val editTextList = listOf(mEditFirst, mEditSecond, mEditThird, mEditFourth)

        // The loop index i is captured per iteration, so each watcher knows which box follows it.
        for (i in editTextList.indices) {
            editTextList[i].addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    // Only a length of exactly one triggers the move; deleting back to zero leaves
                    // focus where it is.
                    if (s?.length == 1) {
                        if (i < editTextList.size - 1) {
                            editTextList[i + 1].requestFocus()
                        }
                    }
                }
            })
        }

        builder.setView(view)
        builder.setCancelable(false)

        val dialog = builder.create()

        mButtonConfirm.setOnClickListener {
            // Joined in box order, so boxes holding 1, 2, 3 and 4 give "1234". An empty box
            // contributes nothing and yields a shorter string.
            val password = mEditFirst.text.toString() + mEditSecond.text.toString() +
                    mEditThird.text.toString() + mEditFourth.text.toString()
            // The PIN is read on every confirm from "ParentalPrefs" under "senha", with a built-in
            // default when none has been stored, so a changed PIN applies without reopening the
            // dialog.
            val pin = requireContext().getSharedPreferences("ParentalPrefs", Context.MODE_PRIVATE).getString("senha", "9865")
            if (password == pin) {
                val intent = Intent(requireContext(), HotActivity::class.java)
                startActivity(intent)
                // On a mismatch the dialog stays open with the entered digits so the user can
                // retry.
                dialog.dismiss()
            } else {
                Toast.makeText(requireContext(), "Senha incorreta!", Toast.LENGTH_SHORT).show()
            }
        }

        mButtonCancel.setOnClickListener {
            dialog.dismiss()
        }

        dialog.show()
    }
}
