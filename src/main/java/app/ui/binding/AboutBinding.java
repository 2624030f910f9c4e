/*
 * Holds typed references to the views of the about layout and builds them from an inflated or
 * existing view tree. inflate inflates without attaching, adds the root to the parent itself when
 * asked, then calls bind. bind looks up each child by id in a fixed order and returns a binding
 * only when all seven are found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.vallania.dicmec.R;

/**
 * Views of the about page (about): texts and two link buttons.
 */
public final class AboutBinding {
    /**
     * bind supplies this by casting the root view, so a root of another type throws
     * ClassCastException.
     */
    public final ScrollView root;

    public final TextView txtVersion;

    public final TextView txtUpdate;

    public final TextView txtDisclaimer;

    public final Button btnInstagram;

    public final Button btnFacebook;

    public final TextView txtPrivacyPolicy;

    public final TextView txtCopyright;

    public AboutBinding(ScrollView root, TextView txtVersion, TextView txtUpdate,
            TextView txtDisclaimer, Button btnInstagram, Button btnFacebook,
            TextView txtPrivacyPolicy, TextView txtCopyright) {
        this.root = root;
        this.txtVersion = txtVersion;
        this.txtUpdate = txtUpdate;
        this.txtDisclaimer = txtDisclaimer;
        this.btnInstagram = btnInstagram;
        this.btnFacebook = btnFacebook;
        this.txtPrivacyPolicy = txtPrivacyPolicy;
        this.txtCopyright = txtCopyright;
    }

    public static AboutBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflation never attaches here. With attachToParent true, parent must be non-null for the
        // addView below.
        View root = inflater.inflate(R.layout.about, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static AboutBinding bind(View rootView) {
        // Holds the id of the current lookup, so after a failed lookup it names the missing view.
        int id;
        // Any null lookup breaks out of this labelled block to the throw below. Only a complete
        // set reaches the return.
        missingId: {
            id = R.id.txtVersion;
            TextView txtVersion = (TextView) rootView.findViewById(id);
            if (txtVersion == null) {
                break missingId;
            }

            id = R.id.txtUpdate;
            TextView txtUpdate = (TextView) rootView.findViewById(id);
            if (txtUpdate == null) {
                break missingId;
            }

            id = R.id.txtDisclaimer;
            TextView txtDisclaimer = (TextView) rootView.findViewById(id);
            if (txtDisclaimer == null) {
                break missingId;
            }

            id = R.id.btnInstagram;
            Button btnInstagram = (Button) rootView.findViewById(id);
            if (btnInstagram == null) {
                break missingId;
            }

            id = R.id.btnFacebook;
            Button btnFacebook = (Button) rootView.findViewById(id);
            if (btnFacebook == null) {
                break missingId;
            }

            id = R.id.txtPrivacyPolicy;
            TextView txtPrivacyPolicy = (TextView) rootView.findViewById(id);
            if (txtPrivacyPolicy == null) {
                break missingId;
            }

            id = R.id.txtCopyright;
            TextView txtCopyright = (TextView) rootView.findViewById(id);
            if (txtCopyright == null) {
                break missingId;
            }

            // rootView is cast to ScrollView without a check.
            return new AboutBinding((ScrollView) rootView, txtVersion, txtUpdate, txtDisclaimer,
                    btnInstagram, btnFacebook, txtPrivacyPolicy, txtCopyright);
        }
        // getResourceName gives the id's full resource name. A missing btnFacebook is reported
        // with a name ending in id/btnFacebook.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
