package app.customer.login;

import java.util.concurrent.Future;

import app.account.AccountInfo;
import app.loading.LoadResult;
import app.order.api.Request;
import app.data.DataPresenter;
import app.concurrent.Promise;

public class CustomerAccountController extends DataPresenter {
  public CustomerAccountController() {
    super("controller.customer.account");
  }

  /**
   * Both loads start before either is awaited, so they can overlap. Any failure, checked or not,
   * is rethrown unchanged.
   */
  @Override public final void onPrepare(Request request) {
    try {
      CustomerAccountState state = (CustomerAccountState) request;
      long customerId = sessionStore.getCustomerId();
      Promise account = accountRepository.loadAccount();
      Future future = balanceService.loadBalance(customerId);
      state.currencies = ((AccountInfo) account.get()).getCurrencies();
      state.mainCurrency = ((AccountInfo) account.get()).getMainCurrency();
      state.showTotals = ((AccountInfo) account.get()).getTotalsFlag().isSet();
      state.loader.set((LoadResult) future.get());
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Stopping cancels the pending balance load; finishing flushes it.
   */
  @Override public final void onStop(Request request) {
    CustomerAccountState state = (CustomerAccountState) request;
    state.loader.cancel();
  }

  @Override public final void onFinish(Request request) {
    CustomerAccountState state = (CustomerAccountState) request;
    state.loader.flush();
  }

  // rethrows checked exceptions without declaring them
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
