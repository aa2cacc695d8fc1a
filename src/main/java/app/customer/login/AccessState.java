/*
 * Holds the paged SessionInfo snapshot for the access list, and on copy gives the copy its own
 * copyValue result of it.
 */
package app.customer.login;

import app.model6.SessionInfo;
import app.data.StateEntry;
import app.util.snapshot.Snapshot;

public class AccessState extends StateEntry {
  public Snapshot<SessionInfo> accesses = new Snapshot<>();

  @Override public final void onCopied(StateEntry fields) {
    AccessState copy = (AccessState) fields;
    copy.accesses = copyValue(accesses, false);
  }
}
