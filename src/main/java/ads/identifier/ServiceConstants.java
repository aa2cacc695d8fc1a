/*
 * Non-instantiable holder of the zero DEFAULT_FLAGS that AdIdServiceProxy reads.
 */
package ads.identifier;

public final class ServiceConstants {

    public static final int DEFAULT_FLAGS;

    static {
        DEFAULT_FLAGS = 0;
        ServiceConstants.class.getClassLoader();
    }

    private ServiceConstants() { }

}
