/*
 * View logic for choosing a language on the order type settings screen. onPrepare sets the fixed
 * texts, finds the selector inside listContainer, and wires debounced click handlers for the
 * secondary button and both panels. When isReady holds, onLifecycleEvent rebuilds the selector's
 * DialogModel from SettingsModel.settings on the controller's entry and binds it.
 */
package app.settings.ui;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aysonsoftware.trader.ats.R;

import app.data.ComponentBase;
import app.order.Language;
import app.selector.SelectorView;
import app.dialog.ActionItem;
import app.dialog.DialogModel;
import app.state.LifecycleEvent;
import app.format2.NumberFormatter;
import app.trading.ClickConsumer;
import app.trading.ClickDispatcher;
import app.ui.dialog.TaskDispatcher;
import app.ui.util.ViewUtils;

import java.util.List;

public class OrderTypeSettingsView extends ComponentBase {
    public static final int DEFAULT_INDEX = 0;

    public FrameLayout firstPanel;
    public FrameLayout secondPanel;
    public LinearLayout listContainer;
    public SelectorView listView;

    public Button secondaryButton;
    public Button primaryButton;
    public TextView titleText;
    public ImageView iconImage;

    @Override
    public final void onPrepare() {
        titleText.setText(R.string.v2);
        iconImage.setVisibility(View.GONE);
        primaryButton.setEnabled(true);
        primaryButton.setText(R.string.uy);
        secondaryButton.setEnabled(false);
        secondaryButton.setText(R.string.wj);

        listView = listContainer.findViewById(R.id.k8);
        ViewUtils.setChildText(listContainer, R.id.k7, R.string.v5);

        secondaryButton.setOnClickListener(new ViewUtils.DebouncedClickListener(new TaskDispatcher(this, 15)));
        firstPanel.setOnClickListener(new ViewUtils.DebouncedClickListener(new ClickConsumer(this, 14)));
        secondPanel.setOnClickListener(new ViewUtils.DebouncedClickListener(new ClickDispatcher(this, 15)));
    }

    @Override
    public void onLifecycleEvent(LifecycleEvent event, Object... args) {
        boolean retryEnabled = isReady();
        ViewUtils.setEnabledIfChanged(secondaryButton, retryEnabled);

        if(retryEnabled == true) {
            // controller.entry must be a SettingsModel with non-null settings here.
            SettingsModel model = (SettingsModel) controller.entry;
            SelectorView view = this.listView;
            // listView is null until onPrepare has found it; while it is null, the selector is
            // left as it is.
            if(view != null) {
                DialogModel dialogModel = new DialogModel();
                List items = dialogModel.items;
                String noneLabel = NumberFormatter.textOrFallback(R.string.iy, "---");
                // The first item has a null value, so when the language lookup yields null it is
                // the item that matches below.
                ActionItem noneItem = new ActionItem();
                noneItem.label = noneLabel;
                noneItem.value = null;
                items.add(noneItem);
                Language selected = Language.fromLanguageTag(model.settings.getLanguage());
                Language[] choices = Language.SUPPORTED;
                // i starts at 0 and is used only by the second loop, which also checks the first
                // item.
                int i = 0;
                for (Language language : choices) {
                    items.add(new ActionItem(NumberFormatter.enumLabel(language, ""), language, 0));
                }
                int size = items.size();
                // With the first item at index 0, the k-th supported language sits at index k+1:
                // if the stored language is SUPPORTED[1], selectedIndex becomes 2. A later match
                // overwrites an earlier one, and with no match selectedIndex keeps the value
                // DialogModel starts with.
                for (; i < size; i++) {
                    if (((ActionItem) items.get(i)).value == selected) {
                        dialogModel.selectedIndex = i;
                    }
                }
                view.bindModel(dialogModel);
            }
        }
    }

    public void onRetry() {
        controller.isActive();
    }
}
