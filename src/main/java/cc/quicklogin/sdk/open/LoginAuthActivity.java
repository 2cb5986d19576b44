/*
 * Builds the login authorization page entirely in code, driven by the AuthUIConfig that SdkHolder
 * holds: a nav bar with a back icon, a logo, the phone number, an operator slogan, a login button,
 * a switch link and a privacy checkbox with clickable terms. It talks to the rest of the SDK
 * through LocalBroadcaster. It listens on the LOGIN_ACTION action for codes that reload the number
 * or close the page, and sends codes on MAIN_ACTION for login, switch, cancel, missing SIM and
 * clashing colors. onCreate runs initSystemUI, then initData, which calls initContentView.
 * initContentView can run again from a broadcast or a configuration change, and it reuses the
 * root, scroll, content and progress containers. The custom addView method turns dp offsets and
 * the NOT_SETTING_VALUE sentinel into margins and RelativeLayout rules, and that decides where
 * each section sits.
 */
package cc.quicklogin.sdk.open;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cc.quicklogin.common.utils.DeviceHelper;
import cc.quicklogin.common.utils.ResHelper;
import cc.quicklogin.sdk.R;
import cc.quicklogin.sdk.core.CustomViewItem;
import cc.quicklogin.sdk.core.LocalBroadcaster;
import cc.quicklogin.sdk.core.PrivacyWebDialog;
import cc.quicklogin.sdk.core.SdkHolder;

import java.util.List;
import java.util.Locale;

/**
 * Holds the number and operator fields that initData fills, plus four container views kept across
 * rebuilds; every other view is created fresh on each initContentView call.
 */
public class LoginAuthActivity extends Activity {
    /**
     * 一键登录页面的广播监听器类
     */
    private BroadcastReceiver broadcastReceiver;
    /**
     * 电话号码
     */
    private String mobile;
    /**
     * 运营商名称 默认使用联通
     */
    private String operator = "中国联通";
    /**
     * 运营商隐私协议名称 默认使用联通
     */
    private String operatorPrivacyName = "联通统一认证服务条款";
    /**
     * 运营商隐私协议跳转地址 默认使用联通
     */
    private String operatorPrivacyUrl = "https://opencloud.wostore.cn/authz/resource/html/disclaimer.html?fromsdk=true";

    /**
     * Default top and bottom logo padding in dp when unset; formatValueWithOrientation scales it
     * by 0.5 in landscape, which still gives 0.
     */
    public static final int LOGO_PADDING_DEFAULT = 0;

    /**
     * Default phone number text size in sp; in landscape 22 * 0.75 = 16.5, truncated to 16.
     */
    public static final int NUMBER_SIZE_DEFAULT = 22;

    /**
     * Serves as the fixed nav bar height in dp and as the default login button height; in
     * landscape the button gets 48 * 0.85 = 40.8, truncated to 40 dp.
     */
    public static final int LOGIN_HEIGHT_DEFAULT = 48;

    /**
     * Default login button text size in sp; landscape gives 16 * 0.75 = 12.
     */
    public static final int LOGIN_TEXT_SIZE_DEFAULT = 16;

    /**
     * Default slogan text size in sp; landscape gives 12 * 0.75 = 9.
     */
    public static final int SLOGAN_TEXT_SIZE_DEFAULT = 12;

    /**
     * Default switch text size in sp; landscape gives 14 * 0.75 = 10.5, truncated to 10.
     */
    public static final int OTHER_TEXT_SIZE_DEFAULT = 14;

    /**
     * Default privacy text size in sp; unlike the other defaults it is not scaled for landscape.
     */
    public static final int PRIVACY_TEXT_SIZE_DEFAULT = 11;

    /**
     * Default inset in dp of the back or close icon from the edges it is aligned to.
     */
    public static final int NAV_CLOSE_PADDING_DEFAULT = 12;

    /**
     * Sentinel for a config value left unset; addView, convertDpToPixels and convertWidthHeight
     * compare against Integer.MIN_VALUE directly, so this must stay equal to it.
     */
    public static final int NOT_SETTING_VALUE = Integer.MIN_VALUE;
    /**
     * Wraps contentView so tall content can scroll; its vertical scroll bar is turned off once, on
     * creation.
     */
    private ScrollView scrollView;
    /**
     * Parent of every page section, the custom views and the loading overlay; addView positions
     * each section inside it.
     */
    private RelativeLayout contentView;
    /**
     * Loading overlay, hidden when built, holding either a default spinner or the configured
     * loading view.
     */
    private RelativeLayout progressView;
    /**
     * The view passed to setContentView; it carries the page background and holds the scroll view,
     * nav bar and back icon.
     */
    private RelativeLayout rootView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // System UI flags are set before initData, because initData builds the page and calls
        // setContentView.
        super.onCreate(savedInstanceState);
        //透明状态栏
        initSystemUI(SdkHolder.getInstance().getAuthUIConfig().isStatusBarLight());
        //传入电话号码
        initData(getIntent());

