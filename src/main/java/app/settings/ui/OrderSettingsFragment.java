/*
 * Order-settings panel: onPrepare captions the panels, pulls the radios, switches and pickers out
 * of their enclosing panels and tags each radio with its enum value. onLifecycleEvent then copies
 * the OrderSettings held by the controller's TradesState into those widgets. The panel fields must
 * already be set when onPrepare runs, and onPrepare must run before onLifecycleEvent, because the
 * latter reads the child widgets that onPrepare assigns. Edits leave the panel only through the
 * debounced submit listener and the one-way radio's change listener.
 */
package app.settings.ui;

import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aysonsoftware.trader.ats.R;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.List;

import k0.thread.CopyUtils;
import app.data.ComponentBase;
import app.dialog.ActionItem;
import app.dialog.DialogModel;
import app.format2.NumberFormatter;
import app.order.ConditionType;
import app.order.MatchingPolicy;
import app.order.OrderType;
import app.order.PositionMode;
import app.order.StopType2;
import app.order2.OrderSettings;
import app.selector.SelectorView;
import app.state.LifecycleEvent;
import app.trading.ClickConsumer;
import app.ui.util.ViewUtils;

public class OrderSettingsFragment extends ComponentBase {

	public static final int DEFAULT_MODE = 0;

	public Button confirmButton;
	
	public Button submitButton;
	
	public TextView titleText;
	
	public View hedgeInfoView;
	
	public ImageView helpIcon;
	
	public FrameLayout hedgePanel;
	
	public LinearLayout priceModePanel;
	
	public LinearLayout pricePanel;
	
	public LinearLayout typePanel;
	
	public LinearLayout orderTypePanel;
	
	public FrameLayout switchPanel;
	
	public LinearLayout limitPanel;

	public LinearLayout marketPanel;

	public SelectorView orderTypePicker;
	
	public SelectorView timeInForcePicker;
	
	public SwitchButton reduceOnlySwitch;
	
	public SwitchButton hedgeSwitch;

	public CompoundButton marketRadio;

	public CompoundButton limitRadio;
	
	public CompoundButton oneWayRadio;
	
	public CompoundButton hedgeRadio;
	
	public CompoundButton pointRadio;
	
	public CompoundButton offsetRadio;
	
	public CompoundButton valueRadio;
	
	public CompoundButton pointPriceRadio;
	
	public CompoundButton offsetPriceRadio;
	
	public CompoundButton valuePriceRadio;
	
