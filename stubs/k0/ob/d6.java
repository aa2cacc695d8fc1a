// Stand-in for Play services' measurement service (obfuscated k0.ob.d6): its clock.
package k0.ob;

public class d6 {

    /** clock: the project's wall clock */
    public final app.clock.Clock n = (app.clock.Clock) app.clock.WallClockSupplier.Holder.instance.get();
}
