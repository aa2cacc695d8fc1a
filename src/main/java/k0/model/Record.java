/*
 * A NamedItem that adds a Privilege payload; its final toString also passes only the simple class
 * name, without payload or name.
 */
package k0.model;

import app.system.ComponentFactory;
import app.order.Privilege;
import k0.thread.StringUtils;

public class Record extends NamedItem {
	public Privilege payload;

    @Override
	public final String toString() {
        int mode = StringUtils.ZERO;
        return ComponentFactory.concat(getClass().getSimpleName(), "[", "]");
    }
}
