/*
 * Shows a list of positions, each wrapped in a SortableRow that holds the Position, display
 * preferences, sort state, and the current and previous tickers. submitList replaces the rows and
 * rebinds the visible ones. bindItem fills the name, code and last price, plus either a percentage
 * or a value change chosen by the row's sort mode. The item view's tag holds the bound Position,
 * and a new Position resets the cached texts and the click handler. When flashing is enabled and
 * the last price differs from the previous ticker's, the row plays a short flash whose icon
 * reflects the direction of the move.
 */
package app.trade.rows;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aysonsoftware.trader.ats.R;

import java.math.BigDecimal;
import java.util.List;
import java.util.Locale;

import app.finance.ProfitCalc;
import app.format2.NumberFormatter;
import app.format2.TrendFormatter;
import app.model5.Ticker;
import app.order.ColorScheme;
import app.order.dialog.ActionConsumer;
import app.order2.Position;
import app.order2.TradingPreferences;
import app.res.ResourceUtils;
import app.sort.SortState;
import k0.thread.CopyUtils;
import k0.thread.ListUtils;
import app.trade.view.StateAdapter;
import app.ui.util.AnimationListenerAdapter;
import app.ui.util.ViewUtils;
import app.work.ViewInflater;

public final class PositionAdapter extends StateAdapter {

    public interface OnItemSelectListener {

        void onItemSelected(Integer index);
    }

    /**
     * Format string that wraps the formatted percentage in RATIO mode.
     */
    public final String priceFormat;

    /**
     * Formats prices and picks trend colors and icons. Its cache is also used by
     * ValueTextProvider.
     */
    public final TrendFormatter palette = new TrendFormatter(0);

    public OnItemSelectListener listener;

    public PositionAdapter(RecyclerView createUi) {
        super(createUi, null);

        setHasStableIds(true);

        this.priceFormat = createUi.getResources()
                .getString(R.string.u3);
    }

    @Override
    public final long getItemId(int position) {
        SortableRow row = (SortableRow) getItem(position);
        // Ids come from the Position's id, which setHasStableIds relies on, and a missing row gets
        // 0.
        return row == null ? 0 : row.order.getId();
    }

    @Override
    public final void bindStub(RecyclerView.ViewHolder holder) {
        final Locale locale = ResourceUtils.getLocale();
        StateAdapter.StubHolder state = (StateAdapter.StubHolder) holder;
        final int textRes = R.string.ea;

        ViewUtils.setTextIfChanged(state.textView, locale, textRes);
    }

