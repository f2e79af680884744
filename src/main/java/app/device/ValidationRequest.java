/*
 * Pairs an address to validate with the ValidationSource it came from, as an immutable value type.
 */
package app.device;

import kotlin.jvm.internal.Intrinsics;

public final class ValidationRequest {

    public final String ip;

    public final ValidationSource source;

    public ValidationRequest(String str, ValidationSource validationSource) {
        Intrinsics.checkNotNullParameter(str, "ip");
        ip = str;
        source = validationSource;
    }

    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof ValidationRequest)) return false;
        ValidationRequest result = (ValidationRequest) obj;
        if (!Intrinsics.areEqual(ip, result.ip)) return false;
        // Enum constants are singletons, so reference comparison is exact here.
        return source == result.source;
    }

    public final int hashCode() {
        // Enum hashCode is identity-based, so this hash holds within one process but may differ
        // between runs; source must be non-null to hash.
        return source.hashCode() + (ip.hashCode() * 31);
    }

    public final String toString() {
        return "ValidationRequest(ip=" + ip + ", source=" + source + ")";
    }
}
