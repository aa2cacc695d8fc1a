/*
 * Wraps the session record that TransactionAdapter binds and takes item ids from.
 */
package app.ui.list;

import java.io.Serializable;

import app.model6.SessionInfo;

public class TransactionWrapper implements Serializable {
    public SessionInfo item;
}
