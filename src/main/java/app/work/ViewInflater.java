package app.work;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.system.ComponentFactory;
import app.types.Provider;
import k0.task.Hasher;

/**
 * Row inflation and small string and flag helpers; an instance gives the placeholder text of an
 * empty value.
 */
public final class ViewInflater implements Provider<Object> {

    public final int kind;

    public ViewInflater(int kind) {
        this.kind = kind;
    }

    @Override
    public Object get() {
        return " - ";
    }

    /** Inflates the layout with the parent's context. */
    public static View inflate(ViewGroup parent, int layout, ViewGroup root, boolean attach) {
        return LayoutInflater.from(parent.getContext()).inflate(layout, root, attach);
    }

    public static int flagMask(int code) {
        return Hasher.flagMask(code);
    }

    /** The name of a numbered store, e.g. 2 gives "2". */
    public static String nameFor(int index, String prefix) {
        return prefix + index;
    }

    public static String joinPath(StringBuilder builder, String separator, String name) {
        return builder.append(separator).append(name).toString();
    }

    public static String concatThreeStrings(String first, String second, String third) {
        return ComponentFactory.concatThreeStrings(first, second, third);
    }
}
