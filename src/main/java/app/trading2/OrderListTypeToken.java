/*
 * Gson type token for ListResult, the same type as ExecutionListTypeToken.
 */
package app.trading2;

import app.result.ListResult;
import com.google.gson.reflect.TypeToken;

class OrderListTypeToken extends TypeToken<ListResult> {
    public OrderListTypeToken() {}
}
