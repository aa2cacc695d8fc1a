package app.measurement;

/**
 * Empty final class, used as the parameter type of deleteMeasurementData.
 */
public final class Placeholder {
}
