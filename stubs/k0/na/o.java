// Stand-in for Firebase datatransport's TransportContext (obfuscated k0.na.o); the code only names its type.
package k0.na;

public class o {
}
