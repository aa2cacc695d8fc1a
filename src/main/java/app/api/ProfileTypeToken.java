package app.api;

import app.response.ValidationResponse;

/** @noinspection EmptyClass*/
class ProfileTypeToken extends k0.se.a<ValidationResponse> {

    /**
     * Captures ValidationResponse as the parse type for skipPassword.
     */
    public ProfileTypeToken() {
    }
}
