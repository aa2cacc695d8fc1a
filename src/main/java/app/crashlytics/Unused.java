/*
 * Declares an empty final class that has no members.
 */
package app.crashlytics;

public final class Unused {}
