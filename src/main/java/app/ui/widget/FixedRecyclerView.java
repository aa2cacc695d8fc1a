/*
 * A RecyclerView that passes 0 as the default style attribute and sets the inherited t_2 flag to
 * true on construction.
 */
package app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class FixedRecyclerView extends RecyclerView {

    public FixedRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        this.t_2 = true;
    }
}
