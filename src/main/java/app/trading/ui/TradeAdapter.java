/*
 * Binds one QueryFilter per row and prices it. Each row offers a period choice, a depth-level
 * choice and an enable toggle. bindItem draws the labels, the exchange, the computed amount and
 * the account's current level and day counts, keeping drawn values in view tags. The radio groups'
 * listeners write the chosen period or level into the item and call bindItem again. collectEnabled
 * later turns every enabled item into an OrderDetail priced by computeAmount.
 */
package app.trading.ui;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.RecyclerView;

import com.aysonsoftware.trader.ats.R;

import java.math.BigDecimal;
import java.util.ArrayList;

import app.order.DepthLevel;
import app.order.Exchange;
import app.order.MonthPeriod;
import app.format2.NumberFormatter;
import app.format2.HalfUpFormatter;
import k0.thread.CopyUtils;
import app.model2.Currency;
import app.model2.ExchangeFee;
import app.res.ResourceUtils;
import app.settings.adapter.ToggleCheckListener;
import app.subscription.ui.SubscriptionPurchaseScreen;
import app.trade.view.StateAdapter;
import app.trading.model.ExchangeLevel;
import app.ui.util.ViewUtils;
import app.work.ViewInflater;

public final class TradeAdapter extends StateAdapter<QueryFilter, TradeAdapter.TradeHolder> {

    public final SubscriptionPurchaseScreen listener;
    public final HalfUpFormatter formatter = new HalfUpFormatter();
    /**
     * Format string for the level-one day count.
     */
    public final String countFormat;
    /**
     * Format string for the level-two day count.
     */
    public final String totalFormat;
    public final String placeholder;

    /**
     * The strings are read once from the RecyclerView's resources, so binding never looks them up.
     */
    public TradeAdapter(RecyclerView recyclerView, SubscriptionPurchaseScreen listener) {
        super(recyclerView, null);
        this.listener = listener;
        final Resources r = recyclerView.getResources();
        this.countFormat = r.getString(R.string.a0s);
        this.totalFormat = r.getString(R.string.a0t);
        this.placeholder = r.getString(R.string.a0x);
    }

