/*
 * Unchecked exception with an optional message and cause; the no-argument form leaves both null.
 */
package app.cache;

public class CacheException extends RuntimeException {

  public CacheException() {
    super(null, null);
  }

  public CacheException(String s, Throwable cause) {
    super(s, cause);
  }
}
