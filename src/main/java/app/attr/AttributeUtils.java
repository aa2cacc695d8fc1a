/*
 * Static helpers that read attributes while an XML resource is inflated. The XmlPullParser is
 * asked whether an android-namespace attribute is present, and only then is the matching
 * TypedArray slot read. resolveDimension turns that slot into a ComplexColor, and
 * obtainStyledAttributes builds the TypedArray with or without a theme.
 */
package app.attr;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;

import org.xmlpull.v1.XmlPullParser;

public class AttributeUtils {

    public static final String NS_ANDROID = "http://schemas.android.com/apk/res/android";

    private AttributeUtils() {
    }

    public static ComplexColor resolveDimension(TypedArray a, XmlPullParser parser, Resources.Theme theme, String attrName, int index) {

        // Presence is checked on the raw tag, so a value that reaches the TypedArray only from a
        // style or theme counts as absent here.
        if (AttributeUtils.hasAttribute(parser, attrName)) {
            TypedValue value = new TypedValue();
            a.getValue(index, value);

            // Literal colors have a type inside the color-int range, and their packed ARGB value
            // sits in value.data.
            if (value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {

                return new ComplexColor(null, null, value.data);
            } else {

                Resources r = a.getResources();
                // Yields 0 when the slot holds no reference; any exception or null from
                // fromResource leads to the default below.
                int dimenId = a.getResourceId(index, 0);
                ComplexColor color = null;
                try {
                    color = ComplexColor.fromResource(r, dimenId, theme);
                } catch (Exception e) {
                    // fall through to the default value below
                }
                if (color != null) {
                    return color;
                }
            }
        }
        // Returned when the attribute is missing or unresolved: a ComplexColor with color 0.
        return new ComplexColor(null, null, 0);
    }

    public static boolean hasAttribute(XmlPullParser parser, String name) {

        return parser.getAttributeValue(NS_ANDROID, name) != null;
    }

    public static TypedArray obtainStyledAttributes(Resources res, Resources.Theme theme, AttributeSet attrs, int[] attrIds) {

        // Without a theme, ?attr references cannot be resolved; with one, no default style
        // attribute or resource is applied.
        if (theme == null) {
            return res.obtainAttributes(attrs, attrIds);
        } else {
            return theme.obtainStyledAttributes(attrs, attrIds, 0, 0);
        }
    }

    public static String getStringAttr(TypedArray a, XmlPullParser parser, String namespace, int attrId) {

        if (!AttributeUtils.hasAttribute(parser, namespace)) {

            return null;
        }
        return a.getString(attrId);
    }
}
