/*
 * Holds the two child views of a row layout, found by id under a root that must be a LinearLayout.
 * bind looks the ids up in turn and, at the first one not found, throws with that id's resource
 * name.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallania.dicmec.R;

/**
 * Views of a language row (single_item_row): a mark and a name.
 */
public final class SingleItemRowBinding {
    public final LinearLayout root;

    public final ImageView image;

    public final TextView text;

    public SingleItemRowBinding(LinearLayout root, ImageView image, TextView text) {
        this.root = root;
        this.image = image;
        this.text = text;
    }

    public static SingleItemRowBinding bind(View rootView) {
        // Holds the id of the lookup in progress, so after a break it names the view that was not
        // found.
        int id;
        missingId: {
            id = R.id.image;
            ImageView image = (ImageView) rootView.findViewById(id);
            if (image == null) {
                break missingId;
            }

            id = R.id.text;
            TextView text = (TextView) rootView.findViewById(id);
            if (text == null) {
                break missingId;
            }

            return new SingleItemRowBinding((LinearLayout) rootView, image, text);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
