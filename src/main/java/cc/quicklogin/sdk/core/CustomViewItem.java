/*
 * Pairs a view with its click listener. Both are set once in the constructor and neither is
 * checked for null.
 */
package cc.quicklogin.sdk.core;

import android.view.View;

/**
 * 授权页自定义视图及其点击监听
 */
public class CustomViewItem {

    private final View view;
    private final View.OnClickListener onClickListener;

    public CustomViewItem(View view, View.OnClickListener onClickListener) {
        this.view = view;
        this.onClickListener = onClickListener;
    }

    public View getView() {
        return view;
    }

    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }
}
