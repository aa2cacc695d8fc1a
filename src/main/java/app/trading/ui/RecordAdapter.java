/*
 * Binds trade execution records to rows of a horizontally scrollable RecyclerView list. Each
 * OrderRecord carries a TradeExecution, a currency and an optional Position. bindItem draws a full
 * execution row when the position is present, and a reduced row of base commission, base P/L and
 * lot count when it is absent. Every field keeps the value it last drew in its view's tag and
 * rewrites text only when that tag is null or differs, so recycled rows skip formatting they
 * already did. Each row's scroller is given the adapter's scroll listener and current offset.
 */
package app.trading.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.zaldetec.krampus.mid.app.mvc.main.trading.support.layout.HorizontalScrollViewEx;

import com.aysonsoftware.trader.ats.R;

import java.math.BigDecimal;

import app.format2.NumberFormatter;
import app.format2.HalfUpFormatter;
import app.format2.RoundedFormatter;
import app.format2.TrendFormatter;
import k0.thread.CopyUtils;
import app.model2.Currency;
import app.order.Direction;
import app.order.OpenClose;
import app.order2.Position;
import app.res.ResourceUtils;
import app.trade.view.ScrollableAdapter;
import app.trading.model.TradeExecution;
import app.ui.util.ViewUtils;
import app.work.ViewInflater;

// 订单成交记录
public final class RecordAdapter extends ScrollableAdapter {

    /**
     * Formats the execution price to the position's scale.
     */
    public final TrendFormatter rowFormatter = new TrendFormatter();
    /**
     * Formats commissions with the contract's suffix.
     */
    public final HalfUpFormatter amountFormatter = new HalfUpFormatter();
    /**
     * Formats P/L with the contract's unit; the static signedColor and sideColor on this class
     * pick the P/L and direction text colors.
     */
    public final RoundedFormatter rateFormatter = new RoundedFormatter();

    public RecordAdapter(RecyclerView recyclerView) {
        super(recyclerView);
        setHasStableIds(true);
    }

    /**
     * Ids equal adapter positions, so the stable ids declared in the constructor follow row
     * position, not record identity.
     */
    @Override
    public final long getItemId(int index) {
        return index;
    }

