/*
 * Callback interface through which a DepthResponse is delivered to a listener.
 */
package trading.event;

public interface DepthListener {

    void onDepth(DepthResponse depths);

}
