/*
 * Gson type token for ErrorBody<UpdateInfo>, passed by fetchRelease to ProfileCallback for
 * decoding.
 */
package app.api;

import k0.api.ErrorBody;
import app.model6.UpdateInfo;

/** @noinspection EmptyClass*/
class ResultListTypeToken extends com.google.gson.reflect.TypeToken<ErrorBody<UpdateInfo>> {

    public ResultListTypeToken() {
    }
}
