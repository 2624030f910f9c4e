/*
 * Binds a card whose MaterialCardView root holds ten child views: three image buttons and seven
 * text views. bind() searches rootView for them in a fixed order. It throws a NullPointerException
 * naming the first id it cannot find. When every view is found, it casts the root and passes all
 * views to the constructor, which only stores them.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;
import com.vallania.dicmec.R;

public final class OnlineMeaningRowBinding {
    public final MaterialCardView root;

    public final ImageButton btnDefinition;

    public final TextView txtDefinitionBody;

    public final TextView txtDefinition;

    public final TextView txtExampleBody;

    public final ImageButton btnExample;

    public final TextView txtExample;

    public final TextView txtSynBody;

    public final ImageButton btnSyn;

    public final TextView txtSyn;

    public final TextView txtClass;

    /**
     * Arguments are grouped by type, unlike the field order: the three buttons come first, then
     * the class text, then a title and body for each of definition, example and synonyms. bind()
     * passes them in exactly this order.
     */
    public OnlineMeaningRowBinding(MaterialCardView rootView,
                            ImageButton definitionButton, ImageButton exampleButton,
                            ImageButton synButton, TextView classText, TextView definitionTitle,
                TextView definitionBody, TextView exampleTitle,
                TextView exampleBody, TextView synTitle,
                TextView synBody) {
        this.root = rootView;
        this.btnDefinition = definitionButton;
        this.txtDefinitionBody = definitionBody;
        this.txtDefinition = definitionTitle;
        this.txtExampleBody = exampleBody;
        this.btnExample = exampleButton;
        this.txtExample = exampleTitle;
        this.txtSynBody = synBody;
        this.btnSyn = synButton;
        this.txtSyn = synTitle;
        this.txtClass = classText;
    }

    /**
     * The lookup order matches the constructor's parameter order, so missing views are reported in
     * that order. For example, with btnExample and txtSyn both absent, only btnExample is named.
     */
    public static OnlineMeaningRowBinding bind(View rootView) {
        int id;
        // id is reassigned before each lookup, so whichever check breaks out leaves its own id in
        // place for the message built after the block.
        missingId: {
            id = R.id.btnDefinition;
            ImageButton definitionButton = (ImageButton) rootView.findViewById(id);
            if (definitionButton == null) {
                break missingId;
            }

            id = R.id.btnExample;
            ImageButton exampleButton = (ImageButton) rootView.findViewById(id);
            if (exampleButton == null) {
                break missingId;
            }

            id = R.id.btnSyn;
            ImageButton synButton = (ImageButton) rootView.findViewById(id);
            if (synButton == null) {
                break missingId;
            }

            id = R.id.txtClass;
            TextView classText = (TextView) rootView.findViewById(id);
            if (classText == null) {
                break missingId;
            }

            id = R.id.txtDefinition;
            TextView definitionTitle = (TextView) rootView.findViewById(id);
            if (definitionTitle == null) {
                break missingId;
            }

            id = R.id.txtDefinitionBody;
            TextView definitionBody = (TextView) rootView.findViewById(id);
            if (definitionBody == null) {
                break missingId;
            }

            id = R.id.txtExample;
            TextView exampleTitle = (TextView) rootView.findViewById(id);
            if (exampleTitle == null) {
                break missingId;
            }

            id = R.id.txtExampleBody;
            TextView exampleBody = (TextView) rootView.findViewById(id);
            if (exampleBody == null) {
                break missingId;
            }

            id = R.id.txtSyn;
            TextView synTitle = (TextView) rootView.findViewById(id);
            if (synTitle == null) {
                break missingId;
            }

            id = R.id.txtSynBody;
            TextView synBody = (TextView) rootView.findViewById(id);
            if (synBody == null) {
                break missingId;
            }

            // The cast runs only after every lookup has succeeded. A root that is not a
            // MaterialCardView throws ClassCastException rather than the missing-view exception.
            return new OnlineMeaningRowBinding((MaterialCardView) rootView, definitionButton, exampleButton,
                    synButton, classText, definitionTitle, definitionBody, exampleTitle, exampleBody,
                    synTitle, synBody);
        }
        // getResourceName turns the numeric id into its package:type/name form, so the message
        // shows a readable resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
