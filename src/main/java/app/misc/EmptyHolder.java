package app.misc;

/** @noinspection unused*/
public final class EmptyHolder {
}
