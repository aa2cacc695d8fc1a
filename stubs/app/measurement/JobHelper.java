// Stand-in for Play services' measurement job helper (the code names it app.measurement.JobHelper): holds the job service (a JobOwner).
package app.measurement;

public class JobHelper {

    public final Object owner;

    public JobHelper(Object owner) {
        this.owner = owner;
    }
}
