/*
 * Gson type token for ValidationResponse, used by changePassword to decode its reply.
 */
package app.api;

import app.response.ValidationResponse;

/** @noinspection EmptyClass*/
class AccountTypeToken extends com.google.gson.reflect.TypeToken<ValidationResponse> {

    public AccountTypeToken() {
    }
}
