// Stand-in for androidx.activity.result.contract.ActivityResultContracts.RequestPermission (obfuscated k0.e.c).
package k0.e;

public final class c {
    /** parseResult: granted when the one asked permission was granted */
    public final Boolean a(int[] grantResults) {
        return grantResults != null && grantResults.length > 0 && grantResults[0] == 0;
    }
}
