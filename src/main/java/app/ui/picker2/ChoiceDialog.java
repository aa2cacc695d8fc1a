/*
 * Lets the user pick an InvitationStatus, or none, for a ReportState. onShow fills a SelectorView
 * with a leading empty entry followed by every InvitationStatus constant. It preselects the entry
 * whose value matches the model's status. It then hands the selector to a TradeActionConsumer on
 * the confirm button. onDismiss clears the model and the callback, so both must be set again
 * before the next show.
 */
package app.ui.picker2;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aysonsoftware.trader.ats.R;

import java.util.List;

import app.dialog.ActionItem;
import app.dialog.DialogModel;
import app.customer.login.ReportState;
import app.dialog.ManagedDialogFragment;
import app.format2.NumberFormatter;
import app.order.InvitationStatus;
import app.selector.SelectorView;
import app.trading.ui.TradeActionConsumer;
import app.ui.util.ViewUtils;
import app.work.ChoiceCallback;

public class ChoiceDialog extends ManagedDialogFragment {
    public volatile ChoiceCallback callback;
    public volatile ReportState settings;

    public Button clearButton;
    public Button confirmButton;
    public TextView titleText;
    public LinearLayout container;

    @Override
    public final Object getCustomView() {
        return settings;
    }

    @Override
    public final void onShow() {
        titleText.setText(R.string.e9);
        // Only the confirm button is used by this dialog; the clear button is hidden.
        clearButton.setVisibility(View.GONE);
        confirmButton.setText(R.string.e9);

        // The model must be non-null here, since its status is read in the selection loop below.
        ReportState model = settings;
        SelectorView selector = container.findViewById(R.id.k8);

        ViewUtils.setChildText(container, R.id.k7, R.string.gk);

        DialogModel source = new DialogModel();
        List items = source.items;

        // first entry stands for "no status"
        ActionItem emptyItem = new ActionItem();
        emptyItem.label = NumberFormatter.textOrFallback(R.string.ds, "---");
        emptyItem.value = null;
        items.add(emptyItem);

        // Entries follow the enum's declaration order, shifted by one for the empty entry, so the
        // first constant lands at index 1.
        for (InvitationStatus status : InvitationStatus.values()) {
            items.add(new ActionItem(NumberFormatter.enumLabel(status, ""), status, 0));
        }

        int size = items.size();

        for (int i = 0; i < size; i++) {
            // Identity comparison is enough for enum constants, and a null status
            // selects entry 0. If nothing matches, selectedIndex keeps the model's default.
            if (((ActionItem) items.get(i)).value == model.status) {
                source.selectedIndex = i;
            }
        }

        selector.bindModel(source);
        // TradeActionConsumer receives action code 2, this dialog and the selector, wrapped in
        // ViewUtils.DebouncedClickListener.
        confirmButton.setOnClickListener(new ViewUtils.DebouncedClickListener(new TradeActionConsumer(2, this, selector)));
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Cleared on dismiss so the dialog does not keep the model or the callback between shows.
        settings = null;
        callback = null;
    }
}
