/*
 * Lists of framework attribute ids; each id's position in an array is the index used to read it
 * back from a TypedArray.
 */
package app.styles;

public final class AttrIds {

    public static final int[] PRIMARY_ATTRS = {
            android.R.attr.name, android.R.attr.id, android.R.attr.tag,
    };

    public static final int[] SECONDARY_ATTRS = {
            android.R.attr.name, android.R.attr.tag,
    };

    private AttrIds() {
    }
}
