/*
 * Binds a row whose ConstraintLayout root holds an image button, four text views and a divider
 * view. bind() looks up all six children in a fixed order and throws a NullPointerException naming
 * the first id it cannot find. When all six exist, it hands them to the constructor, which keeps
 * five of them. Callers holding the views already can use the constructor directly, which checks
 * nothing.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.vallania.dicmec.R;

public final class OfflineResultRowLayoutBinding {
    public final ConstraintLayout root;

    public final ImageButton btnAction;

    public final View divider;

    public final TextView txtTitle;

    public final TextView txtType;

    public final TextView txtWord;

    // variant (txtSinglish) must be present in the layout but is not kept
    public OfflineResultRowLayoutBinding(ConstraintLayout rootView,
                            ImageButton actionButton, TextView variant, TextView titleText,
                TextView typeText, TextView wordText, View divider) {
        this.root = rootView;
        this.btnAction = actionButton;
        this.txtTitle = titleText;
        this.txtType = typeText;
        this.txtWord = wordText;
        this.divider = divider;
    }

    public static OfflineResultRowLayoutBinding bind(View rootView) {
        int id;
        // Example: if btnAction is found but txtSinglish is not, id is left as R.id.txtSinglish
        // when the break fires, so the message names that resource and the remaining lookups are
        // never tried.
        missingId: {
            id = R.id.btnAction;
            ImageButton actionButton = (ImageButton) rootView.findViewById(id);
            if (actionButton == null) {
                break missingId;
            }

            id = R.id.txtSinglish;
            TextView variant = (TextView) rootView.findViewById(id);
            if (variant == null) {
                break missingId;
            }

            id = R.id.txtTitle;
            TextView titleText = (TextView) rootView.findViewById(id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.txtType;
            TextView typeText = (TextView) rootView.findViewById(id);
            if (typeText == null) {
                break missingId;
            }

            id = R.id.txtWord;
            TextView wordText = (TextView) rootView.findViewById(id);
            if (wordText == null) {
                break missingId;
            }

            // The divider is looked up under the view2 id but exposed as the divider field.
            id = R.id.view2;
            View divider = rootView.findViewById(id);
            if (divider == null) {
                break missingId;
            }

            // rootView must itself be a ConstraintLayout, or this cast throws ClassCastException
            // even after all six lookups have passed.
            return new OfflineResultRowLayoutBinding((ConstraintLayout) rootView, actionButton, variant, titleText,
                    typeText, wordText, divider);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
