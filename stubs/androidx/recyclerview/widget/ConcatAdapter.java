// Stand-in for androidx.recyclerview.widget.ConcatAdapter: shows its adapters' rows one after another.
package androidx.recyclerview.widget;

import android.view.ViewGroup;

import java.util.ArrayList;

public final class ConcatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    final RecyclerView.Adapter[] adapters;
    /** global view type -> {adapter index, its own view type} */
    final ArrayList<int[]> types = new ArrayList<>();

    public ConcatAdapter(RecyclerView.Adapter... adapters) {
        this.adapters = adapters;
        // Any change in a child adapter, even to one item, becomes a full data-set change here,
        // unlike androidx, which passes item-level notices on with their positions offset.
        for (RecyclerView.Adapter<?> adapter : adapters) adapter.observers.add((start, count) -> notifyDataSetChanged());
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (RecyclerView.Adapter adapter : adapters) count += adapter.getItemCount();
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        for (int a = 0; a < adapters.length; a++) {
            int count = adapters[a].getItemCount();
            if (position < count) {
                int own = adapters[a].getItemViewType(position);
                for (int t = 0; t < types.size(); t++) {
                    if (types.get(t)[0] == a && types.get(t)[1] == own) return t;
                }
                types.add(new int[]{a, own});
                return types.size() - 1;
            }
            position -= count;
        }
        throw new IndexOutOfBoundsException();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int[] type = types.get(viewType);
        return adapters[type[0]].createViewHolder(parent, type[1]);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        for (RecyclerView.Adapter adapter : adapters) {
            int count = adapter.getItemCount();
            if (position < count) {
                adapter.onBindViewHolder(holder, position);
                return;
            }
            position -= count;
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        for (RecyclerView.Adapter adapter : adapters) {
            adapter.onAttachedToRecyclerView(recyclerView);
            adapter.r(recyclerView);
        }
    }
}
