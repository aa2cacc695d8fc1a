// Stand-in for androidx.appcompat.view.menu.MenuBuilder (obfuscated f): a toolbar's menu.
package androidx.appcompat.view.menu;

import android.view.Menu;

public final class f {
    public final Menu menu;

    public f(Menu menu) {
        this.menu = menu;
    }

    public final void removeItem(int id) {
        menu.removeItem(id);
    }
}
