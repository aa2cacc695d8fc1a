/*
 * Marker sub-menu interface that is both an AppMenu and a platform SubMenu.
 */
package app.ui.menu;

import android.view.SubMenu;

public interface AppSubMenu extends AppMenu, SubMenu {

}
