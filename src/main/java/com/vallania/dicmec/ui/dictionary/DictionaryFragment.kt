/*
 * Shows the English and Sinhala dictionary pages in a swipeable ViewPager2 with a TabLayout kept
 * in step with it, and opens on the tab chosen in preferences. onCreateView inflates the layout
 * and builds the binding, onViewCreated then fills the pager adapter, registers the page listener
 * and attaches the tab mediator, and onDestroyView drops the binding. PageChangeListener writes
 * the current page index into the companion's selectedPosition, which is shared by every instance.
 */
package com.vallania.dicmec.ui.dictionary

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2

import app.ui.helpers.PrefsHelper
import app.dictionary.adapter.FragmentPagerAdapter
import app.ui.binding.DictionaryBinding
import app.ui.dictionary.en.EnDictionaryFragment
import app.ui.si.dictionary.SiDictionaryFragment

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.android.material.transition.MaterialSharedAxis
import com.vallania.dicmec.R

class DictionaryFragment : Fragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView, so the !! uses in onViewCreated rely on
     * onCreateView having returned normally first.
     */
    private var binding: DictionaryBinding? = null

    companion object {
        /**
         * Last page index reported by PageChangeListener, kept in the companion so it outlives any
         * one view or fragment instance.
         */
        var selectedPosition: Int = 0
    }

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
        val view = inflater.inflate(R.layout.dictionary_fragment, container, false)
        // Tracks which lookup is pending, so the exception below names the view that was actually
        // not found.
        var missingId = R.id.tabLayout
        val tabLayout = view.findViewById<TabLayout>(R.id.tabLayout)
        if (tabLayout != null) {
            missingId = R.id.viewPager
            val viewPager = view.findViewById<ViewPager2>(R.id.viewPager)
            if (viewPager != null) {
                // The layout root must be a LinearLayout, otherwise this cast throws before the
                // binding is stored.
                binding = DictionaryBinding(view as LinearLayout, tabLayout, viewPager)
                setHasOptionsMenu(true)
                return binding!!.root
            }
        }
        throw NullPointerException(
            "Missing required view with ID: ".plus(
                view.resources.getResourceName(
                    missingId
                )
            )
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val fragmentPagerAdapter = FragmentPagerAdapter(this@DictionaryFragment)
        fragmentPagerAdapter.addFragment(Pair(getString(R.string.tab_english), EnDictionaryFragment()))
        fragmentPagerAdapter.addFragment(Pair(getString(R.string.tab_sinhala), SiDictionaryFragment()))
        binding!!.viewPager.adapter = fragmentPagerAdapter

        // Pager Listener
        val listener = PageChangeListener()
        binding!!.viewPager.registerOnPageChangeCallback(listener)

        // Start-up page from preferences; blank falls back to the English dictionary
        val startUpPageKey = PrefsHelper.prefs.getString("pref_start_up_dictionary", "enDic")
        val startUpPage = if (startUpPageKey.isNullOrBlank()) "enDic" else startUpPageKey
        // Any other non-blank value, for example "siDic", opens index 1, while "enDic", null or
        // blank opens index 0.
        binding!!.viewPager.currentItem = if (startUpPage != "enDic") 1 else 0

        // Disable overscroll effect
        val recyclerView = binding!!.viewPager.getChildAt(0)
        // ViewPager2 keeps its pages in an inner RecyclerView as its first child, so the mode is
        // set there, and the safe call skips it if no child exists.
        recyclerView?.overScrollMode = View.OVER_SCROLL_NEVER

        binding!!.tabLayout.setTabRippleColorResource(android.R.color.transparent)

        val tabLayoutMediator = TabLayoutMediator(
            binding!!.tabLayout,
            binding!!.viewPager,
            TabConfigurator(fragmentPagerAdapter)
        )
        // attach needs the pager's adapter to be set already, which is why the adapter is assigned
        // earlier in this method.
        tabLayoutMediator.attach()
    }

    class PageChangeListener : ViewPager2.OnPageChangeCallback() {
        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) {
            // During a swipe, position is the index of the first page still in view, so moving
            // from page 0 to page 1 reports 0 until page 1 fills the screen.
            selectedPosition = position
        }

        override fun onPageSelected(selectedPosition: Int) {
            // Qualified with the class name because the parameter shadows the companion field.
            DictionaryFragment.selectedPosition = selectedPosition
        }
    }

    // Used to configure tab items
    class TabConfigurator(private val pagerAdapter: FragmentPagerAdapter) : TabLayoutMediator.TabConfigurationStrategy {
        override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
            // Uses the first element of the adapter entry at this position as the label.
            tab.text = pagerAdapter.fragments[position].first
        }
    }
}
