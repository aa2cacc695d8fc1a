/*
 * Assigns the presenter that an OrderListController returns as its owner.
 */
package app.screens;

public final class ControllerBinder {

    public static void setController(OrderListController lifecycle, WebUtilityController controller) {
        lifecycle.controller = controller;
    }
}
