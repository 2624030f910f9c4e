/*
 * Wraps the empty-state layout so a screen can set its image and texts and show or hide the root
 * through one object. bind() checks image, title and body in that order and stops at the first one
 * missing, throwing a NullPointerException that names it. Only when all three exist is the root
 * cast and the binding built.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallania.dicmec.R;

/**
 * Views of the empty-state layout (empty_view): an image, a title and a body. Screens include it
 * with the id empty_view and toggle its root.
 */
public final class EmptyViewBinding {
    public final LinearLayout root;

    public final ImageView image;

    public final TextView title;

    public final TextView body;

    public EmptyViewBinding(LinearLayout root, ImageView image, TextView title, TextView body) {
        this.root = root;
        this.image = image;
        this.title = title;
        this.body = body;
    }

    public static EmptyViewBinding bind(View rootView) {
        int id;
        // id is reassigned just before each findViewById, so a jump out of this block always
        // carries the id that failed.
        missingId: {
            id = R.id.image;
            ImageView image = (ImageView) rootView.findViewById(id);
            if (image == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = (TextView) rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }

            id = R.id.body;
            TextView body = (TextView) rootView.findViewById(id);
            if (body == null) {
                break missingId;
            }

            return new EmptyViewBinding((LinearLayout) rootView, image, title, body);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
