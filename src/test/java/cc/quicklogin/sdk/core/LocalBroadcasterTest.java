/*
 * Checks the app-local broadcast bus. It matches registered receivers by IntentFilter action and
 * queues delivery to the main looper. sendBroadcast reports whether any receiver matched when it
 * was sent. The static singleton is cleared after each test, so every test builds a broadcaster on
 * its own Application.
 */
package cc.quicklogin.sdk.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LocalBroadcasterTest {

    /**
     * Without this, the next test's getInstance would return a broadcaster bound to the previous
     * test's Application, with its receivers still registered.
     */
    @After
    public void tearDown() throws Exception {
        Field field = LocalBroadcaster.class.getDeclaredField("instance");
        field.setAccessible(true);
        field.set(null, null);
    }

    /** Delivery is by action, later on the main looper, and skips a receiver unregistered before it runs. */
    @Test
    public void deliversByActionOnTheMainLooperToReceiversStillRegistered() {
        final List<String> received = new ArrayList<>();
        // The same instance is used for registering, sending and unregistering. Delivery only
        // reaches receivers registered on this object.
        LocalBroadcaster broadcaster = LocalBroadcaster.getInstance(RuntimeEnvironment.getApplication());
        BroadcastReceiver main = new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                received.add("main " + intent.getIntExtra("code", -1));
            }
        };
        BroadcastReceiver login = new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                received.add("login " + intent.getIntExtra("code", -1));
            }
        };
        broadcaster.registerReceiver(main, new IntentFilter("cc.bitlib.quicklogin.MAIN_ACTION"));
        broadcaster.registerReceiver(login, new IntentFilter("cc.bitlib.quicklogin.LOGIN_ACTION"));

        // Each send returns true because a receiver for that action is registered at the moment of
        // sending.
        assertTrue(broadcaster.sendBroadcast(new Intent("cc.bitlib.quicklogin.MAIN_ACTION").putExtra("code", 50104)));
        assertTrue(broadcaster.sendBroadcast(new Intent("cc.bitlib.quicklogin.LOGIN_ACTION").putExtra("code", 50101)));
        // The LOGIN_ACTION broadcast is already queued but not yet run. Unregistering now drops
        // it, so only "main 50104" arrives.
        broadcaster.unregisterReceiver(login);
        // Nothing is delivered inside sendBroadcast; receivers run only when the main looper is
        // idled.
        assertTrue(received.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("main 50104"), received);
        // With no receiver left for LOGIN_ACTION, a send matches nothing and returns false.
        assertFalse(broadcaster.sendBroadcast(new Intent("cc.bitlib.quicklogin.LOGIN_ACTION")));
    }
}
