package app.dialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The items of a selector or list dialog and the index of the chosen one (-1 for none).
 */
public class DialogModel {
    public List<ActionItem> items = new ArrayList<>();
    public int selectedIndex = -1;
}
