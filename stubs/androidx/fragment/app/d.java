// Stand-in for androidx.fragment.app.Fragment under its obfuscated name; all members live in Fragment.
package androidx.fragment.app;

public class d extends Fragment {
}
