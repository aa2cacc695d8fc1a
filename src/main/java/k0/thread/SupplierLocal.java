/*
 * A ThreadLocal whose first get in each thread calls the supplier, so each thread builds and keeps
 * its own value.
 */
package k0.thread;

import app.types.Provider;

public final class SupplierLocal<T> extends ThreadLocal<T> {

  public final Provider<T> supplier;

  public SupplierLocal(final Provider<T> contentProvider) {
    super();
    this.supplier = contentProvider;
  }

  @Override
  public final T initialValue() {
    return this.supplier.get();
  }

}
