/*
 * Builds a row that measures itself and shows one chart entry's payload as a name line, two
 * labelled value lines and three tinted icons. The constructor inflates the layout, gives it its
 * natural size, and caches the label strings and child views. The caller then sets currencyFormat
 * and symbols and calls bindItem for each entry. bindItem picks a branch by payload type and
 * rewrites a text only when the object stored in that view's tag no longer equals the new payload.
 * It then re-measures the row so its bounds follow the new text.
 */
package app.ui.orderbook;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aysonsoftware.trader.ats.R;

import java.util.Locale;
import java.util.Map;

import app.model2.Currency;
import app.model2.LocalizedName;
import app.format2.HalfUpFormatter;
import app.format2.NumberFormatter;
import app.trading.model.DailyReturn;
import app.trading.model.DateRatio;
import app.trading.model.InstrumentPosition;
import app.ui.util.ViewUtils;
import app.res.ResourceUtils;
import k0.thread.CopyUtils;
import k0.thread.MapUtils;

/**
 * Row view filled from a chart entry's payload: one name line, two value lines and three icons. Payloads
 * other than null, DailyReturn, DateRatio, InstrumentPosition and TintedOrder leave the views as
 * they were, but the row is still re-measured.
 */
@SuppressLint("ViewConstructor")
public final class OrderBookRowView extends k0.ba.h {

    public final String priceLabel;
    public final String sideLabel;
    public final String amountLabel;
    public final String totalLabel;
    public final String typeLabel;
    public final String unknownLabel;
    public final ImageView sellIcon;
    public final ImageView buyIcon;
    public final ImageView flagIcon;
    public final TextView nameText;
    public final TextView detailText;
    public final TextView valueText;
    /**
     * Supplies the precision for P/L in the position and order branches. It is read at each bind,
     * so it must be set before bindItem.
     */
    public Currency currencyFormat;
    /**
     * Maps an instrument id to its display name. An id with no entry shows unknownLabel instead.
     */
    public Map<Short, LocalizedName> symbols;

    public OrderBookRowView(Context context) {
        super(context);
        new k0.ja.d();
        offset = new k0.ja.d();

        // With this as the parent, the inflated views are attached and the call returns this row
        // itself, so the next lines size the row.
        View root = LayoutInflater.from(getContext()).inflate(R.layout.bh, this);
        root.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // UNSPECIFIED specs let the content report its natural size. Laying out at 0,0 then gives
        // the row bounds of exactly that size without depending on a parent.
        root.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());

        // The label strings are read once here, so each bind only concatenates them. As used
        // below, typeLabel prefixes P/L, totalLabel lots, amountLabel the MDD value, priceLabel
        // the ROI value and sideLabel the ratio.
        typeLabel = ResourceUtils.getString(R.string.fz);
        priceLabel = ResourceUtils.getString(R.string.g2);
        amountLabel = ResourceUtils.getString(R.string.fu);
        totalLabel = ResourceUtils.getString(R.string.fs);
        unknownLabel = ResourceUtils.getString(R.string.fx);
        sideLabel = ResourceUtils.getString(R.string.ft);

