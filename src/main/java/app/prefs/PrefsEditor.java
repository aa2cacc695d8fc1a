package app.prefs;

import android.content.SharedPreferences;

/**
 * Writes into a PrefsStore, encrypting each value with the store's key.
 */
public final class PrefsEditor {

    public final PrefsStore store;
    public final SharedPreferences.Editor editor;

    public PrefsEditor(PrefsStore store, SharedPreferences.Editor editor) {
        this.store = store;
        this.editor = editor;
    }

    public PrefsEditor putString(String name, String value) {
        editor.putString(name, store.encrypt(value));
        return this;
    }

    public void apply() {
        editor.apply();
    }
}
