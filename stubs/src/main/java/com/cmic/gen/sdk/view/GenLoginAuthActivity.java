// Stand-in for China Mobile's auth SDK (com.cmic.gen.sdk): its own login page. It shows the masked
// number and a login button; login answers 103000 with a fresh token, back answers 200020 (cancelled).
package com.cmic.gen.sdk.view;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cmic.gen.sdk.auth.GenResultListener;

import org.json.JSONObject;

import stubs.SimState;

public class GenLoginAuthActivity extends Activity {
    public static final int LOGIN_BUTTON_ID = 0x7f0c0001;
    private static GenResultListener pending;
    private static GenAuthThemeConfig theme;
    private static GenLoginAuthActivity showing;

    /** Called by GenAuthnHelper.loginAuth before it starts this page. */
    public static void prepare(GenResultListener listener, GenAuthThemeConfig themeConfig) {
        pending = listener;
        theme = themeConfig;
    }

    /** Closes the showing page as cancelled; false when none shows. */
    public static boolean quit() {
        GenLoginAuthActivity activity = showing;
        if (null == activity) return false;
        activity.answer(200020, "用户取消登录", null);
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showing = this;
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView number = new TextView(this);
        number.setText(SimState.maskedNumber(this));
        Button login = new Button(this);
        login.setId(LOGIN_BUTTON_ID);
        login.setText(null == theme ? "本机号码一键登录" : theme.loginButtonText);
        login.setOnClickListener(v -> answer(103000, "登录成功", SimState.freshToken()));
        layout.addView(number);
        layout.addView(login);
        setContentView(layout);
    }

    @Override
    public void onBackPressed() {
        answer(200020, "用户取消登录", null);
    }

    private void answer(int resultCode, String desc, String token) {
        GenResultListener listener = pending;
        pending = null;
        showing = null;
        finish();
        if (null == listener) return;
        try {
            JSONObject result = new JSONObject().put("resultCode", resultCode).put("resultDesc", desc).put("authType", "4");
            if (null != token) result.put("token", token);
            listener.onGetResult(3, result);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
