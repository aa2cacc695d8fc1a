/*
 * OkHttp interceptor that adds a nonce, device key, user agent, default JSON content type and
 * session token to each request before passing it down the chain. The nonce comes from the seconds
 * elapsed since a fixed epoch, with the digits reversed and filler characters mixed in, then
 * re-encoded in NonceAlphabet's symbol set. sessionHolder and settings must be assigned before the
 * first request, because both are read without null checks.
 */
package app.net.interceptor;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import app.jalvavex.NonceAlphabet;
import app.remoting.SessionManager;
import app.repo.AppStorage;
import k0.thread.StringUtils;
import app.util2.RandomUtils;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class ApiAuthInterceptor implements Interceptor {

  private static final long EPOCH_2022 = 1640966400000L;
  public AppStorage sessionHolder;
  public SessionManager settings;

  @Override
  public final Response intercept(Interceptor.Chain chain) throws IOException {
    Request request = chain.request();
    Headers headers = request.headers();
    Request.Builder httpRequestBuilder = request.newBuilder();
    String oldToken = headers.get("X-API-TOKEN");
    String currentToken = settings.token;
    boolean hasCustomContentType = (headers.get("Content-Type") != null);
    long currentTimeMs = System.currentTimeMillis();
    long startOfYear2022 = EPOCH_2022;
    long timestampSeconds = (currentTimeMs - startOfYear2022) / 1000L;
    String timestampString = String.valueOf(timestampSeconds);
    int length = timestampString.length();
    char[] timestampChars = timestampString.toCharArray();
    // Example: a count of 12345 seconds becomes nine characters, with filler at 0, 2, 4 and 6 and
    // the digits 5, 4, 3, 2, 1 at 1, 3, 5, 7 and 8.
    int newLength = length + 4;
    char[] nonceChars = new char[newLength];
    length -= 1;
    // Timestamp digits in reverse order, with filler characters at positions 0, 2, 4 and 6
    for (int i = 0; i < newLength; i++) {
      switch (i) {
        case 0:
          nonceChars[i] = (char) RandomUtils.randomFrom('1');
          break;
        case 2:
        case 4:
        case 6:
          nonceChars[i] = (char) RandomUtils.randomFrom('0');
          break;
        default:
          nonceChars[i] = timestampChars[length--];
      }
    }
    long nonceValue = Long.parseLong(new String(nonceChars));
    byte[] buffer = NonceAlphabet.buffer.get();
    byte[] nonceAlphabet = NonceAlphabet.alphabet;
    int baseLen = nonceAlphabet.length;
    int cursor = buffer.length - 1;

    // Encode the value in the nonce alphabet, filling the buffer from its end
    long tmp = nonceValue;
    if (nonceValue >= 0) {
      while (tmp >= baseLen) {
        // Each pass writes the lowest remaining digit and moves left. With a 16-symbol alphabet,
        // 300 is stored as symbols 1, 2 and 12 (1·256 + 2·16 + 12).
        buffer[cursor--] = nonceAlphabet[(int) (tmp % baseLen)];
        tmp /= baseLen;
      }
      buffer[cursor] = nonceAlphabet[(int) tmp];
    } else {
      while (tmp <= -baseLen) {
        buffer[cursor--] = nonceAlphabet[(int) -(tmp % baseLen)];
        tmp /= baseLen;
      }
      buffer[cursor] = nonceAlphabet[(int) -tmp];
    }
    if (nonceValue < 0) {
      buffer[--cursor] = '-';
    }

    // Only the bytes from cursor to the end are used, so whatever the shared buffer held before
    // cursor never reaches the header.
    String nonce = new String(buffer, cursor, buffer.length - cursor, StandardCharsets.ISO_8859_1);
    httpRequestBuilder.header("X-API-NONCE",nonce);
    httpRequestBuilder.header("X-API-DEVICE",sessionHolder.getDeviceInfo().getKey());
    httpRequestBuilder.header("User-Agent",sessionHolder.getDeviceInfo().getDescription());

    if (!hasCustomContentType) {
      httpRequestBuilder.header("Content-Type", "application/json");
    }

    // Only a request without a token header gets the current session token, and a null session
    // token is sent as an empty value.
    if (oldToken == null) {
        if (currentToken == null) {
            currentToken = "";
        }
        httpRequestBuilder.header("X-API-TOKEN", currentToken);
    }

    // A token header of "false" sends the request without any token.
    if (StringUtils.equalsNullSafe(oldToken, "false")) {
        httpRequestBuilder.removeHeader("X-API-TOKEN");
    }

    return chain.proceed(httpRequestBuilder.build());
  }
}
