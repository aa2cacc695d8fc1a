/*
 * Saves state into a Bundle and restores it from a Parcelable; a Bundle is itself Parcelable.
 */
package app.pager;

import android.os.Bundle;
import android.os.Parcelable;

public interface PageState {
    Bundle saveState();

    void restoreState(Parcelable state);
}
