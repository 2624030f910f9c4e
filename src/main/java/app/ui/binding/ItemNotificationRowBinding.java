/*
 * Wraps one notification row so an adapter can set its initial letter, title, body and time
 * through typed fields. bind() looks up the four text views in a fixed order, stops at the first
 * absent id and throws a NullPointerException naming it. Otherwise it casts the root to
 * LinearLayout and builds the binding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallania.dicmec.R;

/**
 * Views of a notification row (item_notification_row).
 */
public final class ItemNotificationRowBinding {
    public final LinearLayout root;

    public final TextView txtTitleLetter;

    public final TextView txtTitle;

    public final TextView txtBody;

    public final TextView txtTime;

    public ItemNotificationRowBinding(LinearLayout root, TextView txtTitleLetter, TextView txtTitle,
            TextView txtBody, TextView txtTime) {
        this.root = root;
        this.txtTitleLetter = txtTitleLetter;
        this.txtTitle = txtTitle;
        this.txtBody = txtBody;
        this.txtTime = txtTime;
    }

    public static ItemNotificationRowBinding bind(View rootView) {
        int id;
        // If txtTitle is missing, for example, id already holds R.id.txtTitle when the break
        // happens, so the message names txtTitle and txtBody and txtTime are never searched.
        missingId: {
            id = R.id.txtTitleLetter;
            TextView txtTitleLetter = (TextView) rootView.findViewById(id);
            if (txtTitleLetter == null) {
                break missingId;
            }

            id = R.id.txtTitle;
            TextView txtTitle = (TextView) rootView.findViewById(id);
            if (txtTitle == null) {
                break missingId;
            }

            id = R.id.txtBody;
            TextView txtBody = (TextView) rootView.findViewById(id);
            if (txtBody == null) {
                break missingId;
            }

            id = R.id.txtTime;
            TextView txtTime = (TextView) rootView.findViewById(id);
            if (txtTime == null) {
                break missingId;
            }

            // All four views are non-null here, and the only failure left is a root that is not a
            // LinearLayout.
            return new ItemNotificationRowBinding((LinearLayout) rootView, txtTitleLetter, txtTitle,
                    txtBody, txtTime);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
