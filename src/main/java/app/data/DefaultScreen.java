package app.data;

import app.order.api.Screen;

/** A screen of the utility views (splash, tab bar) that fill the activity's main slot. */
public abstract class DefaultScreen extends FragmentHost {

    public DefaultScreen(Screen.Named key) {
        super(key);
    }
}
