package app.base;

import android.app.Application;

/** The application class's base: the framework's Application. */
public class BaseApplication extends Application {
}
