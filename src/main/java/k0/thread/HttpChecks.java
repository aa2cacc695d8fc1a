package k0.thread;

import java.io.IOException;

import app.net.HttpResponse;

public final class HttpChecks {

  /**
   * The failure status is checked first, so an unsuccessful response throws even when it has a
   * body.
   */
  public static void checkResponse(final HttpResponse httpResponse) throws IOException {
    if (!httpResponse.successful) {
      throw new IOException("[https]" + httpResponse.message);
    }
    if (httpResponse.body == null) {
      throw new IOException("[https]body is null");
    }
  }

}
