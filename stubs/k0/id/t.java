// Stand-in for a Crashlytics report's process details (Firebase, obfuscated k0.id.t).
package k0.id;

public class t {

    public final String processName;
    public final int pid, importance;
    public final boolean defaultProcess;

    t(String processName, int pid, int importance, boolean defaultProcess) {
        this.processName = processName;
        this.pid = pid;
        this.importance = importance;
        this.defaultProcess = defaultProcess;
    }

    /** Builder */
    public static class a {
        public String a;
        public int b, c;
        public boolean d;

        public t a() {
            // Only the name is checked; the real builder also requires pid, importance and
            // defaultProcess.
            if (a == null)
                throw new IllegalStateException("Missing required properties: processName");
            return new t(a, b, c, d);
        }
    }
}