	@Override
	public final void onPrepare() {
		titleText.setText(R.string.wy);
		helpIcon.setVisibility(View.GONE);
		{
			confirmButton.setEnabled(true);
			confirmButton.setText(R.string.uy);
		}
		{
			// Submit starts disabled; onLifecycleEvent enables it only once the component reports ready.
			submitButton.setEnabled(false);
			submitButton.setText(R.string.wj);
		}
		
		// The same child id finds different widgets depending on the panel searched: R.id.kb gives
		// reduceOnlySwitch inside switchPanel and hedgeSwitch inside hedgePanel.
		reduceOnlySwitch = switchPanel.findViewById(R.id.kb);
		
		orderTypePicker = orderTypePanel.findViewById(R.id.kh);
		
		marketPanel.setBackgroundResource(R.drawable.dg);
		// Inside typePanel, kk and kl are the market and limit radios; inside marketPanel the same
		// ids give the one-way and hedge radios.
		marketRadio = typePanel.findViewById(R.id.kk);
		limitRadio = typePanel.findViewById(R.id.kl);
		
		hedgeSwitch = hedgePanel.findViewById(R.id.kb);
		
		timeInForcePicker = limitPanel.findViewById(R.id.kh);
		
		oneWayRadio = marketPanel.findViewById(R.id.kk);
		hedgeRadio = marketPanel.findViewById(R.id.kl);
		
		// The kk/kl/km trio is looked up twice: in priceModePanel it is driven by
		// getCloseTypeTpSl, and in pricePanel by getCloseTypeLimit.
		pointRadio = priceModePanel.findViewById(R.id.kk);
		offsetRadio = priceModePanel.findViewById(R.id.kl);
		valueRadio = priceModePanel.findViewById(R.id.km);
		
		pointPriceRadio = pricePanel.findViewById(R.id.kk);
		offsetPriceRadio = pricePanel.findViewById(R.id.kl);
		valuePriceRadio = pricePanel.findViewById(R.id.km);
		
		// Both panels are disabled here, and no code in this class enables them again.
		typePanel.setEnabled(false);
		marketPanel.setEnabled(false);

		// These defaults only hold until onLifecycleEvent overwrites them from the stored settings.
		marketRadio.setChecked(true);
		
		oneWayRadio.setChecked(true);

		// Each button is relabelled only when its tagged value changes
		{
			// Example: on the first call the tag is null, so LIMIT and its label are set; "---" is
			// the label enumLabel falls back to.
			Object tag = limitRadio.getTag();
			if(tag == null || !CopyUtils.equalsNullSafe(tag, OrderType.LIMIT)){
				limitRadio.setTag(OrderType.LIMIT);
				limitRadio.setText(NumberFormatter.enumLabel(OrderType.LIMIT, "---"));
			}
		}
		{
			Object tag = marketRadio.getTag();
			if(tag == null || !CopyUtils.equalsNullSafe(tag, OrderType.MARKET)){
				marketRadio.setTag(OrderType.MARKET);
				marketRadio.setText(NumberFormatter.enumLabel(OrderType.MARKET, "---"));
			}
		}
		{
			Object tag = pointRadio.getTag();
			if(tag == null || !CopyUtils.equalsNullSafe(tag, StopType2.POINT)){
				pointRadio.setTag(StopType2.POINT);
				pointRadio.setText(NumberFormatter.enumLabel(StopType2.POINT, "---"));
			}
		}
		{
			Object tag = valueRadio.getTag();
			if(tag == null || !CopyUtils.equalsNullSafe(tag, StopType2.VALUE)){
				valueRadio.setTag(StopType2.VALUE);
				valueRadio.setText(NumberFormatter.enumLabel(StopType2.VALUE, "---"));
			}
		}
		{
			Object tag = pointPriceRadio.getTag();
			if(tag == null || !CopyUtils.equalsNullSafe(tag, StopType2.POINT)){
				pointPriceRadio.setTag(StopType2.POINT);
				pointPriceRadio.setText(NumberFormatter.enumLabel(StopType2.POINT, "---"));
			}
		}
		{
			Object tag = valuePriceRadio.getTag();
			if(tag == null || !CopyUtils.equalsNullSafe(tag, StopType2.VALUE)){
				valuePriceRadio.setTag(StopType2.VALUE);
				valuePriceRadio.setText(NumberFormatter.enumLabel(StopType2.VALUE, "---"));
			}
		}
		{
			Object tag = hedgeRadio.getTag();
			if(tag == null || !CopyUtils.equalsNullSafe(tag, PositionMode.HEDGE)){
				hedgeRadio.setTag(PositionMode.HEDGE);
				hedgeRadio.setText(NumberFormatter.enumLabel(PositionMode.HEDGE, "---"));
			}
		}
		{
			Object tag = offsetRadio.getTag();
			if(tag == null || !CopyUtils.equalsNullSafe(tag, StopType2.OFFSET)){
				offsetRadio.setTag(StopType2.OFFSET);
				offsetRadio.setText(NumberFormatter.enumLabel(StopType2.OFFSET, "---"));
			}
		}
		{
			Object tag = offsetPriceRadio.getTag();
			if(tag == null || !CopyUtils.equalsNullSafe(tag, StopType2.OFFSET)){
				offsetPriceRadio.setTag(StopType2.OFFSET);
				offsetPriceRadio.setText(NumberFormatter.enumLabel(StopType2.OFFSET, "---"));
			}
		}
		{
			Object tag = oneWayRadio.getTag();
			if(tag == null || !CopyUtils.equalsNullSafe(tag, PositionMode.ONE_WAY)){
				oneWayRadio.setTag(PositionMode.ONE_WAY);
				oneWayRadio.setText(NumberFormatter.enumLabel(PositionMode.ONE_WAY, "---"));
			}
		}
		
		// Each call sets a panel's caption child (ko, kg or ka); typePanel and orderTypePanel get
		// the same caption string.
		ViewUtils.setChildText(typePanel,         R.id.ko, R.string.xa);
		ViewUtils.setChildText(orderTypePanel,    R.id.kg, R.string.xa);
		ViewUtils.setChildText(marketPanel,        R.id.ko, R.string.xb);
		ViewUtils.setChildText(hedgePanel,         R.id.ka, R.string.a29);
		ViewUtils.setChildText(switchPanel,        R.id.ka, R.string.x_);
		ViewUtils.setChildText(limitPanel,        R.id.kg, R.string.a2e);
		ViewUtils.setChildText(priceModePanel,     R.id.ko, R.string.a2s);
		ViewUtils.setChildText(pricePanel,         R.id.ko, R.string.a2r);

		// Submit clicks go through a debounced listener around ClickConsumer(this, 18); of all the
		// radios, only oneWayRadio gets a checked-change listener.
		submitButton.setOnClickListener(new ViewUtils.DebouncedClickListener(new ClickConsumer(this, 18)));
		oneWayRadio.setOnCheckedChangeListener(new CheckedChangeListener(this, 0));
	}
	
