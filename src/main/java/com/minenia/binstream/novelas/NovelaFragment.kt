/*
 * Shows one novela's episodes in a vertical list and starts PlayerActivity for the chosen one.
 * newInstance packs the novela into the argument Bundle, turning the episode list into a JSON
 * string with Gson. onCreate reads the arguments back before onCreateView builds the list. The
 * fragment therefore needs to be created through newInstance for any episodes to appear.
 */
package com.minenia.binstream.novelas

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.minenia.binstream.R
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class NovelaFragment : Fragment() {

    private var name: String? = null
    private var poster: String? = null
    private var episodes: List<Episode> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        name = arguments?.getString(ARG_NAME)
        poster = arguments?.getString(ARG_POSTER)
        // With no arguments or no episodes entry, the list is empty rather than null.
        episodes = arguments?.getString(ARG_EPISODES)?.let {
            Gson().fromJson(it, object : TypeToken<List<Episode>>() {}.type)
        } ?: emptyList()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_novela, container, false)

        val recycler = view.findViewById<RecyclerView>(R.id.recyclerEpisodes)
        recycler.layoutManager = LinearLayoutManager(requireContext())
        recycler.adapter = EpisodeAdapter(episodes) { episode ->
            val intent = Intent(requireContext(), PlayerActivity::class.java)
            // Only the episode id goes to the player, under the EPISODE_ID extra key.
            intent.putExtra("EPISODE_ID", episode.id)
            startActivity(intent)
        }

        // Força o foco no RecyclerView
        recycler.isFocusable = true
        recycler.isFocusableInTouchMode = true
        // The list takes focus first; EpisodeAdapter then moves focus to row 0 when that row
        // binds.
        recycler.requestFocus()

        return view
    }

    companion object {
        private const val ARG_NAME = "name"
        private const val ARG_POSTER = "poster"
        private const val ARG_EPISODES = "episodes"

        fun newInstance(novela: Novela): NovelaFragment {
            val fragment = NovelaFragment()
            val args = Bundle()
            args.putString(ARG_NAME, novela.name)
            args.putString(ARG_POSTER, novela.poster)
            // The list is stored as one JSON string that onCreate parses back with a List<Episode>
            // TypeToken, so Episode has to stay Gson-serialisable.
            args.putString(ARG_EPISODES, Gson().toJson(novela.episodes))
            fragment.arguments = args
            return fragment
        }
    }
}
