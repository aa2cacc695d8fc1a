/*
 * Shows a DialogModel's items as a selectable list and reports the picked item to a SelectorView.
 * onShow sets up the header, a fresh ListAdapter with this fragment as its callback, and the items
 * copied from the model. onItemSelected records the position, refreshes the list, hides the dialog
 * and forwards the choice. onDismiss clears the model, so each showing needs it assigned again.
 */
package app.dialog;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aysonsoftware.trader.ats.R;

import app.model.CallbackAdapter;
import app.ui.decor.DividerItemDecoration;
import app.util.view.FilenameFormatter;
import app.trade.view.ListAdapter;
import app.dialog.ActionItem;
import app.dialog.DialogModel;
import app.selector.SelectorView;
import k0.thread.ListUtils;
import app.ui.widget.FixedRecyclerView;

public class ListDialogFragment extends ManagedDialogFragment {
	public TextView titleView;
	public ImageView iconView;
	public DialogModel model;
	public ListAdapter adapter;
	public Button negativeButton, positiveButton;
	public FixedRecyclerView recyclerView;
	public volatile CallbackAdapter controller;

	/**
	 * Because the model is returned here, onReady calls onShow only after a model has been
	 * assigned.
	 */
	@Override
	public final Object getCustomView() {return model;}

	@Override
	public final void onShow() {this.positiveButton.setVisibility(View.GONE);
		// apply header
		this.titleView.setText(null);
		this.negativeButton.setText(R.string.dv);
		this.iconView.setVisibility(View.GONE);
		FilenameFormatter.configureRecycler(1, this.recyclerView);
		this.recyclerView.j(new DividerItemDecoration(M(), true));
		RecyclerView lv = this.recyclerView;
		// A new adapter is built on every onShow.
		ListAdapter adapter = this.adapter = new ListAdapter();
		adapter.callback = this;
		lv.j0(adapter);
		// apply data to adapter
		adapter = this.adapter;
		DialogModel model;
		adapter.selection = model = this.model;
		// adapter.items gets the model's items through ListUtils.replaceAll. selection refers to
		// the model itself, so a later change to selectedIndex is visible through it.
		ListUtils.replaceAll(adapter.items, model.items); adapter.g();
	}
	
	@Override
	public final void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		this.model = null;
	}

	/**
	 * The model must be non-null, which holds from its assignment until onDismiss clears it. The
	 * dialog is hidden before the selector is told, and controller.mTarget must be a SelectorView
	 * or the cast throws.
	 */
	public final void onItemSelected(int position, ActionItem vm) {
		DialogModel model = this.model;
		// update selection
		model.selectedIndex = position;
		ListAdapter adapter = this.adapter;
		adapter.selection = model;
		ListUtils.replaceAll(adapter.items, model.items);
		adapter.g();
		hide();
		// notify the selector
		if (this.controller != null) {
			SelectorView selector = (SelectorView)this.controller.mTarget;
			selector.bindItem(position, vm);
			SelectorView.OnItemSelectedListener listener = selector.listener;
			if (listener != null) {
				listener.onItemSelected(selector, vm);
			}
		}
	}
}
