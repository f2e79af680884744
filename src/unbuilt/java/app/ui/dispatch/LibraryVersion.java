/*
 * Immutable name and version pair with value equality: equals compares both strings, hashCode
 * mixes their hashes, and toString hands partly built text to j_2.t.
 */
package app.ui.dispatch;

import t8.j_2;

public final class LibraryVersion {
    public final String libraryName;
    public final String version;

    public LibraryVersion(String libraryName, String version) {
        this.libraryName = libraryName;
        // Only version is null-checked; a null libraryName is stored as given.
        if (version == null) {
            throw new NullPointerException("Null version");
        } else {
            this.version = version;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } else {
            if (obj instanceof LibraryVersion) {
                LibraryVersion other = (LibraryVersion) obj;
                if (this.libraryName.equals(other.libraryName) && this.version.equals(other.version)) {
                    return true;
                }
            }

            return false;
        }
    }

    @Override
    public final int hashCode() {
        int nameHash = this.libraryName.hashCode();
        // Multiplication binds tighter than XOR, so this is ((nameHash ^ 1000003) * 1000003) ^
        // versionHash, and the product wraps on int overflow.
        return (nameHash ^ 1000003) * 1000003 ^ this.version.hashCode();
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("LibraryVersion{libraryName=");
        return j_2.t(builder.append(this.libraryName).append(", version="), this.version, "}");
    }
}
