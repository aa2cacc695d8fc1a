// Stand-in for a merged-lambda runnable of the obfuscated build (k0.d1.b); kind 2 puts a number input's text in its field.
package k0.d1;

import android.widget.EditText;

public final class b implements Runnable {
    final Object owner;
    final EditText editText;
    final String text;
    final int kind;

    public b(Object owner, EditText editText, String text, int kind) {
        this.owner = owner;
        this.editText = editText;
        this.text = text;
        this.kind = kind;
    }

    @Override
    public final void run() {
        editText.setText(text);
    }
}
