package app.loader.internal;

/**
 * A mutable holder with public fields; both constructors leave level, count and status at zero.
 */
public final class ResultCode {
    public int level = 0;
    public int count = 0;
    public int status = 0;

    public ResultCode() {
    }

    // Leaves every field at zero.
    public ResultCode(int ignored) {
    }
}
