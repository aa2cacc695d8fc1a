// Stand-in for Play services' measurement job service (the code names it app.measurement.JobOwner): ends an upload job.
package app.measurement;

import android.app.job.JobParameters;

public interface JobOwner {

    void finishJob(JobParameters parameters);
}
