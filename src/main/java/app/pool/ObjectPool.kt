package app.pool

open class ObjectPool<T : Any> {
    private val pool: Array<T?>
    private var size: Int

    constructor() {
        size = 0
        pool = arrayOfNulls(256)
    }

    constructor(capacity: Int) {
        size = 0
        require(capacity > 0) { "The max pool size must be > 0" }
        pool = arrayOfNulls(capacity)
    }

    /**
     * Try to release the object back to the pool.
     *
     * @param instance the object to be released.
     * @return true if instance was placed in the pool, false if it was not.
     * @throws IllegalStateException if instance is already in the pool.
     */
    open fun releaseChecked(instance: T): Boolean {
        var inPool = false
        // Linear scan over the pooled entries, so each call costs O(size).
        for (i in 0 until size) {
            if (pool[i] === instance) {
                inPool = true
                break
            }
        }
        check(!inPool) { "Already in the pool!" }
        return if (size < pool.size) {
            pool[size] = instance
            size++
            true
        } else {
            false
        }
    }

    /**
     * Unlike releaseChecked, this does no duplicate check, so one object can be handed out twice.
     * When the pool is full it is dropped silently.
     */
    open fun release(obj: T) {
        if (size < pool.size) {
            pool[size] = obj
            size++
        }
    }

    /**
     * Last in, first out. Returns null when empty.
     */
    open fun acquire(): T? {
        if (size > 0) {
            val lastPooledIndex = size - 1
            val result = pool[lastPooledIndex]
            // Clears the slot so the pool keeps no reference to an object it has handed out.
            pool[lastPooledIndex] = null
            size--
            return result
        }
        return null
    }
}
