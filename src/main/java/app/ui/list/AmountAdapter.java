/*
 * Shows a fixed list of fourteen labelled amount rows and opens a dropdown of detail lines when a
 * row that has popup data is tapped. The constructor builds one shared popup, holding its window,
 * inner list and measurements in popupState, and seeds the rows. bindAmount or bindPrice then fill
 * a row's color, text, hint, raw value and popup data from an order and an account. bindItem
 * copies those values onto the row's views and attaches a PopupAnchorListener. Because every row
 * reuses the same popupState and PopupWindow, at most one dropdown is on screen at a time.
 */
package app.ui.list;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aysonsoftware.trader.ats.R;

import java.math.BigDecimal;
import java.util.ArrayList;

import app.customer.login.CustomerAccountState;
import app.customer.login.ItemListFragment;
import app.format2.HalfUpFormatter;
import app.format2.NumberFormatter;
import app.format2.RoundedFormatter;
import app.model2.Currency;
import app.row.RowType;
import k0.thread.CopyUtils;
import k0.thread.StringUtils;
import app.trade.view.StateAdapter;
import app.trading.model.FeeSchedule;
import app.ui.picker2.BackKeyListener;
import app.ui.picker2.ItemAdapter;
import app.ui.util.ViewUtils;
import app.ui.widget.FixedRecyclerView;
import app.util.view.FilenameFormatter;
import app.work.ViewInflater;

public final class AmountAdapter extends StateAdapter {
    /**
     * Used by bindPrice for both the row text and the unit hint.
     */
    public final HalfUpFormatter amountFormatter = new HalfUpFormatter();
    /**
     * Used by bindAmount for the row text; its static signedColor also picks the color there.
     */
    public final RoundedFormatter priceFormatter = new RoundedFormatter();
    /**
     * Shared dropdown state, built once in the constructor and read by PopupAnchorListener on
     * every tap.
     */
    public final BackKeyListener popupState;
    public final ItemListFragment listener;

    public AmountAdapter(ItemListFragment listener, RecyclerView r2) {
        super(r2, null);
        // The recycler's context supplies the popup layout, its dimensions and the context stored
        // in popupState.
        Context context = r2.getContext();
        BackKeyListener popupState = new BackKeyListener();
        // Starts at -1 while the popup is being built; the real value is assigned after setup
        // finishes.
        popupState.position = -1;
        popupState.context = context;
        View inflate = View.inflate(context, R.layout.bx, null);
        // Key events on the popup content go to popupState, which is the key listener.
        inflate.setOnKeyListener(popupState);
        popupState.upArrow = (ImageView) inflate.findViewById(R.id.m8);
        popupState.downArrow = (ImageView) inflate.findViewById(R.id.m6);
        // The inner list shows the detail lines through ItemAdapter; its margin params are kept so
        // PopupAnchorListener can add the top and bottom margins to the popup height.
        FixedRecyclerView root = (FixedRecyclerView) inflate.findViewById(R.id.m7);
        popupState.owner = root;
        popupState.adapter = new ItemAdapter();
        root.setAdapter(popupState.adapter);
        FilenameFormatter.configureRecycler(1, popupState.owner);
        popupState.layoutParams = (ViewGroup.MarginLayoutParams) popupState.owner.getLayoutParams();
        // The -2 width and height are WRAP_CONTENT, and true makes the window focusable;
        // PopupAnchorListener sets an explicit width and height before each show.
        PopupWindow popup = new PopupWindow(inflate, -2, -2, true);
        popupState.popup = popup;
        // A transparent background drawable, combined with outside-touchable, lets a tap outside
        // the window dismiss it.
        popup.setBackgroundDrawable(new ColorDrawable(0));
        // PopupAnchorListener uses touchX as the height of one detail row, scrollOffset as the
        // room kept above the anchor and touchY as the room kept below it.
        popupState.touchX = context.getResources().getDimension(R.dimen.dl);
        popupState.scrollOffset = context.getResources().getDimension(R.dimen.b2);
        popupState.touchY = context.getResources().getDimension(R.dimen.es);
        popupState.popup.setOutsideTouchable(true);
        // Turning clipping off lets the window extend past the screen edge, which the leftward
        // shift for narrow anchors can require.
        popupState.popup.setClippingEnabled(false);
        popupState.popup.update();
        this.popupState = popupState;
        // PopupAnchorListener reads position as the minimum popup width in pixels, so narrower
        // anchors get a 300-pixel-wide popup.
        popupState.position = 300;
        this.listener = listener;
        // The fourteen rows are added once, in display order, and keep their label id for life;
        // only their values change on later binds.
        ArrayList materializedList = this.items;
        materializedList.add(new CellModel(R.string.em));
        materializedList.add(new CellModel(R.string.ep));
        materializedList.add(new CellModel(R.string.eo));
        materializedList.add(new CellModel(R.string.ex));
        materializedList.add(new CellModel(R.string.ew));
        materializedList.add(new CellModel(R.string.ev));
        materializedList.add(new CellModel(R.string.f1));
        materializedList.add(new CellModel(R.string.eq));
        materializedList.add(new CellModel(R.string.es));
        materializedList.add(new CellModel(R.string.er));
        materializedList.add(new CellModel(R.string.ey));
        materializedList.add(new CellModel(R.string.ez));
        materializedList.add(new CellModel(R.string.eu));
        materializedList.add(new CellModel(R.string.et));
    }

