/*
 * Defines a Binder interface with one call, execute, which sends a command id, environment changes
 * and variables, a clean flag and a file descriptor for output to another process. Stub is the
 * receiving side and Proxy is the calling side. asInterface returns a local implementation when
 * the binder lives in the same process, and otherwise wraps the binder in Proxy. Proxy writes the
 * arguments into a Parcel in a fixed order, and dispatchTransaction reads them back in that same
 * order, so the two must always be changed together.
 */
package androidx.test.services.shellexecutor;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

import com.google.android.aidl.BaseProxy;
import com.google.android.aidl.BaseStub;
import com.google.android.aidl.Codecs;

import java.util.List;
import java.util.Map;

/** Service to execute shell commands. */
public interface Command  extends  android.os.IInterface {

  void execute(
      String cmdId,
      List<String> envModifications,
      Map envVariables,
      boolean clean,
      ParcelFileDescriptor outputParcelFd)
      throws RemoteException;

  /** Stub for remote interface implementations. */
  public abstract class Stub extends BaseStub implements Command  {

    private static final String DESCRIPTOR = "androidx.test.services.shellexecutor.Command";

    /**
     * This is the only transaction code, and Proxy and dispatchTransaction must agree on it.
     */
    static final int TRANSACTION_execute = IBinder.FIRST_CALL_TRANSACTION;

    public Stub() {
      super(DESCRIPTOR);
    }

    public static Command asInterface(IBinder obj) {
      if (obj == null) {
        return null;
      }
      // A binder from the same process returns the implementing object directly, so the call skips
      // parcel marshalling.
      IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (iin instanceof Command) {
        return (Command) iin;
      }
      return new Command.Stub.Proxy(obj);
    }

    @Override
    protected boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags)
        throws RemoteException {
      switch (code) {
        case TRANSACTION_execute:
          {
            // The reads mirror the writes in Proxy.execute one by one. Reordering either side
            // would make each value come from the wrong slot in the parcel.
            execute(
                data.readString(),
                data.createStringArrayList(),
                Codecs.createMap(data),
                Codecs.createBoolean(data),
                Codecs.createParcelable(data, ParcelFileDescriptor.CREATOR));
            reply.writeNoException();
            return true;
          }
      }
      // Any other code is reported as not handled.
      return false;
    }

    /** Proxy implementation for Android Executable interface. */
    public static class Proxy extends BaseProxy implements Command  {
      Proxy(IBinder remote) {
        super(remote, DESCRIPTOR);
      }

      @Override
      public void execute(
          String cmdId,
          List<String> envModifications,
          Map envVariables,
          boolean clean,
          ParcelFileDescriptor outputParcelFd)
          throws RemoteException {
        Parcel _data = obtainAndWriteInterfaceToken();
        _data.writeString(cmdId);
        _data.writeStringList(envModifications);
        _data.writeMap(envVariables);
        Codecs.writeBoolean(_data, clean);
        Codecs.writeParcelable(_data, outputParcelFd);
        // The call sends the parcel and expects only an exception status back, with no return
        // value.
        transactAndReadExceptionReturnVoid(TRANSACTION_execute, _data);
      }
    }
  }
}
