package app.reply;

import app.order.ResultCode;

import java.util.List;
import java.util.Map;

/**
 * The server's reply to an order request (place, modify, cancel, cancel all, liquidate): the
 * result, the order ids it touched and the per-field validation errors (field key to
 * ValidationError name).
 */
public class EvaluationResponse {
    public ResultCode result;
    public Long orderId;
    public List<Long> orderIds;
    public Map<String, String> validations;

    public final boolean isCompleted() {
        return result == ResultCode.SUCCESS;
    }

    public final Map<String, String> getErrors() {
        return validations;
    }

    public final ResultCode getResult() {
        return result;
    }
}
