/*
 * Shows the purchasable subscription levels from the controller's ListState, together with an
 * amount text and a purchase button. handle works only when the fragment is ready and the state
 * has both a currency and a balance statement. It rebuilds the level rows for every event except
 * EVENT, enables the button when some row is enabled, and uses view tags as caches so the currency
 * and amount are only re-applied when they change. onAttached wires the dialog host, the list, the
 * debounced purchase click and the adapter, then requests an initial REFRESH.
 */
package app.subscription.ui;

import android.graphics.drawable.Drawable;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aysonsoftware.trader.ats.R;

import java.math.BigDecimal;

import app.config2.Analytics;
import app.collect.ObjectList;
import app.ui.decor.DividerItemDecoration;
import app.order.dialog.ListDialogFragment;
import app.format2.RoundedFormatter;
import ui.fragment.ControllerFragment;
import app.util.view.FilenameFormatter;
import app.model2.Currency;
import app.trading.model.ExchangeLevel;
import app.state.LifecycleEvent;
import app.trading.ListState;
import app.trading.ClickConsumer;
import app.trading.SubscriptionFragment;
import app.trading.model.AccountBalance;
import app.trading.ui.QueryFilter;
import app.trading.ui.TradeAdapter;
import app.ui.util.ViewUtils;
import k0.thread.CopyUtils;
import k0.thread.ListUtils;
import k0.thread.MapUtils;
import app.ui.widget.FixedRecyclerView;

public class SubscriptionPurchaseFragment extends ControllerFragment
        implements SubscriptionFragment.PageHandler {
    /**
     * The dialog is created once, in the constructor, and its parent host is set in onAttached.
     */
    public final ListDialogFragment dialog;

    public FixedRecyclerView recycler;
    public Button purchaseButton;
    public TextView priceText;

    public final RoundedFormatter priceFormatter = new RoundedFormatter();

    public TradeAdapter adapter;

    public SubscriptionPurchaseFragment() {
        int index = ListDialogFragment.NONE;
        org.androidannotations.api.builder.FragmentBuilder builder = new ListDialogFragment.ListDialogFactory();
        ListDialogFragment dialog = new ListDialogFragment();
        // Gives the dialog the argument bundle produced by the factory builder.
        dialog.s0(builder.args());
        this.dialog = dialog;
    }

    @Override
    public void handle(LifecycleEvent event, Object... args) {
        if (this.isReady()) {
            final ListState state = (ListState) this.controller.entry;
            final Currency currencyValue = state.currency;

            // Without a currency or a balance statement, nothing on screen is changed.
            if (currencyValue != null) {
                final AccountBalance balance = state.balance.getStatement();

                if (balance != null) {
                    // The displayed amount is the free margin's base amount. It is null when there
                    // is no free margin.
                    final BigDecimal price = balance.getFreeMargin() == null ? null : balance.getFreeMargin().getBaseAmount();

                    // The purchase button's tag holds the currency that was last applied.
                    final Currency oldValue = (Currency) purchaseButton.getTag();

                    // updates the list
                    if (event != LifecycleEvent.EVENT) {
                        final TradeAdapter adapter = this.adapter;

                        // The loop runs only for a positive size, so a level list of size zero
                        // yields no rows.
                        int size = ListUtils.sizeOf(state.levels);
                        ObjectList<QueryFilter> items = new ObjectList<>(size);

                        if (size > 0) {
                            for (ExchangeLevel item : state.levels) {
                                QueryFilter itemView = new QueryFilter();

                                // The quote is looked up by the level's exchange. The contract
                                // below is then looked up by that quote's currency, and it is null
                                // when there is no quote.
                                itemView.quote =
                                        MapUtils.getOrNull(
                                                state.quotes,
                                                item.getExchange()
                                        );

                                itemView.contract =
                                        MapUtils.getOrNull(
                                                state.currencies,
                                                itemView.quote == null ? null : itemView.quote.getCurrency()
                                        );

                                itemView.account = item;

                                items.add(itemView);
                            }
                        }

                        // updates views
                        ListUtils.replaceAll(adapter.items, items);
                        // Redraws the list after its items are swapped in place.
                        adapter.notifyDataSetChanged();

                        // enables the button
                        if (this.adapter != null && this.purchaseButton != null) {
                            // The button is enabled only when the adapter reports at least one
                            // enabled row.
                            this.purchaseButton.setEnabled(!ListUtils.isEmptyList(this.adapter.collectEnabled()));
                        }
                    }

                    // The currencies are compared by identity, so an equal but distinct Currency
                    // object still counts as a change. A change updates the tag and clears the
                    // amount text's click listener.
                    if (oldValue == null || oldValue != currencyValue) {
                        this.purchaseButton.setTag(currencyValue);
                        ViewUtils.setClickListener(null, this.priceText);
                    }

                    // updates the price
                    final TextView price1 = this.priceText;
                    final Object oldPrice = price1.getTag();
                    // The amount tag avoids redundant redraws. Example: showing 100 and then 100
                    // again skips setText the second time. A null amount leaves the tag null, so
                    // the text is set again on every call.
                    if (oldPrice == null || !CopyUtils.equalsNullSafe(oldPrice, price)) {
                        price1.setTag(price);
                        price1.setText(
                                priceFormatter.formatWithUnit(price, currencyValue)
                        );
                    }
                }
            }
        }
    }

    @Override
    public final void g0() {
        F = true;
        Analytics.logScreenView("view.pricing.subscription.purchase", true);
    }

    @Override
    public final void h0() {
        F = true;
        Analytics.logScreenView("view.pricing.subscription.purchase", false);
    }

    @Override
    public final void onAttached() {
        super.onAttached();

        // The dialog is hosted by this fragment from here on.
        this.dialog.parentHost = this;

        FilenameFormatter.configureRecycler(RecyclerView.VERTICAL, this.recycler);

        Drawable drawable = this.activity.getDrawable(R.drawable.c5);
        this.recycler.addItemDecoration(new DividerItemDecoration(drawable, 0, true));

        // This cast requires the instance to be a SubscriptionPurchaseScreen; any other instance
        // throws ClassCastException.
        final SubscriptionPurchaseScreen screen = (SubscriptionPurchaseScreen) this;
        // Purchase clicks are debounced before they reach a ClickConsumer bound to this screen.
        this.purchaseButton.setOnClickListener(
                new ViewUtils.DebouncedClickListener(new ClickConsumer(screen, 8))
        );

        // The adapter gets both the recycler and the screen, and it is assigned before the REFRESH
        // below reads this.adapter.
        this.recycler.setAdapter(this.adapter = new TradeAdapter(this.recycler, screen));
        // In the screen subclass this call is queued, so it runs after onAttached returns.
        handle(LifecycleEvent.REFRESH);
    }
}
