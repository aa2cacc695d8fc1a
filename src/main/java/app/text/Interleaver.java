package app.text;

public final class Interleaver {
  // Alternates the characters of t1 and t2; t1 may be at most one character longer than t2.
  public static String interleave(String t1, String t2) {
    // diff must be 0 or 1. For example, "ace" and "bd" give "abcde".
    int diff = t1.length() - t2.length();
    if (diff < 0 || diff > 1) {
      throw new IllegalArgumentException("Invalid input received");
    }
    StringBuilder sb = new StringBuilder(t1.length() + t2.length());
    for (int i = 0; i < t1.length(); i++) {
      sb.append(t1.charAt(i));
      // When t1 is longer, t2 runs out before the last character of t1.
      if (t2.length() > i) {
        sb.append(t2.charAt(i));
      }
    }
    return sb.toString();
  }
}
