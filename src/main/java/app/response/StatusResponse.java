/*
 * Holds a status code with optional detail text. isSuccess tests the code, and create and copySelf
 * both return new instances with the same two values.
 */
package app.response;

import app.system.ComponentFactory;
import app.result.StatusResult;
import app.task2.CopyableNode;
import app.task2.DeepCopyable;
import k0.thread.StringUtils;

public class StatusResponse extends CopyableNode {
   /**
    * API response code
    */
   private StatusResult result;

   /**
    * Detail
    */
   private String detail;

   public StatusResponse() {
   }

   /**
    * A null result, as after the default constructor, gives false.
    */
   public final boolean isSuccess() {
      return this.result == StatusResult.SUCCESS;
   }

   @Override
   public final Object create() {
      final StatusResponse value = new StatusResponse();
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
      final StatusResponse cloneObj = new StatusResponse();
      cloneObj.detail = this.detail;
      cloneObj.result = this.result;

      return cloneObj;
   }
}
