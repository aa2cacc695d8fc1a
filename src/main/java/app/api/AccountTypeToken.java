package app.api;

import app.response.ValidationResponse;

/** @noinspection EmptyClass*/
class AccountTypeToken extends k0.se.a<ValidationResponse> {

    /**
     * Captures ValidationResponse as the parse type for changePassword.
     */
    public AccountTypeToken() {
    }
}
