// Stand-in for Firebase datatransport's Priority (the code names it app.transport.SendPriority).
package app.transport;

public enum SendPriority {
    DEFAULT, VERY_LOW, HIGHEST
}
