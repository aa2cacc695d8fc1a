/*
 * Turns a SessionResponse into an authentication outcome and holds it next to the account details,
 * with checks for success and for a soft warning. fromSessionResponse maps the session result to
 * AuthResult by constant name and copies the password warning, leaving the account fields at their
 * defaults. copySelf returns the same copy that create builds.
 */
package app.response;

import app.auth.AuthResult;
import app.system.ComponentFactory;
import app.order.SkipMode;
import app.task2.CopyableNode;
import app.task2.DeepCopyable;
import k0.thread.StringUtils;

public class AuthResponse extends CopyableNode {
   /**
    * A null input gives an empty response whose result is null, so isSuccess is false.
    */
   public static final AuthResponse fromSessionResponse(final SessionResponse response) {
      final AuthResponse value = new AuthResponse();
      if (response == null) {
         return value;
      }

      // Parse produced result
      final String name = response.getResult() != null ? response.getResult().name() : "";
      AuthResult result = AuthResult.INTERNAL_ERROR;
      // An empty name skips the lookup. A name that AuthResult lacks makes valueOf throw, and the
      // catch turns that into INTERNAL_ERROR too.
      if (!StringUtils.isEmpty(name)) {
         try {
            result = Enum.valueOf(AuthResult.class, name);
         } catch (@SuppressWarnings("unused") final Throwable e) {
            result = AuthResult.INTERNAL_ERROR;
         }
      }
      value.result = result;

      // Parse warning
      value.warning = response.getPasswordWarning();
      return value;
   }

   /**
    * API response code
    */
   private AuthResult result;

   /**
    * Warning
    */
   private SkipMode warning;

   /**
    * Account ID
    */
   private long accountId;

   /**
    * Account Name
    */
   private String name;

   /**
    * Login ID
    */
   private String loginId;

   /**
    * User token
    */
   private String token;

   public AuthResponse() {
   }

   /**
    * Copies a response
    */
   @Override
   public final AuthResponse create() {
      final AuthResponse value = new AuthResponse();
      value.name = this.name;
      value.token = this.token;
      value.result = this.result;
      value.loginId = this.loginId;
      value.warning = this.warning;
      value.accountId = this.accountId;

      return value;
   }

   public final SkipMode getWarning() {
      return this.warning;
   }

   public final boolean isSuccess() {
      return this.result == AuthResult.SUCCESS;
   }

   /**
    * Unlike LoginResponse, a warning counts only with a successful result; any other warning value
    * gives false.
    */
   public final boolean hasSoftWarning() {
      return this.isSuccess() && ((this.warning == SkipMode.SKIPPABLE) || (this.warning == SkipMode.FORCED));
   }

   @Override
   public final String toString() {
      int mode = StringUtils.ZERO;
      return ComponentFactory.concat(getClass().getSimpleName(), "[", "]");
   }

   @Override
   public final DeepCopyable copySelf() {
      return this.create();
   }
}
