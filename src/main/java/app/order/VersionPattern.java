/*
 * Parses dotted version patterns with * wildcards into three segments and orders them segment by
 * segment, comparing numbers numerically and placing a wildcard after any number. of interns
 * instances in a shared concurrent cache, while equality and hashing use only the raw string.
 */
package app.order;

import java.util.concurrent.ConcurrentHashMap;

import app.collect.ObjectList;
import k0.thread.MapUtils;
import k0.thread.StringUtils;
import app.types.Factory;

/**
 * Dot separated version pattern with {@code *} wildcards,
 * e.g. {@code "*.*.*"}, {@code "3.2.1"}
 */
public final class VersionPattern implements Factory, Comparable<VersionPattern> {
    public static final ConcurrentHashMap<String, VersionPattern> CACHE;

    public final String raw;
    public String major;
    public String minor;
    public String patch;

    static {
        new VersionPattern("*.*.*");
        CACHE = MapUtils.newConcurrentMap(32);
    }

    public VersionPattern() {
        this(null);
    }

    /**
     * @param raw version pattern with dot '.' separated segments
     */
    public VersionPattern(String raw) {
        super();
        this.raw = raw;
        if( raw == null ) {
            return;
        }
        // split drops trailing empty strings, so "3." yields one segment; any position beyond the
        // segment count defaults to *, and segments past the third are ignored.
        final String[] segments = raw.split("\\.");
        final Object[] elements = new ObjectList<>(segments).elements;
        major = segments.length > 0 ? (String) elements[0] : "*";
        minor = segments.length > 1 ? (String) elements[1] : "*";
        patch = segments.length > 2 ? (String) elements[2] : "*";
    }

    /** Compares two segments; a wildcard sorts after any number. */
    public static int compareSegment(final String p, final String v) {
        final boolean isPre = p.equals("*");
        final boolean isVal = v.equals("*");
        final int result;
        if (isPre && isVal) {
            result = 0;
        } else {
            if (isPre) {
                result = 1;
            } else if (isVal) {
                result = -1;
            } else {
                // Segments must parse as shorts; 3 against 10 gives -7, numeric rather than string
                // order, and the difference of two shorts cannot overflow an int.
                result = Short.parseShort(p) - Short.parseShort(v);
            }
        }
        return result;
    }

    public static VersionPattern of(final String str) {
        VersionPattern result = CACHE.get(str);
        if( result != null ) {
            return result;
        }
        final VersionPattern value = new VersionPattern(str);
        // If another thread stored the same string first, its instance is returned, so all callers
        // share one object; str must be non-null, because ConcurrentHashMap rejects null keys.
        result = CACHE.putIfAbsent(str, value);
        if( result == null ) {
            return value;
        }
        return result;
    }

    @Override
    public int compareTo(final VersionPattern o) {
        int result;
        // Example: 3.2.1 against 3.*.0 ties on major, then 2 sorts before *, giving -1 without
        // looking at patch.
        if( (result = compareSegment(major, o.major)) != 0 ) {
            return result;
        }
        if( (result = compareSegment(minor, o.minor)) != 0 ) {
          return result;
        }
        return compareSegment(patch, o.patch);
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof VersionPattern)) {
            return false;
        }
        final VersionPattern other = (VersionPattern) obj;
        // Equality compares raw text, so 3.2 and 3.2.* are unequal even though compareTo returns 0
        // for them.
        return StringUtils.equalsNullSafe(raw, other.raw);
    }

    @Override
    public int hashCode() {
        return (raw == null) ? 0 : raw.hashCode();
    }

    @Override
    public String toString() {
        return (raw == null) ? "" : raw;
    }

    @Override
    public VersionPattern create() {
        return new VersionPattern(raw);
    }
}
