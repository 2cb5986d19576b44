/*
 * Plain data holder: four public mutable fields with no constructor logic or validation, so any
 * may be null or false.
 */
package cn.jiguang.verifysdk.ui;

import android.view.View;

import cn.jiguang.verifysdk.api.JVerifyUIClickCallback;

/**
 * 授权页上一个自定义控件及其点击行为
 */
public class ClickEvent {
    public View view;
    public JVerifyUIClickCallback clickCallback;
    public boolean finishOnClick;   //点击后是否关闭授权页
    public boolean isNavControl;    //是否放在导航栏
}
