/*
 * Gson type token naming PositionResult as the deserialization target.
 */
package app.trading2;

import app.result.PositionResult;
import com.google.gson.reflect.TypeToken;

class PositionTypeToken extends TypeToken<PositionResult> {
    public PositionTypeToken() {}
}