    @Override
    public final void bindItem(TradeHolder holder, QueryFilter item, int position) {
        final ExchangeFee quote = item.quote;
        // A row without a quote draws nothing and keeps whatever its recycled views showed.
        if (quote == null) {
            return;
        }
        final Currency unit = item.contract;
        final ExchangeLevel account = item.account;
        final Exchange exchange = quote.getExchange();

        final TextView titleView = holder.titleView;
        final RadioGroup typeGroup = holder.typeGroup;
        final RadioGroup levelGroup = holder.levelGroup;
        final ToggleButton enabledToggle = holder.enabledToggle;
        final TextView labelView = holder.labelView;
        final TextView amountView = holder.amountView;
        final RadioButton levelTwoRadio = holder.levelTwoRadio;
        final RadioButton levelOneRadio = holder.levelOneRadio;
        final RadioButton radioM12 = holder.radioM12;
        final RadioButton radioM6 = holder.radioM6;
        final RadioButton radioM3 = holder.radioM3;
        final RadioButton radioM1 = holder.radioM1;
        final TextView countTwoView = holder.countTwoView;
        final TextView countOneView = holder.countOneView;
        final TextView detailView = holder.detailView;
        // The title goes through ViewUtils.setLazyText keyed by the item, with a TitleTextBinder
        // holding this adapter, the item, its quote and the holder.
        ViewUtils.setLazyText(titleView, item, new TitleTextBinder(this, item, quote, holder));

        // 周期标签
        final MonthPeriod m1 = MonthPeriod.M1;
        final Object t1 = radioM1.getTag();
        if (t1 == null || !CopyUtils.equalsNullSafe(t1, m1)) {
            radioM1.setTag(m1);
            radioM1.setText(NumberFormatter.enumLabel(MonthPeriod.M1, "---"));
        }
        final MonthPeriod m3 = MonthPeriod.M3;
        final Object t3 = radioM3.getTag();
        if (t3 == null || !CopyUtils.equalsNullSafe(t3, m3)) {
            radioM3.setTag(m3);
            radioM3.setText(NumberFormatter.enumLabel(MonthPeriod.M3, "---"));
        }
        final MonthPeriod m6 = MonthPeriod.M6;
        final Object t6 = radioM6.getTag();
        if (t6 == null || !CopyUtils.equalsNullSafe(t6, m6)) {
            radioM6.setTag(m6);
            radioM6.setText(NumberFormatter.enumLabel(MonthPeriod.M6, "---"));
        }
        final MonthPeriod y1 = MonthPeriod.M12;
        final Object t12 = radioM12.getTag();
        if (t12 == null || !CopyUtils.equalsNullSafe(t12, y1)) {
            radioM12.setTag(y1);
            radioM12.setText(NumberFormatter.enumLabel(MonthPeriod.M12, "---"));
        }
        // 档位标签
        final DepthLevel l1 = DepthLevel.LEVEL1;
        final Object tl1 = levelOneRadio.getTag();
        if (tl1 == null || !CopyUtils.equalsNullSafe(tl1, l1)) {
            levelOneRadio.setTag(l1);
            levelOneRadio.setText(NumberFormatter.enumLabel(DepthLevel.LEVEL1, "---"));
        }
        final DepthLevel l2 = DepthLevel.LEVEL2;
        final Object tl2 = levelTwoRadio.getTag();
        if (tl2 == null || !CopyUtils.equalsNullSafe(tl2, l2)) {
            levelTwoRadio.setTag(l2);
            levelTwoRadio.setText(NumberFormatter.enumLabel(DepthLevel.LEVEL2, "---"));
        }
        // 源
        final Object te = detailView.getTag();
        if (te == null || !CopyUtils.equalsNullSafe(te, exchange)) {
            detailView.setTag(exchange);
            detailView.setText(NumberFormatter.enumLabel(exchange, "---"));
        }
        // 金额
        if (!ViewUtils.updateTag(holder.itemView, unit)) {
            ViewUtils.setTags(null, amountView);
        }
        final Object ta = amountView.getTag();
        // The tag is the item object itself, so a change to the same item's mode or level is not
        // seen here; the check listeners clear this tag before they rebind.
        if (ta == null || !CopyUtils.equalsNullSafe(ta, item)) {
            amountView.setTag(item);
            final BigDecimal amount = computeAmount(item);
            amountView.setText(formatter.formatWithSuffix(amount, unit));
        }
        // 播控处理
        if (account != null) {
            final int colorAccentLight = ResourceUtils.getColor(R.color.w);
            final int colorHint = ResourceUtils.getColor(R.color.f6);
            // 当前的播控等级的转播天数
            int l1Day = account.getL1Days();
            int l2Day = account.getL2Days();
            // 当前播控档位
            final DepthLevel level = account.getLevel();
            int l1Color = level == DepthLevel.LEVEL1 ? colorAccentLight : colorHint;
            int l2Color = level == DepthLevel.LEVEL2 ? colorAccentLight : colorHint;
            // Colors are compared first so setTextColor runs only on a change.
            final int stickyL1 = countOneView.getCurrentTextColor();
            final int stickyL2 = countTwoView.getCurrentTextColor();
            if (l1Color != stickyL1) countOneView.setTextColor(l1Color);
            if (l2Color != stickyL2) countTwoView.setTextColor(l2Color);
            //  天数
            ViewUtils.setVisibilityIfChanged(countOneView, l1Day > 0 ? View.VISIBLE : View.GONE);
            ViewUtils.setVisibilityIfChanged(countTwoView, l2Day > 0 ? View.VISIBLE : View.GONE);
            ViewUtils.setVisibilityIfChanged(labelView, level == null ? View.VISIBLE : View.GONE);
            // 档位天数
            final Object ol1 = countOneView.getTag();
            final Integer dl1 = l1Day;
            if (ol1 == null || !CopyUtils.equalsNullSafe(ol1, dl1)) {
                countOneView.setTag(dl1);
                // countFormat takes the level-one days and totalFormat the level-two days.
                countOneView.setText(String.format(countFormat, l1Day));
            }
            final Object ol2 = countTwoView.getTag();
            final Integer dl2 = l2Day;
            if (ol2 == null || !CopyUtils.equalsNullSafe(ol2, dl2)) {
                countTwoView.setTag(dl2);
                countTwoView.setText(String.format(totalFormat, l2Day));
            }
        } else {
            // No account: only the label is shown.
            ViewUtils.setVisibilityAll(View.VISIBLE, labelView);
            ViewUtils.setVisibilityAll(View.GONE, countOneView, countTwoView);
        }

        final DepthLevel level = item.level;
        final MonthPeriod mode = item.mode;
        // 先打开值关闭监听
        enabledToggle.setChecked(item.enabled);
        levelGroup.setOnCheckedChangeListener(null);
        typeGroup.setOnCheckedChangeListener(null);
        // 周期
        radioM1.setChecked(mode == m1);
        radioM3.setChecked(mode == m3);
        radioM6.setChecked(mode == m6);
        radioM12.setChecked(mode == y1);
        // The toggle's listener is replaced on each bind so it refers to this row's item.
        enabledToggle.setOnCheckedChangeListener(new ToggleCheckListener(this , item));
        // 档位
        levelOneRadio.setChecked(level == l1);
        levelTwoRadio.setChecked(level == l2);
        levelGroup.setOnCheckedChangeListener(new LevelCheckListener(this, item, holder, position));
        typeGroup.setOnCheckedChangeListener(new TypeCheckListener(this, item, holder, position));
    }

