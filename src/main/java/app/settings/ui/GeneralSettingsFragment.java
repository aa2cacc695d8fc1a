/*
 * Shows the products of the exchange selected in the orders adapter, each with a localized name
 * and its batch value, plus a radio group that picks the batch's ConditionType. onPrepare creates
 * both adapters and their item listeners; onLifecycleEvent rebuilds and sorts the product list
 * from the controller's ExceedState and syncs the three radio buttons with the stored type. A
 * user's choice goes back through RadioCheckListener into the same state.
 */
package app.settings.ui;

import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aysonsoftware.trader.ats.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import app.action.ItemSelectAction;
import app.adapter.EditableAdapter;
import app.adapter.LabeledValue;
import app.adapter.TypeAdapter;
import app.data.ComponentBase;
import app.format2.NumberFormatter;
import app.model.CallbackAdapter;
import app.model2.LocalizedName;
import app.model2.ProductSpec;
import app.order.ConditionType;
import app.order.Exchange;
import app.res.ResourceUtils;
import app.state.LifecycleEvent;
import k0.thread.ListUtils;
import k0.thread.MapUtils;
import app.trading.TradeComparator;
import app.ui.widget.FixedRecyclerView;
import app.util.view.FilenameFormatter;

/**
 * The view fields must be bound, as GeneralSettingsScreen does in onViewChanged, before onPrepare
 * runs, since onPrepare and onLifecycleEvent use them without null checks.
 */
public class GeneralSettingsFragment extends ComponentBase {
    public FixedRecyclerView queueList;
    public TypeAdapter ordersAdapter;
    public RadioGroup sortRadioGroup;
    public ImageView firstIcon, secondIcon;
    public RadioButton rivalRadioButton, lastRadioButton, queueRadioButton;
    public TextView headerText;
    public FixedRecyclerView ordersList;
    public EditableAdapter queueAdapter;
    public static final int STATE_NONE = 0;

    @Override
    public final void onPrepare() {
        headerText.setText(R.string.v1);
        FilenameFormatter.configureRecycler(1, queueList);
        FilenameFormatter.configureRecycler(1, ordersList);
        // 0 is View.VISIBLE and 4 is View.INVISIBLE, so the second icon is hidden but keeps its
        // place in the layout.
        firstIcon.setVisibility(0);
        secondIcon.setVisibility(4);
        RecyclerView view = ordersList;
        view.setAdapter(ordersAdapter = new TypeAdapter(view));
        RecyclerView view1 = queueList;
        view1.setAdapter(queueAdapter = new EditableAdapter(view1, true));
        queueAdapter.listener = new ItemSelectAction(this, 17);
        ordersAdapter.listener = new CallbackAdapter(this, 21);
    }

    @Override
    public void onLifecycleEvent(LifecycleEvent event, Object... args) {
        // Does nothing while isReady is false; the event is not queued for later.
        if (!isReady()) {
            return;
        }
        ExceedState model = (ExceedState) controller.entry;
        // Products are matched to this exchange by reference, so a null selection keeps only
        // products whose exchange is also null.
        Exchange exchange = ordersAdapter.selected;
        final Locale locale = ResourceUtils.getLocale();
        final List<LabeledValue> currencies = new ArrayList<>();
        for (ProductSpec productSpec : model.prices.values()) {
            if (exchange == productSpec.getExchange()) {
                final LocalizedName localizedName = MapUtils.getOrNull(model.quantities, productSpec.getId());
                // A product with no entry in quantities is still listed, under "---", rather than
                // dropped.
                String displayName = "---";
                if (localizedName != null) {
                    displayName = localizedName.localize(locale);
                }
                currencies.add(new LabeledValue(productSpec, displayName, model.exceedData.batch.getSuperValue(productSpec.getId())));
            }
        }
        Collections.sort(currencies, new TradeComparator(3));
        ordersAdapter.g();
        // The built entries replace the queue adapter's items; the orders list keeps its own data.
        ListUtils.replaceAll(queueAdapter.items, currencies);
        queueAdapter.g();
        ConditionType queueType = model.exceedData.batch.getSuperType();
        // Removing the listener first keeps the setChecked calls below from reaching
        // RadioCheckListener and saving the batch again.
        sortRadioGroup.setOnCheckedChangeListener(null);
        ConditionType tag = ConditionType.LAST;
        Object lastTag = lastRadioButton.getTag();
        // The tag records the type each button stands for and is what RadioCheckListener reads
        // back; the label is rewritten only when the tag differs.
        if (lastTag == null || !lastTag.equals(tag)) {
            lastRadioButton.setTag(tag);
            lastRadioButton.setText(NumberFormatter.enumLabel(tag, "---"));
        }
        ConditionType tag2 = ConditionType.RIVAL;
        Object rivalTag = rivalRadioButton.getTag();
        if (rivalTag == null || !rivalTag.equals(tag2)) {
            rivalRadioButton.setTag(tag2);
            rivalRadioButton.setText(NumberFormatter.enumLabel(tag2, "---"));
        }
        ConditionType tag3 = ConditionType.QUEUE;
        Object queueTag = queueRadioButton.getTag();
        if (queueTag == null || !queueTag.equals(tag3)) {
            queueRadioButton.setTag(tag3);
            queueRadioButton.setText(NumberFormatter.enumLabel(tag3, "---"));
        }
        // A batch with no type yet shows LAST as checked; e.g. a null type checks only
        // lastRadioButton, RIVAL only rivalRadioButton.
        lastRadioButton.setChecked(queueType == null || queueType == tag);
        rivalRadioButton.setChecked(queueType == tag2);
        queueRadioButton.setChecked(queueType == tag3);
        sortRadioGroup.setOnCheckedChangeListener(new RadioCheckListener(this));


    }

}
