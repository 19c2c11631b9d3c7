/*
 * Checks the Custom Tabs service proxy against a Binder that decodes each transaction. Calls must
 * arrive under codes 2, 3 and 10 with their arguments in order, and null arguments must be sent as
 * empty. The reply int becomes the boolean result, and asInterface must yield null, the local
 * stub, or a proxy.
 */
package app.customtabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

@RunWith(RobolectricTestRunner.class)
public class CustomTabsServiceTest {
    /**
     * Interface token that starts each transaction; enforceInterface fails the call if the proxy
     * wrote another.
     */
    private static final String DESCRIPTOR = "android.support.customtabs.ICustomTabsService";

    /** Stand-in for the browser's service: reads each call as the real one would and answers. */
    private static class RemoteService extends Binder {
        /**
         * Each transaction appends its code and then its decoded arguments, so one list shows the
         * order of calls.
         */
        final List<Object> received = new ArrayList<>();
        int answer = 1;

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            data.enforceInterface(DESCRIPTOR);
            received.add(code);
            // Code 2 carries only a long; every other code starts with the callback's binder.
            if (code == 2) {
                received.add(data.readLong());
            } else {
                received.add(data.readStrongBinder());
            }
            if (code == 10) {
                // A nonzero int marks that a Bundle follows, and only its url entry is kept.
                received.add(data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data).getString("url") : null);
            }
            reply.writeNoException();
            // Written after the no-exception header; the proxy reads it as the result, with
            // nonzero meaning true.
            reply.writeInt(answer);
            return true;
        }
    }

    private final CustomTabsCallback callback = new CustomTabsCallback() {
        private final Binder binder = new Binder();

        @Override
        public IBinder asBinder() {
            return binder;
        }
    };

    @Test
    public void proxyCallsReachTheRemoteServiceWithTheirArguments() throws Exception {
        RemoteService remote = new RemoteService();
        CustomTabsService service = CustomTabsService.Stub.asInterface(remote);
        Bundle extras = new Bundle();
        extras.putString("url", "https://example.com/");

        assertTrue(service.warmup(7L));
        assertTrue(service.newSession(callback));
        assertTrue(service.sendExtras(callback, extras));
        assertEquals(List.of(2, 7L, 3, callback.asBinder(), 10, callback.asBinder(), "https://example.com/"), remote.received);

        // With the reply set to 0, the same call now yields false.
        remote.answer = 0;
        assertFalse(service.warmup(0L));
    }

    @Test
    public void nullCallbackAndNullExtrasAreSentAsEmpty() throws Exception {
        RemoteService remote = new RemoteService();
        CustomTabsService service = CustomTabsService.Stub.asInterface(remote);

        assertTrue(service.newSession(null));
        assertTrue(service.sendExtras(null, null));
        // The null callback is read back as a null binder, and the null extras as a zero flag with
        // no Bundle.
        assertEquals(Arrays.asList(3, null, 10, null, null), remote.received);
    }

    @Test
    public void asInterfaceGivesNullOrTheLocalServiceOrAProxy() {
        assertNull(CustomTabsService.Stub.asInterface(null));

        CustomTabsService.Stub local = new CustomTabsService.Stub() {
            @Override
            public boolean newSession(CustomTabsCallback callback) {
                return false;
            }

            @Override
            public boolean sendExtras(CustomTabsCallback callback, Bundle extras) {
                return false;
            }

            @Override
            public boolean warmup(long flags) {
                return false;
            }

            @Override
            public IBinder asBinder() {
                return this;
            }
        };
        // Attaching the stub as its own local interface under the descriptor is what lets
        // asInterface hand back the object itself.
        local.attachInterface(local, DESCRIPTOR);
        assertSame(local, CustomTabsService.Stub.asInterface(local));

        RemoteService remote = new RemoteService();
        // A binder with no local interface is wrapped in a proxy whose asBinder returns that
        // binder.
        assertSame(remote, CustomTabsService.Stub.asInterface(remote).asBinder());
    }
}
