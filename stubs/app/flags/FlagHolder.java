// Stand-in for Play services' measurement per-thread flag (the code names it app.flags.FlagHolder).
package app.flags;

public class FlagHolder {

    public final ThreadLocal<Boolean> threadFlag = new ThreadLocal<>();
}
