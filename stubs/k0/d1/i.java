// Stand-in for androidx.fragment.app.FragmentActivity (obfuscated k0.d1.i): drives its fragment manager with its lifecycle.
package k0.d1;

import android.os.Bundle;

import androidx.activity.ComponentActivity;

public class i extends ComponentActivity {
    final androidx.fragment.app.i fragments = new androidx.fragment.app.i(this, null);

    /** getSupportFragmentManager */
    public final androidx.fragment.app.i z() {
        return fragments;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragments.stateSaved = false;
        fragments.dispatch(1);
    }

    @Override
    protected void onStart() {
        super.onStart();
        fragments.stateSaved = false;
        fragments.dispatch(3);
    }

    @Override
    protected void onResume() {
        super.onResume();
        fragments.stateSaved = false;
        fragments.dispatch(4);
    }

    @Override
    protected void onPause() {
        super.onPause();
        fragments.dispatch(3);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Unlike androidx, each fragment writes into a fresh Bundle that is then dropped, so
        // nothing reaches outState for onCreate to restore.
        for (androidx.fragment.app.Fragment f : fragments.c.f()) f.onSaveInstanceState(new Bundle());
        fragments.stateSaved = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        fragments.stateSaved = true;
        fragments.dispatch(2);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        fragments.dispatch(-1);
    }
}
