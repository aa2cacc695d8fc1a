/*
 * Gives Gson a Type for AccountResult through the superclass argument.
 */
package app.trading2;

import app.result.AccountResult;
import com.google.gson.reflect.TypeToken;

class AccountTypeToken extends TypeToken<AccountResult> {
    public AccountTypeToken() {}
}
