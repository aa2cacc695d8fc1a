// Stand-in for Firebase installations' PersistedInstallation (obfuscated k0.ae.c): its registration states.
package k0.ae;

public class c {

    /** RegistrationStatus */
    public enum a {
        ATTEMPT_MIGRATION, NOT_GENERATED, UNREGISTERED, REGISTERED, REGISTER_ERROR
    }
}
