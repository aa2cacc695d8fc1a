/*
 * Each constant carries a fixed StatLevel that getLevel returns, and getName returns the declared
 * constant name, so renaming a constant changes the name it is counted under.
 */
package app.status;

import app.stats.keys.StatKey;
import app.stats.keys.StatLevel;

/** The kinds of event that the metric loggers count; WARN kinds are reported. */
public enum ErrorCode implements StatKey {
    /**
     * Nine constants are WARN; the rest are INFO. GET here and Operation.GET both report the name
     * "GET".
     */
    INTERNAL_ERROR(StatLevel.WARN), FAILURE(StatLevel.WARN), MISS(StatLevel.INFO), SLOW(StatLevel.WARN),
    GET(StatLevel.INFO), SIZE(StatLevel.INFO), SCHEDULE(StatLevel.INFO), RESUME(StatLevel.INFO),
    REJECT(StatLevel.WARN), PING(StatLevel.INFO), NOT_FOUND(StatLevel.WARN), LOGIN(StatLevel.INFO),
    INVOKE(StatLevel.INFO), INVALID(StatLevel.WARN), EXIT(StatLevel.INFO), EXECUTE(StatLevel.INFO),
    DUPLICATE(StatLevel.WARN), DELAY(StatLevel.INFO), CRASH(StatLevel.WARN), CLEAR(StatLevel.INFO),
    ABORT(StatLevel.WARN);

    /**
     * Set once per constant when it is declared and never changed afterwards.
     */
    public final StatLevel level;

    ErrorCode(StatLevel level) {
        this.level = level;
    }

    @Override
    public StatLevel getLevel() {
        return level;
    }

    @Override
    public String getName() {
        return name();
    }
}
