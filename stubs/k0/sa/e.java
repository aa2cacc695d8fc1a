// Stand-in for Firebase datatransport's scheduler config provider (obfuscated k0.sa.e).
package k0.sa;

public class e implements javax.inject.Provider<k0.ta.e> {

    @Override
    public k0.ta.e get() {
        return new k0.ta.e();
    }
}
