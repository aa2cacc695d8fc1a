// Stand-in for Firebase datatransport's WorkScheduler (obfuscated k0.ta.n).
package k0.ta;

public interface n {

    /** schedule */
    void b(k0.na.o context, int attempt);
}
