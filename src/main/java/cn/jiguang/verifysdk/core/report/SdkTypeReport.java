/*
 * Builds the sdk_type report from a (custom, dynamic) pair and gates it on a stored type key of
 * the form custom_dynamic. shouldReport compares that key with the one SdkTypeStore holds.
 * persistType saves the new key after the base class's handling, so later reports compare against
 * it.
 */
package cn.jiguang.verifysdk.core.report;

import android.content.Context;
import android.text.TextUtils;

import cn.jiguang.verifysdk.core.SdkTypeStore;
import cn.jiguang.verifysdk.util.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上报当前的SDK类型（custom与dynamic），与上次记录的类型相同时不上报。
 */
public class SdkTypeReport extends Report {
    private int custom;
    private int dynamic;

    public SdkTypeReport(long timestamp, int custom, int dynamic) {
        super(timestamp);
        this.custom = custom;
        this.dynamic = dynamic;
    }

    @Override
    public String getReportName() {
        return "sdk_type";
    }

    @Override
    protected boolean shouldReport(Context context) {
        String sdkType = SdkTypeStore.getInstance().getSdkType(context);
        // Example: nothing stored with 0 and 0 is skipped; stored "1_0" with 1 and 0 is skipped;
        // stored "1_0" with 0 and 0 is sent, because "0_0" differs.
        if (TextUtils.isEmpty(sdkType) && 0 == custom && 0 == dynamic) {
            Logger.debug("SdkTypeReport", "Both custom and dynamic are 0 and do not need to be reported");
            return false;
        } else if (typeKey().equals(sdkType)) {
            Logger.debug("SdkTypeReport", "Sdk Type no change");
            return false;
        } else {
            return true;
        }
    }

    @Override
    public JSONObject toJson() {
        return buildPayload();
    }

    @Override
    protected void persistType(Context context) {
        super.persistType(context);
        SdkTypeStore.getInstance().saveSdkType(context, typeKey());
    }

    private String typeKey() {
        return custom + "_" + dynamic;
    }

    @Override
    protected JSONObject buildPayload() {
        JSONObject object = new JSONObject();
        try {
            JSONArray verfy = new JSONArray();
            verfy.put(custom);
            verfy.put(dynamic);

            JSONObject sdk = new JSONObject();
            sdk.put("verfy", verfy);

            object.put("sdk", sdk);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return object;
    }
}
