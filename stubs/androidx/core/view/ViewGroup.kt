// Stand-in for androidx.core.view.ViewGroupKt: every descendant of a view group, depth first.
package androidx.core.view

import android.view.View
import android.view.ViewGroup

val ViewGroup.descendants: Sequence<View>
    get() = sequence {
        for (index in 0 until childCount) {
            val child = getChildAt(index)
            yield(child)
            if (child is ViewGroup) yieldAll(child.descendants)
        }
    }
