package app.result;

import java.util.Map;

import app.order.ResultCode;

/**
 * Reply to a market-data subscription purchase: the result and the per-field errors.
 */
public class ResponseResult {

    private ResultCode result;

    private Map<String, String> validations;

    public final ResultCode getResult() {
        return result;
    }

    public final Map<String, String> getValidations() {
        return validations;
    }
}
