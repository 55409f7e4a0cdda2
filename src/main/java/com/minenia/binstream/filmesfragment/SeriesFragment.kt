/*
 * Builds the series screen from a menu JSON cached in shared preferences: the JSON is parsed into
 * a list of Section, and the first one whose name equals "Series" (ignoring case) fills the
 * layout. Two frames cycle through banner images with a 3D flip driven by a self-repeating Handler
 * task. Each flip reports the index now shown, and the frame's click listener reads that index to
 * open SeriesDetailActivity for the matching item. Four more frames show only the first poster of
 * their own list, and a horizontal RecyclerView lists Top10 through Top10SeriesAdapter.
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
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.minenia.binstream.R
import com.minenia.binstream.SeriesDetails.SeriesDetailActivity
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import androidx.fragment.app.Fragment

class SeriesFragment : Fragment() {
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_main, container, false)

        val imageView01Front = view.findViewById<ImageView>(R.id.imageView01_front)
        val imageView01Back = view.findViewById<ImageView>(R.id.imageView01_back)
        val imageView02Front = view.findViewById<ImageView>(R.id.imageView02_front)
        val imageView02Back = view.findViewById<ImageView>(R.id.imageView02_back)


        // When nothing is stored under "menuResponse", the whole block below is skipped, so no
        // images, clicks or list are bound; only the focus effects at the end are set.
        val sharedPref = requireContext().getSharedPreferences("AppData", Context.MODE_PRIVATE)
        val menuResponseJson = sharedPref.getString("menuResponse", null)

        if (menuResponseJson != null) {
            val gson = Gson()
            // The anonymous TypeToken subclass keeps the generic List<Section> type, so Gson
            // builds Section objects rather than raw maps.
            val type = object : TypeToken<List<Section>>() {}.type
            val sections: List<Section> = gson.fromJson(menuResponseJson, type)

            // Seleciona a seção correspondente ao fragmento
            val section =
                sections.firstOrNull { it.name.equals("Series", ignoreCase = true) }

            // A missing section or list becomes an empty list, so startCubeTransitionDual returns
            // at once and the matching click listener does nothing.
            val poster01List = section?.mPosterView01 ?: emptyList()
            val poster02List = section?.mPosterView02 ?: emptyList()

            // These locals are written by the carousel callbacks and read by the click listeners,
            // so a click opens the item whose banner finished flipping last; each stays 0 until
            // the first flip completes.
            var currentIndex01 = 0
            var currentIndex02 = 0

            startCubeTransitionDual(
                front = imageView01Front,
                back = imageView01Back,
                imageList = poster01List.map { it.banner },
                direction = "right"
            ) { newIndex ->
                currentIndex01 = newIndex
            }

            // The opposite direction makes this carousel turn around the other edge of its frame.
            startCubeTransitionDual(
                front = imageView02Front,
                back = imageView02Back,
                imageList = poster02List.map { it.banner },
                direction = "left"
            ) { newIndex ->
                currentIndex02 = newIndex
            }

            val frameMain01 = view.findViewById<View>(R.id.frame01)
            val frameMain02 = view.findViewById<View>(R.id.frame2)

            frameMain01.setOnClickListener {
                if (poster01List.isNotEmpty()) {
                    // getOrNull yields null instead of throwing if the index is outside the list,
                    // and no activity is started in that case.
                    val selected = poster01List.getOrNull(currentIndex01)
                    if (selected != null) {
                        val intent = Intent(requireContext(), SeriesDetailActivity::class.java).apply {
                            putExtra("ITEM_ID", selected.id)
                        }
                        startActivity(intent)
                    }
                }
            }

            frameMain02.setOnClickListener {
                if (poster02List.isNotEmpty()) {
                    val selected = poster02List.getOrNull(currentIndex02)
                    if (selected != null) {
                        val intent = Intent(requireContext(), SeriesDetailActivity::class.java).apply {
                            putExtra("ITEM_ID", selected.id)
                        }
                        startActivity(intent)
                    }
                }
            }

            // IDs e frames de poster03 a poster06
            val ids = listOf(
                R.id.activeImageView03,
                R.id.activeImageView04,
                R.id.activeImageView05,
                R.id.activeImageView06
            )

            // Position i in ids, frameIds and posters refers to the same slot (03 to 06), so the
            // three lists must keep the same order and length.
            val frameIds = listOf(
                R.id.frame3,
                R.id.frame4,
                R.id.frame5,
                R.id.frame6
            )

            // Each slot uses only the first item of its list; the entry is null if the section,
            // the list or its first item is missing.
            val posters = listOf(
                section?.mPosterView03?.firstOrNull(),
                section?.mPosterView04?.firstOrNull(),
                section?.mPosterView05?.firstOrNull(),
                section?.mPosterView06?.firstOrNull()
            )

            posters.forEachIndexed { index, posterItem ->
                val imageView = view.findViewById<ImageView>(ids[index])
                val frame = view.findViewById<View>(frameIds[index])

                // A null slot keeps its layout image and gets no click listener.
                if (posterItem != null) {
                    // Aplica a imagem
                    Glide.with(this)
                        .load(posterItem.banner)
                        .placeholder(R.drawable.bg_kids_placehoder)
                        .error(R.drawable.bg_kids_placehoder)
                        .into(imageView)

                    // Clique pelo frame (não ImageView!)
                    frame.setOnClickListener {
                        Log.e("FilmesFragment", "Clicou em item ID: ${posterItem.id}")
                        // Uses the same "ITEM_ID" extra as the carousel frames, so the detail
                        // screen receives the id the same way from every entry point.
                        val intent = Intent(requireContext(), SeriesDetailActivity::class.java).apply {
                            putExtra("ITEM_ID", posterItem.id)
                        }
                        startActivity(intent)
                    }
                }
            }

            val recyclerTop10 = view.findViewById<RecyclerView>(R.id.recyclerVods)
            recyclerTop10.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)

            // With no section or no Top10 list, the adapter gets an empty list and shows zero
            // rows.
            val top10 = section?.Top10 ?: emptyList<PosterItem>()
            recyclerTop10.adapter = Top10SeriesAdapter(top10)



        }

        // These calls sit outside the null check, so the frames scale on focus even when no menu
        // data is cached.
        applyFocusScaleEffect(view.findViewById(R.id.frame01))
        applyFocusScaleEffect(view.findViewById(R.id.frame2))
        applyFocusScaleEffect(view.findViewById(R.id.frame3))
        applyFocusScaleEffect(view.findViewById(R.id.frame4))
        applyFocusScaleEffect(view.findViewById(R.id.frame5))
        applyFocusScaleEffect(view.findViewById(R.id.frame6))

        return view
    }

    /**
     * Loops the front/back ImageView pair through imageList every intervalMs. On each tick the
     * next banner is loaded into back, front turns away while back turns in over 400 ms around a
     * shared vertical edge, and then back's drawable is copied onto front and both angles are
     * reset. After every flip, front faces ahead with the current image. onImageChanged receives
     * the new index only when the animation ends.
     */
    private fun startCubeTransitionDual(
        front: ImageView,
        back: ImageView,
        imageList: List<String>,
        direction: String = "right",
        intervalMs: Long = 3000,
        onImageChanged: (Int) -> Unit
    ) {
        if (imageList.isEmpty()) return

        var currentIndex = 0
        val handler = Handler()

        // post defers setup until front has been laid out, so the width and height used for the
        // pivots are real sizes rather than 0.
        front.post {
            // Example: with "left" and a width of 300, the pivot is x 300 (the right edge), back
            // starts at -90 and front ends at 90; any other direction pivots at x 0 with the signs
            // swapped.
            val pivotX = if (direction == "left") front.width.toFloat() else 0f
            val backStart = if (direction == "left") -90f else 90f
            val frontEnd = if (direction == "left") 90f else -90f

            val density = resources.displayMetrics.density
            // cameraDistance is given in pixels, so the depth is scaled by density (8000 at
            // density 2 gives 16000); a far camera keeps the perspective stretch small while the
            // views are near 90 degrees.
            val depth = 8000
            front.cameraDistance = depth * density
            back.cameraDistance = front.cameraDistance
            front.pivotX = pivotX
            back.pivotX = pivotX
            front.pivotY = front.height / 2f
            back.pivotY = back.height / 2f

            handler.post(object : Runnable {
                override fun run() {
                    // Ends the loop once the fragment is detached or its view is gone (back
                    // stack), before requireContext would throw.
                    if (!isAdded || !front.isAttachedToWindow) return

                    // The index wraps: with 3 images and currentIndex 2, nextIndex is 0. With a
                    // single image, nextIndex is always 0, so it flips to the same banner.
                    val nextIndex = (currentIndex + 1) % imageList.size

                    // Glide loads asynchronously, so back may still hold its previous drawable
                    // when the turn starts, and the end action copies whatever back holds at that
                    // moment.
                    Glide.with(requireContext())
                        .load(imageList[nextIndex])
                        .dontAnimate()
                        .into(back)

                    // The end action resets back to 0, so it has to be moved to its edge angle
                    // again before each turn.
                    back.rotationY = backStart
                    front.visibility = View.VISIBLE
                    back.visibility = View.VISIBLE

                    front.animate()
                        .rotationY(frontEnd)
                        .setDuration(400)
                        .start()

                    back.animate()
                        .rotationY(0f)
                        .setDuration(400)
                        .withEndAction {
                            // Swap visual entre frente e trás
                            front.setImageDrawable(back.drawable)
                            // Front now carries back's image, so putting it back at 0 degrees
                            // hides the swap; back at 0 is covered until the next tick sets its
                            // start angle.
                            front.rotationY = 0f
                            back.rotationY = 0f

                            // Atualiza índice real somente após fim da animação
                            currentIndex = nextIndex
                            onImageChanged(currentIndex) // Notifica novo índice
                        }
                        .start()

                    // The task reschedules itself on every run, so the loop continues until the
                    // attachment check at the top stops it. The interval counts from the start of
                    // each tick, so the 400 ms flip falls inside the 3000 ms.
                    handler.postDelayed(this, intervalMs)
                }
            })
        }
    }


    /**
     * setOnFocusChangeListener replaces any earlier focus listener on the view. A focused view
     * grows to scale (1.03 by default) on both axes over 150 ms and returns to 1 when it loses
     * focus.
     */
    private fun applyFocusScaleEffect(view: View, scale: Float = 1.03f) {
        view.setOnFocusChangeListener { v, hasFocus ->
            v.animate()
                .scaleX(if (hasFocus) scale else 1f)
                .scaleY(if (hasFocus) scale else 1f)
                .setDuration(150)
                .start()
        }
    }
}
