/*
 * Shows account figures from the current trading state in one inflated layout: margin status,
 * account name, asset value, intraday and floating P/L, risk ratio, and fields with a unit suffix.
 * The constructor sets up the formatters and a debounced click listener, then inflateViews builds
 * the children and wires that listener to two containers. bindData is the update path: a REDRAW
 * event rebuilds the layout, and any other event reads a statement and currency spec through
 * dataSource. It rewrites each text only when its tag no longer matches, then recolors the views
 * by sign or status. The caller must assign dataSource, or updates do nothing.
 */
package app.ui.trades;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.aysonsoftware.trader.ats.R;

import java.math.BigDecimal;

import app.model2.Currency;
import app.format2.HalfUpFormatter;
import app.format2.NumberFormatter;
import app.format2.RoundedFormatter;
import app.order.LossCutMode;
import app.order2.Credentials;
import app.screens.UtilityMenuFragment;
import app.screens.UtilityMenuState;
import app.state.LifecycleEvent;
import app.trading.ClickDispatcher;
import app.trading.model.AccountBalance;
import app.ui.util.DecimalFormatCache;
import app.ui.util.ViewUtils;
import app.work.ViewInflater;
import app.action.ItemSelectAction;
import app.res.ResourceUtils;
import app.text.UnitSuffixText;
import k0.thread.CopyUtils;
import k0.thread.StringUtils;

public class TradeRowView extends ConstraintLayout {
    public static final int DEFAULT_FLAGS;
    static {
        DEFAULT_FLAGS = 0;
    }
    /**
     * formatScaled and unitSuffix come from this formatter. The intraday and floating P/L lines
     * instead round with the mode held by rounding.
     */
    public final HalfUpFormatter priceFormat;
    public final RoundedFormatter rounding;
    /**
     * Wraps a ClickDispatcher bound to this view. inflateViews attaches it to both containers.
     */
    public final ViewUtils.DebouncedClickListener refreshRunner;
    /**
     * Holds the controller whose entry supplies the state read in bindData. While it is null,
     * bindData changes nothing.
     */
    public UtilityMenuFragment dataSource;
    public TextView changeText;
    public TextView buyText;
    public TextView lastText;
    public TextView highText;
    public TextView lowText;
    public TextView sellText;
    public TextView spreadText;
    public TextView timeText;
    public TextView volumeText;

