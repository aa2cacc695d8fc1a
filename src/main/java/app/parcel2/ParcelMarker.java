/*
 * Empty marker interface; it declares no methods or constants.
 */
package app.parcel2;

public interface ParcelMarker {
}
