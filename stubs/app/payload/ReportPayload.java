// Stand-in for Crashlytics' report (the code names it app.payload.ReportPayload); the code only names its type.
package app.payload;

public final class ReportPayload {
}
