// Stand-in for Play services' measurement service-disconnect task (the code names it app.measurement.ConsentHolder).
package app.measurement;

public class ConsentHolder {

    public final ConsentManager manager;

    public ConsentHolder(ConsentManager manager) {
        this.manager = manager;
    }
}
