package app.component;

/** Where the built object graph is published for the classes that Android creates. */
public final class AppRegistry {

    /** Set once by MainApplication.onCreate, before anything reads it. */
    public static volatile AppComponents components;

    private AppRegistry() {
    }
}