    @Override
    public final void bindItem(RecyclerView.ViewHolder viewHolder, Object item, int position) {

        final PositionHolder holder = (PositionHolder) viewHolder;
        final SortableRow row = (SortableRow) item;
        final TradingPreferences kind = row.kind;
        final Ticker oldEntry = row.marketValue;
        final Ticker entry = row.holding;

        final View depth = holder.itemView;
        final TextView arrow = holder.arrowView;
        final View flash = holder.flashView;
        final Ticker current = entry;
        final TextView percent = holder.ratioView;
        final TextView profit = holder.valueView;

        Position order = (Position) depth.getTag();
        final Position targetOrder = row.order;
        // A row without a Position leaves the holder as it was.
        if (targetOrder == null) {
            return;
        }

        // Tags are compared by identity. Only a different Position instance clears the price and
        // value tags, which forces both to be rewritten, and installs a click handler for that
        // Position.
        if (order == null || order != targetOrder) {
            depth.setTag(targetOrder);

            ViewUtils.setTags(null, percent, profit);

            ActionConsumer trigger = new ActionConsumer(2, this, targetOrder);
            depth.setOnClickListener(new ViewUtils.DebouncedClickListener(trigger));

        }

        // The flash view starts hidden on each bind, and the flash animation shows it again while
        // it runs.
        ViewUtils.setVisibilityIfChanged(flash, View.GONE);

        final TextView name = holder.priceView;
        final CharSequence nameText = targetOrder.displayName;
        Object currentTag = name.getTag();
        if (currentTag == null || !CopyUtils.equalsNullSafe(currentTag, nameText)) {
            name.setTag(nameText);
            name.setText(targetOrder.displayName);
        }

        final TextView symbol = holder.quantityView;
        final CharSequence symbolText = targetOrder.code;
        currentTag = symbol.getTag();
        if (currentTag == null || !CopyUtils.equalsNullSafe(currentTag, symbolText)) {
            symbol.setTag(symbolText);
            symbol.setText(targetOrder.code);
        }

        // The arrow shows only for a position where isSelf() is true and hasRelated() is false.
        ViewUtils.setVisibilityIfChanged(arrow, targetOrder.isSelf() && !targetOrder.hasRelated() ? View.VISIBLE : View.GONE);

        if (ViewUtils.isVisible(arrow)) {
            arrow.setText(R.string.u2);
        }

        final TrendFormatter cache = this.palette;

        // Without a current ticker, both numbers show "---" and the tag is null. Because a null
        // tag always fails the check, the text is set again on each such bind.
        if (current == null) {
            final BigDecimal lastPrice = null;
            final String text = "---";

            currentTag = profit.getTag();
            if (currentTag == null || !CopyUtils.equalsNullSafe(currentTag, lastPrice)) {
                profit.setTag(lastPrice);
                profit.setText(text);
            }

            currentTag = percent.getTag();
            if (currentTag == null || !CopyUtils.equalsNullSafe(currentTag, lastPrice)) {
                percent.setTag(lastPrice);
                percent.setText(text);
            }

            // Colors and icons are still set here, from null prices, so a recycled row does not
            // keep the previous position's trend look.
            final int fg = cache.trendColor(kind.getColorMode(), null, null);
            final int icon = cache.trendIcon(kind.getColorMode(), null, null);

            ViewUtils.setTextColorIfChanged(percent, fg);
            profit.setBackgroundResource(icon);

            return;
        }

        SortState sortMode = row.sortMode;

        SortState.SortMode mode = sortMode.mode;
        // Switching sort mode clears the value tag, so the value view is rewritten in the new
        // mode's format.
        if (mode != (SortState.SortMode) arrow.getTag()) {
            arrow.setTag(mode);
            profit.setTag(null); // refresh
        }

        final int scale = targetOrder.scale;
        final BigDecimal oldPrice = oldEntry == null ? null : oldEntry.getLastPrice();
        final BigDecimal kRatio = ProfitCalc.relativeDifference(current);
        final BigDecimal kDifference = ProfitCalc.difference(current);
        final BigDecimal lastPrice = current.getLastPrice();
        final BigDecimal closingPrice = current.getPreClosingPrice();

        // The ratio view shows the last price, formatted at the position's scale.
        currentTag = percent.getTag();
        if (currentTag == null || !CopyUtils.equalsNullSafe(currentTag, lastPrice)) {
            percent.setTag(lastPrice);
            final String closingPriceText = cache.formatCached(lastPrice, scale);
            percent.setText(closingPriceText);
        }

        // In RATIO mode the value view shows the relative difference as a percentage inside
        // priceFormat. In VALUE mode it shows the absolute difference, whose text
        // ValueTextProvider makes and setLazyText receives.
        if (mode == SortState.SortMode.RATIO) {
            currentTag = profit.getTag();
            if (currentTag == null || !CopyUtils.equalsNullSafe(currentTag, kRatio)) {
                profit.setTag(kRatio);
                String formatted = NumberFormatter.formatPercent(kRatio);
                profit.setText(String.format(priceFormat, formatted));
            }
        }

        if (mode == SortState.SortMode.VALUE) {
            ViewUtils.setLazyText(profit, kDifference, new ValueTextProvider(this, kDifference, scale));
        }

        final boolean releaseData = kind.isFlashing();

        // flash the row when the last price moved since the previous bind
        if (releaseData && oldPrice != null && !oldPrice.equals(lastPrice)) {

            int overloak;
            int bid;
            int sUpArrow = cache.strongDownIcon;
            int sDownArrow = cache.strongUpIcon;

            // Under REDUP_GREENDOWN, a rise (old price below last) selects cache.strongDownIcon
            // and a fall selects strongUpIcon. Under any other scheme the two swap.
            final ColorScheme colorMode = kind.getColorMode();
            if (colorMode == ColorScheme.REDUP_GREENDOWN) {
                overloak = sUpArrow;
                bid = sDownArrow;
            } else {
                overloak = sDownArrow;
                bid = sUpArrow;
            }

            int res;

            // A null last price counts as no change and picks the neutral icon. For example, old
            // 10.5 and last 10.2 give compare > 0, which is a fall.
            int compare = lastPrice == null ? 0 : oldPrice.compareTo(lastPrice);

            if (compare > 0) {
                res = bid;
            } else if (compare < 0) {
                res = overloak;
            } else {
                res = cache.neutralIcon;
            }

            Integer flashTag = (Integer) flash.getTag();

            // The background is replaced only when the chosen icon differs from the one in the
            // tag.
            if (flashTag == null || !flashTag.equals(res)) {
                flash.setBackgroundResource(res);
                flash.setTag(Integer.valueOf(res));
            }

            // Clearing marketValue after starting the flash means the next bind finds no old
            // price, so the same move does not flash again.
            if (res != R.drawable.al) {

                flash.startAnimation(holder.flashAnimation);

                row.marketValue = null;
            }
        }

        // Finally, the text color and the value view's background follow the last price compared
        // with the previous close.
        final int closingPriceInt = this.palette.trendColor(kind.getColorMode(), closingPrice, lastPrice);
        final int closingPriceIconInt = this.palette.trendIcon(kind.getColorMode(), closingPrice, lastPrice);

        ViewUtils.setTextColorIfChanged(percent, closingPriceInt);
        profit.setBackgroundResource(closingPriceIconInt);
    }

