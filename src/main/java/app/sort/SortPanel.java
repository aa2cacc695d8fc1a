/*
 * Shows a price sort header and a value sort header, plus two popups for picking a sort order, and
 * keeps their look in step with a shared SortState. initViews inflates the header and builds both
 * popups. onUpdate, driven by lifecycle events, reads the state from the host's QuotationState,
 * attaches the row handlers and recolours texts and icons. Tapping the value row calls
 * bindSortState, which wires the value popup's controls and shows it; the click classes then
 * change the SortState and pass it to listener. Buttons, icons and popup labels keep the resource
 * id last applied in their tag, so views that need no change are left alone.
 */
package app.sort;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.aysonsoftware.trader.ats.R;

import ui.fragment.ControllerFragment;
import app.model.ListenerAdapter;
import app.pricing.chart.QuotationState;
import app.pricing.chart.TradeTabsFragment;
import app.res.ResourceUtils;
import app.state.LifecycleEvent;
import app.ui.util.ViewUtils;

public class SortPanel extends ConstraintLayout {


    public static final int NO_INDEX = 0;
    public TradeTabsFragment host;
    /**
     * Assigned by other code and read by the click handlers each time they change the state;
     * volatile makes a newly assigned listener visible to the thread that reads it.
     */
    public volatile ListenerAdapter listener;
    public ConstraintLayout priceRow;
    public ConstraintLayout valueRow;
    public TextView priceText;
    public TextView valueText;
    public ImageView priceIcon;
    public ImageView valueIcon;
    public ImageView priceAscButton;
    public ImageView priceDefaultButton;
    public ImageView priceDescButton;
    public ImageView valueAscButton;
    public ImageView valueDescButton;
    public ImageView ratioButton;
    public TextView ratioText;
    public TextView valueSortText;
    /**
     * Price order popup, anchored under priceRow; initViews creates a new one each time it runs.
     */
    public PopupWindow sortPopup;
    /**
     * Value and ratio popup, anchored under valueRow; initViews also creates a new one each time
     * it runs.
     */
    public PopupWindow valuePopup;

    public SortPanel(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);

