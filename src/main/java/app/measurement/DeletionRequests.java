/*
 * Offers one static call that creates and discards an empty Android measurement deletion-request
 * builder.
 */
package app.measurement;

import android.adservices.measurement.DeletionRequest;

public final class DeletionRequests {

    public static void newDeletionBuilder() {
        new DeletionRequest.Builder();
    }

}