    public TradeRowView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        this.priceFormat = new HalfUpFormatter();
        this.rounding = new RoundedFormatter();
        ClickDispatcher clickdispatcher = new ClickDispatcher(this, 8);
        this.refreshRunner = new ViewUtils.DebouncedClickListener(clickdispatcher);
        this.inflateViews();
    }

    /**
     * Runs again on REDRAW, so existing children are removed first and the layout is not added
     * twice. Every field is reassigned so none points at a discarded view. The fresh views carry
     * null tags, so the next bindData rewrites every text.
     */
    public final void inflateViews() {
        if (this.getChildCount() > 0) {
            this.removeAllViewsInLayout();
        }

        inflate(this.getContext(), R.layout.eh, this);
        this.timeText = this.findViewById(R.id.a64);
        this.sellText = this.findViewById(R.id.a60);
        this.lastText = this.findViewById(R.id.a6_);
        this.buyText = this.findViewById(R.id.a69);
        this.volumeText = this.findViewById(R.id.a61);
        this.highText = this.findViewById(R.id.a65);
        this.lowText = this.findViewById(R.id.a62);
        this.spreadText = this.findViewById(R.id.a66);
        this.changeText = this.findViewById(R.id.a63);
        View hlContainer = this.findViewById(R.id.a67);
        View sbContainer = this.findViewById(R.id.a68);
        TextView[] largeTextViews2 = new TextView[]{this.buyText, this.lastText, this.sellText};
        ViewUtils.setLazyTexts(null, new ViewInflater(17), largeTextViews2);
        TextView[] largeTextViews1 = new TextView[]{this.highText, this.lowText, this.sellText};
        ViewUtils.setLazyTexts(null, new ViewInflater(17), largeTextViews1);
        // Both containers share refreshRunner, so taps on either go through the same debounced
        // dispatcher.
        View[] clickables = new View[]{hlContainer, sbContainer};
        ViewUtils.setClickListeners(this.refreshRunner, clickables);
    }

    /**
     * If any guard below fails, the call ends without touching the views and they keep whatever
     * was last shown. The guards need children, a dataSource, a controller entry, a fledged
     * source, a statement and a currency spec.
     */
    public final void bindData(Object event, Object... args) {
        if (event == LifecycleEvent.REDRAW) {
            this.inflateViews();
        } else {
            if (this.getChildCount() != 0) {
                if (this.dataSource != null) {
                    UtilityMenuState datasource = (UtilityMenuState) this.dataSource.controller.entry;
                    if (datasource != null && datasource.getSource().isFledged()) {
                        AccountBalance balance = datasource.navState.getStatement();
                        if (balance != null) {
                            Currency ccySpec = datasource.settings;
                            if (ccySpec != null) {
                                BigDecimal pl = null;
                                // When ViewUtils.updateTag reports false for the currency spec,
                                // the tags of the three views formatted with its scale are
                                // cleared. The tag checks below then rebuild their text with the
                                // new scale, even if the amounts are unchanged.
                                if (!ViewUtils.updateTag(this, ccySpec)) {
                                    ViewUtils.setTags(null, this.lowText, this.highText, this.sellText);
                                }

                                Credentials credentials = datasource.params.settings;
                                LossCutMode loss = balance.getMarginStatus();
                                String nickname = credentials.getName();
                                String suffix = this.priceFormat.unitSuffix(ccySpec, "---");
                                BigDecimal margin = balance.getRiskRatio();
                                // This scale sets the decimal places for the asset value and for
                                // both P/L lines.
                                byte scale = ccySpec.getScale();
                                // Each amount is the base amount of its statement entry, or null
                                // when the entry is missing.
                                BigDecimal value = balance.getAsset() == null ? null : balance.getAsset().getBaseAmount();
                                BigDecimal intraday = balance.getIntradayPl() == null ? null : balance.getIntradayPl().getBaseAmount();
                                if (balance.getFloatingPl() != null) {
                                    pl = balance.getFloatingPl().getBaseAmount();
                                }

                                // Each single-element loop applies the tag check to one view: its
                                // text is rebuilt only when the stored tag differs from the new
                                // value.
                                TextView[] labeledTextViews = new TextView[]{this.lastText};
                                int i = labeledTextViews.length;

                                for(int index = 0; index < i; ++index) {
                                    TextView textView = labeledTextViews[index];
                                    Object obj = textView.getTag();
                                    if (obj == null || !CopyUtils.equalsNullSafe(obj, loss)) {
                                        textView.setTag(loss);
                                        // The margin status is shown by its enum label, with "---"
                                        // passed as the fallback.
                                        String label = NumberFormatter.enumLabel(loss, "---");
                                        textView.setText(label);
                                    }
                                }

                                labeledTextViews = new TextView[]{this.timeText};
                                i = labeledTextViews.length;

                                for(int index = 0; index < i; ++index) {
                                    TextView textView = labeledTextViews[index];
                                    Object obj = textView.getTag();
                                    if (obj == null || !CopyUtils.equalsNullSafe(obj, nickname)) {
                                        textView.setTag(nickname);
                                        // An empty account name shows as "---".
                                        String label = StringUtils.isEmpty(nickname) ? "---" : nickname;
                                        textView.setText(label);
                                    }
                                }

                                TextView[] unitSuffixTexts = new TextView[]{this.volumeText, this.spreadText, this.changeText};
                                // The three suffix views are updated through setLazyTexts, keyed
                                // by the currency spec and given the suffix text.
                                ViewUtils.setLazyTexts(ccySpec, new UnitSuffixText(suffix, 2), unitSuffixTexts);
                                TextView valueView = sellText;
                                Object valueTag = valueView.getTag();
                                if (valueTag == null || !CopyUtils.equalsNullSafe(valueTag, value)) {
                                    valueView.setTag(value);
                                    String formattedValue = this.priceFormat.formatScaled(value, scale);
                                    valueView.setText(formattedValue);
                                }

                                TextView[] priceTextViews = new TextView[]{this.highText};
                                i = priceTextViews.length;

                                for(int index = 0; index < i; ++index) {
                                    TextView textView = priceTextViews[index];
                                    Object obj = textView.getTag();
                                    if (obj == null || !CopyUtils.equalsNullSafe(obj, intraday)) {
                                        textView.setTag(intraday);
                                        String label = "---";
                                        if (intraday != null) {
                                            // The value is first set to the currency scale with
                                            // rounding's mode, then formatted by the cached
                                            // DecimalFormat for that scale. For example, at scale
                                            // 2 an intraday P/L of 10.005 is cut to two decimals
                                            // by that mode before formatting.
                                            label = DecimalFormatCache.getFormat(scale).format(intraday.setScale(scale, this.rounding.roundingMode));
                                        }

                                        textView.setText(label);
                                    }
                                }

                                priceTextViews = new TextView[]{this.lowText};
                                i = priceTextViews.length;

                                for(int index = 0; index < i; ++index) {
                                    TextView textView = priceTextViews[index];
                                    Object obj = textView.getTag();
                                    // Floating P/L stays null when the statement has none, and the
                                    // line then shows "---".
                                    if (obj == null || !CopyUtils.equalsNullSafe(obj, pl)) {
                                        textView.setTag(pl);
                                        String label = "---";
                                        if (pl != null) {
                                            label = DecimalFormatCache.getFormat(scale).format(pl.setScale(scale, this.rounding.roundingMode));
                                        }

                                        textView.setText(label);
                                    }
                                }

                                // The risk ratio goes to buyText through setLazyText, keyed by the
                                // ratio itself.
                                ViewUtils.setLazyText(this.buyText, margin, new ItemSelectAction(margin, 13));
                                // The order of the color steps matters: volumeText copies
                                // sellText's color, so sellText must first be colored by the sign
                                // of the asset value.
                                int sign = NumberFormatter.signColor(value);
                                ViewUtils.setTextColorIfChanged(this.sellText, sign);
                                ViewUtils.setTextColorIfChanged(this.volumeText, this.sellText.getCurrentTextColor());
                                // Without a margin status lastText takes the layout's default text
                                // color, as shown by timeText. buyText then copies whatever color
                                // lastText ends up with.
                                int enumColor = loss != null ? ResourceUtils.getColor(loss.getColor()) : this.timeText.getCurrentTextColor();
                                ViewUtils.setTextColorIfChanged(this.lastText, enumColor);
                                ViewUtils.setTextColorIfChanged(this.buyText, this.lastText.getCurrentTextColor());
                                // The intraday P/L sign colors highText and spreadText alike. The
                                // floating P/L sign then colors lowText and changeText.
                                sign = RoundedFormatter.signedColor(intraday);
                                ViewUtils.setTextColorIfChanged(this.highText, sign);
                                ViewUtils.setTextColorIfChanged(this.spreadText, sign);
                                sign = RoundedFormatter.signedColor(pl);
                                ViewUtils.setTextColorIfChanged(this.lowText, sign);
                                ViewUtils.setTextColorIfChanged(this.changeText, sign);
                            }
                        }
                    }
                }
            }
        }
    }
}
