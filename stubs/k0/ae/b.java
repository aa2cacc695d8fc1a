// Stand-in for Firebase installations' persisted store (obfuscated k0.ae.b): the entry, kept in memory.
package k0.ae;

public class b {

    private volatile d entry = new a(null, c.a.NOT_GENERATED);

    /** readPersistedInstallationEntryValue */
    public d c() {
        return entry;
    }

    public void write(d entry) {
        this.entry = entry;
    }
}
