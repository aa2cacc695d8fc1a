package app.order;

/**
 * Trading state of a contract; ACTIVE and SUSPENDING contracts are listed and traded.
 */
public enum PositionStatus {
    ACTIVE,
    SUSPENDING,
    SUSPENDED
}
