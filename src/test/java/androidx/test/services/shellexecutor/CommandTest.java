/*
 * Tests the Command binder classes under Robolectric. A Stub used in its own process must come
 * back from asInterface as itself, while a binder that only forwards transact must be wrapped in a
 * Proxy whose execute marshals every argument, a file descriptor included, so that the Stub
 * receives each one unchanged. A second test sends a transaction code other than execute's and
 * expects the Stub to decline it without calling execute.
 */
package androidx.test.services.shellexecutor;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.InaccessibleObjectException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import vn.com.norvotra.dq_ver3_android.AppTest;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class CommandTest extends AppTest {

    /** The service's side: records what its execute receives. */
    private static class RecordingStub extends Command.Stub {
        Object[] received;

        @Override
        public void execute(String cmdId, List<String> envModifications, Map envVariables, boolean clean,
                            ParcelFileDescriptor outputParcelFd) {
            // Stored in parameter order so that the test can check each argument by index.
            received = new Object[]{cmdId, envModifications, envVariables, clean, outputParcelFd};
        }
    }

    /** A binder of another process: no local interface, calls go through transact. */
    private static IBinder remote(final Binder target) {
        // An anonymous Binder has no attached interface, so asInterface cannot find a local object
        // and must build a Proxy that goes through transact.
        return new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                return target.transact(code, data, reply, flags);
            }
        };
    }

    @Test
    public void localStubInProcessAndProxyDeliversArgumentsInOrder() throws Exception {
        RecordingStub stub = new RecordingStub();
        // The stub is its own local interface, so no proxy is made.
        assertSame(stub, Command.Stub.asInterface(stub));

        IBinder binder = remote(stub);
        Command proxy = Command.Stub.asInterface(binder);
        assertTrue(proxy instanceof Command.Stub.Proxy);
        assertSame(binder, proxy.asBinder());

        // A real file with known bytes shows that a usable descriptor, not just a number, crosses
        // the parcel.
        File out = File.createTempFile("cmd", ".out");
        Files.write(out.toPath(), "output".getBytes(StandardCharsets.UTF_8));
        Map<String, String> env = new HashMap<>();
        env.put("PATH", "/system/bin");
        List<String> mods = Arrays.asList("A=1", "B=2");
        ParcelFileDescriptor sent = ParcelFileDescriptor.open(out, ParcelFileDescriptor.MODE_READ_ONLY);
        // true and a non-empty map and list exercise the non-default values; the second call below
        // sends the empty and null ones.
        proxy.execute("cmd-7", mods, env, true, sent);
        // The caller closes its copy: Robolectric lets only one copy of a descriptor work at a time, and
        // hands the file on to the parcelled copy before it fails, on JDK 17 without --add-opens
        // java.base/java.io, to reach into java.io.FileDescriptor.
        try {
            sent.close();
        } catch (InaccessibleObjectException notOpened) {
            // the file has been handed on already
        }

        assertEquals("cmd-7", stub.received[0]);
        assertEquals(mods, stub.received[1]);
        assertEquals(env, stub.received[2]);
        assertEquals(true, stub.received[3]);
        ParcelFileDescriptor fd = (ParcelFileDescriptor) stub.received[4];
        // "output" is six bytes long; reading all six back shows that the receiving side got a
        // working descriptor for the same file.
        byte[] read = new byte[6];
        try (FileInputStream in = new FileInputStream(fd.getFileDescriptor())) {
            assertEquals(6, in.read(read));
        }
        assertArrayEquals("output".getBytes(StandardCharsets.UTF_8), read);

        // A null map, a null descriptor and an empty list must arrive as null and empty instead of
        // being dropped or replaced.
        proxy.execute("cmd-8", Collections.<String>emptyList(), null, false, null);
        assertEquals(Arrays.asList("cmd-8", Collections.emptyList(), null, false, null), Arrays.asList(stub.received));
    }

    @Test
    public void unknownTransactionIsNotHandled() throws Exception {
        RecordingStub stub = new RecordingStub();
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        // The right interface token is written, so the transaction code is the only thing the Stub
        // can reject.
        data.writeInterfaceToken("androidx.test.services.shellexecutor.Command");
        // false from transact means the code was not handled; received staying null shows that
        // execute never ran.
        assertFalse(remote(stub).transact(Command.Stub.TRANSACTION_execute + 1, data, reply, 0));
        assertEquals(null, stub.received);
        // Parcels from obtain go back to the pool once the test is done with them.
        data.recycle();
        reply.recycle();
    }
}
