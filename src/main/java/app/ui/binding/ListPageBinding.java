/*
 * Holds a FrameLayout root and its RecyclerView. The class has no lookup method, so callers must
 * pass both views to the constructor.
 */
package app.ui.binding;

import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

public final class ListPageBinding {
    public final FrameLayout root;

    public final RecyclerView recyclerView;

    public ListPageBinding(FrameLayout rootView, RecyclerView list) {
        this.root = rootView;
        this.recyclerView = list;
    }

}
