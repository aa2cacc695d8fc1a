/*
 * Non-final Request implementation with no members, open to subclassing.
 */
package app.base;

import app.events.Request;

public class BaseCallback implements Request {
}
