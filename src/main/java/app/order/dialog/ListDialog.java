/*
 * Shows a list of items with cancel and confirm buttons and fills a fresh adapter each time the
 * dialog is shown. A subclass must bind the view fields before onShow runs. getCustomView hands
 * back the raw items list.
 */
package app.order.dialog;

import android.widget.Button;

import com.aysonsoftware.trader.ats.R;

import java.util.ArrayList;

import app.dialog.ManagedDialogFragment;
import k0.thread.ListUtils;
import app.trading.ui.BalanceListAdapter;
import app.ui.dialog.TaskDispatcher;
import app.ui.util.ViewUtils;
import app.ui.widget.FixedRecyclerView;
import app.util.view.FilenameFormatter;

public class ListDialog extends ManagedDialogFragment {
   public static final int PAGE_LIMIT = 0;
   public ArrayList items;
   public Button cancelButton;
   public Button confirmButton;
   public FixedRecyclerView listView;
   public BalanceListAdapter adapter;

   @Override
   public final Object getCustomView() {
      return this.items;
   }

   @Override
   public final void onShow() {
      this.cancelButton.setText(R.string.dv);
      this.confirmButton.setText(R.string.a0p);
      this.listView.setAdapter(this.adapter = new BalanceListAdapter());
      FilenameFormatter.configureRecycler(1, this.listView);
      ArrayList list = this.items;
      // With a null or empty list, the adapter stays empty and the confirm button gets no click
      // listener.
      if (list != null && !list.isEmpty()) {
         BalanceListAdapter listAdapter = this.adapter;
         ArrayList newItems = this.items;
         ListUtils.replaceAll(listAdapter.items, newItems);
         listAdapter.notifyDataChanged();
         this.confirmButton.setOnClickListener(new ViewUtils.DebouncedClickListener(new TaskDispatcher(this, 3)));
      }
   }
}
