/*
 * Minimal ViewHolder around a page view, with NONE_TYPE as a view-type constant of zero.
 */
package app.pager;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class PageHolder extends RecyclerView.ViewHolder {
    public static final int NONE_TYPE = 0;

    public PageHolder(View itemView) {
        super(itemView);
    }
}
