package k0.thread;

import app.types.Provider;

public final class SupplierLocal extends ThreadLocal<Object> {

  public final Provider supplier;

  public SupplierLocal(final Provider contentProvider) {
    super();
    this.supplier = contentProvider;
  }

  /**
   * Called on a thread's first get, and called again after remove.
   */
  @Override
  public final Object initialValue() {
    return this.supplier.get();
  }

}
