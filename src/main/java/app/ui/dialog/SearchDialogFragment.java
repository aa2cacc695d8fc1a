/*
 * Search dialog that filters rows from a SearchSettingState as the user types. open() stores the
 * presenter and a model from createInstance() and shows the dialog. onViewCreated stretches the
 * window to full width and to the height of the visible frame. onShow attaches a fresh RowAdapter,
 * fills it from the model, and wires the text watcher, submit button and back key. onShow uses the
 * view fields without null checks, so they must be bound first, and onDismiss drops the model and
 * presenter and empties the query.
 */
package app.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import app.adapter.RowAdapter;
import app.dialog.ManagedDialogFragment;
import app.presenter.DialogPresenter;
import app.settings.ui.SearchSettingState;
import k0.thread.ListUtils;
import k0.thread.StringUtils;
import app.ui.decor.DividerItemDecoration;
import app.ui.util.ViewUtils;
import app.ui.util.TextWatcherAdapter;
import app.ui.widget.FixedRecyclerView;
import app.util.view.FilenameFormatter;
import app.work.DialogAction;
import com.aysonsoftware.trader.ats.R;

public class SearchDialogFragment extends ManagedDialogFragment {
    public static final int REQUEST_CODE = 0;
    public SearchSettingState model;
    public RowAdapter adapter;

    public EditText searchInput;
    public ImageView clearButton;
    public TextView submitButton;
    public FixedRecyclerView contentLayout;

    public SearchDialogFragment() {
    }

    @Override
    public final int getPadding() {
        return 0;
    }

    public void open(final SearchSettingState settings, final DialogPresenter dialogPresenter) {
        // A second open while the dialog is visible is ignored, keeping the current model and
        // presenter.
        if (visible) {
            return;
        }

        presenter = dialogPresenter;
        model = (SearchSettingState) settings.createInstance();
        // The opening screen decides the rows: the quotes, chart and trade screens show the favourite star.
        if (parentHost != null && parentHost.controller != null) model.addListener(parentHost.controller.getId());
        show("c");
    }

    @Override
    public void onViewCreated(View root, Bundle savedState) {
        super.onViewCreated(root, savedState);
        // Without a dialog window there is nothing to size, so setup stops after the base call.
        if (w0 == null) {
            return;
        }

        Window window = w0.getWindow();
        Rect bounds = new Rect();
        window.setWindowAnimations(0);
        window.getDecorView().getWindowVisibleDisplayFrame(bounds);

        WindowManager.LayoutParams params = window.getAttributes();
        // No dimming; width -1 is MATCH_PARENT, and the height is the visible frame's bottom edge,
        // e.g. 1700 when the visible area ends at y = 1700.
        params.dimAmount = 0;
        params.width = -1;
        params.height = bounds.bottom;
        window.setAttributes(params);
    }

    @Override
    public final boolean isCancelable() {
        // Because the dialog is not cancelable, back presses are handled by the BackKeyListener
        // installed in onShow.
        return false;
    }

    @Override
    public final void onShow() {
        Context context = contentLayout.getContext();
        submitButton.setText(R.string.wl);

        FilenameFormatter.configureRecycler(1, contentLayout);
        // Each show gets a new adapter, so rows from an earlier show are not kept.
        contentLayout.setAdapter(adapter = new RowAdapter());
        // Reload the adapter rows from the model while the dialog is showing
        if (visible && !y0 && w0 != null) {
            SearchSettingState state = model;
            if (state != null) {
                RowAdapter rows = adapter;
                if (rows != null) {
                    List items = state.buildItems();
                    ListUtils.replaceAll(rows.items, items);
                    rows.notifyDataSetChanged();
                }
            }
        }
        Drawable divider = context.getDrawable(R.drawable.c5);
        contentLayout.addItemDecoration(new DividerItemDecoration(divider, 0, true));

        // Row clicks are routed to DialogAction with code 2.
        adapter.listener = new DialogAction(this, 2);
        searchInput.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public final void afterTextChanged(Editable text) {
                SearchDialogFragment self = SearchDialogFragment.this;
                // Edits are ignored unless the dialog is visible and y0 is false; the query is
                // normalized before the rows are rebuilt from the model.
                if (self.visible && !self.y0) {
                    self.model.searchQuery = StringUtils.normalize(self.searchInput.getText().toString());
                    if (self.visible && !self.y0 && self.w0 != null) {
                        SearchSettingState state = self.model;
                        if (state != null) {
                            RowAdapter rows = self.adapter;
                            if (rows != null) {
                                List items = state.buildItems();
                                ListUtils.replaceAll(rows.items, items);
                                rows.notifyDataSetChanged();
                            }
                        }
                    }
                }
            }
        });

        // The debounced submit runs TaskDispatcher kind 0, which only hides the dialog.
        submitButton.setOnClickListener(new ViewUtils.DebouncedClickListener(new TaskDispatcher(this, 0)));
        if (w0 != null) {
            w0.setOnKeyListener(new BackKeyListener(this));
        }
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        // Clearing these fields lets the next open start from a new model and presenter.
        model = null;
        presenter = null;
        if (searchInput != null) {
            searchInput.setText("");
        }
    }

    @Override
    public final Object getCustomView() {
        // Returns the current model, which is null after dismissal.
        return model;
    }
}