    @Override
    public final RecyclerView.ViewHolder createItemHolder(int type, ViewGroup parent) {
        return new PositionHolder(ViewInflater.inflate(parent, R.layout.cm, parent, false));
    }

    /**
     * enableStub runs before the items are replaced, and then only the rows currently on screen
     * are rebound from the new list.
     */
    public final void submitList(List<SortableRow> itemsToLoad, RecyclerView recycler) {

        enableStub();
        ListUtils.replaceAll(this.items, itemsToLoad);
        bindVisibleItems(recycler);
    }

    public static final class PositionHolder extends RecyclerView.ViewHolder {

        public final TextView priceView;
        public final TextView quantityView;
        public final TextView ratioView;
        public final TextView valueView;
        public final TextView arrowView;
        public final View flashView;
        public final AlphaAnimation flashAnimation;

        public PositionHolder(View view) {
            super(view);

            // The flash fades in over 300 ms and, with one reverse repeat, fades back out over
            // another 300 ms. The listener shows the flash view at the start and hides it at the
            // end.
            AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
            animation.setRepeatCount(1);
            animation.setDuration(300);
            animation.setRepeatMode(Animation.REVERSE);

            this.flashAnimation = animation;

            this.priceView = view.findViewById(R.id.ri);
            this.quantityView = view.findViewById(R.id.rf);
            this.ratioView = view.findViewById(R.id.rj);
            this.valueView = view.findViewById(R.id.rk);
            this.arrowView = view.findViewById(R.id.rh);
            this.flashView = view.findViewById(R.id.rg);

            this.flashAnimation.setAnimationListener(new AnimationListenerAdapter() {
                @Override
                public final void onAnimationEnd(Animation animation) {
                    ViewUtils.setVisibilityIfChanged(flashView, View.GONE);
                }

                @Override
                public final void onAnimationStart(Animation animation) {
                    ViewUtils.setVisibilityIfChanged(flashView, View.VISIBLE);
                }
            });
        }
    }
}
