/*
 * Holds a status result with a detail text and copies itself. create and copySelf both return a
 * new instance with the same two values. Neither field has a getter or setter in this class.
 */
package app.response;

import app.system.ComponentFactory;
import app.result.StatusResult;
import app.task2.CopyableNode;
import app.task2.DeepCopyable;
import k0.thread.StringUtils;

public class DetailResponse extends CopyableNode {
   /**
    * API response code
    */
   private StatusResult result;

   /**
    * Detail
    */
   private String detail;

   public DetailResponse() {
   }

   /**
    * The string and the enum are immutable, so sharing them leaves nothing a later change could
    * reach.
    */
   @Override
   public final Object create() {
      final DetailResponse value = new DetailResponse();
      value.detail = this.detail;
      value.result = this.result;

      return value;
   }

   @Override
   public final String toString() {
      int mode = StringUtils.ZERO;
      return ComponentFactory.concat(getClass().getSimpleName(), "[", "]");
   }

   @Override
   public final DeepCopyable copySelf() {
      final DetailResponse cloneObj = new DetailResponse();
      cloneObj.detail = this.detail;
      cloneObj.result = this.result;

      return cloneObj;
   }
}
