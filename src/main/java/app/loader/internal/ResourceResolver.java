/*
 * Contract mapping a name in a context to an int identifier, optionally flagged as mipmap.
 */
package app.loader.internal;

import android.content.Context;

public interface ResourceResolver {
    int getIdentifier(Context ctx, String name);

    int getIdentifierWithType(Context ctx, String name, boolean mipmap);
}
