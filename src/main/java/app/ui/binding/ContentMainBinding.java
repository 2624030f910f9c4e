/*
 * Collects the navigation host and ad container from an already inflated content view into final
 * fields. There is no inflate method, so a parent binding such as AppBarMainBinding calls bind()
 * on the included view. Lookups run navHostFragment, then adContainer, and the first one absent
 * stops the chain and is reported by name.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentContainerView;

import com.vallania.dicmec.R;

/**
 * Views of the main content (content_main): the navigation host and the ad container.
 */
public final class ContentMainBinding {
    public final LinearLayout root;

    public final FragmentContainerView navHostFragment;

    public final FrameLayout adContainer;

    public ContentMainBinding(LinearLayout root, FragmentContainerView navHostFragment,
            FrameLayout adContainer) {
        this.root = root;
        this.navHostFragment = navHostFragment;
        this.adContainer = adContainer;
    }

    public static ContentMainBinding bind(View rootView) {
        int id;
        // Each break leaves id set to the lookup that returned null, so the message below names
        // that id. Reaching the return means both views were found.
        missingId: {
            id = R.id.navHostFragment;
            FragmentContainerView navHostFragment =
                    (FragmentContainerView) rootView.findViewById(id);
            if (navHostFragment == null) {
                break missingId;
            }

            id = R.id.adContainer;
            FrameLayout adContainer = (FrameLayout) rootView.findViewById(id);
            if (adContainer == null) {
                break missingId;
            }

            // The root cast assumes a LinearLayout. Any other root type throws ClassCastException
            // rather than the missing-view error.
            return new ContentMainBinding((LinearLayout) rootView, navHostFragment, adContainer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
