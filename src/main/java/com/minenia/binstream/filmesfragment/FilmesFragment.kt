/*
 * Builds the movies screen from a JSON list of sections cached in private preferences under
 * menuResponse, using the section whose name is Filmes in any case. Two banner slots rotate their
 * posters with a cube-style flip. Each flip reports the shown index into a local variable, and
 * that slot's click listener reads it to open FilmesDetailActivity with the poster's id. Four
 * static slots show the first poster of lists 03 to 06, a horizontal list shows Top10, and all six
 * frames get a focus zoom. Without cached JSON, only the focus zoom is set up.
 */
package com.minenia.binstream.filmesfragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.minenia.binstream.FilmesDetails.FilmesDetailActivity
import com.minenia.binstream.R
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class FilmesFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_filmes, container, false)

        val front01: ImageView = view.findViewById(R.id.imageView01_front)
        val back01: ImageView = view.findViewById(R.id.imageView01_back)
        val front02: ImageView = view.findViewById(R.id.imageView02_front)
        val back02: ImageView = view.findViewById(R.id.imageView02_back)
        val prefs = requireContext().getSharedPreferences("AppData", Context.MODE_PRIVATE)
        val json = prefs.getString("menuResponse", null)
        // These hold the list index each rotating slot is showing. The transition callbacks write
        // them and the click listeners read them, both on the main thread.
        var currentIndex01 = 0
        var currentIndex02 = 0

        json?.let {
            val gson = Gson()
            val type = object : TypeToken<List<Section>>() {}.type
            val menuResponse: List<Section> = gson.fromJson(it, type)
            // The match ignores case, so "filmes" or "FILMES" also qualify. With no match, every
            // slot below falls back to empty lists or nulls.
            val filmesSection = menuResponse.find { section -> section.name.equals("Filmes", true) }
            val images01 = filmesSection?.mPosterView01 ?: emptyList()
            val images02 = filmesSection?.mPosterView02 ?: emptyList()
            // Banners are mapped in order, so an index reported by the transition is also a valid
            // index into images01.
            startCubeTransitionDual(
                front01,
                back01,
                images01.map { it.banner },
                "right"
            ) { currentIndex01 = it }
            startCubeTransitionDual(
                front02,
                back02,
                images02.map { it.banner },
                "left"
            ) { currentIndex02 = it }

            val frame01 = view.findViewById<View>(R.id.frame01)
            val frame2 = view.findViewById<View>(R.id.frame2)
            frame01.setOnClickListener {
                if (images01.isNotEmpty()) {
                    // The index changes only in the flip's end action, just as the front view
                    // takes the new image. A tap during a flip therefore opens the poster that was
                    // showing.
                    val index = currentIndex01
                    val item = images01.getOrNull(index)
                    item?.let {
                        val intent =
                            Intent(requireContext(), FilmesDetailActivity::class.java).apply {
                                putExtra("ITEM_ID", it.id)
                            }
                        startActivity(intent)
                    }
                }
            }

            frame2.setOnClickListener {
                if (images02.isNotEmpty()) {
                    val index = currentIndex02
                    val item = images02.getOrNull(index)
                    item?.let {
                        val intent =
                            Intent(requireContext(), FilmesDetailActivity::class.java).apply {
                                putExtra("ITEM_ID", it.id)
                            }
                        startActivity(intent)
                    }
                }
            }

            val imageViews = listOf(
                view.findViewById<ImageView>(R.id.activeImageView03),
                view.findViewById<ImageView>(R.id.activeImageView04),
                view.findViewById<ImageView>(R.id.activeImageView05),
                view.findViewById<ImageView>(R.id.activeImageView06)
            )

            val frames = listOf(
                view.findViewById<View>(R.id.frame3),
                view.findViewById<View>(R.id.frame4),
                view.findViewById<View>(R.id.frame5),
                view.findViewById<View>(R.id.frame6)
            )

            // Only the first poster of each list is used. A missing or empty list yields null,
            // which leaves that slot's image and click untouched.
            val items = listOf(
                filmesSection?.mPosterView03?.firstOrNull(),
                filmesSection?.mPosterView04?.firstOrNull(),
                filmesSection?.mPosterView05?.firstOrNull(),
                filmesSection?.mPosterView06?.firstOrNull()
            )

            // items, imageViews and frames line up by position, so index 0 pairs mPosterView03
            // with activeImageView03 and frame3.
            items.forEachIndexed { index, item ->
                val imageView = imageViews[index]
                val frame = frames[index]

                item?.let {
                    Glide.with(this)
                        .load(it.banner)
                        .placeholder(R.drawable.bg_kids_placehoder)
                        .error(R.drawable.bg_kids_placehoder)
                        .into(imageView)

                    frame.setOnClickListener {
                        Log.e("FilmesFragment", "Clicou em item ID: ${item.id}")
                        val intent =
                            Intent(requireContext(), FilmesDetailActivity::class.java).apply {
                                putExtra("ITEM_ID", item.id)
                            }
                        startActivity(intent)
                    }
                }
            }

            val recycler = view.findViewById<RecyclerView>(R.id.recyclerVods)
            recycler.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
            val itemList = filmesSection?.Top10 ?: emptyList()
            recycler.adapter = Top10Adapter(itemList)

        }
        // These run even when no JSON was cached, so the frames still zoom on focus but have no
        // click handling.
        applyFocusScaleEffect(view.findViewById(R.id.frame01))
        applyFocusScaleEffect(view.findViewById(R.id.frame2))
        applyFocusScaleEffect(view.findViewById(R.id.frame3))
        applyFocusScaleEffect(view.findViewById(R.id.frame4))
        applyFocusScaleEffect(view.findViewById(R.id.frame5))
        applyFocusScaleEffect(view.findViewById(R.id.frame6))

        return view
    }

    private fun startCubeTransitionDual(
        front: ImageView,
        back: ImageView,
        imageList: List<String>,
        direction: String = "right",
        intervalMs: Long = 3000L,
        onImageChanged: (Int) -> Unit
        ) {
        // An empty list starts no timer. A one-item list keeps flipping to the same image, since
        // (0 + 1) % 1 is 0.
        if (imageList.isEmpty()) return
        var currentIndex = 0
        // The no-argument Handler binds to the calling thread's looper, here the main thread, so
        // the runnable can touch views.
        val handler = Handler()
        // Posting waits for layout, so the width and height used for the pivots are measured
        // values rather than zero.
        front.post {
            // A left turn hinges on the right edge and a right turn on the left edge. The angles
            // make the front leave and the back arrive from opposite sides: "right" sends the
            // front to -90 and brings the back in from 90.
            val pivotX = if (direction == "left") front.width.toFloat() else 0f
            val frontExitAngle = if (direction == "left") 90f else -90f
            val backEnterAngle = if (direction == "left") -90f else 90f
            // Camera distance is scaled by density so the rotation's perspective looks similar
            // across screen densities.
            front.cameraDistance = 8000 * resources.displayMetrics.density
            back.cameraDistance = front.cameraDistance
            front.pivotX = pivotX
            back.pivotX = pivotX
            front.pivotY = front.height / 2f
            back.pivotY = back.height / 2f
            // Loads the next image into the back view and rotates both views like a cube face turning
            val runnable = object : Runnable {
                override fun run() {
                    // Ends the repeating chain once the fragment is detached or its view is gone
                    // (back stack), since requireContext() would throw and the views are gone.
                    if (!isAdded || !front.isAttachedToWindow) return
                    // The index wraps to the start: with three banners, index 2 is followed by 0.
                    val nextIndex = (currentIndex + 1) % imageList.size
                    Glide.with(requireContext())
                        .load(imageList[nextIndex])
                        .dontAnimate()
                        .into(back)
                    back.rotationY = backEnterAngle
                    front.visibility = View.VISIBLE
                    back.visibility = View.VISIBLE
                    front.animate()
                        .rotationY(frontExitAngle)
                        .setDuration(400)
                        .start()
                    back.animate()
                        .rotationY(0f)
                        .setDuration(400)
                        .withEndAction {
                            // After both 400 ms animations, the front takes the back's image and
                            // both views reset to 0 degrees, so the next turn starts from the same
                            // pose.
                            front.setImageDrawable(back.drawable)
                            front.rotationY = 0f
                            back.rotationY = 0f
                            currentIndex = nextIndex
                            onImageChanged(currentIndex)
                        }
                        .start()
                    // The next turn is scheduled intervalMs after this one starts, independent of
                    // the animation. The 3000 ms default leaves room for the 400 ms flip.
                    handler.postDelayed(this, intervalMs)
                }
            }
            // The first turn runs at once rather than after one interval.
            handler.post(runnable)
        }
    }


    private fun applyFocusScaleEffect(view: View, scale: Float = 1.03f) {
        // This replaces any focus listener already on the view. Gaining focus grows the view to
        // scale, and losing focus returns it to 1.
        view.setOnFocusChangeListener { v, hasFocus ->
            val scaleValue = if (hasFocus) scale else 1f
            v.animate()
                .scaleX(scaleValue)
                .scaleY(scaleValue)
                .setDuration(150)
                .start()
        }
    }
}