    /**
     * Fills a row from the order's base amount through priceFormatter. A null order leaves value
     * null and shows zero formatted in the account currency. The hint is the currency name, or
     * empty when the account has no currency, and an empty hint hides the hint view in bindItem.
     * The account must not be null.
     */
    public final void bindAmount(
            CellModel m,
            FeeSchedule order,
            CustomerAccountState account
    ) {
        BigDecimal amount = order == null ? null : order.getBaseAmount();

        RoundedFormatter priceFormatter = this.priceFormatter;
        m.color = RoundedFormatter.signedColor(amount);
        Currency currency = account.currency;
        String suffix = currency == null ? "" : currency.getName();
        m.hint = suffix == null ? "" : suffix.toString();
        m.text = priceFormatter.formatRounded(amount == null ? BigDecimal.ZERO : amount, account.currency);
        // The raw amount, which may be null, is what bindItem compares with the view tag to decide
        // whether to rewrite the text.
        m.value = amount;
        // Whatever buildTotals returns is kept as is; a null result hides the row's expand icon,
        // and PopupAnchorListener then does nothing.
        m.popup = account.buildTotals(order);
    }

    @Override
    public final int getItemViewType(int position) {
        // The view type is the row type's ordinal; every row the constructor adds is DEFAULT.
        return ((CellModel) getItem(position)).type.ordinal();
    }

    @Override
    public final void configurePrefetch(RecyclerView view) {
        // After the base setup, the DEFAULT ordinal and prefetchCount are passed to the recycler's
        // c_3.c().b, keyed the same way getItemViewType keys rows.
        super.configurePrefetch(view);
        view.c_3.c().b(
                RowType.DEFAULT.ordinal(),
                this.prefetchCount
        );
    }

