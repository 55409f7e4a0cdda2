/*
 * Feeds a ViewPager2 hosted by a FragmentActivity, creating one fixed fragment class per page
 * position.
 */
package com.minenia.binstream.menu

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.minenia.binstream.menu.fragments.FragmentAnimes
import com.minenia.binstream.menu.fragments.FragmentCanais
import com.minenia.binstream.menu.fragments.FragmentExplorar
import com.minenia.binstream.menu.fragments.FragmentFilmes
import com.minenia.binstream.menu.fragments.FragmentJogos
import com.minenia.binstream.menu.fragments.FragmentKids
import com.minenia.binstream.menu.fragments.FragmentSeries

class LayoutPagerAdapter(
    activity: FragmentActivity,
    private val layouts: List<Int>
) : FragmentStateAdapter(activity) {

    /**
     * The page count is layouts.size, so with five entries only positions 0 to 4 are ever
     * requested.
     */
    override fun getItemCount(): Int = layouts.size

    override fun createFragment(position: Int): Fragment {
        // Position 2, and any position past 7, reaches the else branch and gets a blank Fragment
        // with no view.
        return when (position) {
            0 -> FragmentCanais()
            1 -> FragmentJogos()
			3 -> FragmentFilmes()
			4 -> FragmentSeries()
			5 -> FragmentKids()
			6 -> FragmentAnimes()
			7 -> FragmentExplorar()
            else -> Fragment() // fragmento vazio
        }
    }
}
