// Stand-in for androidx.fragment.app.strictmode.FragmentStrictMode: no policy is set here, so every fragment has the lax one.
package app.strictmode;

import android.util.Log;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Map;
import java.util.Set;

/**
 * Holds fragment strict-mode policies, but policyFor always returns LAX here, unlike
 * FragmentStrictMode, which looks up the policy set on the fragment's managers.
 */
public final class FragmentChecks {
    public enum Flag {
        PENALTY_LOG, PENALTY_DEATH, DETECT_RETAIN_INSTANCE_USAGE
    }

    public static final class Policy {
        public final Set<Flag> flags;
        public final Map<String, Set<Class<?>>> allowedViolations;

        Policy(Set<Flag> flags, Map<String, Set<Class<?>>> allowedViolations) {
            this.flags = flags;
            this.allowedViolations = allowedViolations;
        }
    }

    public static final Policy LAX = new Policy(EnumSet.noneOf(Flag.class), Collections.emptyMap());

    public static Policy policyFor(androidx.fragment.app.Fragment fragment) {
        return LAX;
    }

    public static void logViolation(k0.e1.e violation) {
        if (Log.isLoggable("FragmentManager", Log.DEBUG)) {
            Log.d("FragmentManager", "StrictMode violation in " + violation.fragment.getClass().getName(), violation);
        }
    }

    public static boolean shouldHandle(Policy policy, Class<?> fragmentClass, Class<?> violationClass) {
        Set<Class<?>> allowed = policy.allowedViolations.get(fragmentClass.getName());
        return allowed == null || !allowed.contains(violationClass);
    }

    public static void handleViolation(Policy policy, k0.e1.e violation) {
        String name = violation.fragment.getClass().getName();
        if (policy.flags.contains(Flag.PENALTY_LOG)) Log.d("FragmentStrictMode", "Policy violation in " + name, violation);
        if (policy.flags.contains(Flag.PENALTY_DEATH)) new app.backpress.ActionRunnable(name, violation).run();
    }
}
