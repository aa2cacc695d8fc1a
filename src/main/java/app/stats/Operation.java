package app.stats;

import app.stats.keys.StatKey;
import app.stats.keys.StatLevel;

/** Cache operations whose times the image manager records. */
public enum Operation implements StatKey {
    GET, PUT;

    @Override
    public StatLevel getLevel() {
        return StatLevel.INFO;
    }

    @Override
    public String getName() {
        return name();
    }
}
