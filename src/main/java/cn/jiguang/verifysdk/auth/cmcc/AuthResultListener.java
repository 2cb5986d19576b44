package cn.jiguang.verifysdk.auth.cmcc;

import com.cmic.gen.sdk.auth.GenResultListener;

import org.json.JSONObject;

/**
 * Receives the CM SDK's answers. Answers from its API calls arrive with isFromUIController false.
 */
public interface AuthResultListener extends GenResultListener {
    void onResult(boolean isFromUIController, int requestCode, JSONObject result);

    @Override
    default void onGetResult(int requestCode, JSONObject result) {
        onResult(false, requestCode, result);
    }
}
