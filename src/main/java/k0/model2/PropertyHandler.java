/*
 * Abstract Promise callback on a pair of result code and value; subclasses receive updates through
 * onValueChanged and carry two fixed flags, sticky and ignoreDuplicates.
 */
package k0.model2;

import app.order.ResultCode;
import app.types.GenericPair;
import app.concurrent.Promise;

public abstract class PropertyHandler implements Promise.Callback<GenericPair<ResultCode, Object>> {
    
    public final boolean ignoreDuplicates;

    public final boolean sticky;

    public abstract void onValueChanged(ResultCode code, Object newValue);

    public PropertyHandler(boolean sticky, boolean ignoreDuplicates) {
        this.sticky = sticky;
        this.ignoreDuplicates = ignoreDuplicates;
    }
}
