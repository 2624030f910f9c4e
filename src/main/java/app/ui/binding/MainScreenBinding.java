/*
 * Holds the main screen's views under a CoordinatorLayout root: three buttons, a tab strip, two
 * text views, a divider and a pager. The constructor sets them all once, and there is no lookup
 * method.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;

public final class MainScreenBinding {
    public final CoordinatorLayout root;

    public final MaterialButton btnFavourite;

    public final MaterialButton btnPronounce;

    public final MaterialButton btnShare;

    public final View divider;

    public final ViewPager2 pager;

    public final TabLayout tabLayout;

    public final TextView txtTitle;

    public final TextView txtIcon;

    public MainScreenBinding(CoordinatorLayout rootView, MaterialButton buttonOne,
                              MaterialButton buttonTwo, MaterialButton buttonThree,
                              TabLayout tabLayout, TextView titleText,
                              TextView subtitleText, View divider,
                              ViewPager2 pager) {
        this.root = rootView;
        // buttonOne, buttonTwo and buttonThree become btnFavourite, btnPronounce and btnShare, in
        // that order.
        this.btnFavourite = buttonOne;
        this.btnPronounce = buttonTwo;
        this.btnShare = buttonThree;
        this.tabLayout = tabLayout;
        // Parameter order is not field order here: the sixth argument (titleText) is stored as
        // txtIcon and the seventh (subtitleText) as txtTitle, so a caller must pass the icon view
        // before the title view.
        this.txtIcon = titleText;
        this.txtTitle = subtitleText;
        this.divider = divider;
        this.pager = pager;
    }

}
