/*
 * Holds the result of a session lookup: the connection target (url, host, port), cookie, password
 * warning, result code and guest flag, plus a transient probe timer. create copies the
 * non-transient fields, and copySelf delegates to it. markSuccess is the only way this class sets
 * the result.
 */
package app.response;

import app.system.ComponentFactory;
import app.order.SkipMode;
import app.result.SessionResult;
import app.task2.CopyableNode;
import app.task2.DeepCopyable;
import k0.thread.StringUtils;

/**
 * Session response
 */
public class SessionResponse extends CopyableNode {
   /**
    * URL
    */
   private String url;

   /**
    * Server host
    */
   private String host;

   /**
    * Server port
    */
   int port;

   /**
    * Cookie
    */
   private Long cookie;

   /**
    * Password warning
    */
   private SkipMode passwordWarning;

   /**
    * Result
    */
   private SessionResult result;

   /**
    * Guest session
    */
   private boolean guest;

   /**
    * Probe timing, never sent: the start time while a route probe is out, then its elapsed time.
    */
   private transient long time;

   public SessionResponse() {
   }

   /**
    * time is not copied, so a copy starts at 0 and loses any probe in progress.
    */
   @Override
   public final SessionResponse create() {
      final SessionResponse value = new SessionResponse();
      value.passwordWarning = passwordWarning;
      value.result = this.result;
      value.cookie = this.cookie;
      value.guest = this.guest;
      value.url = this.url;
      value.host = this.host;
      value.port = this.port;

      return value;
   }

   public final Long getCookie() {
      return this.cookie;
   }

   public final String getHost() {
      return this.host;
   }

   public final int getPort() {
      return this.port;
   }

   public final SessionResult getResult() {
      return this.result;
   }

   public final String getUrl() {
      return this.url;
   }

   public final SkipMode getPasswordWarning() {
      return passwordWarning;
   }

   public final void setCookie(final Long v) {
      this.cookie = v;
   }

   public final void setHost(final String v) {
      this.host = v;
   }

   public final void setPort(final int port) {
      this.port = port;
   }

   public final void markSuccess() {
      this.result = SessionResult.SUCCESS;
   }

   public final void setUrl(final String v) {
      this.url = v;
   }

   /**
    * Returns the raw field, which holds either the start time or the elapsed time depending on the
    * phase, so the caller must know which.
    */
   public final long getTimeBegin() {
      return this.time;
   }

   /**
    * The same setter records both the start time and the elapsed time.
    */
   public final void setTime(final long time) {
      this.time = time;
   }

   @Override
   public final DeepCopyable copySelf() {
      return this.create();
   }

   @Override
   public final String toString() {
      int mode = StringUtils.ZERO;
      return ComponentFactory.concat(getClass().getSimpleName(), "[", "]");
   }
}
