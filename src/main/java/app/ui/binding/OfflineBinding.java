package app.ui.binding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A ConstraintLayout root holding only a RecyclerView (offline_fragment). There is no bind(), so
 * callers build it from already-found views.
 */
public final class OfflineBinding {
    public final ConstraintLayout root;

    public final RecyclerView recyclerView;

    public OfflineBinding(ConstraintLayout root, RecyclerView recyclerView) {
        this.root = root;
        this.recyclerView = recyclerView;
    }

}
