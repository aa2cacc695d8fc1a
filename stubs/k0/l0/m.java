// Stand-in for androidx.core.view.MenuHostHelper (obfuscated k0.l0.m): the menu providers of a menu host.
package k0.l0;

import java.util.concurrent.CopyOnWriteArrayList;

public final class m {
    public final CopyOnWriteArrayList<o> b = new CopyOnWriteArrayList<>();
}
