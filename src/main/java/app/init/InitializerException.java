package app.init;

/**
 * A simple exception to break initialization only.
 */
public final class InitializerException extends RuntimeException {

  /**
   * Constructs exception to break initializer
   *
   * @param msg the message to output.
   */
  public InitializerException(final String msg) {
    super(msg);
  }

  /**
   * Constructs exception by {@link Throwable}
   *
   * @param cause the cause of error.
   */
  public InitializerException(final Throwable cause) {
    super(cause);
  }
}
