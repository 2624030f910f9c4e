package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;
import com.vallania.dicmec.R;

/**
 * Views of a card with a voice button, a class label and a text.
 */
public final class OnlinePhoneticRowBinding {
    public final MaterialCardView root;

    public final TextView txtClass;

    public final TextView txtText;

    public final ImageButton btnVoice;

    /**
     * The third parameter, named variant, is stored as txtClass. It is the view found under
     * txtClass.
     */
    public OnlinePhoneticRowBinding(MaterialCardView rootView, ImageButton voiceButton,
                             TextView variant, TextView textText) {
        this.root = rootView;
        this.txtClass = variant;
        this.txtText = textText;
        this.btnVoice = voiceButton;
    }

    public static OnlinePhoneticRowBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.btnVoice;
            ImageButton voiceButton = (ImageButton) rootView.findViewById(id);
            if (voiceButton == null) {
                break missingId;
            }

            // This is the same txtClass id used by OnlineMeaningRowBinding. Lookups are scoped to
            // rootView, so the two layouts do not clash.
            id = R.id.txtClass;
            TextView variant = (TextView) rootView.findViewById(id);
            if (variant == null) {
                break missingId;
            }

            id = R.id.txtText;
            TextView textText = (TextView) rootView.findViewById(id);
            if (textText == null) {
                break missingId;
            }

            return new OnlinePhoneticRowBinding((MaterialCardView) rootView, voiceButton, variant,
                    textText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
