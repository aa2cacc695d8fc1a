// Stand-in for androidx.appcompat.app.AppCompatActivity: the fragment activity the app's activities build on.
package androidx.appcompat.app;

public class AppCompatActivity extends k0.d1.i {
}
