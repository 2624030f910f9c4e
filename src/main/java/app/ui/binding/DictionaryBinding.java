package app.ui.binding;

import android.widget.LinearLayout;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

/**
 * A LinearLayout root with tabs over a pager; the dictionary, favourite and history screens
 * (dictionary_fragment, favourite_fragment, history_fragment) all have this shape. There is no
 * bind(), so callers build it from already-found views.
 */
public final class DictionaryBinding {
    public final LinearLayout root;

    public final TabLayout tabLayout;

    public final ViewPager2 viewPager;

    public DictionaryBinding(LinearLayout root, TabLayout tabLayout, ViewPager2 viewPager) {
        this.root = root;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

}
