package errors

/** A list of connect errors that keeps at most maxSize entries, dropping the oldest first. */
class ErrorQueue<E>(@JvmField val maxSize: Int) : ArrayList<E>() {

    override fun add(element: E): Boolean {
        if (size >= maxSize) {
            removeAt(0)
        }
        return super.add(element)
    }
}
