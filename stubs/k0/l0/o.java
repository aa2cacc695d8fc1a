// Stand-in for androidx.core.view.MenuProvider (obfuscated k0.l0.o).
package k0.l0;

public interface o {
    /** onCreateMenu */
    void c(androidx.appcompat.view.menu.f menu, k0.k.f inflater);
}
