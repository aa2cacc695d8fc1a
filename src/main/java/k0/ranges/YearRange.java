/*
 * Offers a list of calendar years as text, running from six years before to ten years after the
 * year current when the object is built, in the system default time zone.
 */
package k0.ranges;

import java.time.chrono.IsoChronology;

public final class YearRange implements Range {
  public final int minYear;
  public final int maxYear;

  public YearRange() {
    super();
    final long currentMillis      = System.currentTimeMillis();
    final IsoChronology chronology = IsoChronology.INSTANCE;
    // Both bounds come from one clock reading, so they stay sixteen years apart: a build in year Y
    // gives Y-6 to Y+10, which getCount counts as 17 items.
    this.minYear      = chronology.dateEpochDay(chronology.date(java.time.Instant.ofEpochMilli(currentMillis).atZone(java.time.ZoneId.systemDefault())).plusYears(-6).toEpochDay()).getYear();
    this.maxYear      = chronology.dateEpochDay(chronology.date(java.time.Instant.ofEpochMilli(currentMillis).atZone(java.time.ZoneId.systemDefault())).plusYears(10).toEpochDay()).getYear();
  }


  @Override
  public final String itemAt(final int position) {
    // Positions outside 0 to getCount()-1 give an empty string.
    if ((position < 0) || (position >= getCount())) return "";
    final int value = minYear + position;
    return ((value != 0) ? Integer.toString(value) : Integer.toString(value));
  }

  @Override
  public final int getCount() {
    return ((1 + maxYear) - minYear);
  }

}
