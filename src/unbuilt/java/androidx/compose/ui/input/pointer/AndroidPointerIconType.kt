/*
 * Wraps an Android pointer type number as a PointerIcon that is compared by that number.
 */
package androidx.compose.ui.input.pointer

/**
 * Pointer icon identified by an Android pointer [type].
 */
class AndroidPointerIconType(
    val type: Int,
) : PointerIcon {
    /**
     * Exact class comparison means a subclass instance never equals this one, even with the same
     * type.
     */
    override fun equals(other: Any?): Boolean =
        this === other ||
            (this::class.java == other?.let { it::class.java } &&
                type == (other as AndroidPointerIconType).type)

    override fun hashCode(): Int = type

    override fun toString(): String = "AndroidPointerIcon(type=$type)"
}
