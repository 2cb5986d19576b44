/*
 * Checks how a device id is chosen. A stored id wins; otherwise a valid IMEI is hashed with suffix
 * "1", and failing that the stored OAID is hashed with suffix "2". IMEI validation works by
 * length, with a Luhn check digit on 15-digit values and one appended to 14-digit values. The
 * first id worked out is stored, so later calls return it even if the IMEI changes. setUp grants
 * the phone-state permission the IMEI read needs.
 */
package cc.quicklogin.sdk.support;

import android.Manifest;
import android.content.Context;
import android.telephony.TelephonyManager;

import cc.quicklogin.TestSupport;
import cc.quicklogin.common.utils.CommonStore;
import cc.quicklogin.common.utils.HashUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DeviceIdUtilsTest extends TestSupport {
    @Before
    public void setUp() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    private void setImei(String imei) {
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setImei(imei);
    }

    @Test
    public void storedIdWins() {
        CommonStore.getInstance(app).setDeviceId("stored-id");
        setImei("490154203237518");
        // The stored id is returned even though a valid IMEI is present.
        assertEquals("stored-id", DeviceIdUtils.getDeviceId(app));
    }

    @Test
    public void validImeiGivesHashPlus1AndIsKept() {
        setImei("490154203237518");
        String id = DeviceIdUtils.getDeviceId(app);
        assertEquals(HashUtils.hash("490154203237518") + "1", id);
        setImei("356938035643809");
        // The IMEI changes, but the id stays the one stored by the first call.
        assertEquals(id, DeviceIdUtils.getDeviceId(app));
    }

    @Test
    public void fourteenDigitImeiGetsItsLuhnDigit() {
        setImei("49015420323751");
        // The Luhn check digit of 49015420323751 is 8: the doubled digits give 2+5+4+0+8+2+9=30,
        // the others 5+3+3+2+5+0+4=22, the total is 52, and (10−2)%10=8. The result matches the
        // 15-digit IMEI above.
        assertEquals(HashUtils.hash("490154203237518") + "1", DeviceIdUtils.getDeviceId(app));
    }

    @Test
    public void wrongCheckDigitFallsToStoredOaid() {
        // A check digit of 9 instead of 8 fails validation, so the OAID path with suffix "2" is
        // taken.
        setImei("490154203237519");
        CommonStore.getInstance(app).saveOaid("oaid-42");
        assertEquals(HashUtils.hash("oaid-42") + "2", DeviceIdUtils.getDeviceId(app));
    }

    @Test
    public void hexMeidFallsToStoredOaid() {
        // Letters make the value fail validation, so the OAID is used here too.
        setImei("A1000012345678");
        CommonStore.getInstance(app).saveOaid("oaid-42");
        assertEquals(HashUtils.hash("oaid-42") + "2", DeviceIdUtils.getDeviceId(app));
    }

    @Test
    public void validateDeviceIdByLength() {
        assertEquals("490154203237518", DeviceIdUtils.validateDeviceId("49015420323751"));
        assertEquals("490154203237518", DeviceIdUtils.validateDeviceId("490154203237518"));
        // A 16-digit value comes back unchanged, while one whose first 15 digits fail the check
        // gives null.
        assertEquals("4901542032375187", DeviceIdUtils.validateDeviceId("4901542032375187"));
        assertNull(DeviceIdUtils.validateDeviceId("4901542032375197"));
        // Thirteen and seventeen digits are outside the accepted lengths and give null.
        assertNull(DeviceIdUtils.validateDeviceId("4901542032375"));
        assertNull(DeviceIdUtils.validateDeviceId("49015420323751800"));
    }
}
