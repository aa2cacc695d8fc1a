/*
 * An empty holder class; its private constructor prevents any instances.
 */
package app.resources;

public final class ResourceIds {

    private ResourceIds() {
    }
}
