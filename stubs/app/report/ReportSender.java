// Stand-in for Crashlytics' DataTransportCrashlyticsReportSender (the code names it app.report.ReportSender): the transport its reports go through.
package app.report;

public final class ReportSender {

    public app.transport.EventTransport<app.payload.ReportPayload> transport;
}
