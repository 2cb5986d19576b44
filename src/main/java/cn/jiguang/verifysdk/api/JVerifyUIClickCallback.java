/*
 * Callback that receives the context and the clicked view of a custom auth-page control.
 */
package cn.jiguang.verifysdk.api;

import android.content.Context;
import android.view.View;

/**
 * 授权页自定义控件的点击回调
 */
public interface JVerifyUIClickCallback {
    void onClicked(Context context, View view);
}
