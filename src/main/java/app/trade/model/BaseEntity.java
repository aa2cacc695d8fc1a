/*
 * Empty abstract base type that model classes such as FlaggedRecord extend.
 */
package app.trade.model;

public abstract class BaseEntity {
}
