/*
 * Gson type token for ValidationResponse, used by skipPassword to decode its reply.
 */
package app.api;

import app.response.ValidationResponse;

/** @noinspection EmptyClass*/
class ProfileTypeToken extends com.google.gson.reflect.TypeToken<ValidationResponse> {

    public ProfileTypeToken() {
    }
}
