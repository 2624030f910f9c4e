/*
 * Holds a FrameLayout root and its RecyclerView, exposed as list. Both come only from the
 * constructor, as there is no lookup method.
 */
package app.ui.binding;

import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerPageBinding {
    public final FrameLayout root;

    public final RecyclerView list;

    public RecyclerPageBinding(FrameLayout rootView, RecyclerView list) {
        this.root = rootView;
        this.list = list;
    }

}
