/*
 * Lets the user set filter fields on an OrderTypeHolder: a side, a direction, and either an offset
 * flag or an open/close value depending on the page type. It also picks a position through a
 * nested search panel. Both order and searchRequest must be set before onShow, which builds a
 * DialogModel per selector and preselects the holder's current values. The apply button hands the
 * three selectors to SearchClickListener, and the account row opens the panel through
 * ActionConsumer kind 0. Dismissing the dialog clears both fields.
 */
package app.order.dialog;

import android.content.DialogInterface;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aysonsoftware.trader.ats.R;

import java.util.List;

import api.market.CallbackAdapter;
import app.collect.LinkedIntMap;
import app.dialog.ManagedDialogFragment;
import app.format2.NumberFormatter;
import app.order.Direction;
import app.order.OffsetFlag;
import app.order.OpenClose;
import app.order.Side;
import app.order2.Position;
import app.res.ResourceUtils;
import app.selector.SelectorView;
import app.dialog.ActionItem;
import app.dialog.DialogModel;
import app.trading.OrderTypeHolder;
import app.ui.dialog.BindingSearchDialogFragment;
import app.ui.util.ViewUtils;
import ui.fragment.ControllerFragment;

public class OrderDialog extends ManagedDialogFragment {
   public static final int REQUEST_CODE = 0;
   /**
    * Created once per dialog with the panel factory's default arguments.
    */
   public final BindingSearchDialogFragment filterPanel;
   public Button clearButton;
   public Button applyButton;
   public TextView summaryText;
   public LinearLayout sideRow;
   public LinearLayout typeRow;
   public LinearLayout accountRow;
   public LinearLayout scopeRow;
   /**
    * Read in onShow and by the selection callbacks. It is set to null on dismiss, after which
    * setSelectedItem does nothing.
    */
   public volatile OrderTypeHolder order;
   public volatile CallbackAdapter searchRequest;

   public OrderDialog() {
      org.androidannotations.api.builder.FragmentBuilder factory = new BindingSearchDialogFragment.Factory();
      BindingSearchDialogFragment panel = new BindingSearchDialogFragment();
      panel.setArguments(factory.args());
      this.filterPanel = panel;
   }

   @Override
   public final Object getCustomView() {
      return this.order;
   }

