/*
 * Fills CustomerAccountState from the account data source and ties its statement loader to a
 * subscription. onPrepare loads the currencies, the base currency and the multi-currency flag,
 * then subscribes the loader; onStop detaches it and onFinish disposes it. Any failure while
 * waiting is rethrown unchanged through sneakyThrow.
 */
package app.customer.login;

import java.util.concurrent.Future;

import app.marketdata.DataSource;
import trading.event.StatementGroup;
import app.order.api.Request;
import app.data.DataPresenter;
import app.concurrent.Promise;

public class CustomerAccountController extends DataPresenter {
  public CustomerAccountController() {
    super("controller.customer.account");
  }

  @Override public final void onPrepare(Request request) {
    try {
      CustomerAccountState state = (CustomerAccountState) request;
      long customerId = database.getNextId();
      Promise account = queue.getActiveOrders();
      // Both the account promise and the statement future are obtained before either is waited on
      // with get().
      Future future = scheduler.subscribeStatement(customerId);
      state.currencies = ((DataSource) account.get()).getCurrencies();
      state.currency = ((DataSource) account.get()).getBaseCurrency();
      state.showTotals = ((DataSource) account.get()).getInstitution().isMultiCurrency();
      state.loader.subscribe((StatementGroup) future.get());
    } catch (Throwable thrown) {
      // sneakyThrow never returns normally; its RuntimeException return type only lets this line
      // be written as a throw.
      throw sneakyThrow(thrown);
    }
  }

  @Override public final void onStop(Request request) {
    CustomerAccountState state = (CustomerAccountState) request;
    state.loader.detach();
  }

  @Override public final void onFinish(Request request) {
    CustomerAccountState state = (CustomerAccountState) request;
    state.loader.dispose();
  }

  // rethrows checked exceptions without declaring them
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
