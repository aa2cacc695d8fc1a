/*
 * Hosts the report list screen: it takes the report controller from the registry as its owner and
 * shows a ListScreenHostFragment over a ReportState.
 */
package app.customer.login;

import app.screens.UtilityMenuView;
import app.view.manager.ViewKeys;
import app.component.AppRegistry;
import app.order.api.Screen;
import app.order.api.Request;
import app.order.api.Dispatcher;
import app.data.FragmentHost;

public class CustomerReportView extends FragmentHost {
  public static final Screen.Named VIEW_KEY = ViewKeys.intern("view.customer.report");

  protected CustomerReportController controller;

  public CustomerReportView() {
    super(VIEW_KEY);
    this.controller = AppRegistry.components.reportController.get();
  }

  /**
   * The utility menu is the info key for this view.
   */
  @Override public final Screen.Named getInfo() {
    return UtilityMenuView.VIEW_KEY;
  }

  @Override public final Dispatcher getOwner() {
    return controller;
  }

  /**
   * A fresh ReportState is made only when no cached entry is passed; it is attached and stored as
   * the entry before the fragment is created from it.
   */
  @Override public final void setupEntry(Screen.Named which, Request cache) {
    if (cache == null) {
      cache = new ReportState();
    }
    attachEntry(cache);
    this.entry = cache;
    this.fragment = newFragment(ListScreenHostFragment.class.getName(), this.entry);
  }

  @Override public final boolean isActive() {
    // The host is ignored; the utility menu's key is always used.
    return this.getOrCreateFragment(this.key, UtilityMenuView.VIEW_KEY, null) != null;
  }

}
