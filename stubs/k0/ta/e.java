// Stand-in for Firebase datatransport's SchedulerConfig (obfuscated k0.ta.e).
package k0.ta;

public class e {
}
