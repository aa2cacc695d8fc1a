/*
 * Sends each request to the host and port of the current ServerConfig.instance once that instance
 * differs from the serverConfig held here. The rest of the URL is kept as it was.
 */
package app.net.interceptor;

import java.io.IOException;

import app.config2.ServerConfig;
import k0.thread.StringUtils;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class UrlRewriteInterceptor implements Interceptor {

  public ServerConfig serverConfig;

  @Override
  public final Response intercept(Interceptor.Chain chain) throws IOException {
    Request request = chain.request();
    // A request carrying the _pending header skips all rewriting, and the header is stripped so it
    // never goes out.
    if (request.headers().get("_pending") != null) {
      Request.Builder pendingBuilder = request.newBuilder();
      pendingBuilder.removeHeader("_pending");
      return chain.proceed(pendingBuilder.build());
    }
    HttpUrl origUrl = request.url();
    ServerConfig currConfig = ServerConfig.instance;
    // Reference check: while serverConfig is still the current instance, nothing is rewritten.
    if (serverConfig == currConfig) {
      return chain.proceed(request);
    }
    // A matching host and port pass through unchanged.
    if (StringUtils.equalsNullSafe(origUrl.host(), currConfig.host) && origUrl.port() == currConfig.port) {
      return chain.proceed(request);
    }
    String newHost = currConfig.host;
    HttpUrl.Builder httpUrlBuilder = origUrl.newBuilder();
    // Example: a request for path /x on host a, port 443, goes to the current config's host b and
    // port 8443, with the same scheme, path and query.
    httpUrlBuilder.host(newHost);
    int newPort = currConfig.port;
    httpUrlBuilder.port(newPort);
    Request.Builder requestBuilder = request.newBuilder();
    HttpUrl url = httpUrlBuilder.build();
    requestBuilder.url(url);
    Request request2 = requestBuilder.build();
    return chain.proceed(request2);
  }
}
