// Stand-in for Google Play services IObjectWrapper (a binder-wrapped object) and its Stub. Nothing here
// makes a local wrapper, so asInterface always wraps the binder as a remote one.
package com.google.android.gms.dynamic;

import android.os.IBinder;
import android.os.IInterface;

public interface IObjectWrapper extends IInterface {
    abstract class Stub {
        public static IObjectWrapper asInterface(IBinder binder) {
            return binder == null ? null : () -> binder;
        }
    }
}
