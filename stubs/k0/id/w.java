// Stand-in for a Crashlytics report's rollout assignment (Firebase, obfuscated k0.id.w).
package k0.id;

public class w {

    public final x variant;
    public final String parameterKey, parameterValue;
    public final long templateVersion;

    w(x variant, String parameterKey, String parameterValue, long templateVersion) {
        this.variant = variant;
        this.parameterKey = parameterKey;
        this.parameterValue = parameterValue;
        this.templateVersion = templateVersion;
    }

    /** Builder */
    public static class a {
        public x a;
        public String b, c;
        public long d;

        public w a() {
            // The template version is not checked here; the real builder throws when it was never
            // set.
            if (a == null || b == null || c == null)
                throw new IllegalStateException("Missing required properties: rolloutVariant parameterKey parameterValue");
            return new w(a, b, c, d);
        }
    }
}
