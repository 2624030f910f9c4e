/*
 * Wraps one FAQ row so an adapter can fill the number, question and answer text and reach the
 * ExpansionLayout. bind() looks up txtID, txtTitle, expansionLayout and txtSubTitle in that order.
 * The first missing id ends the search and is named in a NullPointerException, and the root is
 * cast to LinearLayout only when all four are present.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.florent37.expansionpanel.ExpansionLayout;
import com.vallania.dicmec.R;

/**
 * Views of a FAQ row (expansion_panel_row): number, question and the expandable answer.
 */
public final class ExpansionPanelRowBinding {
    public final LinearLayout root;

    public final TextView txtID;

    public final TextView txtTitle;

    public final ExpansionLayout expansionLayout;

    public final TextView txtSubTitle;

    public ExpansionPanelRowBinding(LinearLayout root, TextView txtID, TextView txtTitle,
            ExpansionLayout expansionLayout, TextView txtSubTitle) {
        this.root = root;
        this.txtID = txtID;
        this.txtTitle = txtTitle;
        this.expansionLayout = expansionLayout;
        this.txtSubTitle = txtSubTitle;
    }

    public static ExpansionPanelRowBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.txtID;
            TextView txtID = (TextView) rootView.findViewById(id);
            if (txtID == null) {
                break missingId;
            }

            id = R.id.txtTitle;
            TextView txtTitle = (TextView) rootView.findViewById(id);
            if (txtTitle == null) {
                break missingId;
            }

            id = R.id.expansionLayout;
            ExpansionLayout expansionLayout = (ExpansionLayout) rootView.findViewById(id);
            if (expansionLayout == null) {
                break missingId;
            }

            // txtSubTitle is looked up from rootView, not from expansionLayout, so the search
            // covers the whole row tree whichever container holds it.
            id = R.id.txtSubTitle;
            TextView txtSubTitle = (TextView) rootView.findViewById(id);
            if (txtSubTitle == null) {
                break missingId;
            }

            return new ExpansionPanelRowBinding((LinearLayout) rootView, txtID, txtTitle,
                    expansionLayout, txtSubTitle);
        }
        // The id left by the failed step is resolved to its resource name only here, after the
        // block, so a successful bind never touches Resources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
