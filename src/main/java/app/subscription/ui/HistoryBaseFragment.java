/*
 * Shows one account transaction as a vertical list of five labelled text rows. onAttached creates
 * the adapter and the rows in display order. If a row carrying a position was set beforehand (the
 * detail subclass reads it from the arguments during creation), it fills each cell by matching its
 * string id. The transaction side picks one colour, which is shared by the amount cell and the
 * side cell.
 */
package app.subscription.ui;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aysonsoftware.trader.ats.R;

import app.trade.view.StyledText;
import app.ui.decor.DividerItemDecoration;
import app.format2.NumberFormatter;
import ui.fragment.ControllerFragment;
import app.model2.Currency;
import app.order.TradeType;
import app.trading.model.AccountTransaction;
import app.trading.ui.PositionRow;
import app.listing.TextListAdapter;
import app.format2.RoundedFormatter;
import k0.thread.NumberUtils;

public class HistoryBaseFragment extends ControllerFragment {
    public RecyclerView recycler;

    public PositionRow row;
    public TextListAdapter adapter2;
    /**
     * Formats the amount together with the currency unit of the row.
     */
    public final RoundedFormatter labelFormatter = new RoundedFormatter();

    @Override
    public final void onAttached() {
        super.onAttached();

        recycler.setLayoutManager(new LinearLayoutManager(RecyclerView.VERTICAL));
        recycler.addItemDecoration(new DividerItemDecoration(activity, true));
        // The new adapter is stored in adapter2 and also kept in the local below, so the rows are
        // added to the adapter the list already uses.
        recycler.setAdapter(this.adapter2 = new TextListAdapter());

        final TextListAdapter adapter = this.adapter2;
        // Display order of the detail rows; they are filled below by id, not by this order.
        adapter.items.add(new StyledText(R.string.y6));
        adapter.items.add(new StyledText(R.string.y4));
        adapter.items.add(new StyledText(R.string.y8));
        adapter.items.add(new StyledText(R.string.y7));
        adapter.items.add(new StyledText(R.string.y2));

        // With no row, or a row without a position, the cells keep only their labels and no
        // data-change notice is sent.
        PositionRow item = this.row;
        if (item != null && item.position != null) {
            final AccountTransaction entity = item.position;
            final TradeType side = entity.getSide();

            // IN transactions use upColor; every other side uses downColor.
            final int labelColor =
                    side == TradeType.IN ? NumberFormatter.upColor : NumberFormatter.downColor;

            // outgoing non-zero amounts are shown negated
            final Currency currency = item.currency;
            // A zero amount is never negated. Example: an outgoing amount of 25 displays as -25,
            // an incoming 25 displays as 25, and a zero stays as formatted.
            final boolean zero = NumberUtils.isZero(entity.getRealizedAmount());
            final String amountText =
                    labelFormatter.formatWithUnit(
                            side == TradeType.IN || zero ?
                                    entity.getRealizedAmount() :
                                    entity.getRealizedAmount().negate(),
                            currency);

            // The double cast holds because only StyledText rows were added above.
            for (StyledText cell : (java.util.List<StyledText>) (java.util.List) adapter.items) {
                // A cell whose index matches none of these ids keeps its text unchanged.
                switch (cell.index) {
                case R.string.y2:
                    cell.setText(amountText);
                    cell.color = labelColor;
                    break;

                case R.string.y4:
                    // The occurrence time is rendered with a year-first, 24-hour pattern.
                    cell.setText(
                            NumberFormatter.formatTimestamp
                                    (
                                            entity.getOccurTime(),
                                            "yyyy/MM/dd HH:mm:ss"
                                    )
                    );
                    break;

                case R.string.y6:
                    // The transaction id is shown as its decimal string.
                    cell.setText(String.valueOf(entity.getId()));
                    break;

                case R.string.y7:
                    // A side with no label shows "---".
                    cell.setText(
                            NumberFormatter.enumLabel
                                    (
                                            side,
                                            "---"
                                    )
                    );
                    cell.color = labelColor;
                    break;

                case R.string.y8:
                    // The transaction type falls back to "---" when it has no label, the same as
                    // the side.
                    cell.setText(
                            NumberFormatter.enumLabel
                                    (
                                            entity.getType(),
                                            "---"
                                    )
                    );
                    break;

                }
            }

            // updates views
            adapter.notifyDataSetChanged();
        }
    }
}
