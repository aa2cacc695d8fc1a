package app.trading2;

import app.result.AccountResult;
import k0.se.a;

/**
 * Subclassing records AccountResult as the type argument, where reflection can read it at runtime.
 */
class AccountTypeToken extends a<AccountResult> {
    public AccountTypeToken() {}
}
