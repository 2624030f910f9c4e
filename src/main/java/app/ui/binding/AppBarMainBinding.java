/*
 * Wraps an inflated app bar view so callers reach the toolbar and the nested content views through
 * typed final fields. bind() finds the toolbar first, then the content view, and hands that view
 * to ContentMainBinding.bind, so a full bind checks four ids in order across both layouts.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.vallania.dicmec.R;

/**
 * Views of the app bar (app_bar_main): the toolbar over the included main content.
 */
public final class AppBarMainBinding {
    public final LinearLayout root;

    public final MaterialToolbar toolbar;

    public final ContentMainBinding contentMain;

    public AppBarMainBinding(LinearLayout root, MaterialToolbar toolbar,
            ContentMainBinding contentMain) {
        this.root = root;
        this.toolbar = toolbar;
        this.contentMain = contentMain;
    }

    public static AppBarMainBinding bind(View rootView) {
        int id;
        // The labelled block lets any failed lookup jump past the return, with id still holding
        // the id that was not found.
        missingId: {
            id = R.id.toolbar;
            MaterialToolbar toolbar = (MaterialToolbar) rootView.findViewById(id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.contentMain;
            View contentMainView = rootView.findViewById(id);
            if (contentMainView == null) {
                break missingId;
            }
            // Binding the child here means a missing navHostFragment or adContainer inside it
            // throws from ContentMainBinding.bind and names that inner id, not contentMain.
            ContentMainBinding contentMain = ContentMainBinding.bind(contentMainView);

            return new AppBarMainBinding((LinearLayout) rootView, toolbar, contentMain);
        }
        // getResourceName turns the int id into its package:type/entry name, so the message shows
        // which id is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
