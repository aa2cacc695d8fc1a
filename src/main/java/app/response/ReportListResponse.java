/*
 * Carries one page of report records and the cursor id of the next page. create and copySelf give
 * the same result: a new instance with the same cursor and the report list passed through copyList
 * with true.
 */
package app.response;

import java.util.List;

import app.system.ComponentFactory;
import app.model6.ReportRecord;
import app.task2.CopyableNode;
import app.task2.DeepCopyable;
import k0.thread.StringUtils;

/**
 * Cursor based response
 */
public class ReportListResponse extends CopyableNode {
   /**
    * Cursor Id for pagination
    */
   private Long next;

   /**
    * List of reports
    */
   private List<ReportRecord> reports;

   public ReportListResponse() {
   }

   public final Long getNext() {
      return this.next;
   }

   public final List<ReportRecord> getReports() {
      return this.reports;
   }

   @Override
   public final Object create() {
      final ReportListResponse value = new ReportListResponse();
      value.next = this.next;
      value.reports = copyList(reports, true);

      return value;
   }

   @Override
   public final String toString() {
      int mode = StringUtils.ZERO;
      return ComponentFactory.concat(getClass().getSimpleName(), "[", "]");
   }

   /**
    * Gives the same outcome as create(); the order of the two assignments makes no difference.
    */
   @Override
   public final DeepCopyable copySelf() {
      final ReportListResponse cloneObj = new ReportListResponse();
      cloneObj.reports = copyList(this.reports, true);
      cloneObj.next = this.next;

      return cloneObj;
   }
}
