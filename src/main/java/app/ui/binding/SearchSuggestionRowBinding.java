/*
 * Binds a row whose ConstraintLayout root holds two image buttons and a text view. bind() finds
 * btnAction, btnIcon and txtSuggestion in that order and returns a binding only when all three
 * exist.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.vallania.dicmec.R;

public final class SearchSuggestionRowBinding {
    public final ConstraintLayout root;

    public final ImageButton btnAction;

    public final ImageButton btnIcon;

    public final TextView txtSuggestion;

    /**
     * The constructor only stores its arguments and checks none of them for null, so direct
     * callers get no missing-view exception.
     */
    public SearchSuggestionRowBinding(ConstraintLayout rootView,
                                  ImageButton actionButton, ImageButton iconButton,
                TextView suggestionText) {
        this.root = rootView;
        this.btnAction = actionButton;
        this.btnIcon = iconButton;
        this.txtSuggestion = suggestionText;
    }

    /**
     * Uses the same fail-fast pattern as the other bindings. btnAction shares its id with
     * OfflineResultRowLayoutBinding, which is fine because lookups stay inside rootView.
     */
    public static SearchSuggestionRowBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.btnAction;
            ImageButton actionButton = (ImageButton) rootView.findViewById(id);
            if (actionButton == null) {
                break missingId;
            }

            // Reached only when btnAction was found. If btnIcon is missing, the exception names
            // btnIcon even when txtSuggestion is also missing.
            id = R.id.btnIcon;
            ImageButton iconButton = (ImageButton) rootView.findViewById(id);
            if (iconButton == null) {
                break missingId;
            }

            id = R.id.txtSuggestion;
            TextView suggestionText = (TextView) rootView.findViewById(id);
            if (suggestionText == null) {
                break missingId;
            }

            // A root that is not a ConstraintLayout fails at this cast with ClassCastException.
            return new SearchSuggestionRowBinding((ConstraintLayout) rootView, actionButton, iconButton,
                    suggestionText);
        }
        // Only reached through a break, with id set to the first view that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
