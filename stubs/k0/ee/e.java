// Stand-in for Firebase's Component (Firebase components, obfuscated k0.ee.e): holds the factory type.
package k0.ee;

public class e {

    /** the factory that makes the component's instance */
    public a factory;

    /** ComponentFactory */
    public interface a {
        Object b(app.work.z container);
    }
}
