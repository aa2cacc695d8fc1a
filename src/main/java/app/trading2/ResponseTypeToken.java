/*
 * Gson type token naming ResponseResult as the deserialization target.
 */
package app.trading2;

import app.result.ResponseResult;
import com.google.gson.reflect.TypeToken;

class ResponseTypeToken extends TypeToken<ResponseResult> {
    public ResponseTypeToken() {}
}
