/*
 * Only a minimum count is checked, so extra arguments pass; too few throws
 * IllegalArgumentException naming the function and the count.
 */
package app.trader.order;

import java.util.List;

/** Argument checks for built-in script functions. */
public final class Arguments {
    private Arguments() {
    }

    public static void check(String function, int count, List<ScriptValue> arguments) {
        if (arguments.size() < count) {
            throw new IllegalArgumentException(function + " expects " + count + " argument(s)");
        }
    }
}
