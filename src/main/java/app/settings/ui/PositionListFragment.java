/*
 * Lists contracts for the exchange selected in positionAdapter. onPrepare sets up both recycler
 * views with their adapters and listeners. Each ready lifecycle event then rebuilds the rows from
 * the controller's LotSettingState. Each row pairs a contract with its localized name and its lot
 * value; the sorted rows go into the EditableAdapter on historyList, while positionAdapter is only
 * told to redraw.
 */
package app.settings.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.aysonsoftware.trader.ats.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import app.adapter.EditableAdapter;
import app.adapter.LabeledValue;
import app.adapter.TypeAdapter;
import k0.thread.ListUtils;
import k0.thread.MapUtils;
import app.data.ComponentBase;
import app.res.ResourceUtils;
import app.model.CallbackAdapter;
import app.model2.LocalizedName;
import app.model2.ProductSpec;
import app.order.Exchange;
import app.action.ItemSelectAction;
import app.state.LifecycleEvent;
import app.trading.PositionComparator;
import app.ui.widget.FixedRecyclerView;
import app.util.view.FilenameFormatter;

public class PositionListFragment extends ComponentBase {
	
	public static final int DEFAULT_MODE = 0;
	
	public TextView emptyText;
	
	public ImageView loadingIcon;
	
	public ImageView refreshIcon;

	public FixedRecyclerView positionList;

	public FixedRecyclerView historyList;

	public TypeAdapter positionAdapter;

	public EditableAdapter positionLayoutManager;
	
	@Override
	public final void onPrepare() {
		emptyText.setText(R.string.vi);
		FilenameFormatter.configureRecycler(1, positionList);
		loadingIcon.setVisibility(View.VISIBLE);
		refreshIcon.setVisibility(View.INVISIBLE);

		FilenameFormatter.configureRecycler(1, historyList);

		// positionAdapter drives positionList, and positionLayoutManager holds the EditableAdapter
		// of historyList; their listeners are set only once both adapters exist.
		positionList.j0(positionAdapter = new TypeAdapter(positionList));
		historyList.j0(positionLayoutManager = new EditableAdapter(historyList, false));
		positionLayoutManager.listener = new ItemSelectAction(this, 18);
		positionAdapter.listener = new CallbackAdapter(this, 22);
	}
	@Override
	public void onLifecycleEvent(LifecycleEvent state, Object... events){
		if(!isReady()) return;

		// The entry must be a LotSettingState, or this cast throws.
		final LotSettingState state2 = (LotSettingState) controller.entry;
		final Exchange selected = positionAdapter.selected;

		final Locale locale = ResourceUtils.getLocale();
		final List<LabeledValue> positions = new ArrayList<>();
		for (ProductSpec contract : state2.askMap.values()) {
			// Exchanges are compared by identity, so with a null selection only contracts whose
			// exchange is null are kept. Example: three contracts, two on the selected exchange
			// and one of those missing from bidMap, give two rows.
			if (selected != contract.getExchange()) continue;
			final LocalizedName name = MapUtils.getOrNull(state2.bidMap, contract.getId());
			// A contract with no entry in bidMap is still listed, under "---".
			final String nameValue = (name == null) ? "---" : name.localize(locale);
			positions.add(new LabeledValue(contract, nameValue, state2.lotInfo.batch.getLotValue(contract.getId())));
		}
		// Rows are ordered by PositionComparator(5) before they reach the adapter.
		Collections.sort(positions, new PositionComparator(5));

		positionAdapter.notifyDataSetChanged();
		// The sorted rows replace the adapter's items before it is notified, so the redraw shows
		// the new list.
		ListUtils.replaceAll(positionLayoutManager.items, positions);
		positionLayoutManager.notifyDataSetChanged();
	}
}
