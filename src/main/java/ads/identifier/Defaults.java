/*
 * Holds a zero constant; initialising the class also creates one Helper.
 */
package ads.identifier;

public final class Defaults {

    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
        new Helper();
    }

}
