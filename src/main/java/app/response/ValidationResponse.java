/*
 * Holds a validation result and a map of entries keyed by string. It copies itself through create
 * or copySelf, both of which pass the map through MapUtils.copyOf.
 */
package app.response;

import java.util.Map;

import app.system.ComponentFactory;
import app.task2.CopyableNode;
import app.task2.DeepCopyable;
import k0.thread.MapUtils;
import k0.thread.StringUtils;
import app.validation.ValidationResult;

public class ValidationResponse extends CopyableNode {
   /**
    * API response code
    */
   private ValidationResult result;

   /**
    * Validation entries
    */
   private Map<String, String> validations;

   public ValidationResponse() {
   }

   public final ValidationResult getResult() {
      return result;
   }

   /**
    * When no map is held, returns a new empty one on each call without storing it. Entries put
    * into that map are therefore not kept by this response, but callers never get null.
    */
   public final Map<String, String> getValidations() {
      if (validations == null) {
         return MapUtils.newHashMap(1);
      }

      return validations;
   }

   /**
    * A null result counts as not successful.
    */
   public final boolean isSuccess() {
      return result == ValidationResult.SUCCESS;
   }

   @Override
   public final Object create() {
      final ValidationResponse value = new ValidationResponse();
      value.result = this.result;
      value.validations = MapUtils.copyOf(validations);

      return value;
   }

   @Override
   public final String toString() {
      int mode = StringUtils.ZERO;
      return ComponentFactory.concat(getClass().getSimpleName(), "[", "]");
   }

   @Override
   public final DeepCopyable copySelf() {
      final ValidationResponse cloneObj = new ValidationResponse();
      cloneObj.result = this.result;
      cloneObj.validations = MapUtils.copyOf(validations);

      return cloneObj;
   }
}
