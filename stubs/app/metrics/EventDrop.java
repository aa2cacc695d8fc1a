// Stand-in for Firebase datatransport's LogEventDropped (the code names it app.metrics.EventDrop): why events were dropped.
package app.metrics;

public final class EventDrop {

    public enum Cause { INVALID_PAYLOD }
}
