/*
 * Holds the main activity's drawer, its included app bar binding and its navigation view, built
 * from an inflated or existing view tree. The one-argument inflate passes a null parent and no
 * attaching. Both inflate forms end in bind, which finds the app bar include, binds it through
 * AppBarMainBinding.bind, then looks up the navigation view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.vallania.dicmec.R;

/**
 * Views of the main activity (activity_main): the drawer, whose root is also drawerLayout, the
 * included app bar and the navigation view.
 */
public final class ActivityMainBinding {
    public final DrawerLayout root;

    public final DrawerLayout drawerLayout;

    public final AppBarMainBinding appBarMain;

    public final NavigationView navView;

    public ActivityMainBinding(DrawerLayout root, AppBarMainBinding appBarMain,
            NavigationView navView) {
        this.root = root;
        this.drawerLayout = root;
        this.appBarMain = appBarMain;
        this.navView = navView;
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        // A null parent is fine here, because attachToParent is false and addView is never
        // reached.
        return inflate(inflater, null, false);
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityMainBinding bind(View rootView) {
        int id;
        // Holds the id being looked up, so the exception names whichever of appBarMain or navView
        // is absent.
        missingId: {
            id = R.id.appBarMain;
            View appBarMainView = rootView.findViewById(id);
            if (appBarMainView == null) {
                break missingId;
            }
            // Runs only after the include was found, so it is never given a null view.
            AppBarMainBinding appBarMain = AppBarMainBinding.bind(appBarMainView);

            id = R.id.navView;
            NavigationView navView = (NavigationView) rootView.findViewById(id);
            if (navView == null) {
                break missingId;
            }

            // The root is cast to DrawerLayout without a check, so a root of another type throws
            // ClassCastException.
            return new ActivityMainBinding((DrawerLayout) rootView, appBarMain, navView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
