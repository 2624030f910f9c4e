package app.dictionary.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class FragmentPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
    val fragments = arrayListOf<Pair<String, Fragment>>()

    override fun getItemCount(): Int = fragments.size

    /**
     * Position follows insertion order. The adapter is not notified, so add pages before the pager
     * first reads the count.
     */
    fun addFragment(fragment: Pair<String, Fragment>) {
        fragments.add(fragment)
    }

    // The pager may ask again for a page it destroyed, so each call gives a new instance of the
    // page's class.
    override fun createFragment(position: Int): Fragment = fragments[position].second.javaClass.getDeclaredConstructor().newInstance()
}
