/*
 * Holds a captcha's id, image string and request status, and copies itself. create and copySelf
 * each make a new instance and assign the same three references, so each copy shares the strings
 * and the enum value.
 */
package app.response;

import app.system.ComponentFactory;
import app.result.CaptchaResult;
import app.task2.CopyableNode;
import app.task2.DeepCopyable;
import k0.thread.StringUtils;

public class CaptchaResponse extends CopyableNode {
   /**
    * The unique ID.
    */
   private String id;

   /**
    * The image.
    */
   private String image;

   /**
    * The status of request
    */
   private CaptchaResult result;

   public CaptchaResponse() {
   }

   public final String getId() {
      return this.id;
   }

   public final String getImage() {
      return this.image;
   }

   public final CaptchaResult getResult() {
      return this.result;
   }

   /**
    * No checks are made, so null fields are copied as null.
    */
   @Override
   public final Object create() {
      final CaptchaResponse value = new CaptchaResponse();
      value.id = this.id;
      value.image = this.image;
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
      final CaptchaResponse cloneObj = new CaptchaResponse();
      cloneObj.id = this.id;
      cloneObj.image = this.image;
      cloneObj.result = this.result;

      return cloneObj;
   }
}
