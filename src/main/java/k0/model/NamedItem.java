/*
 * Abstract base holding a public, mutable name; its toString passes only the simple class name and
 * brackets, not the name.
 */
package k0.model;

import app.system.ComponentFactory;
import k0.thread.StringUtils;

public abstract class NamedItem {
    public String name;

    @Override
    public String toString() {
        int mode = StringUtils.ZERO;
        return ComponentFactory.concat(getClass().getSimpleName(), "[", "]");
    }
}
