package app.result;

import app.trading.model.AccountSnapshot;

/**
 * Holds the parsed position reply of a socket subscription until it is applied to its group.
 */
public final class SnapshotResult {

    public AccountSnapshot data;
}
