/*
 * Builds or wraps the FAQ page view. inflate() inflates faq_fragment and hands the root to bind(),
 * which requires a RecyclerView child and casts the root to FrameLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.vallania.dicmec.R;

/**
 * Views of the FAQ page (faq_fragment): a FrameLayout root holding only a RecyclerView.
 */
public final class FaqFragmentBinding {
    public final FrameLayout root;

    public final RecyclerView recyclerView;

    public FaqFragmentBinding(FrameLayout root, RecyclerView recyclerView) {
        this.root = root;
        this.recyclerView = recyclerView;
    }

    public static FaqFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Attaching is forced to false here so inflate returns the layout's own root rather than
        // parent, which bind() needs. When attachToParent is true the view is added afterwards,
        // which requires a non-null parent.
        View root = inflater.inflate(R.layout.faq_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FaqFragmentBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.recyclerView;
            RecyclerView recyclerView = (RecyclerView) rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            return new FaqFragmentBinding((FrameLayout) rootView, recyclerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