        //启动广播监听器
        broadcastReceiver = new BroadcastReceiver() {
            // Runs for each broadcast matching the filter; view work is handed to runOnUiThread,
            // which runs it at once when already on the UI thread and otherwise posts it.
            public void onReceive(Context context, final Intent intent) {
                if (intent == null) {
                    return;
                }
                // A missing "code" extra yields -1, which matches no case and is ignored.
                int code = intent.getIntExtra("code", -1);
                switch (code) {
                    // Re-reads number and operator from this broadcast's extras and rebuilds the
                    // whole page with them.
                    case 50108:
                        runOnUiThread(new Runnable() {
                            public void run() {
                                initData(intent);
                            }
                        });
                        break;
                    // Closes the page without sending any broadcast back.
                    case 50101:
                        runOnUiThread(new Runnable() {
                            public void run() {
                                finish();
                            }
                        });
                        break;
                    default:
                        return;
                }
            }
        };
        // The page listens only on LOGIN_ACTION and sends on MAIN_ACTION, so its own sends do not
        // reach this receiver.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("cc.bitlib.quicklogin.LOGIN_ACTION");
        // Registered with the SDK context held by SdkHolder; onDestroy unregisters it from the
        // same LocalBroadcaster instance.
        LocalBroadcaster.getInstance(SdkHolder.getInstance().getContext()).registerReceiver(broadcastReceiver, intentFilter);
    }


    //传入电话号码和运营商类型
    private void initData(Intent data) {
        // With a null intent the earlier number and operator fields are kept, so the page is
        // rebuilt with the old data.
        if (data != null) {
            mobile = data.getStringExtra("mobile");
            // The tag is lower-cased in the default locale and compared with the three
            // OperatorType names; each match sets the operator name used in the slogan and the
            // terms name and URL used by the first link, and no match leaves the previous values
            // in place.
            String operatorTag = data.getStringExtra("operatorType");
            if (OperatorType.CM.getName().equals(operatorTag.toLowerCase(Locale.getDefault()))) {
                operator = "中国移动";
                operatorPrivacyName = "中国移动认证服务条款";
                operatorPrivacyUrl = "https://wap.cmpassport.com/resources/html/contract.html";
            } else if (OperatorType.CU.getName().equals(operatorTag.toLowerCase(Locale.getDefault()))) {
                operator = "中国联通";
                operatorPrivacyName = "联通统一认证服务条款";
                operatorPrivacyUrl = "https://opencloud.wostore.cn/authz/resource/html/disclaimer.html?fromsdk=true";
            } else if (OperatorType.CT.getName().equals(operatorTag.toLowerCase(Locale.getDefault()))) {
                operator = "中国电信";
                operatorPrivacyName = "天翼账号服务与隐私协议";
                operatorPrivacyUrl = "https://e.189.cn/sdk/agreement/detail.do?hidetop=true";
            }
        }
        // A null or empty number calls finish().
        if (TextUtils.isEmpty(mobile)) {
            finish();
        }
        //根据横竖屏判断指定布局
        boolean isLandscape = false;
        // isLandscape is true for a requested landscape or reverse-landscape orientation, or,
        // for any other requested orientation, a current display wider than tall.
        if (this.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                || this.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
            isLandscape = true;
        } else {
            // Used when no landscape orientation was requested: a display of 2340 x 1080 px is
            // wider than tall and counts as landscape, 1080 x 2340 does not.
            WindowManager windowManager = this.getWindowManager();
            DisplayMetrics metrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(metrics);
            if (metrics.widthPixels > metrics.heightPixels) {
                isLandscape = true;
            }
        }
        // Builds the page now that the number, operator and orientation are known.
        initContentView(isLandscape);
    }

    /**
     * 初始化布局
     */
    private void initContentView(final boolean isLandscape) {
        // Window size and dim are set first, so the content is laid out inside the dialog window
        // in dialog mode.
        initDialog();
        final AuthUIConfig uiConfig = SdkHolder.getInstance().getAuthUIConfig();
        //判断是否符合规则要求
        if (ResHelper.getColor(this, uiConfig.getNumberColor()) == ResHelper.getColor(this, uiConfig.getBackgroundColor())
                || ResHelper.getColor(this, uiConfig.getSloganTextColor()) == ResHelper.getColor(this, uiConfig.getBackgroundColor())
                || ResHelper.getColor(this, uiConfig.getPrivacyColor()) == ResHelper.getColor(this, uiConfig.getBackgroundColor())
                || ResHelper.getColor(this, uiConfig.getBaseColor()) == ResHelper.getColor(this, uiConfig.getBackgroundColor())) {
            // Each of number, slogan, privacy link and base privacy colors is resolved through
            // ResHelper and compared with the background; if any one matches, code 50107 is
            // broadcast and finish() is called.
            colorSameError();
            finish();
        }

        //动态设置页面布局
        // rootView, scrollView, contentView and progressView are kept across rebuilds and emptied
        // rather than recreated. Later addView calls would throw if a child still had its old
        // parent.
        if (this.rootView == null) {
            this.rootView = new RelativeLayout(this);
        } else {
            this.rootView.removeAllViews();
        }
        // Background priority: a config Drawable, else a drawable resource named by path, else the
        // background color.
        if (uiConfig.getBackgroundImgDrawable() != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                this.rootView.setBackground(uiConfig.getBackgroundImgDrawable());
            } else {
                this.rootView.setBackgroundDrawable(uiConfig.getBackgroundImgDrawable());
            }
        } else if (!TextUtils.isEmpty(uiConfig.getBackgroundImgPath())) {
            // getIdentifier looks the name up among the app's own drawables and returns 0 when
            // none exists.
            int backgroundImageId = getResources().getIdentifier(uiConfig.getBackgroundImgPath(), "drawable", this.getPackageName());
            this.rootView.setBackgroundResource(backgroundImageId);
        } else {
            this.rootView.setBackgroundColor(ResHelper.getColor(this, uiConfig.getBackgroundColor()));
        }
        //全屏背景图
        RelativeLayout.LayoutParams rootLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        //设置沉浸式状态栏
        setStatusBarColor(uiConfig.getStatusBarColor());
        // Navigation bar colors are applied on each rebuild, together with the status bar color
        // above.
        setNavigationBarColor(uiConfig);
        //顶部导航条
        RelativeLayout navLayout = new RelativeLayout(this);
        // This id is the anchor for the BELOW rule put on the scroll view's params at the end of
        // this method.
        navLayout.setId(R.id.quick_login_toolbar_view);
        // The nav bar height is always 48 dp converted to px; no config value changes it.
        int realNavHeight = DeviceHelper.getInstance(getApplicationContext()).dip2px(this, LoginAuthActivity.LOGIN_HEIGHT_DEFAULT);
        RelativeLayout.LayoutParams navLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, realNavHeight);
        // The window lays out under the status bar, so this top margin moves the nav bar below it;
        // in dialog mode getStatusBarHeight returns 0 and there is no margin.
        navLayoutParams.setMargins(0, getStatusBarHeight(), 0, 0);

        // A transparent nav bar ignores the configured nav color.
        navLayout.setBackgroundColor(uiConfig.isNavTransparent() ? Color.TRANSPARENT : ResHelper.getColor(this, uiConfig.getNavColor()));
        TextView navText = new TextView(this);
        RelativeLayout.LayoutParams navTextLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        navTextLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        navText.setText(uiConfig.getNavText());
        // TextView.setTextSize takes the value in sp.
        navText.setTextSize(uiConfig.getNavTextSize());
        navText.setTextColor(ResHelper.getColor(this, uiConfig.getNavTextColor()));
        ImageView navImage = new ImageView(this);
        //导航栏返回图片
        RelativeLayout.LayoutParams navImageLayoutParams = new RelativeLayout.LayoutParams(convertDpToPixels(this, uiConfig.getNavBackWidth(), -2), convertDpToPixels(this, uiConfig.getNavBackHeight(), -2));

        // A config Drawable wins over the named resource for the back icon.
        if (uiConfig.getNavBackImgDrawable() != null) {
            navImage.setImageDrawable(uiConfig.getNavBackImgDrawable());
        } else {
            String navBackIcon = uiConfig.getNavBackImgPath();
            if (uiConfig.isDialog() && TextUtils.equals(navBackIcon, "quick_login_back")) {
                navBackIcon = "quick_login_back";
            }
            int backImageId = getResources().getIdentifier(navBackIcon, "drawable", this.getPackageName());
            navImage.setImageResource(backImageId);
        }
        // GONE hides the icon and also removes its space from the layout.
        navImage.setVisibility(uiConfig.isNavBackHidden() ? View.GONE : View.VISIBLE);
        // The back icon sends the same cancel code as the system back key, then closes the page.
        navImage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                cancelByUser();
                finish();
            }
        });
        // Only the title goes into the nav bar; the back icon is added to rootView later, so it
        // can be placed anywhere on the page.
        navLayout.addView(navText, navTextLayoutParams);

        // When the nav bar is hidden, addView adds the status bar height to each section's top
        // margin instead.
        navLayout.setVisibility(uiConfig.isNavHidden() ? View.GONE : View.VISIBLE);


        // Reused like rootView; its old child, contentView, is removed before contentView is added
        // again.
        if (scrollView == null) {
            scrollView = new ScrollView(this);
            scrollView.setVerticalScrollBarEnabled(false);
        } else {
            scrollView.removeAllViews();
        }
        //填充ScrollView
        scrollView.setFillViewport(true);
        // Params for the scroll view; the BELOW rule is added to this same object after the view
        // is added, and it applies at the next layout.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        //中间内容布局
        if (contentView == null) {
            contentView = new RelativeLayout(this);
        } else {
            contentView.removeAllViews();
        }
        //logo图标和layout
        RelativeLayout logoLayout = new RelativeLayout(this);
        // Section ids let RelativeLayout rules, such as the progress overlay's alignment to the
        // login view, refer to sections.
        logoLayout.setId(R.id.quick_login_logo_view);
        RelativeLayout.LayoutParams logoLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // An unset padding falls back to LOGO_PADDING_DEFAULT, scaled by 0.5 in landscape.
        int logoPaddingTop = uiConfig.getLogoPaddingTop();
        if (logoPaddingTop == LoginAuthActivity.NOT_SETTING_VALUE) {
            logoPaddingTop = formatValueWithOrientation(isLandscape, LoginAuthActivity.LOGO_PADDING_DEFAULT, 0.5F);
        }
        int logoPaddingBottom = uiConfig.getLogoPaddingBottom();
        if (logoPaddingBottom == LoginAuthActivity.NOT_SETTING_VALUE) {
            logoPaddingBottom = formatValueWithOrientation(isLandscape, LoginAuthActivity.LOGO_PADDING_DEFAULT, 0.5F);
        }
        // Paddings are in dp and converted to px through DeviceHelper.
        logoLayout.setPadding(0, DeviceHelper.getInstance(getApplicationContext()).dip2px(this, logoPaddingTop), 0, DeviceHelper.getInstance(getApplicationContext()).dip2px(this, logoPaddingBottom));

        ImageView logoImage = new ImageView(this);

        // A positive config size is used in dp; otherwise landscape gets 60 dp and portrait
        // WRAP_CONTENT. For example, logo width 0 in portrait gives WRAP_CONTENT, and in landscape
        // gives 60 dp in px.
        int logoWidth = uiConfig.getLogoWidth() > 0 ? DeviceHelper.getInstance(getApplicationContext()).dip2px(this, uiConfig.getLogoWidth()) : (isLandscape ? DeviceHelper.getInstance(getApplicationContext()).dip2px(this, 60.0F) : ViewGroup.LayoutParams.WRAP_CONTENT);
        int logoHeight = uiConfig.getLogoHeight() > 0 ? DeviceHelper.getInstance(getApplicationContext()).dip2px(this, uiConfig.getLogoHeight()) : (isLandscape ? DeviceHelper.getInstance(getApplicationContext()).dip2px(this, 60.0F) : ViewGroup.LayoutParams.WRAP_CONTENT);
        RelativeLayout.LayoutParams logoImageLayoutParams = new RelativeLayout.LayoutParams(logoWidth, logoHeight);
        // With neither a Drawable nor a path set, the logo ImageView has no image.
        if (uiConfig.getLogoImgDrawable() != null) {
            logoImage.setImageDrawable(uiConfig.getLogoImgDrawable());
        } else if (!TextUtils.isEmpty(uiConfig.getLogoImgPath())) {
            int logoImageId = getResources().getIdentifier(uiConfig.getLogoImgPath(), "drawable", this.getPackageName());
            logoImage.setImageResource(logoImageId);
        }
        // A hidden logo is GONE, but its layout keeps the configured top and bottom padding.
        logoImage.setVisibility(uiConfig.isLogoHidden() ? View.GONE : View.VISIBLE);
        logoLayout.addView(logoImage, logoImageLayoutParams);


        //带-展示的手机号码和layout
        RelativeLayout phoneNumberLayout = new RelativeLayout(this);
        phoneNumberLayout.setId(R.id.quick_login_phone_view);
        RelativeLayout.LayoutParams phoneNumberLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView phoneView = new TextView(this);
        // As with the logo, only positive sizes are used; zero, negative or unset sizes give
        // WRAP_CONTENT.
        int numberWidth = uiConfig.getNumberWidth() > 0 ? DeviceHelper.getInstance(getApplicationContext()).dip2px(this, uiConfig.getNumberWidth()) : ViewGroup.LayoutParams.WRAP_CONTENT;
        int numberHeight = uiConfig.getNumberHeight() > 0 ? DeviceHelper.getInstance(getApplicationContext()).dip2px(this, uiConfig.getNumberHeight()) : ViewGroup.LayoutParams.WRAP_CONTENT;
        RelativeLayout.LayoutParams phoneViewLayoutParams = new RelativeLayout.LayoutParams(numberWidth, numberHeight);
        // The number is shown exactly as received in the intent's "mobile" extra.
        phoneView.setText(this.mobile);
        phoneView.setTextColor(ResHelper.getColor(this, uiConfig.getNumberColor()));
        // An unset size uses 22 sp, or 16 sp in landscape.
        int numberSize = uiConfig.getNumberSize();
        if (numberSize == LoginAuthActivity.NOT_SETTING_VALUE) {
            numberSize = formatValueWithOrientation(isLandscape, LoginAuthActivity.NUMBER_SIZE_DEFAULT, 0.75F);
        }
        phoneView.setTextSize(numberSize);
        phoneNumberLayout.addView(phoneView, phoneViewLayoutParams);

        //展示服务话术和layout
        RelativeLayout sloganLayout = new RelativeLayout(this);
        sloganLayout.setId(R.id.quick_login_slogan_view);
        RelativeLayout.LayoutParams sloganLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView sloganText = new TextView(this);
        RelativeLayout.LayoutParams sloganTextLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The slogan is the operator name from initData followed by a fixed suffix.
        sloganText.setText(String.format("%s提供认证服务", operator));
        sloganText.setTextColor(ResHelper.getColor(this, uiConfig.getSloganTextColor()));

        int sloganSize = uiConfig.getSloganSize();

        if (sloganSize == LoginAuthActivity.NOT_SETTING_VALUE) {
            sloganSize = formatValueWithOrientation(isLandscape, LoginAuthActivity.SLOGAN_TEXT_SIZE_DEFAULT, 0.75F);
        }
        sloganText.setTextSize(sloganSize);
        // The configured flags are OR-ed into the current paint flags, so the TextView's existing
        // flags stay set.
        if (uiConfig.getSloganPaintFlags() != null) {
            sloganText.setPaintFlags(sloganText.getPaintFlags() | uiConfig.getSloganPaintFlags());
        }
        sloganLayout.addView(sloganText, sloganTextLayoutParams);

        //加载视图和layout
        if (progressView == null) {
            progressView = new RelativeLayout(this);
        } else {
            progressView.removeAllViews();
        }
        progressView.setId(R.id.quick_login_progress_view);
        // The overlay starts hidden on every rebuild.
        progressView.setVisibility(View.GONE);
        progressView.bringToFront();
        RelativeLayout.LayoutParams progressLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        RelativeLayout.LayoutParams progressBarViewLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        progressBarViewLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        // Without a configured loading view a default ProgressBar is used, tinted with the nav_bg
        // color resource on API 21 and above.
        if (uiConfig.getLoadingView() == null) {
            ProgressBar progressBar = new ProgressBar(this);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                progressBar.setIndeterminateTintList(ColorStateList.valueOf(ResHelper.getColor(this, R.color.nav_bg)));
            }
            progressView.addView(progressBar, progressBarViewLayoutParams);
        } else {
            // A custom loading view centers the whole overlay in contentView, while the default
            // spinner's overlay is aligned to the login view further down.
            progressLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            View customProgressView = uiConfig.getLoadingView();
            // The configured loading view is the same object on every rebuild, so it is detached
            // from its previous parent; addView fails on a view that still has a parent.
            if (customProgressView.getParent() != null) {
                ((RelativeLayout) customProgressView.getParent()).removeView(customProgressView);
            }
            progressView.addView(customProgressView, progressBarViewLayoutParams);
        }
        //登录按钮和layout
        RelativeLayout loginLayout = new RelativeLayout(this);
        loginLayout.setId(R.id.quick_login_login_view);
        // An unset width has no default and becomes MATCH_PARENT; an unset height becomes 48 dp,
        // or 40 dp in landscape. MATCH_PARENT or WRAP_CONTENT given in config pass through
        // unchanged, and other values are treated as dp.
        RelativeLayout.LayoutParams loginLayoutParams = new RelativeLayout.LayoutParams(
                convertWidthHeight(this, uiConfig.getLogBtnWidth(), LoginAuthActivity.NOT_SETTING_VALUE, isLandscape, 1.0F),
                convertWidthHeight(this, uiConfig.getLogBtnHeight(), LoginAuthActivity.LOGIN_HEIGHT_DEFAULT, isLandscape, 0.85F));
        Button loginBtn = new Button(this);
        loginBtn.setId(R.id.quick_login_login_btn);
        RelativeLayout.LayoutParams btnLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        btnLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        // A config Drawable wins; otherwise the background is looked up by name among the app's
        // drawables.
        if (uiConfig.getLogBtnBackgroundDrawable() != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                loginBtn.setBackground(uiConfig.getLogBtnBackgroundDrawable());
            } else {
                loginBtn.setBackgroundDrawable(uiConfig.getLogBtnBackgroundDrawable());
            }
        } else {
            int loginBtnId = getResources().getIdentifier(uiConfig.getLogBtnBackgroundPath(), "drawable", this.getPackageName());
            loginBtn.setBackgroundResource(loginBtnId);
        }
        loginBtn.setText(uiConfig.getLogBtnText());
        // An unset size uses 16 sp, or 12 sp in landscape.
        int logBtnSize = uiConfig.getLogBtnTextSize();
        if (logBtnSize == LoginAuthActivity.NOT_SETTING_VALUE) {
            logBtnSize = formatValueWithOrientation(isLandscape, LoginAuthActivity.LOGIN_TEXT_SIZE_DEFAULT, 0.75F);
        }
        loginBtn.setTextSize(logBtnSize);
        loginBtn.setTextColor(ResHelper.getColor(this, uiConfig.getLogBtnTextColor()));

        // The checks run in order: SIM card, then the privacy checkbox; only when both pass does
        // the login proceed.
        loginBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Without a SIM card, code 50106 is broadcast and nothing else happens; the button
                // stays enabled.
                if (!DeviceHelper.getInstance(getApplicationContext()).hasSimCard()) {
                    simCardError();
                    return;
                }
                // Finds the checkbox built in the same initContentView pass, by the id set on it
                // below.
                if (((CheckBox) findViewById(R.id.quick_login_privacy_checkbox)).isChecked()) {
                    // The button is disabled so repeated taps cannot send the login code again; a
                    // rebuild through initContentView creates a new, enabled button.
                    loginBtn.setEnabled(false);
                    //回调接口
                    if (uiConfig.getLoginClicker() != null) {
                        // The app's click callback runs before the 50104 broadcast is sent.
                        uiConfig.getLoginClicker().onClick(view);
                    }
                    Intent intent = new Intent();
                    intent.setAction("cc.bitlib.quicklogin.MAIN_ACTION");

                    intent.putExtra("code", 50104);
                    LocalBroadcaster.getInstance(SdkHolder.getInstance().getContext()).sendBroadcast(intent);
                } else {
                    // The initial message is replaced by the configured uncheck text before the
                    // toast is shown. A configured duration of 0 gives LENGTH_SHORT, and any other
                    // value gives LENGTH_LONG.
                    Toast toast = Toast.makeText(SdkHolder.getInstance().getContext(), "请先同意条款", Toast.LENGTH_SHORT);
                    toast.setDuration(uiConfig.getToastDuration() == 0 ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG);
                    // Gravity and its offsets are applied only when a gravity is configured.
                    if (uiConfig.getToastGravity() != null) {
                        toast.setGravity(uiConfig.getToastGravity(), uiConfig.getToastXOffset(), uiConfig.getToastYOffset());
                    }
                    // Margins are applied only when a horizontal margin is configured, and the
                    // vertical margin is passed with it.
                    if (uiConfig.getToastHorizontalMargin() != null) {
                        toast.setMargin(uiConfig.getToastHorizontalMargin(), uiConfig.getToastVerticalMargin());
                    }
                    toast.setText(uiConfig.getUncheckToastText());
                    toast.show();
                }
            }
        });
        loginLayout.addView(loginBtn, btnLayoutParams);

        //其他登录页面按钮和layout
        RelativeLayout otherLayout = new RelativeLayout(this);
        otherLayout.setId(R.id.quick_login_other_view);
        RelativeLayout.LayoutParams otherLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView otherText = new TextView(this);
        RelativeLayout.LayoutParams otherTextLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Centers the text horizontally inside its own wrap-content layout.
        otherTextLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        otherText.setText(uiConfig.getSwitchText());
        otherText.setTextColor(ResHelper.getColor(this, uiConfig.getSwitchTextColor()));

        // Runs the app's switch callback with the text view, broadcasts code 50103, then closes
        // the page.
        otherText.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                //回调接口
                if (uiConfig.getSwitchClicker() != null) {
                    uiConfig.getSwitchClicker().onClick(otherText);
                }
                Intent intent = new Intent();
                intent.setAction("cc.bitlib.quicklogin.MAIN_ACTION");
                intent.putExtra("code", 50103);
                LocalBroadcaster.getInstance(SdkHolder.getInstance().getContext()).sendBroadcast(intent);
                finish();
            }
        });
        // An unset size uses 14 sp, or 10 sp in landscape.
        int switchSize = uiConfig.getSwitchTextSize();
        if (switchSize == LoginAuthActivity.NOT_SETTING_VALUE) {
            switchSize = formatValueWithOrientation(isLandscape, LoginAuthActivity.OTHER_TEXT_SIZE_DEFAULT, 0.75F);
        }
        otherText.setTextSize(switchSize);
        // Hiding the text leaves its empty layout, which addView still positions.
        otherText.setVisibility(uiConfig.isSwitchHidden() ? View.GONE : View.VISIBLE);
        otherLayout.addView(otherText, otherTextLayoutParams);

        //隐私协议复选框和layout
        RelativeLayout privacyLayout = new RelativeLayout(this);
        privacyLayout.setId(R.id.quick_login_privacy_view);
        RelativeLayout.LayoutParams privacyLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //此属性值是设置控件的水平行为
        privacyLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

        CheckBox checkBox = new CheckBox(this);
        checkBox.setId(R.id.quick_login_privacy_checkbox);
        // The checkbox drawable is named in config and resolved among the app's drawables; the
        // Drawable is then loaded through the SDK context.
        int resId = getResources().getIdentifier(uiConfig.getCheckboxDrawable(), "drawable", this.getPackageName());
        checkBox.setButtonDrawable(ResHelper.getDrawable(SdkHolder.getInstance().getContext(), resId));
        RelativeLayout.LayoutParams checkBoxParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // ALIGN_TOP aligns the checkbox top with the privacy text top. ALIGN_BOTTOM, when the
        // checkbox is centered, also aligns its bottom, which centers it on the text's height.
        checkBoxParams.addRule(RelativeLayout.ALIGN_TOP, R.id.quick_login_privacy_textview);
        // Adding ALIGN_BOTTOM to ALIGN_TOP stretches the checkbox to the text's full height.
        if (uiConfig.isCheckboxCenter()) {
            checkBoxParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.quick_login_privacy_textview);
        }
        // A hidden checkbox is forced on, so the check in the login click handler always passes.
        if (uiConfig.isCheckboxHidden()) {
            checkBox.setChecked(true);
            checkBox.setVisibility(View.GONE);
        } else {
            checkBox.setVisibility(View.VISIBLE);
            checkBox.setChecked(uiConfig.isCheckboxChecked());
        }

        //隐私协议和layout
        TextView privacyText = new TextView(this);
        privacyText.setId(R.id.quick_login_privacy_textview);
        // This size is replaced by the configured or default privacy size further down.
        privacyText.setTextSize(10.0F);
        // Centered text by default; isPrivacyGravityLeft switches it to left further down.
        privacyText.setGravity(Gravity.CENTER_HORIZONTAL);
        privacyText.setPadding(DeviceHelper.getInstance(getApplicationContext()).dip2px(this, 2.0F), 0, 0, 0);
        RelativeLayout.LayoutParams privacyTextLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Places the terms text to the right of the checkbox; both views share privacyLayout, so
        // the id rules resolve.
        privacyTextLayoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.quick_login_privacy_checkbox);
        // Each document name is wrapped in 《 》 brackets; those two characters count toward the
        // span lengths below.
        final String operatorMark = "《" + operatorPrivacyName + "》";
        final String privacyOneName = "《" + uiConfig.getPrivacyOneName() + "》";
        final String privacyTwoName = "《" + uiConfig.getPrivacyTwoName() + "》";

        //组装协议
        SpannableStringBuilder spannableString = new SpannableStringBuilder();

        String firstDecorator = uiConfig.getFirstDecorator();
        String secondDecorator = uiConfig.getSecondDecorator();
        String thirdDecorator = uiConfig.getThirdDecorator();
        String fourthDecorator = uiConfig.getFourthDecorator();
        String one = "";
        // A bracketed name longer than 2 characters has a non-empty name; an empty name gives
        // "《》", so that document and its decorator are left out of the text.
        if (privacyOneName.length() > 2) {
            one = secondDecorator + privacyOneName;
        }
        String two = "";
        if (privacyTwoName.length() > 2) {
            two = thirdDecorator + privacyTwoName;
        }
        // An empty fourth decorator is replaced by a default sentence built around the app name
        // from DeviceHelper.
        if (TextUtils.isEmpty(fourthDecorator)) {
            fourthDecorator = "并授权" + DeviceHelper.getInstance(getApplicationContext().getApplicationContext()).getAppName() + "获取本机号码";
        }
        // The text reads first decorator, operator terms, optional second and third documents,
        // then the fourth decorator; the span offsets below follow this exact order.
        spannableString.append(firstDecorator).append(operatorMark)
                .append(one).append(two).append(fourthDecorator);

        // With isShowByApp and an operator clicker set, only the clicker runs; in every other case
        // a non-empty URL opens PrivacyWebDialog, and the clicker, if set, is then notified with
        // the URL.
        ClickableSpan clickableSpanOperator = new ClickableSpan() {
            public void onClick(View widget) {
                if (uiConfig.isShowByApp()) {
                    //授权页面回调接口
                    if (uiConfig.getOperatorPrivacyClicker() != null) {
                        uiConfig.getOperatorPrivacyClicker().onClick(widget, operatorPrivacyUrl);
                    } else if (!TextUtils.isEmpty(operatorPrivacyUrl)) {
                        //软件内部WebView打开
                        PrivacyWebDialog webDialog = new PrivacyWebDialog(LoginAuthActivity.this, operatorPrivacyUrl, uiConfig.getNavColor(), uiConfig.getNavBackImgPath(), uiConfig.getNavBackImgDrawable(), uiConfig.getNavTextColor());
                        webDialog.show();
                        //授权页面回调接口
                        if (uiConfig.getOperatorPrivacyClicker() != null) {
                            uiConfig.getOperatorPrivacyClicker().onClick(widget, operatorPrivacyUrl);
                        }
                    }
                } else if (!TextUtils.isEmpty(operatorPrivacyUrl)) {
                    //软件内部WebView打开
                    PrivacyWebDialog privacyWebDialog = new PrivacyWebDialog(LoginAuthActivity.this, operatorPrivacyUrl, uiConfig.getNavColor(), uiConfig.getNavBackImgPath(), uiConfig.getNavBackImgDrawable(), uiConfig.getNavTextColor());
                    privacyWebDialog.show();
                    //授权页面回调接口
                    if (uiConfig.getOperatorPrivacyClicker() != null) {
                        uiConfig.getOperatorPrivacyClicker().onClick(widget, operatorPrivacyUrl);
                    }
                }
            }

            // Each link draws in the privacy color without an underline; this is what colors the
            // second and third documents.
            public void updateDrawState(TextPaint ds) {
                ds.setColor(ResHelper.getColor(LoginAuthActivity.this, uiConfig.getPrivacyColor()));
                ds.setUnderlineText(false);
            }
        };
        // A configured clicker for the first app document replaces the built-in web dialog;
        // without one, a non-empty URL opens the dialog.
        ClickableSpan clickableSpanPrivacyOne = new ClickableSpan() {
            public void onClick(View widget) {

                if (uiConfig.getAppPrivacyOneClicker() != null) {
                    uiConfig.getAppPrivacyOneClicker().onClick(widget, uiConfig.getPrivacyOneUrl());
                } else if (!TextUtils.isEmpty(uiConfig.getPrivacyOneUrl())) {
                    //软件内部WebView打开
                    PrivacyWebDialog privacyWebDialog = new PrivacyWebDialog(LoginAuthActivity.this, uiConfig.getPrivacyOneUrl(), uiConfig.getNavColor(), uiConfig.getNavBackImgPath(), uiConfig.getNavBackImgDrawable(), uiConfig.getNavTextColor());
                    privacyWebDialog.show();
                }
            }

            public void updateDrawState(TextPaint ds) {
                ds.setColor(ResHelper.getColor(LoginAuthActivity.this, uiConfig.getPrivacyColor()));
                ds.setUnderlineText(false);
            }
        };
        // Same handling as the first document, using the second document's clicker and URL.
        ClickableSpan clickableSpanPrivacyTwo = new ClickableSpan() {
            public void onClick(View widget) {

                if (uiConfig.getAppPrivacyTwoClicker() != null) {
                    uiConfig.getAppPrivacyTwoClicker().onClick(widget, uiConfig.getPrivacyTwoUrl());
                } else if (!TextUtils.isEmpty(uiConfig.getPrivacyTwoUrl())) {
                    //软件内部WebView打开
                    PrivacyWebDialog privacyWebDialog = new PrivacyWebDialog(LoginAuthActivity.this, uiConfig.getPrivacyTwoUrl(), uiConfig.getNavColor(), uiConfig.getNavBackImgPath(), uiConfig.getNavBackImgDrawable(), uiConfig.getNavTextColor());
                    privacyWebDialog.show();
                }
            }

            public void updateDrawState(TextPaint ds) {
                ds.setColor(ResHelper.getColor(LoginAuthActivity.this, uiConfig.getPrivacyColor()));
                ds.setUnderlineText(false);
            }
        };
        // Spans cover only the bracketed names, not the decorators before them. Example: first
        // decorator 5 chars, operator mark 10, second decorator 1, first name 6 with brackets (one
        // = 7): operator span [5, 15), first document [16, 22). With third decorator 1 and two =
        // 7, the second document is [23, 29).
        int operatorMarkStart = firstDecorator.length();
        int operatorMarkEnd = firstDecorator.length() + operatorMark.length();
        int privacyOneStart = firstDecorator.length() + secondDecorator.length() + operatorMark.length();
        int privacyOneEnd = firstDecorator.length() + operatorMark.length() + one.length();
        int privacyTwoStart = firstDecorator.length() + thirdDecorator.length() + operatorMark.length() + one.length();
        int privacyTwoEnd = firstDecorator.length() + operatorMark.length() + one.length() + two.length();

        ForegroundColorSpan privacyColor = new ForegroundColorSpan(ResHelper.getColor(this, uiConfig.getPrivacyColor()));
        // Spans for the optional documents are set only when they appear in the text, so their
        // offsets stay inside it.
        if (privacyTwoName.length() > 2) {
            // With SPAN_EXCLUSIVE_EXCLUSIVE, text typed at either edge is not colored or
            // clickable. The one ForegroundColorSpan object is set on several ranges; setting the
            // same object again moves it, so only the last range set, the operator terms, keeps
            // it. The other ranges are colored by their ClickableSpan's updateDrawState.
            spannableString.setSpan(clickableSpanPrivacyTwo, privacyTwoStart, privacyTwoEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(privacyColor, privacyTwoStart, privacyTwoEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (privacyOneName.length() > 2) {
            spannableString.setSpan(clickableSpanPrivacyOne, privacyOneStart, privacyOneEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(privacyColor, privacyOneStart, privacyOneEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        spannableString.setSpan(clickableSpanOperator, operatorMarkStart, operatorMarkEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(privacyColor, operatorMarkStart, operatorMarkEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        privacyText.setText(spannableString);
        // Text outside the spans uses the base color.
        privacyText.setTextColor(ResHelper.getColor(this, uiConfig.getBaseColor()));
        // A transparent highlight, so tapping a link shows no highlight block.
        privacyText.setHighlightColor(getResources().getColor(android.R.color.transparent));
        // ClickableSpan clicks fire only when LinkMovementMethod handles the touches.
        privacyText.setMovementMethod(LinkMovementMethod.getInstance());
        privacyText.setText(spannableString);
        if (uiConfig.isPrivacyGravityLeft()) {
            privacyText.setGravity(Gravity.LEFT);
        }
        // An unset privacy size uses 11 sp in both orientations.
        int privacySize = uiConfig.getPrivacyTextSize();
        if (privacySize == LoginAuthActivity.NOT_SETTING_VALUE) {
            privacySize = LoginAuthActivity.PRIVACY_TEXT_SIZE_DEFAULT;
        }
        privacyText.setTextSize(privacySize);
        // Checkbox and text share one RelativeLayout, so the ALIGN_TOP, ALIGN_BOTTOM and RIGHT_OF
        // rules find their anchors.
        privacyLayout.addView(checkBox, checkBoxParams);
        privacyLayout.addView(privacyText, privacyTextLayoutParams);

        //将layout加入contentView
        contentView.addView(logoLayout, logoLayoutParams);
        contentView.addView(phoneNumberLayout, phoneNumberLayoutParams);
        contentView.addView(sloganLayout, sloganLayoutParams);
        contentView.addView(loginLayout, loginLayoutParams);
        contentView.addView(otherLayout, otherLayoutParams);
        contentView.addView(privacyLayout, privacyLayoutParams);

        // The logo height argument comes from the login button height setting, but addView does
        // not apply its size arguments. Layout params here replace those given when the child was
        // added. addView also adds the status bar height to the top offset when the navigation bar
        // is hidden.
        addView(this, logoLayout, convertDpToPixels(this, uiConfig.getLogoWidth(), -2),
                convertDpToPixels(this, uiConfig.getLogBtnHeight(), -2), uiConfig.getLogoOffsetX(), uiConfig.getLogoOffsetY(),
                uiConfig.getLogoOffsetRightX(), uiConfig.getLogoOffsetBottomY());
        // The phone number is placed from its four number offsets; unset ones center it.
        addView(this, phoneNumberLayout, convertDpToPixels(this, uiConfig.getNumberWidth(), -2),
                convertDpToPixels(this, uiConfig.getNumberHeight(), -2), uiConfig.getNumberOffsetX(), uiConfig.getNumberOffsetY(),
                uiConfig.getNumberOffsetRightX(), uiConfig.getNumberOffsetBottomY());
        // The slogan has no size settings; only its four offsets decide where it sits.
        addView(this, sloganLayout, convertDpToPixels(this, LoginAuthActivity.NOT_SETTING_VALUE, -2),
                convertDpToPixels(this, LoginAuthActivity.NOT_SETTING_VALUE, -2), uiConfig.getSloganOffsetX(), uiConfig.getSloganOffsetY(),
                uiConfig.getSloganOffsetRightX(), uiConfig.getSloganOffsetBottomY());
        // The login layout is placed from its four button offsets; its width and height come from
        // the params it was added with.
        addView(this, loginLayout, convertDpToPixels(this, uiConfig.getLogBtnWidth(), -2),
                convertDpToPixels(this, uiConfig.getLogBtnHeight(), -2), uiConfig.getLogBtnOffsetX(), uiConfig.getLogBtnOffsetY(),
                uiConfig.getLogBtnOffsetRightX(), uiConfig.getLogBtnOffsetBottomY());
        // The switch layout is placed like the slogan, from its own four offsets.
        addView(this, otherLayout, convertDpToPixels(this, LoginAuthActivity.NOT_SETTING_VALUE, -2),
                convertDpToPixels(this, LoginAuthActivity.NOT_SETTING_VALUE, -2), uiConfig.getSwitchOffsetX(), uiConfig.getSwitchOffsetY(),
                uiConfig.getSwitchOffsetRightX(), uiConfig.getSwitchOffsetBottomY());
        // The privacy block is placed from its four offsets; the CENTER_HORIZONTAL given when it
        // was added does not carry over.
        addView(this, privacyLayout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, uiConfig.getPrivacyOffsetX(), uiConfig.getPrivacyOffsetY(),
                uiConfig.getPrivacyOffsetRightX(), uiConfig.getPrivacyOffsetBottomY());


        //自定义视图添加
        List<CustomViewItem> customViews = uiConfig.getCustomViewList();
        // A null or empty list adds no custom views.
        if (customViews != null && customViews.size() > 0) {
            for (int index = 0; index < customViews.size(); index++) {
                CustomViewItem customViewItem = customViews.get(index);
                View customView = customViewItem.getView();

                // Each custom view is the same object on every rebuild, so it is detached from the
                // earlier contentView first.
                if (customView.getParent() != null) {
                    ((RelativeLayout) customView.getParent()).removeView(customView);
                }
                final View.OnClickListener onClickListener = customViewItem.getOnClickListener();
                // The wrapper tolerates a null listener, so every custom view can be clicked
                // safely even with no handler.
                customView.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        if (onClickListener != null) {
                            onClickListener.onClick(v);
                        }
                    }
                });
                // Added without params, so the view keeps any layout params it already carries,
                // and no addView placement runs for it.
                contentView.addView(customView);
            }
        }

        //添加加载视图
        contentView.addView(progressView, progressLayoutParams);
        // The default spinner's overlay takes the login view's vertical extent; the rules are
        // added to the same params object after the add, so they apply at the next layout.
        if (uiConfig.getLoadingView() == null) {
            progressLayoutParams.addRule(RelativeLayout.ALIGN_TOP, R.id.quick_login_login_view);
            progressLayoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.quick_login_login_view);
        }
        // contentView is the scroll view's only child, as a ScrollView allows.
        scrollView.addView(contentView);

        //scrollView,topbar加入rootView
        this.rootView.addView(this.scrollView, layoutParams);
        this.rootView.addView(navLayout, navLayoutParams);
        this.rootView.addView(navImage, navImageLayoutParams);
        // In dialog mode with no back-button offsets, the close icon goes to the top-right corner,
        // 12 dp from the top and right. The back-button width is passed for both width and height,
        // but addView does not apply its size arguments, so the icon keeps the size it was added
        // with.
        if (uiConfig.isDialog()
                && uiConfig.getNavBackOffsetX() == LoginAuthActivity.NOT_SETTING_VALUE
                && uiConfig.getNavBackOffsetY() == LoginAuthActivity.NOT_SETTING_VALUE
                && uiConfig.getNavBackOffsetRightX() == LoginAuthActivity.NOT_SETTING_VALUE
                && uiConfig.getNavBackOffsetBottomY() == LoginAuthActivity.NOT_SETTING_VALUE) {
            addView(this, navImage, convertDpToPixels(this, uiConfig.getNavBackWidth(), -2),
                    convertDpToPixels(this, uiConfig.getNavBackWidth(), -2), LoginAuthActivity.NOT_SETTING_VALUE,
                    LoginAuthActivity.NAV_CLOSE_PADDING_DEFAULT, LoginAuthActivity.NAV_CLOSE_PADDING_DEFAULT,
                    LoginAuthActivity.NOT_SETTING_VALUE);
        } else {
            // Outside the dialog case, any offset the app set is used, and unset ones fall back as
            // below.
            int xOffset = uiConfig.getNavBackOffsetX();
            int yOffset = uiConfig.getNavBackOffsetY();
            // Unset offsets (with no right or bottom one) place the button at the left of the nav
            // bar, 12 dp in and 12 dp down. Outside dialog mode the status bar height, in dp, is
            // added to a set top offset.
            if (xOffset == LoginAuthActivity.NOT_SETTING_VALUE && uiConfig.getNavBackOffsetRightX() == LoginAuthActivity.NOT_SETTING_VALUE) {
                xOffset = LoginAuthActivity.NAV_CLOSE_PADDING_DEFAULT;
            }
            if (yOffset == LoginAuthActivity.NOT_SETTING_VALUE && uiConfig.getNavBackOffsetBottomY() == LoginAuthActivity.NOT_SETTING_VALUE) {
                yOffset = LoginAuthActivity.NAV_CLOSE_PADDING_DEFAULT;
            }
            if (!uiConfig.isDialog() && yOffset != LoginAuthActivity.NOT_SETTING_VALUE) {
                // addView expects dp, so the status bar's px height is converted first; for
                // example, 72 px at density 3 is 24 dp, which turns a 12 dp offset into 36 dp.
                yOffset += DeviceHelper.getInstance(getApplicationContext()).px2dip(this, getStatusBarHeight());
            }
            addView(this, navImage, convertDpToPixels(this, uiConfig.getNavBackWidth(), -2),
                    convertDpToPixels(this, uiConfig.getNavBackWidth(), -2), xOffset,
                    yOffset, uiConfig.getNavBackOffsetRightX(), uiConfig.getNavBackOffsetBottomY());
        }


        // Putting the scroll view below the nav bar keeps the content from sliding under it.
        layoutParams.addRule(RelativeLayout.BELOW, R.id.quick_login_toolbar_view);
        // On a rebuild the same rootView, now refilled, is set again as the content view.
        setContentView(rootView, rootLayoutParams);

    }

    /**
     * The default back handling finishes the page; the cancel code is broadcast after that.
     */
    public void onBackPressed() {
        super.onBackPressed();
        cancelByUser();
    }

    /**
     * 返回键和手机点击返回事件响应
     */
    private void cancelByUser() {
        // Code 50102 is the cancel code, sent by both the back icon and the system back key.
        Intent intent = new Intent();
        intent.setAction("cc.bitlib.quicklogin.MAIN_ACTION");
        intent.putExtra("code", 50102);
        LocalBroadcaster.getInstance(SdkHolder.getInstance().getContext()).sendBroadcast(intent);
    }

    /**
     * Sent from the login click when DeviceHelper reports no SIM card.
     */
    private void simCardError() {
        Intent intent = new Intent();
        intent.setAction("cc.bitlib.quicklogin.MAIN_ACTION");
        intent.putExtra("code", 50106);
        LocalBroadcaster.getInstance(SdkHolder.getInstance().getContext()).sendBroadcast(intent);
    }

    /**
     * Sent from initContentView when a text color resolves to the background color.
     */
    private void colorSameError() {
        Intent intent = new Intent();
        intent.setAction("cc.bitlib.quicklogin.MAIN_ACTION");
        intent.putExtra("code", 50107);
        LocalBroadcaster.getInstance(SdkHolder.getInstance().getContext()).sendBroadcast(intent);
    }

    /**
     * 配置文件变更之后，如屏幕翻转
     */
    public void onConfigurationChanged(Configuration newConfig) {
        // The platform only calls this if the manifest handles orientation changes. Then the page
        // is rebuilt with isLandscape true for landscape, and the activity is not recreated.
        boolean isLandscape = false;
        // Any orientation other than landscape rebuilds the portrait layout.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            isLandscape = true;
        }
        // The page is rebuilt before super runs, so the new layout reflects the new orientation.
        initContentView(isLandscape);

        super.onConfigurationChanged(newConfig);
    }

    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate; the same LocalBroadcaster instance comes from the
        // SDK context.
        LocalBroadcaster.getInstance(SdkHolder.getInstance().getContext()).unregisterReceiver(this.broadcastReceiver);
    }

    /**
     * 根据横竖屏格式化值处理
     */
    private int formatValueWithOrientation(boolean isLandscape, int originVal, float ratio) {
        // Only landscape scales, and the cast truncates: 14 * 0.75 = 10.5 becomes 10, while
        // portrait returns 14 unchanged.
        if (isLandscape) {
            originVal = (int) (originVal * ratio);
        }

        return originVal;
    }

    /**
     * 设定透明状态栏，布局延伸到状态栏下
     */
    private void initSystemUI(boolean statusLight) {
        Window window = getWindow();

        // On API 21 and above, the translucent flags are cleared and the layout is asked to extend
        // under the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //清除半透明状态栏和导航栏标志
            window.clearFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // On API 23 and above a light status bar gets dark icons; otherwise only the
                // fullscreen-layout flag is set, which replaces any light flag set earlier.
                if (statusLight) {
                    //白底黑字
                    window.getDecorView().setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                } else {
                    //黑底白字
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                }
            }

            // The translucent status flag added here is cleared again by setStatusBarColor, which
            // initContentView calls later.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //仅支持状态栏全透明
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * 授权页弹窗模式设置
     */
    private void initDialog() {
        // Does nothing outside dialog mode, so full-screen pages keep the default window size.
        AuthUIConfig uiConfig = SdkHolder.getInstance().getAuthUIConfig();
        if (!uiConfig.isDialog()) {
            return;
        }
        Window window = getWindow();
        WindowManager.LayoutParams windowParams = window.getAttributes();
        WindowManager windowManager = this.getWindowManager();
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        // The defaults are 80% of screen width and 70% of height: 1080 x 2340 px gives 864 x 1638
        // px. Configured sizes replace them as raw px, with no dp conversion.
        int widthScreen = (int) (metrics.widthPixels * 0.8);
        int heightScreen = (int) (metrics.heightPixels * 0.7);
        if (uiConfig.getDialogWidth() != LoginAuthActivity.NOT_SETTING_VALUE) {
            widthScreen = uiConfig.getDialogWidth();
        }
        windowParams.width = widthScreen;
        if (uiConfig.getDialogHeight() != LoginAuthActivity.NOT_SETTING_VALUE) {
            heightScreen = uiConfig.getDialogHeight();
        }
        windowParams.height = heightScreen;
        // The x and y offsets are px distances measured from the edge that the configured gravity
        // selects.
        windowParams.x = uiConfig.getDialogOffsetX();
        windowParams.y = uiConfig.getDialogOffsetY();
        windowParams.gravity = uiConfig.getDialogGravity();
        // FLAG_DIM_BEHIND makes dimAmount darken whatever lies behind the dialog window.
        windowParams.flags = windowParams.flags | WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        windowParams.dimAmount = uiConfig.getDialogDimAmount();
        window.setAttributes(windowParams);
    }

    /**
     * 设定状态栏背景色
     */
    private void setStatusBarColor(int statusBarColor) {
        Window window = getWindow();
        // Below API 21 the status bar color is not set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ResHelper.getColor(this, statusBarColor));
        }
    }

    /**
     * 设定NavigationBar
     */
    private void setNavigationBarColor(AuthUIConfig uiConfig) {
        Window window = getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Both colors are nullable; a null leaves that system color unchanged.
            if (uiConfig.getNavigationBarColor() != null) {
                window.setNavigationBarColor(ResHelper.getColor(this, uiConfig.getNavigationBarColor()));
            }
            // Divider color is supported only from API 28, and is applied only when configured.
            if (uiConfig.getNavigationBarDividerColor() != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                window.setNavigationBarDividerColor(ResHelper.getColor(this, uiConfig.getNavigationBarDividerColor()));
            }
        }
    }

    /**
     * Returns the status bar height in px, or 0 in dialog mode, below API 21, or when the platform
     * dimen is missing.
     */
    private int getStatusBarHeight() {
        int statusHeight = 0;
        if (!SdkHolder.getInstance().getAuthUIConfig().isDialog()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // 获取status_bar_height资源的ID
                int resourceId = getApplicationContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
                if (resourceId > 0) {
                    //根据资源ID获取响应的尺寸值
                    statusHeight = getApplicationContext().getResources().getDimensionPixelSize(resourceId);
                }
            }
        }
        return statusHeight;
    }

    /**
     * Only moves a view that is already in a RelativeLayout: offsets in dp, or NOT_SETTING_VALUE,
     * become px margins, and rules pick the edge each margin counts from. Example: yOffset 100
     * with the bottom unset sets a top margin of 100 dp in px plus ALIGN_PARENT_TOP; top unset
     * with bottom 50 gives ALIGN_PARENT_BOTTOM and a 50 dp bottom margin.
     */
    public void addView(Context context, View view, int width, int height, int xOffset, int yOffset, int xOffsetRight, int yOffsetBottom) {
        int xOffsetValue = convertDpToPixels(context, xOffset, 0);
        // When the nav bar is hidden, the status bar height is added so top offsets count from
        // below the status bar.
        int yOffsetValue = convertDpToPixels(context, yOffset, 0) + (SdkHolder.getInstance().getAuthUIConfig().isNavHidden() ? getStatusBarHeight() : 0);

        // Unset offsets become 0 px margins, because convertDpToPixels maps the sentinel to 0.
        int xOffsetRightValue = convertDpToPixels(context, xOffsetRight, 0);
        int yOffsetBottomValue = convertDpToPixels(context, yOffsetBottom, 0);
        // The view must already have layout params. Their static type selects the
        // ViewGroup.LayoutParams constructor, so only width and height carry over, and earlier
        // margins and rules are dropped.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(view.getLayoutParams());
        params.setMargins(xOffsetValue, yOffsetValue, xOffsetRightValue, yOffsetBottomValue);

        // Vertical placement: bottom unset centers if the top is unset too, otherwise aligns to
        // the top. Bottom set aligns to the bottom unless both are set and equal in px, which
        // centers the view between equal margins.
        if (yOffsetBottom == Integer.MIN_VALUE) {
            if (yOffset == Integer.MIN_VALUE) {
                params.addRule(RelativeLayout.CENTER_VERTICAL);
            } else {
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            }
        } else if (yOffset == Integer.MIN_VALUE || yOffsetValue != yOffsetBottomValue) {
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        } else {
            params.addRule(RelativeLayout.CENTER_VERTICAL);
        }

        // Horizontal placement: both unset, or both set to equal px, centers; both set but unequal
        // aligns left; left only aligns left; right only aligns right.
        if (xOffset == Integer.MIN_VALUE && xOffsetRight == Integer.MIN_VALUE) {
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        } else if (xOffset != Integer.MIN_VALUE && xOffsetRight != Integer.MIN_VALUE) {
            if (xOffsetValue == xOffsetRightValue) {
                params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            } else {
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            }
        } else if (xOffset != Integer.MIN_VALUE && xOffsetRight == Integer.MIN_VALUE) {
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        } else {
            //xOffsetRight！= Integer.MIN_VALUE
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        }
        // Setting new params asks the parent for a new layout, which applies the margins and
        // rules.
        view.setLayoutParams(params);
    }

    private int convertDpToPixels(Context context, int dpValue, int defaultValue) {
        // Maps the sentinel to the default before converting; the back icon and section sizes pass
        // -2, and offsets pass 0.
        return DeviceHelper.getInstance(getApplicationContext()).dip2px(context, dpValue == Integer.MIN_VALUE ? defaultValue : dpValue);
    }

    /**
     * Returns a px size or a LayoutParams constant. An unset value with no default gives
     * MATCH_PARENT; an unset value with a default gives that default in dp, scaled in landscape
     * (48 and 0.85 give 40 dp). MATCH_PARENT or WRAP_CONTENT pass through, and any other value is
     * treated as dp.
     */
    private int convertWidthHeight(Context context, int value, int defaultValue, boolean isLandscape, float ratio) {
        int resultValue;
        //如果值未设置的话
        if (value == Integer.MIN_VALUE) {
            //判断是否设置了默认值，如果未设置直接处理为match_parent
            if (defaultValue == Integer.MIN_VALUE) {
                resultValue = ViewGroup.LayoutParams.MATCH_PARENT;
            } else {
                resultValue = DeviceHelper.getInstance(getApplicationContext()).dip2px(context, formatValueWithOrientation(isLandscape, defaultValue, ratio));
            }
        } else if (value == ViewGroup.LayoutParams.MATCH_PARENT) {
            resultValue = ViewGroup.LayoutParams.MATCH_PARENT;
        } else if (value == ViewGroup.LayoutParams.WRAP_CONTENT) {
            resultValue = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            resultValue = DeviceHelper.getInstance(getApplicationContext()).dip2px(context, value);
        }
        return resultValue;
    }

}
