package cc.quicklogin.sdk.open;

import android.view.View;

/**
 * 授权页协议链接点击监听
 */
public interface PrivacyClickListener {

    /**
     * @param view 协议文字所在的视图
     * @param url  协议地址
     */
    void onClick(View view, String url);
}
