package app.measurement;

public final class WebSourceParams {
}
