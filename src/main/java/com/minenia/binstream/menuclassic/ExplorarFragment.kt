/*
 * Shows the classic menu's explore grid of tiles. Each tile's picture is loaded with Glide from a
 * string stored in the "Configs" preferences, with rounded corners and a bundled drawable as
 * placeholder. Taps on the tiles' frames or images start the matching activity. The hot tile
 * instead opens a four-field PIN dialog, and HotActivity starts only when the typed digits equal
 * the password in "ParentalPrefs". All lookups and listeners are wired in onViewCreated, after
 * onCreateView has inflated the layout.
 */
package com.minenia.binstream.menuclassic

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
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        return inflater.inflate(R.layout.fragment_explorar, container, false)
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The background strings are read only here, so a value saved later appears only after the
        // view is created again.
        val sharedPreferences = requireContext().getSharedPreferences("Configs", Context.MODE_PRIVATE)
        val premiereImage = view.findViewById<ImageView>(R.id.premiere)
        val novelasImage = view.findViewById<ImageView>(R.id.activeImageView04)
        val plutoImage = view.findViewById<ImageView>(R.id.activeImageView03)
        val hotImage = view.findViewById<ImageView>(R.id.activeImageView05)
        val filmesImage = view.findViewById<ImageView>(R.id.filmess)
        val seriesImage = view.findViewById<ImageView>(R.id.seriess)
        val globoImage = view.findViewById<ImageView>(R.id.globos)
        // Missing keys fall back to the default argument; the preference key names do not all
        // match the view ids.
        val premiereBackground = sharedPreferences.getString("background_premiere", "")
        val novelasBackground = sharedPreferences.getString("background_novelas", "")
        val plutoBackground = sharedPreferences.getString("background_pluto", "")
        val hotBackground = sharedPreferences.getString("background_hot", "")
        val filmesBackground = sharedPreferences.getString("background_filmess", "")
        val seriesBackground = sharedPreferences.getString("background_seriess", "")
        val globoBackground = sharedPreferences.getString("background_globo", "")
        // RoundedCorners uses a radius of 30 pixels. The placeholder is shown while the request
        // runs. Glide.with(this) ties each load to this fragment's lifecycle, so requests stop
        // with it.
        Glide.with(this).load(premiereBackground).apply(RequestOptions.bitmapTransform(RoundedCorners(30))).placeholder(R.drawable.brasileirao).into(premiereImage)
        Glide.with(this).load(novelasBackground).apply(RequestOptions.bitmapTransform(RoundedCorners(30))).placeholder(R.drawable.globonovelas).into(novelasImage)
        Glide.with(this).load(plutoBackground).apply(RequestOptions.bitmapTransform(RoundedCorners(30))).placeholder(R.drawable.plutotv).into(plutoImage)
        Glide.with(this).load(hotBackground).apply(RequestOptions.bitmapTransform(RoundedCorners(30))).placeholder(R.drawable.maxresdefault).into(hotImage)
        Glide.with(this).load(filmesBackground).apply(RequestOptions.bitmapTransform(RoundedCorners(30))).placeholder(R.drawable.img_movie_more).into(filmesImage)
        Glide.with(this).load(seriesBackground).apply(RequestOptions.bitmapTransform(RoundedCorners(30))).placeholder(R.drawable.img_series_more).into(seriesImage)
        Glide.with(this).load(globoBackground).apply(RequestOptions.bitmapTransform(RoundedCorners(30))).placeholder(R.drawable.tvglobo).into(globoImage)
        // These click targets are FrameLayouts looked up by id, not the ImageViews above.
        // Premiere, GloboPlay, Filmes and Series open through frames, while Pluto, Novelas and the
        // hot tile listen on their images.
        view.findViewById<FrameLayout>(R.id.activeImageView01).setOnClickListener { startActivity(Intent(requireContext(), PremiereActivity::class.java)) }
        view.findViewById<FrameLayout>(R.id.activeImageView02).setOnClickListener { startActivity(Intent(requireContext(), GloboPlayActivity::class.java)) }
        plutoImage.setOnClickListener { startActivity(Intent(requireContext(), PlutoActivity::class.java)) }
        novelasImage.setOnClickListener { startActivity(Intent(requireContext(), NovelasActivity::class.java)) }
        // The hot tile does not start its activity directly; it goes through the PIN check.
        hotImage.setOnClickListener { showPasswordPopup() }
        view.findViewById<FrameLayout>(R.id.filmes).setOnClickListener { startActivity(Intent(requireContext(), FilmesActivity::class.java)) }
        view.findViewById<FrameLayout>(R.id.series).setOnClickListener { startActivity(Intent(requireContext(), SeriesActivity::class.java)) }
    }
    private fun showPasswordPopup() {
        // The root is null because the AlertDialog supplies the parent, so layout params on the
        // XML root are not applied.
        val view = LayoutInflater.from(requireContext()).inflate(R.layout.password_dialog, null)
        val firstEdit = view.findViewById<EditText>(R.id.mEditFirst)
        val secondEdit = view.findViewById<EditText>(R.id.mEditSecond)
        val thirdEdit = view.findViewById<EditText>(R.id.mEditThird)
        val fourthEdit = view.findViewById<EditText>(R.id.mEditFourth)
        val confirmButton = view.findViewById<Button>(R.id.mButtonTwoConfirm)
        val cancelButton = view.findViewById<Button>(R.id.mButtonCancel)
        // The array order sets both the order in which focus advances and the order in which
        // digits are joined.
        val texts = arrayOf(firstEdit, secondEdit, thirdEdit, fourthEdit)
        // Kotlin gives each pass a fresh i, so each watcher keeps its own index. Example: a digit
        // typed into field 0 moves focus to field 1.
        for (i in 0..3) {
            texts[i].addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                // Move focus to the next digit field once a digit is typed
                override fun afterTextChanged(s: Editable?) {
                    // Focus moves only when the length is exactly 1 and the field is not the last
                    // (i = 3 fails i < 3). Deleting or pasting two characters leaves focus where
                    // it is.
                    if (s?.length == 1 && i < texts.size - 1) {
                        texts[i + 1].requestFocus()
                    }
                }
            })
        }
        // Because the dialog is not cancelable, back presses and outside taps do not close it.
        // Only the cancel button or a correct PIN dismisses it. The dialog is built before the
        // listeners so their lambdas can capture it.
        val dialog = AlertDialog.Builder(requireContext())
            .setView(view)
            .setCancelable(false)
            .create()
        confirmButton.setOnClickListener {
            // Example: digits 1, 2, 3, 4 give "1234". An empty field adds nothing, so 1, empty, 3,
            // 4 gives the shorter "134".
            val inputPassword = "${firstEdit.text}${secondEdit.text}${thirdEdit.text}${fourthEdit.text}"
            // The four fields are joined in order and compared with the parental password
            // (ParentalPrefs, set in the profile settings); only an exact match opens HotActivity
            // and closes the dialog, otherwise it stays open with a toast.
            val pin = requireContext().getSharedPreferences("ParentalPrefs", Context.MODE_PRIVATE).getString("senha", "9865")
            // This is plain String equality, with no trimming.
            if (inputPassword == pin) {
                val intent = Intent(requireContext(), HotActivity::class.java)
                startActivity(intent)
                // The activity is started before the dialog closes. The fields are not cleared on
                // a wrong entry.
                dialog.dismiss()
            } else {
                Toast.makeText(requireContext(), "Senha incorreta!", Toast.LENGTH_SHORT).show()
            }
        }
        cancelButton.setOnClickListener {
            dialog.dismiss()
        }
        // The dialog is shown only after every listener is attached.
        dialog.show()
    }
}
