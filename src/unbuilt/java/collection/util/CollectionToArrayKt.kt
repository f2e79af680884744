package collection.util

import java.util.Arrays

/**
 * Shared zero-length array; every empty result from toArray is this same instance.
 */
@JvmField
val EMPTY = arrayOfNulls<Any>(0)

fun Collection<*>.toArray(): Array<Any?> {
    val size = this.size
    if (size == 0) return EMPTY

    val iterator = this.iterator()
    // The size can be nonzero while the iterator is already empty if the collection changed, so
    // this is checked separately.
    if (!iterator.hasNext()) return EMPTY

    // Initial allocation based on known size
    var array = arrayOfNulls<Any>(size)
    var i = 0
    while (true) {
        val value = iterator.next()

        if (i >= array.size) {
            // Array is full (collection changed between size check and iteration)
            // Grow the array using standard capacity formula
            val newLen = (i * 3 + 1).ushr(1) // about 1.5 × i
            // For i = 10, newLen = 31 >>> 1 = 15. newLen <= i only when i * 3 + 1 exceeds the
            // unsigned 32-bit range.
            if (newLen <= i) {
                // Overflow protection
                if (i >= Int.MAX_VALUE - 2) {
                    throw OutOfMemoryError()
                }
                // Force a valid size if calculation overflowed
                array = Arrays.copyOf(array, Int.MAX_VALUE - 2)
            } else {
                array = Arrays.copyOf(array, newLen)
            }
        }

        array[i] = value
        i++

        if (!iterator.hasNext()) {
            // Efficiency: If the array is exactly the size we counted,
            // return it without copying.
            return if (i == array.size) {
                array
            } else {
                // Trims when fewer elements arrived than size reported, or when the array grew
                // past the final count.
                Arrays.copyOf(array, i)
            }
        }
    }
}


/**
 * Fills rawArray when size fits, otherwise a new array with rawArray's runtime component type. The
 * caller's array gets a null after the last element when room remains.
 */
fun Collection<*>.toArrayInto(rawArray: Array<Any?>): Array<Any?> {
    val cls = rawArray::class.java
    val size = this.size
    var array: Array<Any?>

    if (size == 0) {
        if (rawArray.isNotEmpty()) {
            // An empty result is marked by null in slot 0.
            rawArray[0] = null
            return rawArray
        }
        return rawArray
    }

    val iterator = this.iterator()
    if (!iterator.hasNext()) {
        if (rawArray.isNotEmpty()) {
            rawArray[0] = null
        }
        return rawArray
    }

    @Suppress("UNCHECKED_CAST")
    array = if (size <= rawArray.size) {
        rawArray
    } else {
        // Created by reflection so the result keeps the caller's element type, not Object.
        java.lang.reflect.Array.newInstance(cls.componentType, size) as Array<Any?>
    }

    var i = 0
    while (true) {
        val value = iterator.next()

        if (i >= array.size) {
            // Array is full: Grow it
            val newLen = (i * 3 + 1).ushr(1) // about 1.5x
            if (newLen <= i) {
                // Overflow: fall back to MAX_VALUE - 2
                if (i >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
                array = java.util.Arrays.copyOf(array, Int.MAX_VALUE - 2)
            } else {
                array = java.util.Arrays.copyOf(array, newLen)
            }
        }

        array[i] = value
        i++

        if (!iterator.hasNext()) {
            // Only the caller's own array is null-terminated. A new or grown array is trimmed to
            // exactly i elements.
            if (array === rawArray) {
                if (i < array.size) array[i] = null // Null-terminate
                return array
            } else {
                // Return a correctly sized copy
                return java.util.Arrays.copyOf(array, i)
            }
        }
    }
}
