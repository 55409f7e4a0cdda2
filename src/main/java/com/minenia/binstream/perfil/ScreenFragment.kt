/*
 * Inflates fragment_screen without attaching it to the container, leaving attachment to the
 * fragment manager. The fragment holds no state or logic of its own.
 */
package com.minenia.binstream.perfil

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.minenia.binstream.R

/**
 * The screen ratio panel.
 */
class ScreenFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_screen, container, false)
}
