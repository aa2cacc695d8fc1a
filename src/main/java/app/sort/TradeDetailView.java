/*
 * Detail panel that shows a ticker's quote values and a position's code, mode and price step, with
 * a group of rows that an arrow icon folds away. setupViews inflates and binds the views, starts
 * collapsed, and sends debounced arrow taps to a ClickConsumer with code 12. bindTrade reads the
 * arrow's Boolean tag to restore the open or closed state, then fills each TextView. Every text
 * keeps the value it last rendered in its tag, so unchanged values skip formatting and setText.
 * The view's own tag caches the position scale, and a change of scale clears the price tags.
 */
package app.sort;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.aysonsoftware.trader.ats.R;

import app.format2.HalfUpFormatter;
import app.format2.TrendFormatter;
import app.model5.Ticker;
import app.order2.Position;
import app.order2.TradingPreferences;
import app.pricing.chart.TradeFragment;
import k0.thread.CopyUtils;
import k0.thread.StringUtils;
import app.trading.ClickConsumer;
import app.ui.util.ViewUtils;

import java.math.BigDecimal;
import java.math.BigInteger;

public class TradeDetailView extends ConstraintLayout {

    /**
     * Formats the quote prices at the position's scale and supplies the trend colours used at the
     * end of bindTrade.
     */
    public final TrendFormatter numberFormatter = new TrendFormatter(0);
    /**
     * Formats only the price step, at the tick scale derived from the step itself.
     */
    public final HalfUpFormatter priceFormatter = new HalfUpFormatter();

    public ImageView arrowIcon;

    public TextView nameText, codeText, priceText,
            quantityText, statusText;
    public TextView highPriceText, lowPriceText,
            openPriceText, profitText, typeText,
            feeText, marginText;

    /**
     * These labels are shown and hidden together with the name, price and code texts by
     * setDetailsVisible.
     */
    public TextView hiddenLabel1, hiddenLabel2, hiddenLabel3;
    public TradeFragment tradeModel;
    public TradeData tradeData;

