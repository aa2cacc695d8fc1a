/*
 * Wraps a single request status and copies it: create and copySelf both return a new instance
 * carrying the same result.
 */
package app.response;

import app.system.ComponentFactory;
import app.result.SimpleResult;
import app.task2.CopyableNode;
import app.task2.DeepCopyable;
import k0.thread.StringUtils;

public class SimpleResponse extends CopyableNode {
   /**
    * The status of the request
    */
   private SimpleResult result;

   public SimpleResponse() {
   }

   /**
    * A null result is copied as null.
    */
   @Override
   public final Object create() {
      final SimpleResponse value = new SimpleResponse();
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
      final SimpleResponse cloneObj = new SimpleResponse();
      cloneObj.result = this.result;

      return cloneObj;
   }
}
