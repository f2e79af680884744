/*
 * Binder client proxy. Each method gets a Parcel from c(), writes the context with a7.c_2.c and
 * then its other arguments, and hands the Parcel to a with a fixed transaction code. It then turns
 * the strong binder read from the reply into a w6.a_2 through w6.b_2.x and recycles the reply. The
 * calls are independent of each other; the only shared state is what the superclass keeps from the
 * constructor.
 */
package app.loader.internal;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class ModuleLoaderProxy extends a7.a_2 {
    public ModuleLoaderProxy(IBinder binder, String categoryAlias, int commonDexes) {
        super(binder, categoryAlias, commonDexes);
    }

    /**
     * Code 4. The arguments go in the order context, name, libraryCount, and the receiving side
     * must read them in that same order.
     */
    public final w6.a_2 openByType(w6.b_2 context, String name, int libraryCount) throws RemoteException {
        Parcel data = c();
        a7.c_2.c(data, context);
        data.writeString(name);
        data.writeInt(libraryCount);
        Parcel reply = a(data, 4);
        w6.a_2 result = w6.b_2.x(reply.readStrongBinder());
        reply.recycle();
        return result;
    }

    public final w6.a_2 openByIndex(w6.b_2 context, String primary, int fallback) throws RemoteException {
        Parcel data = c();
        a7.c_2.c(data, context);
        data.writeString(primary);
        data.writeInt(fallback);
        Parcel reply = a(data, 2);
        w6.a_2 result = w6.b_2.x(reply.readStrongBinder());
        reply.recycle();
        return result;
    }

    /**
     * Code 8. This is the only method that writes two contexts, the second one after the int, so
     * the layout is context, string, int, context.
     */
    public final w6.a_2 openWithFallback(w6.b_2 context, String primary, int moduleOpen, w6.b_2 fallbackContext) throws RemoteException {
        Parcel data = c();
        a7.c_2.c(data, context);
        data.writeString(primary);
        data.writeInt(moduleOpen);
        a7.c_2.c(data, fallbackContext);
        Parcel reply = a(data, 8);
        w6.a_2 result = w6.b_2.x(reply.readStrongBinder());
        reply.recycle();
        return result;
    }

    /**
     * Code 7. The boolean travels as an int, 1 for true and 0 for false, and the long timeout
     * follows it.
     */
    public final w6.a_2 openWithTimeout(w6.b_2 context, String name, boolean prefer, long timeout) throws RemoteException {
        Parcel data = c();
        a7.c_2.c(data, context);
        data.writeString(name);
        data.writeInt(prefer ? 1 : 0);
        data.writeLong(timeout);
        Parcel reply = a(data, 7);
        w6.a_2 result = w6.b_2.x(reply.readStrongBinder());
        reply.recycle();
        return result;
    }
}
