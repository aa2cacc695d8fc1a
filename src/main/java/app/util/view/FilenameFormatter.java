package app.util.view;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import k0.task.Hasher;

/**
 * Static helpers for lists, file names and flag masks.
 */
public final class FilenameFormatter {

    private FilenameFormatter() {
    }

    /** Gives the list a linear layout in the orientation (RecyclerView.VERTICAL = 1). */
    public static void configureRecycler(int orientation, RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(orientation));
    }

    public static String concat(String name, String suffix) {
        return name + suffix;
    }

    public static int toMask(int code) {
        return Hasher.flagMask(code);
    }
}