        initViews();
    }

    public final void initViews() {
        // Clearing existing children first lets initViews run again on REDRAW without stacking a
        // second copy of the layout.
        if (getChildCount() > 0) removeAllViewsInLayout();


        /*set main view*/
        inflate(getContext(), R.layout.cn, this);


        /*set main view child views*/

        priceRow = findViewById(R.id.rq);
        valueRow = findViewById(R.id.rt);
        priceText = findViewById(R.id.rs);
        valueText = findViewById(R.id.rv);
        priceIcon = findViewById(R.id.rr);
        valueIcon = findViewById(R.id.ru);


        /*sort price popup*/

        final View price2 = View.inflate(getContext(), R.layout.c0, null);


        // The popup layout is inflated without a parent, so these buttons belong to the popup
        // content and not to this panel.
        priceAscButton = price2.findViewById(R.id.wh);
        priceDefaultButton = price2.findViewById(R.id.wi);
        priceDescButton = price2.findViewById(R.id.wj);


        // -2 is WRAP_CONTENT for both sizes and true makes the popup focusable. The transparent
        // background together with outside touch lets a tap outside close the popup.
        final PopupWindow popup = new PopupWindow(price2, -2, -2, true);
        popup.setBackgroundDrawable(new ColorDrawable(0));
        popup.setOutsideTouchable(true);
        popup.setClippingEnabled(false);
        popup.update();
        sortPopup = popup;


        /*sort value popup*/
        final View value2 = View.inflate(getContext(), R.layout.c2, null);

        // These ids repeat those of the price popup; each lookup stays within its own inflated
        // popup view, so the two do not collide.
        valueAscButton = value2.findViewById(R.id.wh);
        valueDescButton = value2.findViewById(R.id.wi);
        ratioButton = value2.findViewById(R.id.wj);
        ratioText = value2.findViewById(R.id.wk);
        valueSortText = value2.findViewById(R.id.wl);

        final PopupWindow popup2 = new PopupWindow(value2, -2, -2, true);
        popup2.setBackgroundDrawable(new ColorDrawable(0));
        popup2.setOutsideTouchable(true);
        popup2.setClippingEnabled(false);
        popup2.update();
        valuePopup = popup2;

    }


    /**
     * Rebinds the value popup controls to the given state, updates their look and opens the popup
     * under valueRow if it is closed. It is reached from taps on the value row, the ratio label
     * and the value label, and every call creates new handlers for the state it is given.
     */
    public final void bindSortState(SortState state) {

        SortPanel sortPanel = this;
        SortState state1 = state;
        TextView ratioText = sortPanel.ratioText;
        ViewUtils.DebouncedClickListener debouncedClickListener = new ViewUtils.DebouncedClickListener(new RatioSortClick(this, state1, 0));
        ratioText.setOnClickListener(debouncedClickListener);
        TextView valueSortText = sortPanel.valueSortText;
        ViewUtils.DebouncedClickListener debouncedClickListener2 = new ViewUtils.DebouncedClickListener(new ValueSortClick(this, state1, 0));
        valueSortText.setOnClickListener(debouncedClickListener2);
        ViewUtils.DebouncedClickListener clickListener = new ViewUtils.DebouncedClickListener(new PriceSortClick(this, state1, 1));
        sortPanel.valueAscButton.setOnClickListener(clickListener);
        ViewUtils.DebouncedClickListener clickListener2 = new ViewUtils.DebouncedClickListener(new DefaultSortClick(this, state1, 1));
        sortPanel.valueDescButton.setOnClickListener(clickListener2);
        ViewUtils.DebouncedClickListener clickListener3 = new ViewUtils.DebouncedClickListener(new RatioSortClick(this, state1, 1));
        sortPanel.ratioButton.setOnClickListener(clickListener3);


        // The three button tags are read from valueAscButton, valueDescButton and ratioButton, in
        // that order, under the names ascTag, defaultTag and descTag.
        SortState.SortOrder order = state1.order;
        SortState.SortMode mode = state1.mode;
        Integer ascTag = (Integer) sortPanel.valueAscButton.getTag();
        Integer defaultTag = (Integer) sortPanel.valueDescButton.getTag();
        Integer descTag = (Integer) sortPanel.ratioButton.getTag();
        Integer ratioTag = (Integer) sortPanel.ratioText.getTag();
        Integer valueTag = (Integer) sortPanel.valueSortText.getTag();
        SortState.SortOrder sortOrder = SortState.SortOrder.VALUE_DESC;
        SortState.SortOrder sortOrder2 = SortState.SortOrder.VALUE_ASC;
        boolean valueOrder = false;

        // valueOrder is true for either value order, and the middle button then takes d5. Example:
        // VALUE_ASC gives valueAscButton d4, valueDescButton d5 and ratioButton d5.
        if (order == sortOrder2 || order == sortOrder) {
            valueOrder = true;
        }

        // isRatio and isValue cannot both hold, so at most one label gets colour dm; any other
        // mode leaves both at f9.
        boolean isRatio = mode == SortState.SortMode.RATIO;
        boolean isValue = mode == SortState.SortMode.VALUE;

        // Tags hold the color resource ids, the colors are resolved when applied
        final int colorRes = (isRatio ? R.color.dm : R.color.f9);

        final int colorRes2 = (isValue ? R.color.dm : R.color.f9);


        final int newAscRes = (order == sortOrder2 ? R.drawable.d4 : R.drawable.d5);
        final int newDefaultRes = (valueOrder ? R.drawable.d5 : R.drawable.d4);
        final int newDescRes = (order == sortOrder ? R.drawable.d4 : R.drawable.d5);
        if (ascTag == null || !ascTag.equals(newAscRes)) {
            sortPanel.valueAscButton.setBackgroundResource(newAscRes);
            sortPanel.valueAscButton.setTag(Integer.valueOf(newAscRes));
        }
        if (defaultTag == null || !defaultTag.equals(newDefaultRes)) {
            sortPanel.valueDescButton.setBackgroundResource(newDefaultRes);
            sortPanel.valueDescButton.setTag(Integer.valueOf(newDefaultRes));
        }
        if (descTag == null || !descTag.equals(newDescRes)) {
            sortPanel.ratioButton.setBackgroundResource(newDescRes);
            sortPanel.ratioButton.setTag(Integer.valueOf(newDescRes));
        }
        if (ratioTag == null || !ratioTag.equals(colorRes)) {
            sortPanel.ratioText.setTextColor(ResourceUtils.color(colorRes));
            sortPanel.ratioText.setTag(Integer.valueOf(colorRes));
        }
        if (valueTag == null || !valueTag.equals(colorRes2)) {
            sortPanel.valueSortText.setTextColor(ResourceUtils.color(colorRes2));
            sortPanel.valueSortText.setTag(Integer.valueOf(colorRes2));
        }
        // The x offset is the row width minus 100 dp and y is 10 px. Example: a 500 px row at
        // density 3 gives 500 − 300 = 200.
        if (!sortPanel.valuePopup.isShowing()) {
            PopupWindow popupWindow = sortPanel.valuePopup;
            int width = sortPanel.valueRow.getWidth();

            popupWindow.showAsDropDown(
                    sortPanel.valueRow,
                    width - (int) TypedValue.applyDimension(1, 100.0F, Resources.getSystem().getDisplayMetrics()),
                    10);
        }
    }




    /**
     * REDRAW rebuilds the views first, and EVENT returns at once. Any other event, REDRAW
     * included, refreshes the header only when the host fragment exists and reports itself ready.
     */
    public final void onUpdate(final LifecycleEvent event, final Object... args) {

        final Integer ascendingIcon = R.drawable.dj;
        final Integer descendingIcon = R.drawable.dl;
        final Integer neutralIcon = R.drawable.dk;

        SortState state = null;
        final SortPanel sortPanel = this;


        if (event == LifecycleEvent.REDRAW) {
            sortPanel.initViews();
        }

        // An empty panel has nothing to refresh, so the header updates below run only when the
        // views exist.
        if (event == LifecycleEvent.EVENT || sortPanel.getChildCount() == 0) {
            return;
        }

        final ControllerFragment fragment = host;
        if (fragment != null && fragment.isReady()) {

            // The SortState comes from the host controller's QuotationState, so the row handlers
            // and both popups change that same object.
            final QuotationState model = (QuotationState) host.controller.entry;
            state = model.filter;

            SortState state1 = state;

            ConstraintLayout priceRow = sortPanel.priceRow;

            ViewUtils.DebouncedClickListener debouncedClickListener2 = new ViewUtils.DebouncedClickListener(new PriceSortClick(this, state, 0));
            priceRow.setOnClickListener((View.OnClickListener) debouncedClickListener2);
            ConstraintLayout valueRow = sortPanel.valueRow;

            ViewUtils.DebouncedClickListener debouncedClickListener3 = new ViewUtils.DebouncedClickListener(new DefaultSortClick(this, state, 0));
            valueRow.setOnClickListener((View.OnClickListener) debouncedClickListener3);
            // The current colours are read first, so setTextColor runs only when the wanted colour
            // differs.
            int textColor = sortPanel.priceText.getCurrentTextColor();
            int textColor2 = sortPanel.valueText.getCurrentTextColor();

            SortState.SortOrder order = state1.order;
            SortState.SortOrder sortOrder = SortState.SortOrder.PRICE_ASC;
            boolean valueOrder = false;
            // A price order paints the price label with colour w and a value order paints the
            // value label with it; DEFAULT leaves both at f9.
            boolean priceOrder = order == sortOrder || order == SortState.SortOrder.PRICE_DESC;
            if (order == SortState.SortOrder.VALUE_ASC || order == SortState.SortOrder.VALUE_DESC) {
                valueOrder = true;
            }

            int color = (priceOrder ? ResourceUtils.color(R.color.w) : ResourceUtils.color(R.color.f9));
            int color2 = (valueOrder ? ResourceUtils.color(R.color.w) : ResourceUtils.color(R.color.f9));
            if (textColor != color) {
                sortPanel.priceText.setTextColor(color);
            }
            if (textColor2 != color2) {
                sortPanel.valueText.setTextColor(color2);
            }


            Integer priceTag = (Integer) sortPanel.priceIcon.getTag();

            // Icons follow the order's enum position. Positions 1 and 2 set the price icon to dj
            // and dl, positions 3 and 4 do the same for the value icon, and any other position
            // gives dk, so at most one icon departs from dk.
            final int ordinal = state1.order.ordinal();
            final Integer priceIconRes;
            if (ordinal == 1) {
                priceIconRes = ascendingIcon;
            } else if (ordinal == 2) {
                priceIconRes = descendingIcon;
            } else {
                priceIconRes = neutralIcon;
            }
            Integer valueTag = (Integer) sortPanel.valueIcon.getTag();

            final int ordinal1 = state1.order.ordinal();
            final Integer valueIconRes;
            if (ordinal1 == 3) {
                valueIconRes = ascendingIcon;
            } else if (ordinal1 == 4) {
                valueIconRes = descendingIcon;
            } else {
                valueIconRes = neutralIcon;
            }
            if (priceTag == null || !priceTag.equals(priceIconRes)) {
                sortPanel.priceIcon.setImageResource(priceIconRes);
                sortPanel.priceIcon.setTag(priceIconRes);
            }
            if (valueTag == null || !valueTag.equals(valueIconRes)) {
                sortPanel.valueIcon.setImageResource(valueIconRes);
                sortPanel.valueIcon.setTag(valueIconRes);
            }

            // In RATIO mode the value header shows string u7, otherwise u1; setTextIfChanged
            // receives the same id as both arguments.
            final int textRes = (state1.mode == SortState.SortMode.RATIO ? R.string.u7 : R.string.u1);
            ViewUtils.setTextIfChanged(
                    sortPanel.valueText,
                    textRes,
                    textRes
            );
        }

    }
}
