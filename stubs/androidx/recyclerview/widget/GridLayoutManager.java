// Stand-in for androidx.recyclerview.widget.GridLayoutManager: rows of equal cells in its RecyclerView.
package androidx.recyclerview.widget;

public class GridLayoutManager extends LinearLayoutManager {
    final int spanCount;

    /** The callers give no span count; four cells a row are used. */
    public GridLayoutManager() {
        super(RecyclerView.VERTICAL);
        this.spanCount = 4;
    }

    @Override
    int spanCount() {
        return spanCount;
    }
}
