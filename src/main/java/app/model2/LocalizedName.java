/*
 * Serializable name record with English, simplified and traditional Chinese texts, plus a code and
 * a version. localize picks one text from a Locale, and copies are made field by field.
 */
package app.model2;

import java.io.Serializable;
import java.util.Locale;

import app.system.ComponentFactory;
import app.task2.DeepCopyable;
import k0.thread.StringUtils;
import app.types.Counted;

public class LocalizedName extends DeepCopyable implements Counted, Serializable {

    private short id;
    private java.lang.String en;
    private java.lang.String cn;
    private java.lang.String tw;
    private java.lang.String code;
    private int version;

    public final short getId() {
        return id;
    }

    /**
     * Counted's size reports the version number.
     */
    @Override
    public final int size() {
        return version;
    }

    /**
     * Picks cn only for zh-CN and tw only for zh-TW; null and other locales get en. For example,
     * zh-HK falls through to en. The chosen field is returned as stored, null included, with no
     * fallback to en.
     */
    public final java.lang.String localize(Locale locale) {

        java.lang.String name;
        if (locale == null) {
            name = en;
        } else {
            String lang = locale.getLanguage();
            String country = locale.getCountry();
            if (StringUtils.equalsNullSafe("zh", lang) && StringUtils.equalsNullSafe("CN", country)) {
                name = cn;
            } else if (StringUtils.equalsNullSafe("zh", lang) && StringUtils.equalsNullSafe("TW", country)) {
                name = tw;
            } else {
                name = en;
            }
        }
        return name;
    }

    /**
     * All fields are primitives or Strings, so the copy is independent of the original.
     */
    public final LocalizedName copy() {

        LocalizedName instance = new LocalizedName();
        instance.id = id;
        instance.en = en;
        instance.cn = cn;
        instance.tw = tw;
        instance.code = code;
        instance.version = version;
        return instance;
    }

    @Override
    public final String toString() {
        int ignored = StringUtils.ZERO;
        return ComponentFactory.concat(getClass().getSimpleName(), "[", "]");
    }

    @Override
    public final DeepCopyable copySelf() {
        return copy();
    }
}
