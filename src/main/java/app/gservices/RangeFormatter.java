package app.gservices;

import envelope.Request;

/**
 * Short text of an envelope for log lines: event, id and result.
 */
public final class RangeFormatter {

    public static String format(Request request) {
        return request == null ? "null" : request.getEvent() + "#" + request.getId() + ":" + request.getResult();
    }
}