    /**
     * Amount = mode.code × fee for the chosen level × (1 − period discount). Ordinal 0 has no
     * discount, 1 uses the M3 discount, 2 the M6 discount, and any higher ordinal the one-year
     * discount. Any level other than LEVEL1, null included, takes the level-two fee. Example: code
     * 3, level-two fee 10 and an ordinal-1 discount of 0.1 give 3 × 10 × 0.9 = 27. mode and quote
     * must be non-null.
     */
    public static BigDecimal computeAmount(QueryFilter item) {
        final MonthPeriod mode = item.mode;
        final ExchangeFee quote = item.quote;
        // 周期折扣
        final BigDecimal discount;
        switch (mode.ordinal()) {
            case 0:
                discount = BigDecimal.ZERO;
                break;
            case 1:
                discount = quote.getM3Discount();
                break;
            case 2:
                discount = quote.getM6Discount();
                break;
            default:
                discount = quote.getY1Discount();
                break;
        }
        final BigDecimal rate = BigDecimal.ONE.subtract(discount);
        final DepthLevel level = item.level;
        // 档位 费用
        BigDecimal result = level == DepthLevel.LEVEL1 ? quote.getL1Fee() : quote.getL2Fee();
        result = BigDecimal.valueOf(mode.code).multiply(result).multiply(rate);
        return result;
    }

    /**
     * Returns an OrderDetail for each enabled item, in list order, priced with computeAmount; the
     * quote's exchange goes into side. A null item list gives an empty list, and each enabled item
     * needs a non-null mode and quote.
     */
    public final ArrayList collectEnabled() {
        final ArrayList<OrderDetail> list = new ArrayList<>();
        final ArrayList<QueryFilter> items = this.items;
        if (items != null) {
            for (QueryFilter item : items) {
                if (!item.enabled) {
                    continue;
                }
                final OrderDetail dst = new OrderDetail();
                list.add(dst);
                dst.mode = item.mode;
                dst.side = item.quote.getExchange();
                dst.amount = computeAmount(item);
                dst.contract = item.contract;
                dst.level = item.level;
            }
        }
        return list;
    }

    @Override
    public final RecyclerView.ViewHolder createItemHolder(int index, ViewGroup parent) {
        // Inflates R.layout.e3 without attaching it.
        return new TradeHolder(ViewInflater.inflate(parent, R.layout.e3, parent, false));
    }

    /**
     * Static, so it holds no adapter reference; the check listeners keep it to rebind the row.
     */
    public static final class TradeHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;
        public final RadioGroup typeGroup;
        public final RadioGroup levelGroup;
        public final ToggleButton enabledToggle;
        public final TextView labelView;
        public final TextView amountView;
        public final RadioButton levelTwoRadio;
        public final RadioButton levelOneRadio;
        public final RadioButton radioM12;
        public final RadioButton radioM6;
        public final RadioButton radioM3;
        public final RadioButton radioM1;
        public final TextView countTwoView;
        public final TextView countOneView;
        public final TextView detailView;

        public TradeHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.a0k);
            radioM1 = itemView.findViewById(R.id.a0n);
            radioM3 = itemView.findViewById(R.id.a0p);
            radioM6 = itemView.findViewById(R.id.a0q);
            radioM12 = itemView.findViewById(R.id.a0o);
            enabledToggle = itemView.findViewById(R.id.a0f);
            labelView = itemView.findViewById(R.id.a0g);
            amountView = itemView.findViewById(R.id.a0t);
            countOneView = itemView.findViewById(R.id.a0i);
            countTwoView = itemView.findViewById(R.id.a0j);
            levelGroup = itemView.findViewById(R.id.a0r);
            levelOneRadio = itemView.findViewById(R.id.a0l);
            levelTwoRadio = itemView.findViewById(R.id.a0m);
            detailView = itemView.findViewById(R.id.a0h);
            typeGroup = itemView.findViewById(R.id.a0s);
        }
    }
}