    @Override
    public final void bindItem(
            RecyclerView.ViewHolder item,
            Object position_,
            int position
    ) {
        AmountViewHolder h = (AmountViewHolder) item;
        CellModel c = (CellModel) position_;
        TextView label = h.labelView;
        TextView amount = h.titleText;
        TextView expandedImage = h.expandedImage;
        int labelIndex = c.index;
        int labelSpan = c.span;
        // CellModel sets span and index to the same label id.
        ViewUtils.setTextIfChanged(
                label,
                labelSpan,
                labelIndex
        );
        // 8 is View.GONE and 0 is View.VISIBLE. The expand icon shows only for rows with popup
        // data, and PopupAnchorListener checks that visibility before it opens anything.
        int visibility = c.popup == null ? 8 : 0;
        ViewUtils.setVisibilityIfChanged(
                h.clickedIcon,
                visibility
        );
        // The hint view is hidden when the hint is empty; its color and text are written further
        // down only while it is visible.
        int visibility1 = StringUtils.isEmpty(c.hint) ? 8 : 0;
        ViewUtils.setVisibilityIfChanged(
                expandedImage,
                visibility1
        );
        ViewUtils.setTextColorIfChanged(
                amount,
                c.color
        );
        // The tag caches the value last shown, and the text is rewritten only when the tag is null
        // or differs from the row's value. A recycled view still carries its previous row's tag,
        // so a different value forces a rewrite. A null value with a null tag rewrites the text on
        // every bind.
        Object amountValue = c.value;
        Object temp = amount.getTag();
        if (!(temp != null && CopyUtils.equalsNullSafe(temp, amountValue))) {
            amount.setTag(amountValue);
            amount.setText(c.text);
        }
        // The hint's color and text are touched only while it is visible; a hidden hint keeps its
        // old tag and text until it shows again.
        if (expandedImage.getVisibility() == 0) {
            ViewUtils.setTextColorIfChanged(
                    expandedImage,
                    c.color
            );
            String hint = c.hint;
            Object temp2 = expandedImage.getTag();
            if (!(temp2 != null && CopyUtils.equalsNullSafe(temp2, hint))) {
                expandedImage.setTag(hint);
                expandedImage.setText(c.hint);
            }
        }
        // A new listener is created on each bind, capturing the current holder and cell, so a tap
        // opens the dropdown with the data the row was last bound with. It is wrapped in
        // ViewUtils.DebouncedClickListener.
        h.itemView.setOnClickListener(new ViewUtils.DebouncedClickListener(new PopupAnchorListener(
                this,
                h,
                c
        )));
    }

    @Override
    public final RecyclerView.ViewHolder createItemHolder(int type, ViewGroup group) {
        // The row is inflated without being attached; RecyclerView attaches it itself.
        return new AmountViewHolder(ViewInflater.inflate(group, R.layout.be, group, false));
    }

    /**
     * Works like bindAmount with three differences: the color is negativeColor only when the price
     * is strictly below zero, the hint comes from amountFormatter.unitSuffix with "" as the
     * fallback, and the text uses formatByPrecision. For example, -1.5 gets negativeColor, while 0
     * or a null price gets positiveColor.
     */
    public final void bindPrice(CellModel m, FeeSchedule order, CustomerAccountState account) {
        BigDecimal price = order == null ? null : order.getBaseAmount();
        int color = price != null && price.signum() < 0 ? NumberFormatter.negativeColor : NumberFormatter.positiveColor;
        m.color = color;
        Currency currency = account.currency;
        HalfUpFormatter amountFormatter = this.amountFormatter;
        m.hint = amountFormatter.unitSuffix(currency, "");
        m.text = amountFormatter.formatByPrecision(price == null ? BigDecimal.ZERO : price, account.currency);
        m.value = price;
        m.popup = account.buildTotals(order);
    }

    /**
     * Holds the four views bindItem writes: the label, the hint (expandedImage), the amount
     * (titleText) and the expand icon (clickedIcon), which PopupAnchorListener and
     * PopupDismissListener rotate.
     */
    public static final class AmountViewHolder extends RecyclerView.ViewHolder {
        public final TextView labelView;
        public final TextView expandedImage;
        public final TextView titleText;
        public final ImageView clickedIcon;

        public AmountViewHolder(View view) {
            super(view);
            this.labelView = (TextView) view.findViewById(R.id.ga);
            this.expandedImage = (TextView) view.findViewById(R.id.gb);
            this.titleText = (TextView) view.findViewById(R.id.gc);
            this.clickedIcon = (ImageView) view.findViewById(R.id.g_);
        }
    }
}
