// Stand-in for com.google.android.aidl.BaseStub, which no served package holds: the members that
// androidx.test.services.shellexecutor.Command calls, compiled with the app.
package com.google.android.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** A local binder that checks the interface token of each call and hands it to the subclass. */
public abstract class BaseStub extends Binder implements IInterface {
  private final String descriptor;

  protected BaseStub(String descriptor) {
    this.descriptor = descriptor;
    attachInterface(this, descriptor);
  }

  @Override
  public IBinder asBinder() {
    return this;
  }

  /** Returns whether the code was handled. */
  protected abstract boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags)
      throws RemoteException;

  @Override
  protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
    if (code >= FIRST_CALL_TRANSACTION && code <= LAST_CALL_TRANSACTION) {
      data.enforceInterface(descriptor);
      if (dispatchTransaction(code, data, reply, flags)) {
        return true;
      }
    }
    return super.onTransact(code, data, reply, flags);
  }
}
