/*
 * A Request whose toString joins the runtime simple class name with an opening and a closing
 * bracket.
 */
package app.ui.mode;

import java.util.HashMap;

import app.system.ComponentFactory;
import app.events.Request;
import k0.thread.StringUtils;

public class DescribedObject implements Request {
    public DescribedObject() {
        new HashMap(8);
    }
    
    @Override
    public final String toString() {
        int defaultValue = StringUtils.ZERO;
        return ComponentFactory.concatThreeStrings(this.getClass().getSimpleName(), "[", "]");
    }
}
