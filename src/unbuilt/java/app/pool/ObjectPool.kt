/*
 * Keeps up to a fixed number of reusable objects as a stack: acquire takes the most recently
 * returned one, or null when empty. recycle and release push one back, and nothing is stored when
 * the pool is full. release also throws if that same instance, by identity, is already pooled, and
 * returns whether it was stored.
 */
package app.pool

class ObjectPool(maxSize: Int) {
    init {
        require(maxSize > 0){"The max pool size must be > 0"}
    }
    val items: Array<Any?> = arrayOfNulls(maxSize)
    var size = 0
    /**
     * The no-argument form holds up to 256 objects.
     */
    constructor() : this(256)

    fun acquire(): Any? {
        if(size > 0) {
            val instance = items[size - 1] as Any
            items[size - 1] = null
            size -= 1
            return instance
        }
        return null
    }

    fun recycle(instance: Any) {
        if(size < items.size) {
            items[size] = instance
            size += 1
        }
    }

    fun release(instance: Any): Boolean {
        for(i in 0 until size) {
            check(items[i] !== instance){"Already in the pool!"}
        }
        if(size < items.size) {
            items[size] = instance
            size += 1
            return true
        }
        return false
    }
}
