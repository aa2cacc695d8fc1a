package app.sync;

/**
 * A gate that starts closed (0) and stays open (1) once opened; holders synchronize on it to wait
 * for anyone still inside.
 */
public final class Gate {

    public volatile int state;

    public Gate(int state) {
        this.state = state;
    }

    public final synchronized void open() {
        state = 1;
    }
}
