/*
 * Screen host registered under VIEW_ID and marked cacheable, whose dispatcher is the quotation
 * controller taken from the component registry. setupEntry attaches the given request, or a new
 * QuotationState when none is passed, and builds a TradeTabsFragmentWrapper fragment for it.
 */
package app.pricing.chart;

import app.data.FragmentHost;
import app.order.api.Dispatcher;
import app.order.api.Request;
import app.order.api.Screen;
import app.component.AppRegistry;
import app.view.manager.ViewKeys;

public class QuotationView extends FragmentHost {
	/** The identifier of this view. */
	public static final Screen.Named VIEW_ID = ViewKeys.intern("view.pricing.quotation");

	protected QuotationController controller = AppRegistry.components.quotationController.get();
	{
		properties.put("cacheable", Boolean.TRUE);
	}
	
	public QuotationView() {
		super(VIEW_ID);
	}

	@Override
	public final Dispatcher getOwner() {
		return this.controller;
	}

	@Override
	public final void setupEntry(Screen.Named viewId, Request entry) {
		if (entry == null) {
			entry = new QuotationState();
		}
		this.attachEntry(entry);
		this.entry = entry;
		
		this.fragment = newFragment(TradeTabsFragmentWrapper.class.getName(), this.entry);
	}
}