    @Override
    public final void bindItem(RecyclerView.ViewHolder h, Object item, int index) {
        final RecordHolder holder = (RecordHolder) h;
        final TextView executePriceView = holder.executePriceView;
        final TextView executeTimeView = holder.executeTimeView;
        final TextView executeTypeView = holder.executeTypeView;
        final TextView nameView = holder.nameView;
        final TextView quantityView = holder.quantityView;
        final TextView directionView = holder.directionView;
        final TextView noteView = holder.noteView;
        final TextView displayNameView = holder.displayNameView;
        final TextView basePlView = holder.basePlView;
        final TextView plView = holder.plView;

        // The item must be an OrderRecord; whether its position is null selects which of the two
        // layouts below is drawn.
        final OrderRecord pair = (OrderRecord) item;
        final Currency contract = pair.contract;
        final Position priceInfo = pair.position;
        final TradeExecution origin = pair.detail;
        final HalfUpFormatter amountFormatter = this.amountFormatter;
        final RoundedFormatter rateFormatter = this.rateFormatter;
        // No position: only the execution's base-currency figures are shown, the name gets a fixed
        // resource string, and the other text fields are blanked.
        if (priceInfo == null) {
            final BigDecimal commission = origin.getBaseCommission();
            final BigDecimal basePl = origin.getBasePl();
            ViewUtils.setTextColorIfChanged(plView, RoundedFormatter.signedColor(basePl));
            // These two views are hidden here and shown again in the position branch, because a
            // recycled holder can move between the two layouts.
            ViewUtils.setVisibilityAll(View.GONE, displayNameView, basePlView);
            final Object tagNote = noteView.getTag();
            if (tagNote == null || !CopyUtils.equalsNullSafe(tagNote, null)) {
                noteView.setTag(null);
                noteView.setText("");
            }
            final Object tagDirection = directionView.getTag();
            if (tagDirection == null || !CopyUtils.equalsNullSafe(tagDirection, null)) {
                directionView.setTag(null);
                directionView.setText("");
            }
            final Object tagQuantity = quantityView.getTag();
            // In this layout quantityView shows the base commission.
            if (tagQuantity == null || !CopyUtils.equalsNullSafe(tagQuantity, commission)) {
                quantityView.setTag(commission);
                quantityView.setText(amountFormatter.formatWithSuffix(commission, contract));
            }
            final BigDecimal basePlTag = origin.getBasePl();
            final Object tagPl = plView.getTag();
            if (tagPl == null || !CopyUtils.equalsNullSafe(tagPl, basePlTag)) {
                plView.setTag(basePlTag);
                plView.setText(rateFormatter.formatWithUnit(origin.getBasePl(), contract));
            }
            final Object tagName = nameView.getTag();
            if (tagName == null || !CopyUtils.equalsNullSafe(tagName, null)) {
                nameView.setTag(null);
                nameView.setText(ResourceUtils.getString(R.string.a4x));
            }
            final Object tagDisplayName = displayNameView.getTag();
            if (tagDisplayName == null || !CopyUtils.equalsNullSafe(tagDisplayName, null)) {
                displayNameView.setTag(null);
                displayNameView.setText("");
            }
            final Object tagType = executeTypeView.getTag();
            if (tagType == null || !CopyUtils.equalsNullSafe(tagType, null)) {
                executeTypeView.setTag(null);
                executeTypeView.setText("");
            }
            final Object tagTime = executeTimeView.getTag();
            if (tagTime == null || !CopyUtils.equalsNullSafe(tagTime, null)) {
                executeTimeView.setTag(null);
                executeTimeView.setText("");
            }
            final Object tagBasePl = basePlView.getTag();
            if (tagBasePl == null || !CopyUtils.equalsNullSafe(tagBasePl, null)) {
                basePlView.setTag(null);
                basePlView.setText("");
            }
            // executePriceView shows the executed lot count, formatted as an integer, not a price.
            final Integer executeLot = origin.getExecuteLot();
            final Object tagLot = executePriceView.getTag();
            if (tagLot == null || !CopyUtils.equalsNullSafe(tagLot, executeLot)) {
                executePriceView.setTag(executeLot);
                executePriceView.setText(HalfUpFormatter.formatInt(origin.getExecuteLot()));
            }
            // Returning here skips the row-level tag update and the scroll offset applied in the
            // position branch.
            return;
        }
        // 获取数值
        final int quantityScale = priceInfo.scale;
        final BigDecimal commission = origin.getCommission();
        final BigDecimal executePrice = origin.getExecutePrice();
        final long executeTime = origin.getExecuteTime();
        final long executionId = origin.getId();
        // When ViewUtils.updateTag returns false for this row's Position, the cached tags of the
        // commission, price and P/L views are cleared so those three are reformatted; their text
        // also depends on the position's scale or the contract, which the tags do not hold.
        if (!ViewUtils.updateTag(holder.itemView, priceInfo)) {
            ViewUtils.setTags(null, quantityView, basePlView, plView);
        }
        // Aligns a recycled row's horizontal scroller with the adapter's current scrollOffset.
        holder.scrollRow.scrollTo(this.scrollOffset, 0);
        final Long idTag = executionId;
        final Object tagNote = noteView.getTag();
        // The tag is the boxed execution id; Long.equals matches only another Long with the same
        // value.
        if (tagNote == null || !tagNote.equals(idTag)) {
            noteView.setTag(idTag);
            noteView.setText(String.valueOf(executionId));
        }
        // An execution id of 0 hides the id text.
        ViewUtils.setVisibilityIfChanged(noteView, executionId == 0L ? View.GONE : View.VISIBLE);
        final BigDecimal pl = origin.getPl();
        // Text colors are not tag-cached, so they are set on every bind: P/L by its sign,
        // direction by the side.
        ViewUtils.setTextColorIfChanged(plView, RoundedFormatter.signedColor(pl));
        // 设置做多做空颜色
        ViewUtils.setTextColorIfChanged(directionView, RoundedFormatter.sideColor(origin.getSide()));
        // 日期
        final Long timeTag = executeTime;
        final Object tagTime = executeTimeView.getTag();
        if (tagTime == null || !tagTime.equals(timeTag)) {
            executeTimeView.setTag(timeTag);
            executeTimeView.setText(NumberFormatter.formatTimestamp(Long.valueOf(executeTime), "yyyy/MM/dd HH:mm"));
        }
        // Shows again the two views the no-position branch hides.
        ViewUtils.setVisibilityAll(View.VISIBLE, displayNameView, basePlView);
        // 做多做空
        final Direction side = origin.getSide();
        final Object tagDirection = directionView.getTag();
        if (tagDirection == null || !CopyUtils.equalsNullSafe(tagDirection, side)) {
            directionView.setTag(side);
            directionView.setText(NumberFormatter.enumLabel(origin.getSide(), "---"));
        }
        final Object tagBasePl = basePlView.getTag();
        // basePlView shows the execution price here, formatted by rowFormatter to the position's
        // scale, while the tag keeps the raw price.
        if (tagBasePl == null || !CopyUtils.equalsNullSafe(tagBasePl, executePrice)) {
            basePlView.setTag(executePrice);
            basePlView.setText(rowFormatter.formatCached(executePrice, quantityScale));
        }
        final BigDecimal plTag = origin.getPl();
        final Object tagPl = plView.getTag();
        if (tagPl == null || !CopyUtils.equalsNullSafe(tagPl, plTag)) {
            plView.setTag(plTag);
            plView.setText(rateFormatter.formatWithUnit(origin.getPl(), contract));
        }
        final String displayName = priceInfo.displayName;
        final Object tagName = nameView.getTag();
        // nameView shows the position's display name and displayNameView its code, each "---" when
        // null.
        if (tagName == null || !CopyUtils.equalsNullSafe(tagName, displayName)) {
            nameView.setTag(displayName);
            final String name = priceInfo.displayName;
            nameView.setText(name == null ? "---" : name.toString());
        }
        final String code = priceInfo.code;
        final Object tagDisplayName = displayNameView.getTag();
        if (tagDisplayName == null || !CopyUtils.equalsNullSafe(tagDisplayName, code)) {
            displayNameView.setTag(code);
            final String codeText = priceInfo.code;
            displayNameView.setText(codeText == null ? "---" : codeText.toString());
        }
        final Integer executeLot = origin.getExecuteLot();
        final Object tagLot = executePriceView.getTag();
        if (tagLot == null || !CopyUtils.equalsNullSafe(tagLot, executeLot)) {
            executePriceView.setTag(executeLot);
            executePriceView.setText(HalfUpFormatter.formatInt(origin.getExecuteLot()));
        }
        // 交易，开仓平仓
        final OpenClose executeType = origin.getExecuteType();
        final Object tagType = executeTypeView.getTag();
        if (tagType == null || !CopyUtils.equalsNullSafe(tagType, executeType)) {
            executeTypeView.setTag(executeType);
            executeTypeView.setText(NumberFormatter.enumLabel(origin.getExecuteType(), "---"));
        }
        // Here the non-base commission is shown, unlike in the no-position branch.
        final Object tagQuantity = quantityView.getTag();
        if (tagQuantity == null || !CopyUtils.equalsNullSafe(tagQuantity, commission)) {
            quantityView.setTag(commission);
            quantityView.setText(amountFormatter.formatWithSuffix(commission, contract));
        }
    }

