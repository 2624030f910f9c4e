/*
 * Shows the English and Sinhala favourites pages in a ViewPager2, with a TabLayout that follows
 * the pager. onCreateView inflates the layout and builds the binding, onViewCreated fills the
 * adapter and then attaches the tab mediator, and onDestroyView clears the binding again. No page
 * listener or start-up page is set up here, so the pager opens on whatever page it would open on
 * by default.
 */
package com.vallania.dicmec.ui.favourite

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2

import app.dictionary.adapter.FragmentPagerAdapter
import app.ui.binding.DictionaryBinding
import app.ui.favourite.en.EnFavouriteFragment
import ui.favourite.si.SiFavFragment

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.android.material.transition.MaterialSharedAxis
import com.vallania.dicmec.R

class FavouriteFragment : Fragment() {
    /**
     * Valid only between onCreateView and onDestroyView, and the !! uses below depend on that
     * window.
     */
    private var binding: DictionaryBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Shared-axis transitions for enter, return, exit and reenter
        enterTransition = MaterialSharedAxis(MaterialSharedAxis.Z, true)
        returnTransition = MaterialSharedAxis(MaterialSharedAxis.Z, false)
        exitTransition = MaterialSharedAxis(MaterialSharedAxis.Z, true)
        reenterTransition = MaterialSharedAxis(MaterialSharedAxis.Z, false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.favourite_fragment, container, false)
        // Updated before each lookup, so the thrown message names the first view that is missing.
        var missingId = R.id.tabLayout
        val tabLayout = root.findViewById<TabLayout>(R.id.tabLayout)
        if (tabLayout != null) {
            missingId = R.id.viewPager
            val viewPager = root.findViewById<ViewPager2>(R.id.viewPager)
            if (viewPager != null) {
                // The inflated root has to be a LinearLayout, or this cast fails.
                binding = DictionaryBinding(root as LinearLayout, tabLayout, viewPager)
                setHasOptionsMenu(true)
                return binding!!.root
            }
        }
        throw NullPointerException(
            "Missing required view with ID: ".plus(
                root.resources.getResourceName(
                    missingId
                )
            )
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view hierarchy when the view is destroyed, even though the fragment itself
        // may still be alive.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val fragmentPagerAdapter = FragmentPagerAdapter(this@FavouriteFragment)
        fragmentPagerAdapter.addFragment(Pair(getString(R.string.tab_english), EnFavouriteFragment()))
        fragmentPagerAdapter.addFragment(Pair(getString(R.string.tab_sinhala), SiFavFragment()))
        binding!!.viewPager.adapter = fragmentPagerAdapter

        // Disable overscroll effect
        val recyclerView = binding!!.viewPager.getChildAt(0)
        // Applied to the RecyclerView that ViewPager2 holds as its first child, and skipped if
        // that child is absent.
        recyclerView?.overScrollMode = View.OVER_SCROLL_NEVER

        binding!!.tabLayout.setTabRippleColorResource(android.R.color.transparent)

        val tabLayoutMediator = TabLayoutMediator(
            binding!!.tabLayout,
            binding!!.viewPager,
            TabConfigurator(fragmentPagerAdapter)
        )
        // Must run after the adapter is assigned, because the mediator reads page count and titles
        // from it.
        tabLayoutMediator.attach()
    }

    // Used to configure tab items
    class TabConfigurator(private val pagerAdapter: FragmentPagerAdapter) : TabLayoutMediator.TabConfigurationStrategy {
        override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
            // The label is the first element of the adapter's entry at the same index.
            tab.text = pagerAdapter.fragments[position].first
        }
    }
}
