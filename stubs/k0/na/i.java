// Stand-in for Firebase datatransport's EventInternal (obfuscated k0.na.i); the code only names its type.
package k0.na;

public class i {
}