        buyIcon = findViewById(R.id.i0);
        sellIcon = findViewById(R.id.i1);
        flagIcon = findViewById(R.id.i2);
        nameText = findViewById(R.id.hx);
        valueText = findViewById(R.id.hy);
        detailText = findViewById(R.id.hz);
    }

    /**
     * Every branch keeps the same caching rule: a view's tag holds the last bound object, and any
     * mismatch rebuilds the text, including a tag left by a different payload type. Icon tints and
     * visibility are reapplied on every call.
     */
    public final void bindItem(k0.ca.k item) {

        Object obj = item.b;

        // A null payload hides every icon and sets all three texts through setTextIfChanged with
        // one string resource. Tags are not touched here.
        if (obj == null) {
            ViewUtils.setVisibilityAll(GONE, buyIcon, sellIcon, flagIcon);
            TextView[] labels = new TextView[]{nameText, valueText, detailText};
            for (int i = 0; i < labels.length; i++) {
                ViewUtils.setTextIfChanged(labels[i], null, R.string.dy);
            }
        } else if (obj instanceof DailyReturn) {
            // Shows the date on the name line, MDD on the value line and ROI on the detail line,
            // both as percent spans. The sell and flag icons get fixed tints.
            DailyReturn returns = (DailyReturn) obj;
            sellIcon.setColorFilter(ResourceUtils.getColor(R.color.d4));
            flagIcon.setColorFilter(ResourceUtils.getColor(R.color.di));
            Object tag = this.nameText.getTag();
            if (tag == null || !tag.equals(returns)) {
                this.nameText.setTag(returns);
                this.nameText.setText(returns.getDate());
            }
            ViewUtils.setVisibilityAll(GONE, this.buyIcon);
            ViewUtils.setVisibilityAll(VISIBLE, this.detailText, this.sellIcon, this.flagIcon);
            Object tag2 = this.valueText.getTag();
            if (tag2 == null || !CopyUtils.equalsNullSafe(tag2, returns)) {
                this.valueText.setTag(returns);
                this.valueText.setText(amountLabel + ": " + NumberFormatter.percentSpan(returns.getMdd()));
            }
            Object tag3 = this.detailText.getTag();
            if (tag3 == null || !CopyUtils.equalsNullSafe(tag3, returns)) {
                this.detailText.setTag(returns);
                this.detailText.setText(priceLabel + ": " + NumberFormatter.percentSpan(returns.getRoi()));
            }
        } else if (obj instanceof DateRatio) {
            // Only the name and value lines are used; the detail line and every icon are hidden.
            DateRatio dateRatio = (DateRatio) obj;
            Object tag4 = this.nameText.getTag();
            if (tag4 == null || !tag4.equals(dateRatio)) {
                this.nameText.setTag(dateRatio);
                this.nameText.setText(dateRatio.getDate());
            }
            ViewUtils.setVisibilityAll(GONE, detailText, buyIcon, sellIcon, flagIcon);
            Object tag5 = valueText.getTag();
            if (tag5 == null || !CopyUtils.equalsNullSafe(tag5, dateRatio)) {
                valueText.setTag(dateRatio);
                valueText.setText(sideLabel + ": " + NumberFormatter.percentSpan(dateRatio.getRatio()));
            }
        } else if (obj instanceof InstrumentPosition) {
            InstrumentPosition p = (InstrumentPosition) obj;

            ViewUtils.setVisibilityAll(GONE, buyIcon);
            ViewUtils.setVisibilityAll(VISIBLE, detailText, sellIcon, flagIcon);
            Object tag = this.nameText.getTag();
            if (tag == null || !CopyUtils.equalsNullSafe(tag, p)) {
                this.nameText.setTag(p);
                Locale locale = ResourceUtils.getLocale();
                // The name is looked up in symbols by instrument id and localized for the current
                // locale. When there is no entry, unknownLabel is shown.
                LocalizedName name = MapUtils.getOrNull(symbols, p.getInstrumentId());
                this.nameText.setText(name != null ? name.localize(locale) : unknownLabel);
            }

            int color1 = ResourceUtils.getColor(R.color.de);
            int color2 = ResourceUtils.getColor(R.color.dd);
            // A null P/L counts as zero, so only a strictly negative value picks the second color.
            // For example, -3.5 gives R.color.dd, while 0 or null gives R.color.de.
            sellIcon.setColorFilter((p.getPl() == null ? 0.0F : p.getPl().floatValue()) < 0.0F ? color2 : color1);
            flagIcon.setColorFilter(ResourceUtils.getColor(R.color.d3));

            Object tag3 = detailText.getTag();
            if (tag3 == null || !CopyUtils.equalsNullSafe(tag3, p)) {
                detailText.setTag(p);
                // Lots are formatted as an integer, while the P/L below uses the precision of
                // currencyFormat.
                detailText.setText(totalLabel + ": " + HalfUpFormatter.formatInt(p.getLots()));
            }
            Object tag4 = valueText.getTag();
            if (tag4 == null || !CopyUtils.equalsNullSafe(tag4, p)) {
                valueText.setTag(p);
                valueText.setText(typeLabel + ": " + HalfUpFormatter.INSTANCE.formatByPrecision(p.getPl(), currencyFormat));
            }
        } else if (obj instanceof TintedOrder) {
            // Unlike a plain position, lots go in the value line and P/L in the detail line. The
            // sell and flag icons are hidden and the buy icon takes the order's color. The name tag
            // still holds the wrapped position; the value and detail tags hold the order.
            TintedOrder order = (TintedOrder) obj;
            InstrumentPosition p = order.item;

            Object tag = this.nameText.getTag();
            if (tag == null || !CopyUtils.equalsNullSafe(tag, p)) {
                this.nameText.setTag(p);
                Locale locale = ResourceUtils.getLocale();
                LocalizedName name = MapUtils.getOrNull(symbols, p.getInstrumentId());
                this.nameText.setText(name != null ? name.localize(locale) : unknownLabel);
            }
            Object tag2 = valueText.getTag();
            if (tag2 == null || !CopyUtils.equalsNullSafe(tag2, order)) {
                valueText.setTag(order);
                valueText.setText(totalLabel + ": " + HalfUpFormatter.formatInt(p.getLots()));
            }
            ViewUtils.setVisibilityAll(GONE, sellIcon, flagIcon);
            ViewUtils.setVisibilityAll(VISIBLE, detailText, buyIcon);

            // The tint is applied on every bind, outside the tag check, so a new color shows even
            // when the texts are left alone.
            buyIcon.setColorFilter(order.color);
            Object tag4 = detailText.getTag();
            if (tag4 == null || !CopyUtils.equalsNullSafe(tag4, order)) {
                detailText.setTag(order);
                detailText.setText(typeLabel + ": " + HalfUpFormatter.INSTANCE.formatByPrecision(p.getPl(), currencyFormat));
            }
        }

        // Re-measuring after binding lets the row's size follow the new text widths and
        // visibility. It runs for every payload, including types no branch handles.
        measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }
}
