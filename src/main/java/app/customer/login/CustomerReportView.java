package app.customer.login;

import app.customers.CustomersView;
import app.view.manager.ViewKeys;
import app.registry.AppRegistry;
import app.request.Navigation;
import app.order.api.Request;
import app.request.RequestOwner;
import app.customer.login.ListScreenHostFragment;

public class CustomerReportView extends ListScreenHostFragment {
  public static final Navigation.Key VIEW_KEY = ViewKeys.of("view.customer.report");

  protected CustomerReportController controller;

  public CustomerReportView() {
    super(VIEW_KEY);
    this.controller = AppRegistry.INSTANCE.reportController.get();
  }

  /**
   * CustomersView is the info key for this view.
   */
  @Override public final Navigation.Key getInfo() {
    return CustomersView.VIEW_KEY;
  }

  @Override public final RequestOwner getOwner() {
    return controller;
  }

  /**
   * Reuses the cached state when one is given, otherwise starts with an empty ReportState. The
   * state is initialised before it becomes the fragment's entry.
   */
  @Override public final void attachFragment(Navigation.Key which, Request cache) {
    if (cache == null) {
      cache = new ReportState();
    }
    initRequest(cache);
    this.entry = cache;
    this.fragment = newFragment(ReportFragment.class.getName(), this.entry);
  }

  @Override public final boolean isActive() {
    // The host is ignored; CustomersView's key is always used.
    return this.getOrCreateFragment(this.key, CustomersView.VIEW_KEY, null) != null;
  }

}
