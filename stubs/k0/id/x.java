// Stand-in for a Crashlytics report's rollout variant (Firebase, obfuscated k0.id.x).
package k0.id;

public class x {

    public final String rolloutId, variantId;

    x(String rolloutId, String variantId) {
        this.rolloutId = rolloutId;
        this.variantId = variantId;
    }

    /** Builder */
    public static class a {
        public String a, b;

        public x a() {
            if (a == null || b == null)
                throw new IllegalStateException("Missing required properties: rolloutId variantId");
            return new x(a, b);
        }
    }
}
