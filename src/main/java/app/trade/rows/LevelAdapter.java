/*
 * Binds the rows of a two-sided price ladder, one OrderLevel per row, with buy figures on the left
 * and sell figures on the right. Row 0 also shows a header with the buy and sell shares of the
 * total volume, drawn as percentages and as the split point of a guideline, and a collapsed level
 * stops binding after that header. Each text view keeps the value it last showed in its tag and is
 * rewritten only when that value changes. A change of price scale clears the price label tags so
 * prices are formatted again. Each bind attaches fresh debounced click listeners that pass the
 * row's buy or sell price to an ActionHandler.
 */
package app.trade.rows;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import com.aysonsoftware.trader.ats.R;

import java.math.BigDecimal;
import java.math.RoundingMode;

import app.format2.CachedFormatter;
import app.format2.HalfUpFormatter;
import app.format2.TrendFormatter;
import app.order.ColorScheme;
import app.order.Direction;
import app.res.ResourceUtils;
import k0.thread.CopyUtils;
import app.trade.view.StateAdapter;
import app.trading.ActionHandler;
import app.ui.util.ViewUtils;
import app.work.ViewInflater;

public final class LevelAdapter extends StateAdapter {

    /**
     * Format string read once from resources and applied to each header percentage.
     */
    public final String format;
    public final CachedFormatter percentFormatter = new CachedFormatter();
    public final TrendFormatter priceFormatter = new TrendFormatter(0);
    public final HalfUpFormatter countFormatter = new HalfUpFormatter();

