package app.util.view

import android.view.View
import android.view.ViewGroup
import androidx.core.view.descendants

/**
 * [该 view 本身及 ViewGroup 内所有子孙 view 的序列]
 */
fun View.allViews(): Sequence<View> = sequence {
    // The view itself comes first. A plain View yields a one-element sequence.
    yield(this@allViews)
    if (this@allViews is ViewGroup) {
        yieldAll(this@allViews.descendants)
    }
}
