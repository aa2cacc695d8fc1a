package app.customer.login;

import app.home.HomeView;
import app.view.manager.ViewKeys;
import app.registry.AppRegistry;
import app.request.Navigation;
import app.order.api.Request;
import app.request.RequestOwner;
import app.customer.login.ListScreenHostFragment;

public class CustomerAccessView extends ListScreenHostFragment {
  public static final Navigation.Key VIEW_KEY = ViewKeys.of("view.customer.access");

  protected CustomerAccessController controller;

  public CustomerAccessView() {
    super(VIEW_KEY);
    this.controller = AppRegistry.INSTANCE.accessController.get();
  }

  /**
   * Has no info key. The report and account views return CustomersView's key here.
   */
  @Override public final Navigation.Key getInfo() {
    return null;
  }

  @Override public final RequestOwner getOwner() {
    return controller;
  }

  /**
   * Reuses the cached state when one is given, otherwise starts with an empty AccessState. The
   * state is initialised before it becomes the entry handed to the fragment.
   */
  @Override public final void attachFragment(Navigation.Key which, Request cache) {
    if (cache == null) {
      cache = new AccessState();
    }
    initRequest(cache);
    this.entry = cache;
    this.fragment = newFragment(CustomerListFragment.class.getName(), this.entry);
  }

  /**
   * Uses the host key when set, otherwise HomeView's key.
   */
  @Override public final boolean isActive() {
    Navigation.Key h = this.host;
    return h != null ? this.getOrCreateFragment(this.key, h, null) != null : this.getOrCreateFragment(this.key, HomeView.VIEW_KEY, null) != null;
  }
}