    @Override
    public final RecyclerView.ViewHolder createItemHolder(int i, ViewGroup parent) {
        // Rows are inflated from R.layout.e8 without being attached; RecyclerView attaches them.
        return new RecordHolder(ViewInflater.inflate(parent, R.layout.e8, parent, false));
    }

    @Override
    public final int getScrollViewId() {
        // Matches the id RecordHolder looks up for scrollRow.
        return R.id.a2h;
    }

    /**
     * Inner, not static, so each holder can reach the adapter's scrollListener.
     */
    public final class RecordHolder extends RecyclerView.ViewHolder {
        public final TextView plView;
        public final TextView noteView;
        public final TextView nameView;
        public final TextView displayNameView;
        public final TextView executeTimeView;
        public final TextView directionView;
        public final HorizontalScrollViewEx scrollRow;
        public final TextView executePriceView;
        public final TextView quantityView;
        public final TextView basePlView;
        public final TextView executeTypeView;

        public RecordHolder(View itemView) {
            super(itemView);

            plView = itemView.findViewById(R.id.a2g);
            noteView = itemView.findViewById(R.id.a2e);
            nameView = itemView.findViewById(R.id.a2f);
            displayNameView = itemView.findViewById(R.id.a28);
            executeTimeView = itemView.findViewById(R.id.a2j);
            directionView = itemView.findViewById(R.id.a2i);
            scrollRow = itemView.findViewById(R.id.a2h);
            executePriceView = itemView.findViewById(R.id.a2b);
            quantityView = itemView.findViewById(R.id.a29);
            basePlView = itemView.findViewById(R.id.a2a);
            executeTypeView = itemView.findViewById(R.id.a2c);

            // Every row's scroller reports to the adapter's one scrollListener.
            scrollRow.scrollListener = RecordAdapter.this.scrollListener;
        }
    }
}
