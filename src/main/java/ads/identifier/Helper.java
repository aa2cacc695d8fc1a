/*
 * Final class with no members; Defaults creates one during its static initialisation.
 */
package ads.identifier;

public final class Helper {
}
