/*
 * Stores one provider of k0.ge.a, set once in the constructor.
 */
package app.crashlytics;

public final class ProviderHolder {

    public final k0.xd.a<k0.ge.a> provider;

    public ProviderHolder(k0.xd.a<k0.ge.a> provider) {
        this.provider = provider;
    }
}
