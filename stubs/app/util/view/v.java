// Stand-in for androidx.core.view.OnApplyWindowInsetsListener (obfuscated app.util.view.v).
package app.util.view;

import android.view.View;

public interface v {
    v0 d(View view, v0 insets);
}
