// Stand-in for Play services' measurement service (obfuscated k0.ob.d6): its clock.
package k0.ob;

import java.time.Clock;

public class d6 {

    /** clock */
    public final Clock n = Clock.systemUTC();
}
