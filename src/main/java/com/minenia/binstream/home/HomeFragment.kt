/*
 * Builds a home screen where two image slots flip between pictures with a 3D cube-style turn on a
 * repeating timer, four more images load once with a fallback drawable, and six frames grow
 * slightly when focused. onCreateView inflates the layout, finds the views and starts each piece.
 * Each flipping loop keeps its own index and handler and reposts itself until the fragment is
 * detached or the view leaves the window.
 */
package com.minenia.binstream.home

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.minenia.binstream.R
import com.bumptech.glide.Glide

class HomeFragment : Fragment() {

    private val slideImages01 = listOf(
        "https://image.tmdb.org/t/p/original/5lAbwhFljnDwHEAhPMQqxARe6iI.jpg",
        "https://image.tmdb.org/t/p/original/wRosLmQPqXDO3QjTjv8ujoeZOlp.jpg"
    )
    private val slideImages02 = listOf(
        "https://image.tmdb.org/t/p/original/5lAbwhFljnDwHEAhPMQqxARe6iI.jpg",
        "https://image.tmdb.org/t/p/original/wRosLmQPqXDO3QjTjv8ujoeZOlp.jpg"
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_main, container, false)

        val imageView01Front = view.findViewById<ImageView>(R.id.imageView01_front)
        val imageView01Back = view.findViewById<ImageView>(R.id.imageView01_back)
        val imageView02Front = view.findViewById<ImageView>(R.id.imageView02_front)
        val imageView02Back = view.findViewById<ImageView>(R.id.imageView02_back)

        // Inicializa os slides com troca de imagem (dupla camada)
        startCubeTransitionDual(imageView01Front, imageView01Back, slideImages01, direction = "right")
        // The two slots turn in opposite directions; only "left" is matched, so any other string
        // behaves as "right".
        startCubeTransitionDual(imageView02Front, imageView02Back, slideImages02, direction = "left")

        val imageViews = listOf(
            view.findViewById<ImageView>(R.id.activeImageView03),
            view.findViewById<ImageView>(R.id.activeImageView04),
            view.findViewById<ImageView>(R.id.activeImageView05),
            view.findViewById<ImageView>(R.id.activeImageView06)
        )

        //Ativar a responsividade de Frames
        applyFocusScaleEffect(view.findViewById(R.id.frame01))
        applyFocusScaleEffect(view.findViewById(R.id.frame2))
        applyFocusScaleEffect(view.findViewById(R.id.frame3))
        applyFocusScaleEffect(view.findViewById(R.id.frame4))
        applyFocusScaleEffect(view.findViewById(R.id.frame5))
        applyFocusScaleEffect(view.findViewById(R.id.frame6))

        // Each URL goes to the image view at the same position, so this list can be no longer than
        // imageViews.
        val imageUrls = listOf(
            "https://image.tmdb.org/t/p/original/5lAbwhFljnDwHEAhPMQqxARe6iI.jpg",
            "https://image.tmdb.org/t/p/original/5lAbwhFljnDwHEAhPMQqxARe6iI.jpg",
            "https://image.tmdb.org/t/p/original/5lAbwhFljnDwHEAhPMQqxARe6iI.jpg",
            "https://image.tmdb.org/t/p/original/5lAbwhFljnDwHEAhPMQqxARe6iI.jpg")

        // Carrega cada imagem com placeholder e imagem de erro
        for (i in imageUrls.indices) {
            // Binding Glide to the fragment ties the request to its lifecycle; the placeholder
            // shows while loading and again if the load fails.
            Glide.with(this)
                .load(imageUrls[i])
                .placeholder(R.drawable.bg_kids_placehoder)
                .error(R.drawable.bg_kids_placehoder)
                .into(imageViews[i])
        }

        return view
    }
    private fun startCubeTransitionDual(
        front: ImageView,
        back: ImageView,
        imageList: List<String>,
        direction: String = "right",
        intervalMs: Long = 3000
    ) {
        // Position in imageList of the picture the front view shows; it is advanced only when an
        // animation ends, and imageList must not be empty or the modulo below fails.
        var index = 0
        val handler = Handler()

        // Configura pivô e câmera depois que a view tiver tamanho
        front.post {
            val viewWidth = front.width.toFloat()

            // For "left" both views hinge on the right edge, front turns out to 90 and back comes
            // in from -90; for "right" the hinge is the left edge and the signs flip.
            val pivotX = if (direction == "left") viewWidth else 0f
            val angleEnter = if (direction == "left") 90f else -90f
            val angleExit = if (direction == "left") -90f else 90f

            // A larger camera distance flattens the perspective of the Y rotation; at density 2 it
            // is 16000.
            front.cameraDistance = 8000 * resources.displayMetrics.density
            back.cameraDistance = front.cameraDistance

            front.pivotX = pivotX
            back.pivotX = pivotX
            front.pivotY = front.height / 2f
            back.pivotY = back.height / 2f

            val runnable = object : Runnable {
                override fun run() {
                    // Returning here also skips the repost, so the loop stops once the fragment is
                    // detached or its view is gone (back stack); requireContext below would throw
                    // otherwise.
                    if (!isAdded || !front.isAttachedToWindow) return

                    // With two images, index 0 gives 1 and index 1 gives 0.
                    val nextIndex = (index + 1) % imageList.size

                    // Preparar a view
                    Glide.with(requireContext())
                        .load(imageList[nextIndex])
                        .dontAnimate()
                        .into(back)

                    // Back starts turned away so the rotation below swings it into view as the
                    // front turns out, both over the same 400 ms.
                    back.rotationY = angleExit
                    front.visibility = View.VISIBLE
                    back.visibility = View.VISIBLE

                    // Animação 3D
                    front.animate()
                        .rotationY(angleEnter)
                        .setDuration(400)
                        .start()

                    back.animate()
                        .rotationY(0f)
                        .setDuration(400)
                        .withEndAction {
                            // Depois da transição, garantir que o front também serve para o próximo ciclo
                            front.setImageDrawable(back.drawable)
                            front.rotationY = 0f
                            back.rotationY = 0f
                            // The index moves only here, after the turn; with the 3000 ms interval
                            // the next run already sees it, while an interval under 400 ms would
                            // pick the same nextIndex again.
                            index = nextIndex
                        }.start()

                    // Reposting itself repeats the cycle every intervalMs, counted from the start
                    // of this run.
                    handler.postDelayed(this, intervalMs)
                }
            }

            handler.post(runnable)
        }
    }

    //Ativar visual /Responsividade do component
    private fun applyFocusScaleEffect(view: View, scaleFactor: Float = 1.03f) {
        // Focus scales the view up by scaleFactor, 3% by default, and losing focus returns it to
        // normal size, each over 150 ms.
        view.setOnFocusChangeListener { v, hasFocus ->
            val scale = if (hasFocus) scaleFactor else 1.0f
            v.animate().scaleX(scale).scaleY(scale).setDuration(150).start()
        }

    }


}
