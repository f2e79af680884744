/*
 * Callback contract taking a context, a module string and a resource resolver, and returning a
 * ResultCode.
 */
package app.loader.internal;

import android.content.Context;

public interface ModuleLoader {
    ResultCode loadModule(Context context, String versionedModule, ResourceResolver resourceResolver);
}
