/*
 * Declares an empty abstract base type with no members.
 */
package base;

public abstract class BaseEntity {
}
