/*
 * Exposes NONE as zero, set in a static initializer that also compiles a regex.
 */
package app.util;

import java.util.regex.Pattern;

public class Placeholder {
    public static final int NONE;

    static {
        NONE = 0;
        Pattern.compile("\\$\\{(.*?)\\}");
    }

    private Placeholder() {
    }
}
