// Stand-in for Firebase installations' PersistedInstallationEntry (obfuscated k0.ae.d): a stored installation and its state.
package k0.ae;

public abstract class d {

    /** registration status */
    public abstract c.a f();
}
