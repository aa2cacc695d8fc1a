/*
 * Carries one page of session records plus the cursor for the next page, and copies itself. create
 * and copySelf give the same result: a new instance with the same cursor and the list passed
 * through copyList with true.
 */
package app.response;

import java.util.List;

import app.system.ComponentFactory;
import app.model6.SessionInfo;
import app.task2.CopyableNode;
import app.task2.DeepCopyable;
import k0.thread.StringUtils;

/**
 * Cursor based response
 */
public class AccessListResponse extends CopyableNode {
   /**
    * List of accesses
    */
   private List<SessionInfo> accesses;

   /**
    * Cursor Id for pagination
    */
   private Long next;

   public AccessListResponse() {
   }

   public final List<SessionInfo> getAccesses() {
      return this.accesses;
   }

   public final Long getNext() {
      return this.next;
   }

   @Override
   public final Object create() {
      final AccessListResponse value = new AccessListResponse();
      value.next = this.next;
      // copyList comes from CopyableNode, and this class passes true as its second argument in
      // both copy methods.
      value.accesses = copyList(accesses, true);

      return value;
   }

   @Override
   public final String toString() {
      int mode = StringUtils.ZERO;
      return ComponentFactory.concat(getClass().getSimpleName(), "[", "]");
   }

   @Override
   public final DeepCopyable copySelf() {
      final AccessListResponse cloneObj = new AccessListResponse();
      cloneObj.accesses = copyList(this.accesses, true);
      cloneObj.next = this.next;

      return cloneObj;
   }
}
