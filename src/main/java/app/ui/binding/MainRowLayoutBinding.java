/*
 * Wraps one word row so an adapter can fill the initial, word and definition and reach the action
 * button. bind() checks txtIcon, txtWord, txtDefinition and btnAction in that order and throws a
 * NullPointerException naming the first id not found. The root is cast to LinearLayout only when
 * all four are present.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallania.dicmec.R;

/**
 * Views of a word or translation row (main_row_layout): an initial, the word, its definition
 * and an action button.
 */
public final class MainRowLayoutBinding {
    public final LinearLayout root;

    public final TextView txtIcon;

    public final TextView txtWord;

    public final TextView txtDefinition;

    public final ImageButton btnAction;

    public MainRowLayoutBinding(LinearLayout root, TextView txtIcon, TextView txtWord,
            TextView txtDefinition, ImageButton btnAction) {
        this.root = root;
        this.txtIcon = txtIcon;
        this.txtWord = txtWord;
        this.txtDefinition = txtDefinition;
        this.btnAction = btnAction;
    }

    public static MainRowLayoutBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.txtIcon;
            TextView txtIcon = (TextView) rootView.findViewById(id);
            if (txtIcon == null) {
                break missingId;
            }

            id = R.id.txtWord;
            TextView txtWord = (TextView) rootView.findViewById(id);
            if (txtWord == null) {
                break missingId;
            }

            id = R.id.txtDefinition;
            TextView txtDefinition = (TextView) rootView.findViewById(id);
            if (txtDefinition == null) {
                break missingId;
            }

            // btnAction is cast to ImageButton, so a view of another type under that id throws
            // ClassCastException instead of the missing-view error.
            id = R.id.btnAction;
            ImageButton btnAction = (ImageButton) rootView.findViewById(id);
            if (btnAction == null) {
                break missingId;
            }

            return new MainRowLayoutBinding((LinearLayout) rootView, txtIcon, txtWord,
                    txtDefinition, btnAction);
        }
        // The message is built from the id of the failed lookup. For example, a row without a
        // definition view reports txtDefinition.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
