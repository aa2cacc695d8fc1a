/*
 * Intercepts the back key so that it closes the popup when the popup is showing.
 */
package app.ui.picker2;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import app.ui.decor.DividerItemDecoration;
import app.ui.widget.FixedRecyclerView;

public final class BackKeyListener implements View.OnKeyListener {
    public ImageView downArrow;
    public FixedRecyclerView owner;
    public DividerItemDecoration decoration;
    public Context context;
    public PopupWindow popup;
    public float touchY;
    public float touchX;
    public int position;
    public float scrollOffset;
    public ViewGroup.MarginLayoutParams layoutParams;
    public ItemAdapter adapter;
    public ImageView upArrow;

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK)
            return false;

        if (popup != null && popup.isShowing())
            popup.dismiss();

        // The back key is consumed even when there is no popup to dismiss, while every other key
        // returns false so other handlers still receive it.
        return true;
    }
}
