/*
 * Holds a fixed table of twelve attribute ids in a class that cannot be instantiated; any code
 * indexing into it depends on this exact order.
 */
package attrs;

public final class ThemeAttrs {
    private ThemeAttrs() {
    }

    public static final int[] attributeIds = new int[]{
            16842948,
            16842987,
            16842993,
            2130968991,
            2130968992,
            2130968993,
            2130968994,
            2130968995,
            2130969169,
            2130969437,
            2130969480,
            2130969550
    };
}