	@Override
	public void onLifecycleEvent(LifecycleEvent state, Object... event){
		// Submit follows readiness on every bind; when not ready, nothing below runs, so
		// controller.entry is read only when ready.
		boolean ready = isReady();
		ViewUtils.setEnabledIfChanged(submitButton, ready);
		if(!ready) return;
		
		// controller.entry must be a TradesState, or this cast throws.
		TradesState state2 = (TradesState)controller.entry;
		// Every widget value below is read from tradesConfig.batch, so a null tradesConfig or
		// batch throws here.
		OrderSettings settings = state2.tradesConfig.batch;
		
		if(orderTypePicker!=null){
			final DialogModel dm = new DialogModel();
			List<ActionItem> items = dm.items;
			
			ConditionType value = settings.getPriceType();
			// TRIGGER is left out of the order-type choices; every other ConditionType becomes an
			// item in declaration order, with an empty fallback label.
			for(ConditionType val: ConditionType.values()){
				if(val != ConditionType.TRIGGER)
					items.add(new ActionItem(NumberFormatter.enumLabel(val, ""), val, 0));
			}
			
			int size = items.size();
			// The match is by identity against the stored price type, and enum constants are
			// unique, so at most one index is chosen. A stored TRIGGER or null matches nothing,
			// and selectedIndex keeps whatever DialogModel starts with.
			for(int i=0;i<size;i++){
				ActionItem item = items.get(i);
				if(item.value==value){
					dm.selectedIndex = i;
				}
			}
			
			orderTypePicker.bindModel(dm);
		}
		
		if(reduceOnlySwitch!=null)
			reduceOnlySwitch.setChecked(settings.isCloseTpSl());
			
		if(hedgeSwitch!=null)
			hedgeSwitch.setChecked(settings.isThreeButtons());
		
		// The limit and market radios are each set from their own comparison, so a stored order
		// type that is neither leaves both unchecked.
		if(limitRadio!=null)
			limitRadio.setChecked(settings.getOrderType() == OrderType.LIMIT);

		if(marketRadio!=null)
			marketRadio.setChecked(settings.getOrderType() == OrderType.MARKET);
		
		if(timeInForcePicker!=null){
			final DialogModel dm = new DialogModel();
			List<ActionItem> items = dm.items;
			
			MatchingPolicy value = settings.getClosePriority();
			// Unlike the order-type picker, this one lists every MatchingPolicy, so any non-null
			// stored close priority gets selected.
			for(MatchingPolicy val: MatchingPolicy.values()){
				items.add(new ActionItem(NumberFormatter.enumLabel(val, ""), val, 0));
			}
			
			int size = items.size();
			for(int i=0;i<size;i++){
				ActionItem item = items.get(i);
				if(item.value==value){
					dm.selectedIndex = i;
				}
			}
			
			timeInForcePicker.bindModel(dm);
		}
		
		if(pointRadio!=null)
			pointRadio.setChecked(settings.getCloseTypeTpSl() == StopType2.POINT);
		
		if(valueRadio!=null)
			valueRadio.setChecked(settings.getCloseTypeTpSl() == StopType2.VALUE);
		
		if(offsetRadio!=null)
			offsetRadio.setChecked(settings.getCloseTypeTpSl() == StopType2.OFFSET);
		
		if(hedgeRadio!=null)
			hedgeRadio.setChecked(settings.getPortfolioMode() == PositionMode.HEDGE);
		
		// One-way is checked by negating the hedge test, so a null or any non-HEDGE portfolio mode
		// checks it.
		if(oneWayRadio!=null)
			oneWayRadio.setChecked(!(settings.getPortfolioMode() == PositionMode.HEDGE));
		
		if(pointPriceRadio!=null)
			pointPriceRadio.setChecked(settings.getCloseTypeLimit() == StopType2.POINT);
		
		if(valuePriceRadio!=null)
			valuePriceRadio.setChecked(settings.getCloseTypeLimit() == StopType2.VALUE);
		
		if(offsetPriceRadio!=null)
			offsetPriceRadio.setChecked(settings.getCloseTypeLimit() == StopType2.OFFSET);
		
		// Example: with mode HEDGE, vis is VISIBLE and hedgeInfoView and hedgePanel show; with
		// ONE_WAY or null, both are GONE and take no layout space.
		final boolean hedge = settings.getPortfolioMode() == PositionMode.HEDGE;
		final int vis = hedge?View.VISIBLE:View.GONE;
		ViewUtils.setVisibilityAll(vis, hedgeInfoView, hedgePanel);
	}
	
	/**
	 * Calls the controller's isActive and discards the boolean it returns.
	 */
	public void confirmOrder() {
		controller.isActive();
	}	
}
