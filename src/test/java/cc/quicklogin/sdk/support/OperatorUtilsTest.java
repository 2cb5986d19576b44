/*
 * Checks that OperatorUtils.getOperatorType reads the carrier only from a SIM in the ready state.
 * It maps the three codes set here to CM, CU and CT, and maps anything else, or an absent SIM, to
 * UNKNOWN. Each test sets the state and code on Robolectric's shadow telephony service before
 * calling the method. One check also pins getNetworkType to "1".
 */
package cc.quicklogin.sdk.support;

import android.content.Context;
import android.telephony.TelephonyManager;

import cc.quicklogin.TestSupport;
import cc.quicklogin.sdk.open.OperatorType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTelephonyManager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OperatorUtilsTest extends TestSupport {
    /**
     * Shadow of the app's telephony service, fetched again before each test by setUp.
     */
    private ShadowTelephonyManager telephony;

    @Before
    public void setUp() {
        telephony = shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE));
    }

    @Test
    public void carrierFromSimOperator() {
        // The SIM is marked ready first, since the second test shows the operator code is ignored
        // in any other state.
        telephony.setSimState(TelephonyManager.SIM_STATE_READY);
        telephony.setSimOperator("46000");
        assertEquals(OperatorType.CM, OperatorUtils.getOperatorType(app));
        telephony.setSimOperator("46001");
        assertEquals(OperatorType.CU, OperatorUtils.getOperatorType(app));
        telephony.setSimOperator("46011");
        assertEquals(OperatorType.CT, OperatorUtils.getOperatorType(app));
        // Robolectric 默认的活动网络是已连接的移动数据
        assertEquals("1", OperatorUtils.getNetworkType(app));
    }

    @Test
    public void noReadySimIsUnknown() {
        // An absent SIM with a mapped code still yields UNKNOWN, so the SIM state is checked
        // before the code is looked up.
        telephony.setSimState(TelephonyManager.SIM_STATE_ABSENT);
        telephony.setSimOperator("46000");
        assertEquals(OperatorType.UNKNOWN, OperatorUtils.getOperatorType(app));
        telephony.setSimState(TelephonyManager.SIM_STATE_READY);
        // A code outside the three mapped ones also falls back to UNKNOWN.
        telephony.setSimOperator("31026");
        assertEquals(OperatorType.UNKNOWN, OperatorUtils.getOperatorType(app));
    }
}
