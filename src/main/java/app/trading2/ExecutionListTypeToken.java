package app.trading2;

import app.result.ListResult;
import k0.se.a;

/**
 * Carries ListResult, the same type argument as OrderListTypeToken.
 */
class ExecutionListTypeToken extends a<ListResult> {
    public ExecutionListTypeToken() {}
}
