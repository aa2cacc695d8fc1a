/*
 * Shows an account balance as a list of labelled rows and keeps it current as statements arrive.
 * onPrepare builds the adapter and list. onStartResult subscribes this fragment to the account
 * state's loader, and onPreDestroy unsubscribes it. Each statement stamps the state's timestamp
 * and re-enters onLifecycleEvent, which matches every row by its string-resource key to one
 * balance field and then redraws either the visible rows or the whole list.
 */
package app.customer.login;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aysonsoftware.trader.ats.R;

import java.math.BigDecimal;

import app.data.ComponentBase;
import app.format2.NumberFormatter;
import app.order.LossCutMode;
import app.order.ResultCode;
import app.state.LifecycleEvent;
import trading.event.StatementListener;
import trading.event.StatementResponse;
import app.trading.model.AccountBalance;
import app.ui.decor.DividerItemDecoration;
import app.ui.list.AmountAdapter;
import app.ui.list.CellModel;
import app.res.ResourceUtils;
import app.ui.util.ViewUtils;
import app.ui.widget.FixedRecyclerView;
import app.util.view.FilenameFormatter;

public class ItemListFragment extends ComponentBase implements StatementListener
{
	public TextView titleView;

	public ImageView loadingView;

	public ImageView emptyView;

	public FixedRecyclerView recyclerView;

	public AmountAdapter adapter;

	/**
	 * Resets the list to its loading look and creates the adapter that onLifecycleEvent later
	 * walks, so this must run before any binding.
	 */
	@Override
	public final void onPrepare()
	{
		titleView.setText(R.string.el);
		loadingView.setVisibility(View.VISIBLE);
		emptyView.setVisibility(View.INVISIBLE);

		adapter = new AmountAdapter(this, recyclerView);
		recyclerView.setAdapter(adapter);

		FilenameFormatter.configureRecycler(RecyclerView.VERTICAL, recyclerView);

		Drawable drawable = activity.getDrawable(R.drawable.c5);
		recyclerView.addItemDecoration(new DividerItemDecoration(drawable, 0, true));
	}

	@Override
	public void onLifecycleEvent(LifecycleEvent type, Object... params)
	{
		if (isReady())
		{
			AmountAdapter adapter = this.adapter;

			// Nothing is bound until the state exists, its loader is subscribed and has a
			// balance; otherwise rows keep their last values.
			CustomerAccountState state = (CustomerAccountState) controller.entry;
			if (state != null)
			{
				if (state.loader.group != null)
				{
					AccountBalance balance = state.loader.getStatement();
					if (balance != null)
					{
						// Rows whose key matches no case keep their previous contents.
						for (Object o : adapter.items)
						{
							CellModel item = (CellModel) o;

							switch (item.span)
							{
								case R.string.em:
									adapter.bindPrice(item, balance.getAsset(), state);
									break;

								case R.string.eo:
									adapter.bindPrice(item, balance.getEquity(), state);
									break;

								case R.string.ep:
									adapter.bindPrice(item, balance.getFinanced(), state);
									break;

								case R.string.eq:
									adapter.bindAmount(item, balance.getFloatingPl(), state);
									break;

								case R.string.er:
									adapter.bindPrice(item, balance.getIntradayCommission(), state);
									break;

								case R.string.es:
									adapter.bindAmount(item, balance.getIntradayPl(), state);
									break;

								case R.string.et:
								{
									// This is the timestamp that onStatement writes just before
									// calling this method.
									Long timestamp = state.timestamp;
									item.value = timestamp;
									item.hint = "";
									item.text = NumberFormatter.formatTimestamp(timestamp, "yyyy/MM/dd HH:mm:ss");
									BigDecimal one = BigDecimal.ONE;
									item.color = one != null && one.signum() < 0 ? NumberFormatter.negativeColor : NumberFormatter.positiveColor;
									break;
								}

								case R.string.eu:
								{
									LossCutMode mode = balance.getMarginStatus();
									item.value = mode;
									// A missing status shows as three dashes in color f6;
									// otherwise the status supplies its own color.
									item.text = NumberFormatter.enumLabel(mode, "---");
									item.color = ResourceUtils.getColor(mode != null ? mode.getColor() : R.color.f6);
									break;
								}

								case R.string.ev:
									adapter.bindPrice(item, balance.getOccupiedMargin(), state);
									break;

								case R.string.ew:
									adapter.bindPrice(item, balance.getPositionMargin(), state);
									break;

								case R.string.ex:
									adapter.bindPrice(item, balance.getPosterior(), state);
									break;

								case R.string.ey:
								{
									BigDecimal ratio = balance.getRiskRatio();
									// Only a negative ratio takes the negative color, and null or
									// zero use the positive one; for example, -0.5 has signum -1
									// and gets the negative color.
									int color = ratio != null && ratio.signum() < 0 ? NumberFormatter.negativeColor : NumberFormatter.positiveColor;
									item.value = ratio;
									item.hint = "%";
									item.text = NumberFormatter.formatPercent(ratio);
									item.color = color;
									break;
								}

								case R.string.ez:
								{
									BigDecimal ratio = balance.getSafetyRatio();
									int color = ratio != null && ratio.signum() < 0 ? NumberFormatter.negativeColor : NumberFormatter.positiveColor;
									item.value = ratio;
									item.hint = "%";
									item.text = NumberFormatter.formatPercent(ratio);
									item.color = color;
									break;
								}

								case R.string.f1:
									adapter.bindPrice(item, balance.getWithdrawable(), state);
									break;
							}
						}

						// Statement-driven calls pass EVENT and rebind only the visible rows; any
						// other event type refreshes the whole adapter.
						if (type != LifecycleEvent.EVENT)
						{
							adapter.refresh();
						}
						else
						{
							adapter.bindVisibleItems(adapter.recyclerView);
						}
					}
				}
			}
		}
	}

	@Override
	public void onEvent(LifecycleEvent type, Object... params)
	{
		ViewUtils.setTextResource(titleView, R.string.el);
	}

	/**
	 * Registers for statements so the loader calls onStatement; the cast assumes controller.entry
	 * is a CustomerAccountState.
	 */
	@Override
	public void onStartResult(ResultCode result)
	{
		((CustomerAccountState) controller.entry).loader.listener = this;
	}

	/**
	 * Clears the loader's listener so the loader no longer holds this fragment once it is torn
	 * down.
	 */
	@Override
	public final void onPreDestroy()
	{
		((CustomerAccountState) controller.entry).loader.listener = null;
	}

	@Override
	public final void onStatement(StatementResponse params)
	{
		if (isReady())
		{
			// The wall-clock time is stored before rebinding so the timestamp row shows when this
			// statement arrived.
			controller.entry.setTimestamp(System.currentTimeMillis());

			onLifecycleEvent(LifecycleEvent.EVENT, params);
		}
	}
}
