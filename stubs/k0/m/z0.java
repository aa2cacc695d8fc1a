// Stand-in for androidx.appcompat.widget.TooltipCompatHandler (obfuscated k0.m.z0): a = hide, c = show.
package k0.m;

public abstract class z0 {
    public abstract void a();

    public abstract void c(boolean fromTouch);
}
