/*
 * Full-screen dialog that shows an agreement page. A navigation strip holds a back image that
 * dismisses the dialog and a title taken from the loaded page, and a WebView below it fills the
 * remaining height. The whole view tree is built in code in onCreate from the values given to the
 * constructor. Colors arrive as resource ids, and the back image comes from a Drawable or, failing
 * that, from a drawable resource name.
 */
package cc.quicklogin.sdk.core;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.quicklogin.common.utils.DeviceHelper;
import cc.quicklogin.common.utils.ResHelper;
import cc.quicklogin.sdk.open.LoginAuthActivity;

/**
 * 协议页面弹窗
 * 顶部为导航条（返回图片和网页标题），下方 WebView 加载协议地址，返回关闭弹窗
 */
public class PrivacyWebDialog extends Dialog {

    private final Activity activity;
    private final String url;
    private final int navColor;
    private final String navBackImgPath;
    private final Drawable navBackImgDrawable;
    private final int navTextColor;

    public PrivacyWebDialog(Activity activity, String url, int navColor, String navBackImgPath,
                            Drawable navBackImgDrawable, int navTextColor) {
        // The platform light full-screen theme without a title bar makes the dialog cover the
        // whole screen.
        super(activity, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
        this.activity = activity;
        this.url = url;
        this.navColor = navColor;
        this.navBackImgPath = navBackImgPath;
        this.navBackImgDrawable = navBackImgDrawable;
        this.navTextColor = navTextColor;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DeviceHelper deviceHelper = DeviceHelper.getInstance(activity);
        LinearLayout rootLayout = new LinearLayout(activity);
        rootLayout.setOrientation(LinearLayout.VERTICAL);

        //导航条
        RelativeLayout navLayout = new RelativeLayout(activity);
        // navColor is a color resource id resolved through ResHelper, not a packed color value.
        navLayout.setBackgroundColor(ResHelper.getColor(activity, navColor));
        ImageView backImage = new ImageView(activity);
        // A non-null drawable wins and the name is never looked up. With neither a drawable nor a
        // name, the image view stays empty but still dismisses on click.
        if (navBackImgDrawable != null) {
            backImage.setImageDrawable(navBackImgDrawable);
        } else if (!TextUtils.isEmpty(navBackImgPath)) {
            // The name is resolved as a drawable in the app's own package, so it is given bare, as
            // in "quick_login_back", without the R.drawable prefix.
            backImage.setImageResource(activity.getResources().getIdentifier(navBackImgPath, "drawable", activity.getPackageName()));
        }
        backImage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
            }
        });
        // The back image is a fixed 24dp square whatever its source, centred vertically and inset
        // from the left by LoginAuthActivity.NAV_CLOSE_PADDING_DEFAULT.
        int backSize = deviceHelper.dip2px(activity, 24);
        RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(backSize, backSize);
        backParams.addRule(RelativeLayout.CENTER_VERTICAL);
        backParams.leftMargin = deviceHelper.dip2px(activity, LoginAuthActivity.NAV_CLOSE_PADDING_DEFAULT);
        navLayout.addView(backImage, backParams);

        // Final so that the WebChromeClient below can set its text when the page reports a title.
        final TextView titleText = new TextView(activity);
        titleText.setTextColor(ResHelper.getColor(activity, navTextColor));
        titleText.setTextSize(17);
        titleText.setSingleLine(true);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        navLayout.addView(titleText, titleParams);
        // The strip height comes from LoginAuthActivity.LOGIN_HEIGHT_DEFAULT. It is added first
        // with a fixed height, which leaves the rest of the vertical layout to the WebView.
        rootLayout.addView(navLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, deviceHelper.dip2px(activity, LoginAuthActivity.LOGIN_HEIGHT_DEFAULT)));

        //协议网页，标题随网页更新
        WebView webView = new WebView(activity);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing URLs
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            // The title stays empty until the page reports one, and it follows each new page
            // loaded in the view.
            public void onReceivedTitle(WebView view, String title) {
                titleText.setText(title);
            }
        });
        rootLayout.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        webView.loadUrl(url);
        setContentView(rootLayout);
    }
}
