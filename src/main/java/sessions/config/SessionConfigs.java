/*
 * Immutable value holder for five optional session settings, with field-by-field toString,
 * hashCode and equals in which a null field is a legal value.
 */
package sessions.config;

/**
 * A data holder for a collection of session configs; every value may be null.
 */
public final class SessionConfigs {

public final Boolean sessionEnabled;
public final Double sessionSamplingRate;
public final Integer sessionRestartTimeout;
public final Integer cacheDuration;
public final Long cacheUpdatedTime;

/**
 * Stores each argument as given, with no range or null checks.
 */
public SessionConfigs(
  Boolean sessionEnabled,
  Double sessionSamplingRate,
  Integer sessionRestartTimeout,
  Integer cacheDuration,
  Long cacheUpdatedTime) {
    this.sessionEnabled = sessionEnabled;
    this.sessionSamplingRate = sessionSamplingRate;
    this.sessionRestartTimeout = sessionRestartTimeout;
    this.cacheDuration = cacheDuration;
    this.cacheUpdatedTime = cacheUpdatedTime;
}

@Override
public final String toString() {
    // Null fields print as the word null through string concatenation.
    return "SessionConfigs(sessionEnabled=" + this.sessionEnabled + ", sessionSamplingRate=" + this.sessionSamplingRate + ", sessionRestartTimeout=" + this.sessionRestartTimeout + ", cacheDuration=" + this.cacheDuration + ", cacheUpdatedTime=" + this.cacheUpdatedTime + ')';
}

@Override
public final int hashCode() {
    int updatedTimeHash = 0;
    int enabledHash = this.sessionEnabled == null ? 0 : this.sessionEnabled.hashCode();
    int samplingRateHash = this.sessionSamplingRate == null ? 0 : this.sessionSamplingRate.hashCode();
    int restartTimeoutHash = this.sessionRestartTimeout == null ? 0 : this.sessionRestartTimeout.hashCode();
    int durationHash = this.cacheDuration == null ? 0 : this.cacheDuration.hashCode();
    if(this.cacheUpdatedTime != null) {
        updatedTimeHash = this.cacheUpdatedTime.hashCode();
    }
    // Folds the five field hashes with multiplier 31, a null field counting as 0: all fields null
    // give 0, and only sessionEnabled = TRUE gives 1231 × 31^4 = 1136854351, which still fits in
    // an int.
    return (((enabledHash * 0x1F + samplingRateHash) * 0x1F + restartTimeoutHash) * 0x1F + durationHash) * 0x1F + updatedTimeHash;
}

@Override
public final boolean equals(Object other) {
    if(this == other) {
        return true;
    }
    if(!(other instanceof SessionConfigs)) {
        return false;
    }
    // Intrinsics.areEqual is null-safe, so two nulls match and null never matches a value; the
    // first differing field ends the check.
    if(!kotlin.jvm.internal.Intrinsics.areEqual(this.sessionEnabled, ((SessionConfigs)other).sessionEnabled)) {
        return false;
    }
    // Double.equals compares bit patterns, so NaN equals NaN while 0.0 and -0.0 differ.
    if(!kotlin.jvm.internal.Intrinsics.areEqual(this.sessionSamplingRate, ((SessionConfigs)other).sessionSamplingRate)) {
        return false;
    }
    if(!kotlin.jvm.internal.Intrinsics.areEqual(this.sessionRestartTimeout, ((SessionConfigs)other).sessionRestartTimeout)) {
        return false;
    }
    if(!kotlin.jvm.internal.Intrinsics.areEqual(this.cacheDuration, ((SessionConfigs)other).cacheDuration)) {
        return false;
    }
    return kotlin.jvm.internal.Intrinsics.areEqual(this.cacheUpdatedTime, ((SessionConfigs)other).cacheUpdatedTime);
}
}
