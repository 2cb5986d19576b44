/*
 * STAND-IN for the China Mobile login SDK (com.cmic.soo.sdk): the listener of its pre-fetch.
 * Not shipped in the SDK jar.
 */
package com.cmic.soo.sdk.auth;

import org.json.JSONObject;

public interface TokenListener {
    void onGetTokenComplete(JSONObject result);
}
