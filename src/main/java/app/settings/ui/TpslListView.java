/*
 * Base for the Tpsl settings screen. onPrepare sets the title and builds two recycler lists with
 * their adapters and listeners. The lifecycle handler rebuilds the list rows from the controller's
 * TpslSettingState for the exchange the type adapter has selected. View fields must already be
 * assigned, as TpslSettingFragment.bindViews does, because onPrepare dereferences each of them.
 */
package app.settings.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.aysonsoftware.trader.ats.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

import app.adapter.Descriptor;
import app.adapter.PairAdapter;
import app.adapter.TypeAdapter;
import k0.thread.ListUtils;
import k0.thread.MapUtils;
import app.data.ComponentBase;
import app.format2.HalfUpFormatter;
import app.model2.LocalizedName;
import app.model2.ProductSpec;
import app.model.CallbackAdapter;
import app.order.Exchange;
import app.res.ResourceUtils;
import app.state.LifecycleEvent;
import app.trading.ItemComparator;
import app.ui.widget.FixedRecyclerView;
import app.util.view.FilenameFormatter;
import app.work.DialogAction;

public class TpslListView extends ComponentBase {
    public static final int DEFAULT_POSITION = 0;

    public ImageView iconView;
    public ImageView placeholderView;
    public FixedRecyclerView detailListView;

    public FixedRecyclerView listView;
    public TextView titleView;

    public TypeAdapter typeAdapter;
    public PairAdapter listAdapter;

    @Override
    public final void onPrepare() {
        this.titleView.setText(R.string.wx);
        FilenameFormatter.configureRecycler(1, this.listView);
        PairAdapter pairAdapter = new PairAdapter(this.listView, null);
        new HalfUpFormatter();
        this.listAdapter = pairAdapter;
        this.listView.j0(this.listAdapter);
        FilenameFormatter.configureRecycler(1, this.detailListView);
        // The icon starts visible, and the placeholder starts invisible while still keeping its
        // layout space.
        this.iconView.setVisibility(View.VISIBLE);
        this.placeholderView.setVisibility(View.INVISIBLE);
        this.detailListView.j0(this.typeAdapter = new TypeAdapter(this.detailListView));
        // Listeners are assigned only after both adapters exist, because each assignment writes
        // into an adapter field.
        this.listAdapter.clickListener = new CallbackAdapter(this, 23);
        this.typeAdapter.listener = new DialogAction(this, 18);
    }

    @Override
    public void onLifecycleEvent(LifecycleEvent lifecycleEvent, Object... objArr) {
        // Does nothing until the component is ready. After that it relies on the adapters created
        // in onPrepare.
        if (isReady()) {
            TpslSettingState state = (TpslSettingState) this.controller.entry;
            Exchange exchange = this.typeAdapter.selected;
            Locale currentLocale = ResourceUtils.currentLocale();
            // Collects the instruments of the selected exchange together with their lot limits.
            ArrayList arrayList = new ArrayList();
            for (ProductSpec spec : state.instruments.values()) {
                // Exchanges are compared by reference, so only specs whose getExchange returns the
                // selected object are kept. With nothing selected (null), only specs reporting a
                // null exchange match.
                if (exchange == spec.getExchange()) {
                    LocalizedName localizedName = MapUtils.getOrNull(state.instrumentNames, spec.getId());
                    // An instrument whose id is missing from instrumentNames is still listed, with
                    // "---" as its name.
                    String str = localizedName == null ? "---" : localizedName.localize(currentLocale);
                    // The getTpValue result goes into the descriptor's width and the getSlValue
                    // result into its height, both keyed by the spec's id.
                    int minLot = state.settings.batch.getTpValue(spec.getId());
                    int maxLot = state.settings.batch.getSlValue(spec.getId());
                    Descriptor descriptor = new Descriptor();
                    descriptor.image = spec;
                    descriptor.name = str;
                    descriptor.width = minLot;
                    descriptor.height = maxLot;
                    arrayList.add(descriptor);
                }
            }
            // Rows are ordered with ItemComparator(4) before they are copied into the list
            // adapter.
            Collections.sort(arrayList, new ItemComparator(4));
            // The type adapter is refreshed too, although its data is not changed here.
            this.typeAdapter.notifyDataSetChanged();
            PairAdapter adapter = this.listAdapter;
            // replaceAll swaps the adapter's items for the new rows, and the list is then told to
            // redraw.
            ListUtils.replaceAll(adapter.items, arrayList);
            adapter.notifyDataSetChanged();
        }
    }
}
