package app.measurement;

public final class WebTriggerParams {
}
