package app.ui.binding;

import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Pairs a list with its empty-state binding. There is no bind(), so callers must supply all three
 * parts.
 */
public final class ContainerBinding {
    public final FrameLayout rootView;

    public final EmptyViewBinding empty;

    public final RecyclerView list;

    public ContainerBinding(FrameLayout rootView, EmptyViewBinding empty,
                             RecyclerView list) {
        this.rootView = rootView;
        this.empty = empty;
        this.list = list;
    }

}
