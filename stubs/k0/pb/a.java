// Stand-in for Play services' Continuation (obfuscated k0.pb.a): runs after a task completes.
package k0.pb;

public interface a {

    /** then */
    Object g(h task) throws Exception;
}
