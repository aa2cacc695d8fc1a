/*
 * Rejects OkHttp responses that cannot be used, signalling failure with IOException.
 */
package k0.thread;

import java.io.IOException;

import okhttp3.Response;

public final class HttpChecks {

  public static void checkResponse(final Response httpResponse) throws IOException {
    // isSuccessful covers status codes 200 to 299; any other code throws, with the response
    // message after the prefix.
    if (!httpResponse.isSuccessful()) {
      throw new IOException("[https]" + httpResponse.message());
    }
    if (httpResponse.body() == null) {
      throw new IOException("[https]body is null");
    }
  }

}
