/*
 * Holds a login outcome: result code, password warning, account id and token. isSuccess and
 * hasSoftWarning read the result and the warning, which are also the only two fields with setters.
 * create and copySelf build equal copies by assigning all four fields.
 */
package app.response;

import app.system.ComponentFactory;
import app.order.SkipMode;
import app.result.LoginResult;
import app.task2.CopyableNode;
import app.task2.DeepCopyable;
import k0.thread.StringUtils;

public class LoginResponse extends CopyableNode {
   /**
    * API response code
    */
   private LoginResult result;

   /**
    * Warning
    */
   private SkipMode warning;

   /**
    * Account id
    */
   private long accountId;

   /**
    * User token
    */
   private String token;

   public LoginResponse() {
   }

   public final long getAccountId() {
      return this.accountId;
   }

   public final LoginResult getResult() {
      return this.result;
   }

   public final String getToken() {
      return this.token;
   }

   public final SkipMode getWarning() {
      return this.warning;
   }

   /**
    * A null result counts as a failure.
    */
   public final boolean isSuccess() {
      return this.result == LoginResult.SUCCESS;
   }

   /**
    * Does not look at the result, so a failed login with a SKIPPABLE or FORCED warning still
    * returns true. AuthResponse's version also requires success.
    */
   public final boolean hasSoftWarning() {
      return (this.warning == SkipMode.SKIPPABLE) || (this.warning == SkipMode.FORCED);
   }

   public final void setResult(final LoginResult result) {
      this.result = result;
   }

   public final void setWarning(final SkipMode warning) {
      this.warning = warning;
   }

   @Override
   public final Object create() {
      final LoginResponse value = new LoginResponse();
      value.token = this.token;
      value.result = this.result;
      value.warning = this.warning;
      value.accountId = this.accountId;

      return value;
   }

   @Override
   public final String toString() {
      int mode = StringUtils.ZERO;
      return ComponentFactory.concat(getClass().getSimpleName(), "[", "]");
   }

   @Override
   public final DeepCopyable copySelf() {
      final LoginResponse cloneObj = new LoginResponse();
      cloneObj.accountId = this.accountId;
      cloneObj.result = this.result;
      cloneObj.token = this.token;
      cloneObj.warning = this.warning;

      return cloneObj;
   }
}
