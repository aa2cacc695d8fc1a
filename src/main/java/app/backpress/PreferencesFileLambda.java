/*
 * Function0 whose kind selects one of two jobs. Kind 0 ends a back gesture as cancelled: it takes
 * the callback recorded in dispatcher.c, or else the last enabled one, clears the record and calls
 * onBackCancelled. Any other kind gets a File from producer.b() and checks that its extension
 * equals k0.x0.f.b_3. It throws IllegalStateException on a mismatch, and otherwise returns the
 * file.
 */
package app.backpress;

import androidx.activity.OnBackPressedDispatcher;

import java.io.File;
import java.util.ListIterator;

public final class PreferencesFileLambda extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {

    public final int kind;

    public final Object target;

    public PreferencesFileLambda(Object target, int kind) {
        super(0);
        this.kind = kind;
        this.target = target;
    }

    @Override 
    public final Object invoke() {
        switch (kind) {

            case 0: {
                OnBackPressedDispatcher dispatcher = (OnBackPressedDispatcher) target;
                OnBackPressedCallback onBackPressedCallback = dispatcher.c;
                if (onBackPressedCallback == null) {
                    kotlin.collections.ArrayDeque<OnBackPressedCallback> callbacks = dispatcher.b_3;
                    ListIterator<OnBackPressedCallback> listIterator = callbacks.listIterator(callbacks.size());
                    while (true) {
                        if (listIterator.hasPrevious()) {
                            Object previous = listIterator.previous();
                            if (((OnBackPressedCallback) previous).enabled) {
                                onBackPressedCallback = (OnBackPressedCallback) previous;
                                break;
                            }
                        } else {
                            onBackPressedCallback = null;
                            break;
                        }
                    }
                }
                // Cleared before the hook runs, and also when no callback was found, so the next
                // gesture starts with no recorded callback.
                dispatcher.c = null;
                if (onBackPressedCallback != null) {
                    onBackPressedCallback.onBackCancelled();
                }
                return kotlin.Unit.INSTANCE;
            }

            default: {
                k0.w0.b producer = (k0.w0.b) target;
                File file = (File) producer.b();
                String name = file.getName();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(name, "getName(...)");
                // The extension is the text after the last dot: "a.b.txt" gives dotIndex 3 and
                // "txt". "notes" has no dot and keeps "", and "file." yields "" because the
                // substring starts at length.
                int dotIndex = name.lastIndexOf('.');
                String extension = "";
                if (dotIndex != -1) {
                    String substring = name.substring(dotIndex + 1, name.length());
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(substring, "substring(...)");
                    extension = substring;
                }
                k0.x0.f.a_4.getClass();
                String requiredExtension = k0.x0.f.b_3;
                // The comparison is exact and case-sensitive, and a file with no extension fails
                // unless the required value is also empty.
                if (!extension.equals(requiredExtension)) {
                    throw new IllegalStateException("File extension for file: " + file + " does not match required extension for Preferences file: " + requiredExtension);
                }
                return file;
            }
        }
    }
}