   @Override
   public final void onShow() {
      this.summaryText.setText(R.string.e9);
      // 8 is View.GONE, so the clear button takes no layout space.
      this.clearButton.setVisibility(8);
      this.applyButton.setText(R.string.e9);
      // Each row holds its control under the same child id, so the row decides which selector is
      // which. The side row's selector ends up carrying Direction, and the scope row's selector
      // carries Side.
      SelectorView sideSelector = (SelectorView)this.sideRow.findViewById(R.id.k8);
      SelectorView typeSelector = (SelectorView)this.typeRow.findViewById(R.id.k8);
      SelectorView scopeSelector = (SelectorView)this.scopeRow.findViewById(R.id.k8);
      TextView accountView = (TextView)this.accountRow.findViewById(R.id.k_);
      ViewUtils.setChildText(this.sideRow, R.id.k7, R.string.a0i);
      ViewUtils.setChildText(this.scopeRow, R.id.k7, R.string.a0h);
      ViewUtils.setChildText(this.typeRow, R.id.k7, this.order.page == OrderTypeHolder.OrderType.ORDER ? R.string.a0k : R.string.a0l);
      OrderTypeHolder current = this.order;
      current.getClass();
      DialogModel model = new DialogModel();
      List items = model.items;

      for (Side side : Side.values()) {
         items.add(new ActionItem(NumberFormatter.enumLabel(side, ""), side, 0));
      }

      int count = items.size();

      // Matching is by identity and the last match wins. This model has no null placeholder, so a
      // null side leaves selectedIndex at the model's default.
      for (int idx = 0; idx < count; ++idx) {
         if (((ActionItem)items.get(idx)).value == current.side) {
            model.selectedIndex = idx;
         }
      }

      scopeSelector.bindModel(model);
      OrderTypeHolder offsetHolder = this.order;
      DialogModel offsetModel;
      if (offsetHolder.page == OrderTypeHolder.OrderType.ORDER) {
         offsetModel = new DialogModel();
         List offsetItems = offsetModel.items;
         String offsetLabel = NumberFormatter.textOrFallback(R.string.ds, "---");
         ActionItem offsetItem = new ActionItem();
         offsetItem.label = offsetLabel;
         offsetItem.value = null;
         // The placeholder at index 0 has a null value, so a holder with no offset flag selects
         // it. Each flag then sits one past its ordinal, so the flag with ordinal 2 lands at index
         // 3.
         offsetItems.add(offsetItem);

         for (OffsetFlag flag : OffsetFlag.values()) {
            offsetItems.add(new ActionItem(NumberFormatter.enumLabel(flag, ""), flag, 0));
         }

         int offsetCount = offsetItems.size();

         for (int idx = 0; idx < offsetCount; ++idx) {
            if (((ActionItem)offsetItems.get(idx)).value == offsetHolder.offsetFlag) {
               offsetModel.selectedIndex = idx;
            }
         }
      } else {
         // Any page other than ORDER gets the open/close choices.
         offsetModel = new DialogModel();
         List offsetItems = offsetModel.items;
         String offsetLabel = NumberFormatter.textOrFallback(R.string.ds, "---");
         ActionItem openItem = new ActionItem();
         openItem.label = offsetLabel;
         openItem.value = null;
         offsetItems.add(openItem);

         for (OpenClose type : OpenClose.values()) {
            offsetItems.add(new ActionItem(NumberFormatter.enumLabel(type, ""), type, 0));
         }

         int offsetCount = offsetItems.size();

         for (int idx = 0; idx < offsetCount; ++idx) {
            if (((ActionItem)offsetItems.get(idx)).value == offsetHolder.openClose) {
               offsetModel.selectedIndex = idx;
            }
         }
      }

      typeSelector.bindModel(offsetModel);
      OrderTypeHolder dirHolder = this.order;
      dirHolder.getClass();
      DialogModel dirModel = new DialogModel();
      List dirItems = dirModel.items;
      String dirLabel = NumberFormatter.textOrFallback(R.string.ds, "---");
      ActionItem dirItem = new ActionItem();
      dirItem.label = dirLabel;
      dirItem.value = null;
      dirItems.add(dirItem);

      for (Direction dir : Direction.values()) {
         dirItems.add(new ActionItem(NumberFormatter.enumLabel(dir, ""), dir, 0));
      }

      int dirCount = dirItems.size();

      for (int idx = 0; idx < dirCount; ++idx) {
         if (((ActionItem)dirItems.get(idx)).value == dirHolder.direction) {
            dirModel.selectedIndex = idx;
         }
      }

      sideSelector.bindModel(dirModel);
      OrderTypeHolder pad = this.order;
      Integer positionId = this.order.positionId;
      Position balance;
      // With no position id, or no position map, the account row shows the placeholder text and
      // the holder's id is cleared.
      if (positionId == null) {
         pad.getClass();
         balance = null;
      } else {
         LinkedIntMap<Position> positions = pad.positions;
         if (positions != null) {
            balance = positions.get(positionId);
         } else {
            balance = null;
         }
      }

      this.setSelectedItem(balance, accountView);
      // The panel shares this dialog's fragment manager. The request's payload must be a
      // ControllerFragment, or this cast fails.
      this.filterPanel.fragmentManager = this.fragmentManager;
      this.filterPanel.parentHost = (ControllerFragment)this.searchRequest.payload;
      this.accountRow.setOnClickListener(new ViewUtils.DebouncedClickListener(new ActionConsumer(0, this, accountView)));
      this.applyButton.setOnClickListener(new ViewUtils.DebouncedClickListener(new SearchClickListener(this, sideSelector, typeSelector, scopeSelector)));
   }

   public final void setSelectedItem(final Position position, final TextView displayText) {
      // Does nothing once the dialog is dismissed or its views are destroyed, since order or
      // accountRow is then null.
      if (this.order != null && this.accountRow != null) {
         String displayValue = ResourceUtils.getString(R.string.ds);
         if (position != null) {
            // For example, a position named Alpha with code 7 shows as "Alpha 7".
            displayValue = position.displayName + " " + position.code;
         }

         // SearchClickListener reads the chosen position back from this tag when the filter is
         // applied.
         this.accountRow.setTag(position);
         if (displayText != null) {
            displayText.setText(displayValue);
         }

         // Keeps the holder's id in step with the displayed position, so reopening the panel
         // preselects it.
         this.order.positionId = position != null ? Integer.valueOf(position.getId()) : null;
      }
   }

   @Override
   public final void onDismiss(final DialogInterface dialog) {
      super.onDismiss(dialog);
      this.order = null;
      this.searchRequest = null;
   }
}
