/*
 * Wraps the support page layout. inflate builds the view tree, and bind finds the four cards under
 * its LinearLayout root in order, from cardView1 to cardView4. The first card id that is not found
 * ends binding with a NullPointerException naming that id. The object then only holds the
 * references in public final fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.material.card.MaterialCardView;
import com.vallania.dicmec.R;

/**
 * Views of the support page (support_fragment): four clickable cards.
 */
public final class SupportFragmentBinding {
    public final LinearLayout root;

    public final MaterialCardView cardView1;

    public final MaterialCardView cardView2;

    public final MaterialCardView cardView3;

    public final MaterialCardView cardView4;

    public SupportFragmentBinding(LinearLayout root, MaterialCardView cardView1,
            MaterialCardView cardView2, MaterialCardView cardView3, MaterialCardView cardView4) {
        this.root = root;
        this.cardView1 = cardView1;
        this.cardView2 = cardView2;
        this.cardView3 = cardView3;
        this.cardView4 = cardView4;
    }

    public static SupportFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false so the call returns the layout's own root, which bind needs, while
        // parent still supplies the root's layout params. Attaching is then done by hand, and
        // parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.support_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SupportFragmentBinding bind(View rootView) {
        int id;
        // Each failed lookup breaks out of this block with id still set to that view's id.
        missingId: {
            id = R.id.cardView1;
            MaterialCardView cardView1 = (MaterialCardView) rootView.findViewById(id);
            if (cardView1 == null) {
                break missingId;
            }

            id = R.id.cardView2;
            MaterialCardView cardView2 = (MaterialCardView) rootView.findViewById(id);
            if (cardView2 == null) {
                break missingId;
            }

            id = R.id.cardView3;
            MaterialCardView cardView3 = (MaterialCardView) rootView.findViewById(id);
            if (cardView3 == null) {
                break missingId;
            }

            id = R.id.cardView4;
            MaterialCardView cardView4 = (MaterialCardView) rootView.findViewById(id);
            if (cardView4 == null) {
                break missingId;
            }

            return new SupportFragmentBinding((LinearLayout) rootView, cardView1, cardView2,
                    cardView3, cardView4);
        }
        // getResourceName turns the integer id into its full package:type/entry name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
