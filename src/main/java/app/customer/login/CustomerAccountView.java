package app.customer.login;

import app.customers.CustomersView;
import app.view.manager.ViewKeys;
import app.registry.AppRegistry;
import app.request.Navigation;
import app.order.api.Request;
import app.request.RequestOwner;
import app.customer.login.ListScreenHostFragment;

public class CustomerAccountView extends ListScreenHostFragment {
  public static final Navigation.Key VIEW_KEY = ViewKeys.of("view.customer.account");

  protected CustomerAccountController controller;

  public CustomerAccountView() {
    super(VIEW_KEY);
    this.controller = AppRegistry.INSTANCE.accountController.get();
    // Marks this view cacheable; the access and report views do not set this.
    this.attributes.put("cacheable", Boolean.TRUE);
  }

  @Override public final Navigation.Key getInfo() {
    return CustomersView.VIEW_KEY;
  }

  @Override public final RequestOwner getOwner() {
    return controller;
  }

  /**
   * Reuses the cached state when one is given, otherwise starts with a new CustomerAccountState.
   * The state is initialised before it becomes the fragment's entry.
   */
  @Override public final void attachFragment(Navigation.Key which, Request cache) {
    if (cache == null) {
      cache = new CustomerAccountState();
    }
    initRequest(cache);
    this.entry = cache;
    this.fragment = newFragment(CustomerAccountFragment.class.getName(), this.entry);
  }

  @Override public final boolean isActive() {
    // The host is ignored; CustomersView's key is always used.
    return this.getOrCreateFragment(this.key, CustomersView.VIEW_KEY, null) != null;
  }
}
