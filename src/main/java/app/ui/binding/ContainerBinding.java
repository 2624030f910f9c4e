/*
 * Holds a FrameLayout root, a RecyclerView and an EmptyViewBinding. bind() checks the empty view
 * first, then the list. It throws a NullPointerException naming the first id it cannot find, so a
 * layout missing both reports only empty_view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.vallania.dicmec.R;

/**
 * Pairs a list with its empty-state binding. Callers supply all three parts, or bind() looks them
 * up (recyclerView and the included empty_view).
 */
public final class ContainerBinding {
    public final FrameLayout root;

    public final EmptyViewBinding emptyView;

    public final RecyclerView recyclerView;

    public ContainerBinding(FrameLayout rootView, EmptyViewBinding empty,
                             RecyclerView list) {
        this.root = rootView;
        this.emptyView = empty;
        this.recyclerView = list;
    }

    public static ContainerBinding bind(View rootView) {
        int id;
        // id always holds the id searched most recently. A break therefore leaves the failing id
        // for the message built after the block, while a full pass returns from inside and never
        // reaches that code.
        missingId: {
            id = R.id.empty_view;
            View emptyView = rootView.findViewById(id);
            if (emptyView == null) {
                break missingId;
            }
            EmptyViewBinding empty = EmptyViewBinding.bind(emptyView);

            id = R.id.recyclerView;
            RecyclerView list = (RecyclerView) rootView.findViewById(id);
            if (list == null) {
                break missingId;
            }

            // This cast runs only after both lookups succeed; a root that is not a FrameLayout
            // throws ClassCastException here.
            return new ContainerBinding((FrameLayout) rootView, empty, list);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