    public LevelAdapter(RecyclerView recycler) {
        super(recycler, null);

        // Item ids are the positions (see getItemId), so a row keeps its id only while it stays at
        // the same index.
        setHasStableIds(true);
        this.format = recycler.getResources()
                .getString(R.string.u3);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final void bindItem(RecyclerView.ViewHolder viewHolder, Object itemm, int position) {
        final LevelHolder holder = (LevelHolder) viewHolder;
        final OrderLevel item = (OrderLevel) itemm;
        final TextView rightLabel = holder.rightLabel;
        final TextView leftLabel = holder.leftLabel;

        final ColorScheme side = item.side;

        final int buyVolume = item.buyVolume;
        final int sellVolume = item.sellVolume;
        final BigDecimal buyPrice = item.buyPrice;
        final BigDecimal sellPrice = item.sellPrice;

        ConstraintLayout leftRow = holder.leftRow;
        ConstraintLayout rightRow = holder.rightRow;

        int buyColor = side.getDownColor();
        int sellColor;

        if (Direction.SELL == Direction.BUY) {
            sellColor = side.getDownColor();
        } else {
            sellColor = side.getUpColor();
        }

        // Rows after the first hide the header and always show the quantity row. Row 0 shows the
        // header and hides the quantity row only when the level is collapsed.
        if (position > 0) {
            ViewUtils.setVisibilityIfChanged(rightRow, View.GONE);
            ViewUtils.setVisibilityIfChanged(leftRow, View.VISIBLE);
        } else {
            // the first row also carries the header with the buy/sell shares
            ViewUtils.setVisibilityIfChanged(rightRow, View.VISIBLE);

            Guideline guideline = holder.guideline;
            final String overloak = ResourceUtils.getString(R.string.sg);
            final String bid = ResourceUtils.getString(R.string.sk);

            // Both header price views show fixed captions. The price stored in the tag only
            // decides whether the caption is set again.
            Object currentTag = holder.rightPrice.getTag();
            if (currentTag == null || !CopyUtils.equalsNullSafe(currentTag, buyPrice)) {
                holder.rightPrice.setTag(buyPrice);
                holder.rightPrice.setText(bid);
            }

            currentTag = holder.leftPrice.getTag();
            if (currentTag == null || !CopyUtils.equalsNullSafe(currentTag, sellPrice)) {
                holder.leftPrice.setTag(sellPrice);
                holder.leftPrice.setText(overloak);
            }

            final boolean noQuantities = item.collapsed;
            final BigDecimal pct50 = BigDecimal.valueOf(50);
            final BigDecimal total = BigDecimal.valueOf(buyVolume + sellVolume);
            final BigDecimal buyQuantity = BigDecimal.valueOf(buyVolume);
            final BigDecimal sellQuantity = BigDecimal.valueOf(sellVolume);

            // Each side's share is its volume over the total, divided to 4 places half-up and
            // moved two places right. For 3 buy and 1 sell, 3/4 = 0.7500 becomes 75.00 and 1/4
            // becomes 25.00. A total of zero yields 50 for both instead of dividing by zero.
            BigDecimal buyPct = BigDecimal.ZERO.equals(total) ? pct50 : buyQuantity.divide(total, 4, RoundingMode.HALF_UP).movePointRight(2);
            BigDecimal sellPct = BigDecimal.ZERO.equals(total) ? pct50 : sellQuantity.divide(total, 4, RoundingMode.HALF_UP).movePointRight(2);

            if (!ViewUtils.updateTag(guideline, buyPct)) {
                // The guideline takes the buy share back as a fraction, so 75.00 becomes 0.75 and
                // the split sits at 75% of the layout.
                guideline.setGuidelinePercent(buyPct == null ? 0.5f : buyPct.movePointLeft(2).floatValue());
            }

            ViewUtils.setBackgroundColorIfChanged(holder.buyIcon, buyColor, ResourceUtils.getColor(buyColor));
            ViewUtils.setBackgroundColorIfChanged(holder.sellIcon, sellColor, ResourceUtils.getColor(sellColor));

            TextView top = holder.leftSize;
            currentTag = top.getTag();
            if (currentTag == null || !CopyUtils.equalsNullSafe(currentTag, buyPct)) {
                top.setTag(buyPct);
                // The percentage is formatted with two decimals and then placed into the resource
                // format string.
                top.setText(String.format(format, percentFormatter.formatCached(buyPct, 2)));
            }

            TextView bottom = holder.rightSize;
            currentTag = bottom.getTag();
            if (currentTag == null || !CopyUtils.equalsNullSafe(currentTag, sellPct)) {
                bottom.setTag(sellPct);
                bottom.setText(String.format(format, percentFormatter.formatCached(sellPct, 2)));
            }

            ViewUtils.setVisibilityIfChanged(leftRow, noQuantities ? View.GONE : View.VISIBLE);

            // A collapsed level shows only the header. The numbers, prices, counts and click
            // listeners below are left as they were.
            if (noQuantities) {
                return;
            }
        }

        View depth = holder.itemView;
        TextView rightNumber = holder.rightNumber;
        TextView leftNumber = holder.leftNumber;
        View buyButton = holder.buyButton;
        View sellButton = holder.sellButton;

        // When the scale changes, the price label tags are cleared so the prices below
        // are formatted again.
        if (!ViewUtils.updateTag(depth, item.scale)) {
            ViewUtils.setTags(null, leftLabel, rightLabel);
        }

        ViewUtils.setBackgroundColorIfChanged(buyButton, buyColor, ResourceUtils.getColor(buyColor));
        ViewUtils.setBackgroundColorIfChanged(sellButton, sellColor, ResourceUtils.getColor(sellColor));

        // The arrow backgrounds come from the color scheme for each direction and are set on every
        // bind, unlike the tagged texts.
        leftNumber.setBackgroundResource(side.getArrowRes(Direction.BUY));
        rightNumber.setBackgroundResource(side.getArrowRes(Direction.SELL));

        // Row numbers are one-based, so position 0 shows 1. The tag holds the position, so a
        // recycled holder moved to another index gets its number rewritten.
        Object currentTag = leftNumber.getTag();
        Integer pos = position;
        if (currentTag == null || !currentTag.equals(pos)) {
            leftNumber.setTag(pos);
            leftNumber.setText(String.valueOf(position + 1));
        }

        currentTag = rightNumber.getTag();
        pos = position;
        if (currentTag == null || !currentTag.equals(pos)) {
            rightNumber.setTag(pos);
            rightNumber.setText(String.valueOf(position + 1));
        }

        TrendFormatter priceCache = priceFormatter;

        // Prices are formatted with the level's own scale through the shared TrendFormatter cache.
        currentTag = leftLabel.getTag();
        if (currentTag == null || !CopyUtils.equalsNullSafe(currentTag, buyPrice)) {
            leftLabel.setTag(buyPrice);
            leftLabel.setText(priceCache.formatCached(buyPrice, item.scale));
        }

        currentTag = rightLabel.getTag();
        if (currentTag == null || !CopyUtils.equalsNullSafe(currentTag, sellPrice)) {
            rightLabel.setTag(sellPrice);
            rightLabel.setText(priceCache.formatCached(sellPrice, item.scale));
        }

        HalfUpFormatter countFmt = countFormatter;
        TextView buyIndex = holder.leftIndex;
        currentTag = buyIndex.getTag();
        // The tag is the volume, or null when the price is missing. A missing price shows "---"
        // instead of the count.
        pos = buyPrice == null ? null : buyVolume;
        if (currentTag == null || !CopyUtils.equalsNullSafe(currentTag, pos)) {
            buyIndex.setTag(pos);
            buyIndex.setText(buyPrice == null ? "---" : countFmt.formatInt(buyVolume));
        }

        TextView sellIndex = holder.rightIndex;
        currentTag = sellIndex.getTag();
        pos = sellPrice != null ? sellVolume : null;
        if (currentTag == null || !CopyUtils.equalsNullSafe(currentTag, pos)) {
            sellIndex.setTag(pos);
            sellIndex.setText(sellPrice != null ? countFmt.formatInt(sellVolume) : "---");
        }

        // New listeners are built on every bind, so each button acts on the prices of the level
        // bound last. The debounce wrapper sits between the click and the ActionHandler.
        View.OnClickListener clickListener = new ViewUtils.DebouncedClickListener(new ActionHandler(this, buyPrice));
        buyButton.setOnClickListener(clickListener);
        sellButton.setOnClickListener(new ViewUtils.DebouncedClickListener(new ActionHandler(this, sellPrice)));
    }

    @Override
    public final RecyclerView.ViewHolder createItemHolder(int type, ViewGroup parent) {
        // Every row uses the same layout, whatever the view type.
        return new LevelHolder(ViewInflater.inflate(parent, R.layout.cg, parent, false));
    }

    public static final class LevelHolder extends RecyclerView.ViewHolder {

        public final TextView leftPrice;
        public final TextView leftSize;
        public final TextView leftNumber;
        public final TextView leftLabel;
        public final TextView rightPrice;
        public final TextView rightSize;
        public final TextView rightNumber;
        public final TextView rightLabel;
        public final TextView leftIndex;
        public final TextView rightIndex;
        public final View sellButton;
        public final View buyButton;
        public final View buyIcon;
        public final View sellIcon;
        public final ConstraintLayout leftRow;
        public final ConstraintLayout rightRow;
        public final Guideline guideline;

        /**
         * The header's price captions and guideline are looked up inside rightRow, the header
         * container. All other views are found from the whole row.
         */
        public LevelHolder(View view) {
            super(view);

            this.buyButton = view.findViewById(R.id.qb);
            this.sellButton = view.findViewById(R.id.q7);
            this.leftRow = view.findViewById(R.id.qd);
            this.rightRow = view.findViewById(R.id.r4);

            this.leftPrice = rightRow.findViewById(R.id.q4);
            this.rightPrice = rightRow.findViewById(R.id.q9);

            this.buyIcon = view.findViewById(R.id.r6);
            this.sellIcon = view.findViewById(R.id.r5);
            this.guideline = rightRow.findViewById(R.id.qj);

            this.leftLabel = view.findViewById(R.id.qa);
            this.rightLabel = view.findViewById(R.id.q6);

            this.leftIndex = view.findViewById(R.id.qc);
            this.rightIndex = view.findViewById(R.id.q8);

            this.leftSize = view.findViewById(R.id.q_);
            this.rightSize = view.findViewById(R.id.q5);

            this.leftNumber = view.findViewById(R.id.qo);
            this.rightNumber = view.findViewById(R.id.qn);
        }
    }
}
