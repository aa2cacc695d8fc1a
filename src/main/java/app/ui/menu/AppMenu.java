/*
 * Marker interface that extends the platform Menu under an app type.
 */
package app.ui.menu;

import android.view.Menu;

public interface AppMenu extends Menu {

}
