package app.util.pool

import app.pooled.Poolable

/**
 * A fast pool implementation that does not locks and is based on arrays.
 * Operations don't throw exceptions if the pool is empty or full.
 */
class ObjectPool {
    val elements: Array<Any?>
    var size = 0

    constructor() {
        this.elements = arrayOfNulls(256)
    }

    constructor(size: Int) {
        require(size > 0) { "The max pool size must be > 0" }
        this.elements = arrayOfNulls(size)
    }

    /**
     * Takes the most recently released instance first. Returns null when the pool is empty.
     */
    fun acquire(): Any? {
        var i = size
        if (i > 0) {
            i--
            val obj = elements[i]
            elements[i] = null
            size--
            return obj
        }
        return null
    }

    /**
     * When the pool is full, the instance is dropped and not stored.
     */
    fun release(instance: Poolable) {
        var i = size
        if (i < elements.size) {
            elements[i] = instance
            size = i + 1
        }
    }

    /**
     * Uses an identity scan, so it costs O(size) per call. A second release of the same instance
     * throws IllegalStateException. Returns false when the pool is full.
     */
    @Suppress("unused")
    fun releaseChecked(instance: Any): Boolean {
        for (i in 0 until size) {
            check(elements[i] !== instance) { "Already in the pool!" }
        }

        val i = size
        if (i < elements.size) {
            elements[i] = instance
            size = i + 1
            return true
        }

        return false
    }

}
