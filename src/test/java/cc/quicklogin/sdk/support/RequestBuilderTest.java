/*
 * Pins what RequestBuilder produces. buildUniqueId joins a short base-36 code taken from the
 * masked number with the full phone, or falls back to a random hex id when either input is
 * missing. buildSignedRequest appends an encrypted JSON payload to the URL after "&", which the
 * test decrypts with the key CommonStore holds and then reads field by field. CarrierCodes.toCode
 * is checked alongside for its number-to-code mapping.
 */
package cc.quicklogin.sdk.support;


import cc.quicklogin.TestSupport;
import cc.quicklogin.common.carrier.CarrierCodes;
import cc.quicklogin.common.utils.CommonStore;
import cc.quicklogin.common.utils.CryptoUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RequestBuilderTest extends TestSupport {
    /**
     * The id is the padded code followed by the unmasked phone, e.g. "TLRMF" + "13812341234"; from
     * the masked form only the visible digits count.
     */
    @Test
    public void uniqueIdIsBase36CodeOfMaskedDigitsPlusPhone() {
        // 1381234 = "TLRM" in base 36, padded with F to five characters
        assertEquals("TLRMF13812341234", RequestBuilder.buildUniqueId("13812341234", "138****1234"));
        // 1999999 = "16V7J" needs five characters: no padding
        assertEquals("16V7J19999999999", RequestBuilder.buildUniqueId("19999999999", "199****9999"));
    }

    @Test
    public void uniqueIdWithoutInputIsRandom() {
        // An empty phone and a null masked number each take the random path, even though the other
        // argument is valid in both calls.
        String first = RequestBuilder.buildUniqueId("", "138****1234");
        String second = RequestBuilder.buildUniqueId("13812341234", null);
        // The random id is at least 32 upper-case hex characters closed by the same 'F' used as
        // padding; the id itself is the failure message if the pattern does not match.
        assertTrue(first, first.matches("[0-9A-F]{32,}F"));
        // Two calls giving different ids show the fallback is not a fixed value.
        assertNotEquals(first, second);
    }

    @Test
    public void signedRequestDecryptsWithStoredKey() throws Exception {
        // The auth key set here is the one the second payload below is decrypted with directly.
        CommonStore.getInstance(app).setAuth("config-auth-key");
        String url = "http://127.0.0.1/uaid/v2/token?x=1";
        String signed = RequestBuilder.buildSignedRequest(app, url, "tk", "oid-1", "extra");
        // The payload follows the URL's own query after a single "&", so the substring after
        // url.length() + 1 is the ciphertext alone.
        assertTrue(signed.startsWith(url + "&"));
        JSONObject json = new JSONObject(CryptoUtils.decrypt(signed.substring(url.length() + 1),
                CommonStore.getInstance(app).getEncryptKey()));
        // "did" carries the DeviceIdUtils id; "t", "oid" and "a" echo the third, fourth and fifth
        // arguments, while "sv" and "p" are fixed values.
        assertEquals(DeviceIdUtils.getDeviceId(app), json.getString("did"));
        assertEquals("1.0.33.1", json.getString("sv"));
        assertEquals("oid-1", json.getString("oid"));
        assertEquals("tk", json.getString("t"));
        assertEquals("1", json.getString("p"));
        assertEquals("extra", json.getString("a"));

        // A null extra leaves the "a" key out entirely; this decrypt uses the literal auth key, so
        // getEncryptKey above returned that same key.
        String plain = RequestBuilder.buildSignedRequest(app, url, "tk", "oid-1", null);
        assertFalse(new JSONObject(CryptoUtils.decrypt(plain.substring(url.length() + 1),
                "config-auth-key")).has("a"));
    }

    /**
     * Carrier numbers 1 to 3 map to CM, CU and CT; 0, outside that range, yields "XX".
     */
    @Test
    public void carrierCodes() {
        assertEquals("CM", CarrierCodes.toCode(1));
        assertEquals("CU", CarrierCodes.toCode(2));
        assertEquals("CT", CarrierCodes.toCode(3));
        assertEquals("XX", CarrierCodes.toCode(0));
    }
}
