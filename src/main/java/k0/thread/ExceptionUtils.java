/*
 * Inspects exception cause chains: it finds the innermost cause and its message, and tests whether
 * any throwable in a chain is of a given type; isTransient builds on that test over a fixed set of
 * exception types.
 */
package k0.thread;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeoutException;

import app.core.error.ChainedException;
import app.core.error.FastException;
import app.core.error.ShortException;
import app.core.error.SilentException;
import app.core.error.StacklessException;

public final class ExceptionUtils {
  public static Throwable rootCause(final Throwable error) {
    // The loop stops at the first throwable with no cause, so an error without a cause is its own
    // root.
    Throwable result = error;
    while ((result != null) && (result.getCause() != null)) {
      result = result.getCause();
    }
    return result;
  }

  public static String rootMessage(final Throwable error) {
    // A null error gives null; otherwise the result can still be null when the root has no
    // message.
    return ((error == null) ? null : rootCause(error).getMessage());
  }

  public static boolean hasCause(final Throwable error, final Class<? extends Throwable> causeType) {
    Throwable current = error;
    while (current != null) {
      // isAssignableFrom matches subclasses too, and the error itself is checked before its
      // causes.
      if (causeType.isAssignableFrom(current.getClass())) return true;
      current = current.getCause();
    }
    return false;
  }

  public static boolean isTransient(final Throwable error) {
    if (hasCause(error, TimeoutException.class) || hasCause(error, SocketTimeoutException.class) || hasCause(error, FastException.class) ||
               hasCause(error, IOException.class) || hasCause(error, ChainedException.class) || hasCause(error, SilentException.class)
        || hasCause(error, StacklessException.class) || hasCause(error, ShortException.class)) {
      return false;
    }
    return true;
  }

}
