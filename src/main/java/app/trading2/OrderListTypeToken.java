package app.trading2;

import app.result.ListResult;
import k0.se.a;

/**
 * Carries ListResult, the same type argument as ExecutionListTypeToken.
 */
class OrderListTypeToken extends a<ListResult> {
    public OrderListTypeToken() {}
}
