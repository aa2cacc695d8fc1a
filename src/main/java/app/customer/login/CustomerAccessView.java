package app.customer.login;

import app.screens.UtilityMenuView;
import app.view.manager.ViewKeys;
import app.component.AppRegistry;
import app.order.api.Screen;
import app.order.api.Request;
import app.order.api.Dispatcher;
import app.data.FragmentHost;

public class CustomerAccessView extends FragmentHost {
  public static final Screen.Named VIEW_KEY = ViewKeys.intern("view.customer.access");

  protected CustomerAccessController controller;

  public CustomerAccessView() {
    super(VIEW_KEY);
    this.controller = AppRegistry.components.accessController.get();
  }

  /**
   * Has no info key. The report and account views return the utility menu's key here.
   */
  @Override public final Screen.Named getInfo() {
    return null;
  }

  @Override public final Dispatcher getOwner() {
    return controller;
  }

  /**
   * Reuses the cached state when one is given, otherwise starts with an empty AccessState. The
   * state is initialised before it becomes the entry handed to the fragment.
   */
  @Override public final void setupEntry(Screen.Named which, Request cache) {
    if (cache == null) {
      cache = new AccessState();
    }
    attachEntry(cache);
    this.entry = cache;
    this.fragment = newFragment(CustomerListFragment.class.getName(), this.entry);
  }

  /**
   * Uses the host key when set, otherwise the utility menu's key.
   */
  @Override public final boolean isActive() {
    Screen.Named h = this.pendingParent;
    return h != null ? this.getOrCreateFragment(this.key, h, null) != null : this.getOrCreateFragment(this.key, UtilityMenuView.VIEW_KEY, null) != null;
  }
}
