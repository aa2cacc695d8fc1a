/*
 * Holds one report entry: its id, issue date and time, staging and receipt times, report type and
 * three status values. create copies all nine fields into a new instance and copySelf delegates to
 * it; only some fields have getters here, and none have setters.
 */
package app.model6;

import java.io.Serializable;

import app.system.ComponentFactory;
import app.order.InvitationStatus;
import app.order.RequestStatus;
import app.order.StagingStatus;
import app.order.StatementType;
import app.task2.DeepCopyable;
import k0.thread.StringUtils;

/**
 * Model class representing ReportRecord data.
 */
public class ReportRecord extends DeepCopyable implements Serializable {
    private long id;
    private String issueDate;
    private long issueTime;
    private long stageTime;
    private StatementType reportType;
    private RequestStatus issueStatus;
    private StagingStatus stageStatus;
    private long receiptTime;
    private InvitationStatus receiptStatus;

    @Override
    public final ReportRecord create() {
        // Enum and String fields are copied by reference and longs by value; both enums and
        // Strings are immutable, so the copy cannot be changed through the source.
        ReportRecord dst = new ReportRecord();
        dst.id = id;
        dst.issueTime = issueTime;
        dst.stageTime = stageTime;
        dst.reportType = reportType;
        dst.issueDate = issueDate;
        dst.issueStatus = issueStatus;
        dst.stageStatus = stageStatus;
        dst.receiptTime = receiptTime;
        dst.receiptStatus = receiptStatus;
        return dst;
    }

    public final String getIssueDate() {
        return issueDate;
    }

    public final long getIssueTime() {
        return issueTime;
    }

    public final InvitationStatus getReceiptStatus() {
        return receiptStatus;
    }

    public final StatementType getReportType() {
        return reportType;
    }

    public final long getId() {
        return id;
    }


    @Override
    public final String toString() {
        int mode = StringUtils.ZERO;
        return ComponentFactory.join(getClass().getSimpleName(), "[", "]");
    }

    @Override
    public final DeepCopyable copySelf() {
        return create();
    }
}
