/*
 * Compound dropdown-style selector that shows the selected item of a DialogModel as a label with
 * an optional icon and an arrow. bindModel picks the item at model.selectedIndex and passes it to
 * bindItem. bindItem dismisses any open popup, records the position, updates the icon and payload,
 * and posts a DispatchRunnable for the item to the view's handler. Touches on the view or its
 * label go through one TouchClickListener, and the indicator has its own click listener. Popups
 * and tooltips are dismissed on visibility changes, on configuration changes in mode 2, and
 * through AttachListener on detach.
 */
package app.selector;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.aysonsoftware.trader.ats.R;

import app.dialog.LayoutDialogFragment;
import org.androidannotations.api.builder.FragmentBuilder;
import app.dialog.ActionItem;
import app.dialog.DialogModel;
import app.popup.DropdownPopup;
import app.popup.Tooltip2;
import app.resources.AttrIds;
import app.settings.adapter.ActionClickListener;
import app.ui.util.TouchClickListener;
import app.ui.util.ViewUtils;
import app.work.DialogAction;
import app.work.DispatchRunnable;

public class SelectorView extends ConstraintLayout {
    public static final int DEFAULT_MODE;

    static {
        DEFAULT_MODE = 0;
    }

    public interface OnItemSelectedListener {
        void onItemSelected(SelectorView selector, ActionItem actionItem);
    }

    public final TextView label;
    public final ImageView icon;
    public final ImageView badge;
    public final ImageView arrow;
    public final ImageView indicator;
    public final Handler handler;
    public final Tooltip2 tooltip;
    public final LayoutDialogFragment bottomSheet;

    public DropdownPopup pendingCancel;


    public int mode;
    public int iconVisibility = View.GONE;
    public boolean enabled = true;
    public volatile OnItemSelectedListener listener;
    public volatile Object payload;
    public DialogModel model;


    public SelectorView(Context context, AttributeSet attFrs) {
        super(context, attFrs, 0);
        final FragmentBuilder createFragment
                = new LayoutDialogFragment.Builder();
        // The bottom sheet is created once per view with the builder's arguments; AttachListener
        // checks it on detach.
        bottomSheet = new LayoutDialogFragment();
        bottomSheet.setArguments(createFragment.args());

        inflate(getContext(), R.layout.di, this);
        icon = findViewById(R.id.wo);
        label = findViewById(R.id.wq);
        badge = findViewById(R.id.wp);
        arrow = findViewById(R.id.wm);
        indicator = findViewById(R.id.wn);
        // The handler is bound to the looper of the thread running the constructor, so the items
        // posted in bindItem run on that thread.
        handler = new Handler(Looper.myLooper());
        arrow.setVisibility(View.VISIBLE);
        badge.setVisibility(View.GONE);
        getContext();
        tooltip = new Tooltip2(indicator);

        // This call must follow the findViewById calls, because setEnabled reads label and arrow.
        setEnabled(true);

        // Without attributes, mode stays 0 and iconVisibility stays GONE; with attributes, the
        // defaults become 2 and 0, which is VISIBLE.
        if (attFrs != null) {
            final TypedArray styledAttrs = getContext().obtainStyledAttributes(
                    attFrs, AttrIds.attrGroupThree);

            // READ SELECTOR MODE
            mode = styledAttrs.getInt(1, 2);

            // READ ICON VISIBILITY
            iconVisibility = styledAttrs.getInt(0, 0);
            icon.setVisibility(iconVisibility);
            styledAttrs.recycle();
        }

        // SETUP INDICATOR
        ViewUtils.setClickListener(new ActionClickListener(this, 2)
                , indicator);

        // SETUP TOUCH LISTENER ON THIS VIEW AND THE LABEL
        final TouchClickListener labelClickListener = new TouchClickListener(
                400L
                , label
                , new DialogAction(this, 15));
        final View[] touchViews = {this, label};
        // This view and its label share one touch listener, and null entries are skipped.
        for (int i = 0; i < 2; i++) {
            final View touchView = touchViews[i];
            if (touchView != null) {
                touchView.setOnTouchListener(labelClickListener);
            }
        }

        // SETUP ATTACH LISTENER
        addOnAttachStateChangeListener(new AttachListener(this));
    }

    public final void bindModel(final DialogModel model) {
        this.model = model;

        // SELECT THE ITEM
        final int selected;
        final ActionItem selectedItem;
        final int items;

        selected = model.selectedIndex;
        items = model.items.size();
        // An index outside 0..size-1, such as -1 or size, yields no item. bindItem then still
        // stores the index but leaves the views and payload unchanged.
        selectedItem = selected >= 0 && selected < items
                ? (ActionItem) model.items.get(selected)
                : null;

        bindItem(selected, selectedItem);
    }

    public final void bindItem(
            final int position
            , final ActionItem item) {
        final DropdownPopup popup = pendingCancel;
        if (popup != null) {
            popup.dismiss();
        }

        // A model must be bound first; calling bindItem before bindModel throws
        // NullPointerException here.
        model.selectedIndex = position;
        if (item == null) {
            return;
        }

        // SHOW ICON OR NOT
        icon.setVisibility(iconVisibility == View.VISIBLE && item.icon > 0
                ? View.VISIBLE : View.GONE);
        // The background resource is applied whenever the item has a positive id, even when
        // iconVisibility keeps the icon hidden.
        if (item.icon > 0) {
            icon.setBackgroundResource(item.icon);
        }

        // BIND PAYLOAD AND POST THE ITEM TO THE HANDLER
        payload = item.value;
        // The payload is set before posting, so it is already in place when the runnable runs on a
        // later turn of the handler's message loop.
        handler.post(new DispatchRunnable(8
                , SelectorView.this
                , item));
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);

        // DISMISS THE POPUP ON CONFIGURATION CHANGE WHEN MODE IS 2
        final DropdownPopup popup = pendingCancel;
        if (popup != null && 2 == mode) {
            popup.dismiss();
        }
    }

    @Override
    public final void onVisibilityChanged(View changedView, int visibility) {
        // The popup is dismissed on any visibility change, including becoming visible; only the
        // tooltip cancel is limited to states that are not visible.
        final DropdownPopup popup = pendingCancel;
        if (popup != null) {
            popup.dismiss();
        }

        if (visibility == View.VISIBLE) {
            return;
        }

        // CANCEL PENDING TOOLTIP, IF VISIBILITY OF THE VIEW OR ITS
        // PARENTS CHANGES
        Tooltip2 tooltip2 = tooltip;
        if (tooltip2 != null) {
            tooltip2.cancel();
        }
    }

    @Override
    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
        super.setEnabled(enabled);

        // SELECT COLOR RESOURCE
        final int normalColor;
        final int disabledColor;

        normalColor = R.color.eh;
        disabledColor = R.color.eg;

        // SELECT TEXT COLOR
        final Integer colorResource = (Integer) label.getTag();
        final int colorRes, color;
        colorRes = enabled ? normalColor : disabledColor;
        if (colorResource == null || colorResource != colorRes) {
            color = getResources().getColor(colorRes);
            label.setTag(colorRes);
            label.setTextColor(color);
        }

        arrow.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }
}
