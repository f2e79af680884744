/*
 * Binder proxy with two calls that write the same layout: context, category, canonicalModule,
 * canonicalContext. They differ only in their transaction code, 2 or 3. Each call reads a strong
 * binder from the reply, converts it with w6.b_2.x and recycles the reply.
 */
package app.loader.internal;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class ModuleLoaderProxyV2 extends a7.a_2 {
    public ModuleLoaderProxyV2(IBinder binder, String categoryAlias, int commonDexes) {
        super(binder, categoryAlias, commonDexes);
    }

    public final w6.a_2 openPrimary(w6.b_2 context, String category, int canonicalModule, w6.b_2 canonicalContext) throws RemoteException {
        Parcel data = c();
        a7.c_2.c(data, context);
        data.writeString(category);
        data.writeInt(canonicalModule);
        a7.c_2.c(data, canonicalContext);
        Parcel reply = a(data, 2);
        w6.a_2 result = w6.b_2.x(reply.readStrongBinder());
        reply.recycle();
        return result;
    }

    /**
     * Same layout as openPrimary; only code 3 tells the receiver which call this is, so swapping
     * the two codes would swap the calls.
     */
    public final w6.a_2 openSecondary(w6.b_2 context, String category, int canonicalModule, w6.b_2 canonicalContext) throws RemoteException {
        Parcel data = c();
        a7.c_2.c(data, context);
        data.writeString(category);
        data.writeInt(canonicalModule);
        a7.c_2.c(data, canonicalContext);
        Parcel reply = a(data, 3);
        w6.a_2 result = w6.b_2.x(reply.readStrongBinder());
        reply.recycle();
        return result;
    }
}
