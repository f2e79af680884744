/*
 * Keeps a registry reference plus a text form of a set of LibraryVersion entries. The text is
 * computed once at construction, so later changes to the set are not reflected.
 */
package app.ui.dispatch;

import java.util.Iterator;
import java.util.Set;

import app.ui.dispatch.c_2;

public final class LibraryVersions {
    public final String versionString;
    public final c_2 registry;

    // Joins the entries as "name/version", separated by single spaces.
    public static String joinVersions(Set versions) {
        StringBuilder builder = new StringBuilder();
        Iterator iterator = versions.iterator();

        while (iterator.hasNext()) {
            // Each element is cast to LibraryVersion, so any other type throws ClassCastException.
            // Order follows the set's iterator: {a/1, b/2} gives "a/1 b/2", and an empty set gives
            // an empty string.
            LibraryVersion libraryVersion = (LibraryVersion) iterator.next();
            builder.append(libraryVersion.libraryName);
            builder.append('/');
            builder.append(libraryVersion.version);
            if (iterator.hasNext()) {
                builder.append(' ');
            }
        }

        return builder.toString();
    }

    public LibraryVersions(Set versions, c_2 registry) {
        this.versionString = joinVersions(versions);
        this.registry = registry;
    }
}
