package app.trading2;

import app.result.ResponseResult;
import k0.se.a;

/**
 * Subclassing records ResponseResult as the type argument, where reflection can read it at
 * runtime.
 */
class ResponseTypeToken extends a<ResponseResult> {
    public ResponseTypeToken() {}
}
