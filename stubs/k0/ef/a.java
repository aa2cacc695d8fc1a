// Stand-in for SmartRefreshLayout's RefreshInternal (obfuscated k0.ef.a): what a header or footer answers to its layout.
package k0.ef;

import android.view.View;

public interface a {

    /** getView */
    View d();

    /** getSpinnerStyle */
    k0.ff.c k();

    /** setPrimaryColors */
    void e(int... colors);

    /** isSupportHorizontalDrag */
    boolean l();

    /** onReleased */
    void g(e layout, int height, int maxDragHeight);

    /** onFinish */
    int n(e layout, boolean success);

    /** onInitialized */
    void o(d kernel, int height, int maxDragHeight);

    /** onHorizontalDrag */
    void f(int offsetX, float offsetPercentX, int offsetMax);

    /** onStartAnimator */
    void m(e layout, int height, int maxDragHeight);

    /** onStateChanged */
    void i(k0.df.h layout, k0.ff.b oldState, k0.ff.b newState);

    /** onMoving */
    void j(boolean isDragging, float percent, int offset, int height, int maxDragHeight);
}
