/*
 * Builds the Kids screen from the menu JSON cached in SharedPreferences. Two frames cycle poster
 * banners with a cube-flip animation, and clicking one opens SeriesDetailActivity with the id of
 * the poster shown at that moment. Four more frames each show the first poster of their list, and
 * a horizontal row shows the section's Top10. The flip callbacks write local indices that the
 * click listeners read. Without cached JSON, only the focus scaling is set up.
 */
package com.minenia.binstream.kidsfragment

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
import com.minenia.binstream.R
import com.minenia.binstream.SeriesDetails.SeriesDetailActivity
import com.minenia.binstream.filmesfragment.Section
import com.minenia.binstream.filmesfragment.Top10SeriesAdapter
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class KidsFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_main, container, false)

        val frontImage01 = view.findViewById<ImageView>(R.id.imageView01_front)
        val backImage01 = view.findViewById<ImageView>(R.id.imageView01_back)
        val frontImage02 = view.findViewById<ImageView>(R.id.imageView02_front)
        val backImage02 = view.findViewById<ImageView>(R.id.imageView02_back)

        // The menu is only read here; if the key is absent, the whole block below is skipped and
        // no images or click actions are set.
        val prefs = requireContext().getSharedPreferences("AppData", Context.MODE_PRIVATE)
        val cachedJson = prefs.getString("menuResponse", null)
        if (cachedJson != null) {
            // The TypeToken keeps the List<Section> element type at runtime, so Gson builds
            // Section objects instead of generic maps.
            val type = object : TypeToken<List<Section>>() {}.type
            val sections = Gson().fromJson<List<Section>>(cachedJson, type)

            // The name is matched ignoring case; if no section matches, kidsSection is null and
            // every list below falls back to empty or null.
            val kidsSection = sections.find { it.name.equals("Kids", ignoreCase = true) }

            // These indices are shared between the animation callbacks and the click listeners.
            // They change only when a flip ends, so a click during a flip opens the poster still
            // on the front.
            var index01 = 0
            var index02 = 0

            val posterList01 = kidsSection?.mPosterView01 ?: emptyList()
            // map keeps the order, so an index reported by the animation also indexes
            // posterList01. "right" pivots on the left edge and "left" on the right edge, so the
            // two frames turn opposite ways.
            startCubeTransitionDual(
                frontImage01,
                backImage01,
                posterList01.map { it.banner },
                "right",
                onImageChanged = { newIndex -> index01 = newIndex })

            val posterList02 = kidsSection?.mPosterView02 ?: emptyList()
            startCubeTransitionDual(
                frontImage02,
                backImage02,
                posterList02.map { it.banner },
                "left",
                onImageChanged = { newIndex -> index02 = newIndex })

            val frame01: View = view.findViewById(R.id.frame01)
            val frame2: View = view.findViewById(R.id.frame2)

            frame01.setOnClickListener {
                if (posterList01.isNotEmpty()) {
                    val currentPoster = posterList01.getOrNull(index01)
                    currentPoster?.let {
                        val intent =
                            Intent(requireContext(), SeriesDetailActivity::class.java)
                        intent.putExtra("ITEM_ID", it.id)
                        startActivity(intent)
                    }
                }
            }

            frame2.setOnClickListener {
                if (posterList02.isNotEmpty()) {
                    val currentPoster = posterList02.getOrNull(index02)
                    currentPoster?.let {
                        val intent =
                            Intent(requireContext(), SeriesDetailActivity::class.java)
                        intent.putExtra("ITEM_ID", it.id)
                        startActivity(intent)
                    }
                }
            }


            // The three lists are index-aligned: posters[i] fills fixedImageViews[i] and makes
            // frames[i] clickable.
            val fixedImageViews = listOf(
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

            // Only the first poster of each list is used. A missing or empty list gives null, and
            // that slot keeps its layout image with no click listener.
            val posters = arrayOf(
                kidsSection?.mPosterView03?.firstOrNull(),
                kidsSection?.mPosterView04?.firstOrNull(),
                kidsSection?.mPosterView05?.firstOrNull(),
                kidsSection?.mPosterView06?.firstOrNull()
            )

            posters.forEachIndexed { index, poster ->
                poster?.let {
                    val imageView = fixedImageViews[index]
                    val frame = frames[index]

                    // The same placeholder shows while loading and when the load fails.
                    Glide.with(this)
                        .load(it.banner)
                        .placeholder(R.drawable.bg_kids_placehoder)
                        .error(R.drawable.bg_kids_placehoder)
                        .into(imageView)

                    frame.setOnClickListener {
                        Log.e("FilmesFragment", "Clicou em item ID: ${poster.id}")
                        val intent =
                            Intent(requireContext(), SeriesDetailActivity::class.java)
                        intent.putExtra("ITEM_ID", poster.id)
                        startActivity(intent)
                    }
                }
            }

            val recyclerTop10 = view.findViewById<RecyclerView>(R.id.recyclerVods)
            recyclerTop10.layoutManager =
                LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            // If Top10 is absent, the adapter gets an empty list and the row stays empty.
            recyclerTop10.adapter = Top10SeriesAdapter(kidsSection?.Top10 ?: emptyList())
        }

        // This runs whether or not cached data existed, so every frame still grows on focus.
        applyFocusScaleEffect(view.findViewById(R.id.frame01))
        applyFocusScaleEffect(view.findViewById(R.id.frame2))
        applyFocusScaleEffect(view.findViewById(R.id.frame3))
        applyFocusScaleEffect(view.findViewById(R.id.frame4))
        applyFocusScaleEffect(view.findViewById(R.id.frame5))
        applyFocusScaleEffect(view.findViewById(R.id.frame6))

        return view
    }

    // Rotates the next image in on the back view like a cube face, repeating every intervalMs.
    private fun startCubeTransitionDual(
        front: ImageView,
        back: ImageView,
        imageList: List<String>,
        direction: String = "right",
        intervalMs: Long = 3000,
        onImageChanged: (newIndex: Int) -> Unit
    ) {
        // With no images, the loop never starts and onImageChanged never fires, so the caller's
        // index stays 0.
        if (imageList.isEmpty()) return

        var currentIndex = 0
        // The handler is bound to the calling thread's looper, the main thread in onCreateView, so
        // the view work in the runnable runs on the UI thread.
        val handler = Handler()

        // Posting waits until the view is laid out, so width and height are real values for the
        // pivots.
        front.post {
            // For "left": pivot is the width, out 90°, in -90°. For "right": pivot 0, out -90°, in
            // 90°. The back starts turned in by inAngle and rotates to 0 while the front turns
            // out.
            val pivot = if (direction == "left") front.width.toFloat() else 0f
            val outAngle = if (direction == "left") 90f else -90f
            val inAngle = -outAngle

            // Scaling by density keeps the perspective alike across screens; at density 2 the
            // distance is 16000.
            front.cameraDistance = 8000 * resources.displayMetrics.density
            back.cameraDistance = front.cameraDistance
            front.pivotX = pivot
            back.pivotX = pivot
            front.pivotY = front.height / 2f
            back.pivotY = back.height / 2f

            val runnable = object : Runnable {
                override fun run() {
                    // Stops the loop once the fragment is detached or its view is gone (back
                    // stack), since requireContext would throw.
                    if (!isAdded || !front.isAttachedToWindow) return
                    // The index wraps around: with 3 images it goes 0, 1, 2, 0.
                    val nextIndex = (currentIndex + 1) % imageList.size

                    // dontAnimate stops Glide's own fade, since the flip is the transition.
                    Glide.with(requireContext())
                        .load(imageList[nextIndex])
                        .dontAnimate()
                        .into(back)

                    back.rotationY = inAngle
                    front.visibility = View.VISIBLE
                    back.visibility = View.VISIBLE

                    front.animate().rotationY(outAngle).setDuration(400).start()
                    back.animate().rotationY(0f).setDuration(400).withEndAction {
                        // The back image is copied to the front and both angles are reset, so the
                        // next cycle starts from the same pose with the new image in front.
                        front.setImageDrawable(back.drawable)
                        front.rotationY = 0f
                        back.rotationY = 0f
                        currentIndex = nextIndex
                        onImageChanged(currentIndex)
                    }.start()

                    // The runnable reschedules itself. The 400 ms flip fits inside the default
                    // 3000 ms period, so flips do not overlap.
                    handler.postDelayed(this, intervalMs)
                }
            }

            handler.post(runnable)
        }
    }

    /**
     * On focus the view grows to scale (3% by default) and returns to 1 on blur over 150 ms. This
     * replaces any focus listener already on the view.
     */
    private fun applyFocusScaleEffect(view: View, scale: Float = 1.03f) {
        view.setOnFocusChangeListener { v, hasFocus ->
            v.animate().scaleX(if (hasFocus) scale else 1f)
                .scaleY(if (hasFocus) scale else 1f).setDuration(150).start()
        }
    }
}
