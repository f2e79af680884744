/*
 * Declares a remote interface that exposes a wrapped binder and a version number.
 */
package app.core;

import android.os.IInterface;

import dynamic.WrappedObject;

public interface IRemoteQuery extends IInterface {
    WrappedObject getBinder();

    int getVersion();
}
