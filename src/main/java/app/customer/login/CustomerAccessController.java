/*
 * Loads the access list into AccessState page by page. onPrepare fetches the first page with no
 * start key. loadCustomerData with anotherPage true fetches from the stored next key and merges
 * the result onto the pages already held. Each fetch blocks on get() until the repository answers.
 */
package app.customer.login;

import app.response.AccessListResponse;
import app.model6.SessionInfo;
import app.types.GenericPair;
import app.order.api.Request;
import app.data.DataPresenter;
import k0.thread.ListUtils;
import app.util.snapshot.Snapshot;

public class CustomerAccessController extends DataPresenter {
  public CustomerAccessController() {
    super("controller.customer.access");
  }

  @Override public final void onPrepare(Request request) {
    loadCustomerData((AccessState) request, false);
  }

  /**
   * The configured page size goes to both the repository call and ListUtils.split, and the
   * response's next key is kept in the snapshot so the following page can start from it.
   */
  public final void loadCustomerData(Request request, boolean anotherPage) {
    AccessState state = (AccessState) request;
    int settingsId = getSettings().pageSize;
    GenericPair<Long, Long> range = new GenericPair<>();
    System.currentTimeMillis();
    if (!anotherPage) {
      AccessListResponse response = (AccessListResponse) repository.getAccessIterator(range.first, range.second, null, settingsId).get();
      state.accesses = Snapshot.of(ListUtils.split(settingsId, response.getAccesses()), response.getNext());
    } else {
      Snapshot<SessionInfo> curr = state.accesses;
      AccessListResponse response = (AccessListResponse) repository.getAccessIterator(range.first, range.second, curr.nextKey, settingsId).get();
      state.accesses = Snapshot.merge(curr, Snapshot.of(ListUtils.split(settingsId, response.getAccesses()), response.getNext()));
    }
  }
}