    public TradeDetailView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        setupViews();
    }

    /**
     * Can be run again: children are removed first, so a second call rebuilds the layout instead
     * of duplicating it, and every view field is reassigned to the new views.
     */
    public final void setupViews() {
        if (getChildCount() > 0) removeAllViewsInLayout();
        inflate(getContext(), R.layout.cc, this);

        marginText = findViewById(R.id.pc);
        openPriceText = findViewById(R.id.p2);
        feeText = findViewById(R.id.os);

        priceText = findViewById(R.id.pa);
        highPriceText = findViewById(R.id.p4);
        quantityText = findViewById(R.id.ox);

        lowPriceText = findViewById(R.id.oq);
        arrowIcon = findViewById(R.id.ou);
        profitText = findViewById(R.id.p9);

        typeText = findViewById(R.id.pe);
        hiddenLabel2 = findViewById(R.id.pb);
        statusText = findViewById(R.id.p6);

        codeText = findViewById(R.id.ov);
        nameText = findViewById(R.id.oz);
        hiddenLabel3 = findViewById(R.id.ow);

        hiddenLabel1 = findViewById(R.id.p0);
        // bindTrade reads this Boolean tag, so it must be set before any bind; casting a null tag
        // to Boolean and unboxing it would throw a NullPointerException.
        arrowIcon.setTag(false);
        setDetailsVisible(false);

        arrowIcon.setOnClickListener(new ViewUtils.DebouncedClickListener(new ClickConsumer(this, 12)));
    }

    /**
     * Toggles six views together (name, price, code and the three hidden labels) while the quote
     * texts stay visible. Only visibility and arrow rotation change; the arrow's tag is left as it
     * is.
     */
    public final void setDetailsVisible(boolean visible) {
        int visibility = (visible) ? VISIBLE : GONE;
        arrowIcon.setRotation(visible ? 180f : 0f);
        ViewUtils.setVisibilityAll(visibility, nameText, priceText, codeText);
        ViewUtils.setVisibilityAll(visibility, hiddenLabel1, hiddenLabel2, hiddenLabel3);
    }

    /**
     * Both branches read preferences for the colour mode, so preferences must be non-null. A real
     * render needs both a position and a ticker; otherwise every text shows "---".
     */
    public final void bindTrade(TradeData data) {
        Ticker ticker = data.ticker;
        TradingPreferences preferences = data.preferences;
        Position position = data.position;

        // Reapplies the stored expanded flag, so rebinding does not fold or unfold the group.
        boolean expanded = (Boolean) arrowIcon.getTag();
        setDetailsVisible(expanded);
        final TrendFormatter formatter = numberFormatter;

        if (position != null && ticker != null) {
            // The view tag caches the scale used for the quote prices; the cast assumes nothing
            // else stores a non-Integer there.
            Integer tag = (Integer) getTag();
            int scale = position.scale;
            // A new scale nulls the tags of the seven scale-formatted texts, so their checks below
            // fail and they redraw at the new scale even when the price value itself is unchanged.
            if (tag == null || !tag.equals(scale)) {
                setTag(scale);
                ViewUtils.setTags(null,
                        openPriceText, quantityText, highPriceText,
                        lowPriceText, profitText, marginText,
                        feeText);
            }

            // Values reach texts by this mapping, not by field name: statusText gets the position
            // quantity, typeText the total quantity, marginText the high, openPriceText the
            // previous close, feeText the low, quantityText the opening price, highPriceText the
            // limit-up price, lowPriceText the limit-down price and profitText the pre-settle
            // price.
            final int tradeCount = ticker.getTotalQty();
            final int position1 = ticker.getPositionQty();
            final BigDecimal prevClosePrice = ticker.getPreClosingPrice();
            final BigDecimal openPrice = ticker.getOpeningPrice();
            final BigDecimal highPrice = ticker.getHighPrice();
            final BigDecimal lowPrice = ticker.getLowPrice();
            final BigDecimal limitUpPrice = ticker.getLimitUpPrice();
            final BigDecimal limitDownPrice = ticker.getLimitDownPrice();
            final BigDecimal volume = ticker.getPreSettlePrice();

            BigDecimal priceStep = position.priceStep;
            String tradeMode = position.tag;
            String code = position.note;
            // tickSize is the step's scale after trailing zeros are dropped. For example 0.0100
            // becomes 0.01, giving 2; 5.0 becomes 5, giving 0; 500 becomes 5E+2, giving -2. A null
            // step gives 0.
            int tickSize;
            if (priceStep == null) {
                tickSize = 0;
            } else {
                // a zero step counts as scale 0
                BigDecimal normalized = (priceStep.signum() == 0)
                        ? new BigDecimal(BigInteger.ZERO, 0)
                        : priceStep.stripTrailingZeros();
                tickSize = normalized.scale();
            }

            // Every block below follows one pattern: compare the tag with the new value, and only
            // on a change store the value and set the text. A null tag always counts as a change,
            // so a field whose value is null is rewritten on every bind.
            Object codeTag = codeText.getTag();
            if (codeTag == null || !CopyUtils.equalsNullSafe(codeTag, code)) {
                codeText.setTag(code);
                // A null or empty code shows "---".
                codeText.setText(StringUtils.isEmpty(code) ? "---" : code);
            }
            Object nameTag = nameText.getTag();
            if (nameTag == null || !CopyUtils.equalsNullSafe(nameTag, tradeMode)) {
                nameText.setTag(tradeMode);
                nameText.setText(StringUtils.isEmpty(tradeMode) ? "---" : tradeMode);
            }

            final HalfUpFormatter priceFormatter = this.priceFormatter;
            Object statusTag = statusText.getTag();
            // The int quantities are autoboxed into the tag, so the comparison is by numeric
            // value.
            if (statusTag == null || !CopyUtils.equalsNullSafe(statusTag, position1)) {
                statusText.setTag(position1);
                statusText.setText(HalfUpFormatter.formatInt(position1));
            }
            Object typeTag = typeText.getTag();
            if (typeTag == null || !CopyUtils.equalsNullSafe(typeTag, tradeCount)) {
                typeText.setTag(tradeCount);
                typeText.setText(HalfUpFormatter.formatInt(tradeCount));
            }

            Object marginTag = marginText.getTag();
            if (marginTag == null || !CopyUtils.equalsNullSafe(marginTag, highPrice)) {
                marginText.setTag(highPrice);
                marginText.setText(formatter.formatCached(highPrice, scale));
            }
            Object openPriceTag = openPriceText.getTag();
            if (openPriceTag == null || !CopyUtils.equalsNullSafe(openPriceTag, prevClosePrice)) {
                openPriceText.setTag(prevClosePrice);
                openPriceText.setText(formatter.formatCached(prevClosePrice, scale));
            }
            Object feeTag = feeText.getTag();
            if (feeTag == null || !CopyUtils.equalsNullSafe(feeTag, lowPrice)) {
                feeText.setTag(lowPrice);
                feeText.setText(formatter.formatCached(lowPrice, scale));
            }

            Object quantityTag = quantityText.getTag();
            if (quantityTag == null || !CopyUtils.equalsNullSafe(quantityTag, openPrice)) {
                quantityText.setTag(openPrice);
                quantityText.setText(formatter.formatCached(openPrice, scale));
            }
            Object highPriceTag = highPriceText.getTag();
            if (highPriceTag == null || !CopyUtils.equalsNullSafe(highPriceTag, limitUpPrice)) {
                highPriceText.setTag(limitUpPrice);
                highPriceText.setText(formatter.formatCached(limitUpPrice, scale));
            }
            Object lowPriceTag = lowPriceText.getTag();
            if (lowPriceTag == null || !CopyUtils.equalsNullSafe(lowPriceTag, limitDownPrice)) {
                lowPriceText.setTag(limitDownPrice);
                lowPriceText.setText(formatter.formatCached(limitDownPrice, scale));
            }
            Object profitTag = profitText.getTag();
            if (profitTag == null || !CopyUtils.equalsNullSafe(profitTag, volume)) {
                profitText.setTag(volume);
                profitText.setText(formatter.formatCached(volume, scale));
            }

            // The price step is not among the tags cleared on a scale change, because its output
            // depends only on the step and the tickSize derived from it.
            Object priceTag = priceText.getTag();
            if (priceTag == null || !CopyUtils.equalsNullSafe(priceTag, priceStep)) {
                priceText.setTag(priceStep);
                priceText.setText(priceFormatter.formatScaled(priceStep, tickSize));
            }

            // Each colour compares a value with the previous close: openPriceText compares the
            // previous close with itself, quantityText uses the opening price and highPriceText
            // the limit-up price. setTextColorIfChanged applies each result.
            final int openAndPrevLowColor = formatter.trendColor(preferences.getColorMode(), prevClosePrice, prevClosePrice);
            final int priceAndPrevHighColor = formatter.trendColor(preferences.getColorMode(), prevClosePrice, openPrice);
            final int priceAndPrevCloseColor = formatter.trendColor(preferences.getColorMode(), prevClosePrice, limitUpPrice);
            ViewUtils.setTextColorIfChanged(openPriceText, openAndPrevLowColor);
            ViewUtils.setTextColorIfChanged(quantityText, priceAndPrevHighColor);
            ViewUtils.setTextColorIfChanged(highPriceText, priceAndPrevCloseColor);
        } else {
            // Without a position or ticker, every text falls back to "---" with a null tag.
            // Because a null tag fails the check, these texts are rewritten on every such bind.
            // The view's scale tag is left as it was.
            Object priceTag = priceText.getTag();
            if (priceTag == null || !CopyUtils.equalsNullSafe(priceTag, null)) {
                priceText.setTag(null);
                priceText.setText("---");
            }
            Object codeTag = codeText.getTag();
            if (codeTag == null || !CopyUtils.equalsNullSafe(codeTag, null)) {
                codeText.setTag(null);
                codeText.setText("---");
            }
            Object quantityTag = quantityText.getTag();
            if (quantityTag == null || !CopyUtils.equalsNullSafe(quantityTag, null)) {
                quantityText.setTag(null);
                quantityText.setText("---");
            }
            Object nameTag = nameText.getTag();
            if (nameTag == null || !CopyUtils.equalsNullSafe(nameTag, null)) {
                nameText.setTag(null);
                nameText.setText("---");
            }
            Object typeTag = typeText.getTag();
            if (typeTag == null || !CopyUtils.equalsNullSafe(typeTag, null)) {
                typeText.setTag(null);
                typeText.setText("---");
            }
            Object marginTag = marginText.getTag();
            if (marginTag == null || !CopyUtils.equalsNullSafe(marginTag, null)) {
                marginText.setTag(null);
                marginText.setText("---");
            }

            Object highPriceTag = highPriceText.getTag();
            if (highPriceTag == null || !CopyUtils.equalsNullSafe(highPriceTag, null)) {
                highPriceText.setTag(null);
                highPriceText.setText("---");
            }
            Object lowPriceTag = lowPriceText.getTag();
            if (lowPriceTag == null || !CopyUtils.equalsNullSafe(lowPriceTag, null)) {
                lowPriceText.setTag(null);
                lowPriceText.setText("---");
            }
            Object openPriceTag = openPriceText.getTag();
            if (openPriceTag == null || !CopyUtils.equalsNullSafe(openPriceTag, null)) {
                openPriceText.setTag(null);
                openPriceText.setText("---");
            }
            Object profitTag = profitText.getTag();
            if (profitTag == null || !CopyUtils.equalsNullSafe(profitTag, null)) {
                profitText.setTag(null);
                profitText.setText("---");
            }

            Object statusTag = statusText.getTag();
            if (statusTag == null || !CopyUtils.equalsNullSafe(statusTag, null)) {
                statusText.setTag(null);
                statusText.setText("---");
            }
            Object feeTag = feeText.getTag();
            if (feeTag == null || !CopyUtils.equalsNullSafe(feeTag, null)) {
                feeText.setTag(null);
                feeText.setText("---");
            }

            // The three coloured texts get whatever trendColor returns for null inputs under the
            // current colour mode.
            final int defaultColor = formatter.trendColor(preferences.getColorMode(), null, null);
            ViewUtils.setTextColorIfChanged(openPriceText, defaultColor);
            ViewUtils.setTextColorIfChanged(quantityText, defaultColor);
            ViewUtils.setTextColorIfChanged(highPriceText, defaultColor);
        }
    }

}
