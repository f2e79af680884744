/*
 * Result variant holding just an int status code.
 */
package app.device;


public final class Fallback extends Result {

    public final int statusCode;

    public Fallback(int status) {
        statusCode = status;
    }

    /**
     * Equality is code equality and hashCode returns the code itself, so Fallback(5) equals
     * another Fallback(5) and hashes to 5.
     */
    public final boolean equals(Object o) {
        if (this != o) {
            if (!(o instanceof Fallback)) return false;
            Fallback result = (Fallback) o;
            if (statusCode != result.statusCode) return false;
        }
        return true;
    }

    public final int hashCode() {
        return statusCode;
    }

    public final String toString() {
        return "Fallback(statusCode=" + statusCode + ")";
    }
}
