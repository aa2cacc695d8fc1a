// Stand-in for Play services' measurement bundle receiver interface (the code names it app.remote.InstanceIdCallback); r1 is one.
package app.remote;

import android.os.Bundle;

public interface InstanceIdCallback {

    void send(Bundle bundle);
}
