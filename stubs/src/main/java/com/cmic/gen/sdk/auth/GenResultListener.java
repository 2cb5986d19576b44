// Stand-in for China Mobile's auth SDK (com.cmic.gen.sdk): the listener its calls answer to.
package com.cmic.gen.sdk.auth;

import org.json.JSONObject;

public interface GenResultListener {
    void onGetResult(int requestCode, JSONObject result);
}
