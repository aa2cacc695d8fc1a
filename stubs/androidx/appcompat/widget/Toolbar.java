// Stand-in for androidx.appcompat.widget.Toolbar, on the platform toolbar, with the menu-provider members called.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuItem;

import java.util.ArrayList;

public class Toolbar extends android.widget.Toolbar {
    /** the items the menu providers added last, and the menu host */
    public ArrayList<MenuItem> H = new ArrayList<>();
    public final k0.l0.m G = new k0.l0.m();

    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** getMenu */
    public final androidx.appcompat.view.menu.f o() {
        return new androidx.appcompat.view.menu.f(getMenu());
    }

    /** the items now in the menu */
    public final ArrayList<MenuItem> l() {
        Menu menu = getMenu();
        ArrayList<MenuItem> items = new ArrayList<>();
        for (int n = 0; n < menu.size(); n++) items.add(menu.getItem(n));
        return items;
    }
}
