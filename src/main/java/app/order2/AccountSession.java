/*
 * Holds an account id, a token and a mobile version string, and duplicates all three through
 * create(). hasValidAccount tells whether the id and token are usable together, and clear() wipes
 * both of them but keeps mobileVersion.
 */
package app.order2;

import java.io.Serializable;

import app.system.ComponentFactory;
import k0.thread.StringUtils;
import app.types.Factory;

public class AccountSession implements Factory, Serializable {
   private String token;

   private long accountId;

   private String mobileVersion;

   public AccountSession() {
   }

   public final long getAccountId() {
      return this.accountId;
   }

   public final String getToken() {
      return this.token;
   }

   @Override
   public final Object create() {
      // mobileVersion has no getter, so the copy reads the field directly.
      final AccountSession value = new AccountSession();
      value.setToken(this.getToken());
      value.setAccountId(this.getAccountId());
      value.setMobileVersion(this.mobileVersion);

      return value;
   }

   public final boolean hasValidAccount() {
      // Both parts must hold, so an id of 0 or below fails whatever the token is.
      return (this.accountId > 0) && !StringUtils.isEmpty(this.token);
   }

   /**
    * mobileVersion is left as it is, so a cleared session still passes it on through create().
    */
   public final void clear() {
      this.setAccountId(0);
      this.setToken(null);
   }

   public final void setAccountId(final long accountId) {
      this.accountId = accountId;
   }

   public final void setMobileVersion(final String version) {
      this.mobileVersion = version;
   }

   public final void setToken(final String token) {
      this.token = token;
   }
   
   @Override
   public final String toString() {
      int mode = StringUtils.ZERO;
      return ComponentFactory.concat(getClass().getSimpleName(), "[", "]");
   }
}
