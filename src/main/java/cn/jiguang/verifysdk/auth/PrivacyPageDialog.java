/*
 * Builds the protocol page of the operator auth page in onCreate, not in the constructor, which
 * only stores config, title and url. onCreate stacks a 44dp nav bar over a WebView in a vertical
 * LinearLayout, then styles the system bars from the same config. The return view's click listener
 * dismisses the dialog.
 */
package cn.jiguang.verifysdk.auth;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jiguang.verifysdk.api.JVerifyUIConfig;

/**
 * 运营商授权页的协议页弹窗
 * A nav bar (return button and the term's title) over a WebView on the term's URL, shaped by the
 * privacy options of JVerifyUIConfig; the return button or back closes it.
 */
public class PrivacyPageDialog extends Dialog {
    private final JVerifyUIConfig config;
    private final String title;
    private final String url;

    public PrivacyPageDialog(Context context, JVerifyUIConfig config, String title, String url) {
        // This theme is not a floating dialog theme and has no action bar, so the dialog fills the
        // window and the nav bar built below stands in for a title bar.
        super(context, android.R.style.Theme_Material_Light_NoActionBar);
        this.config = config;
        this.title = title;
        this.url = url;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        // Sizes are given in dp and turned into pixels as dp * density + 0.5 cut to int, which
        // rounds. For example, 44dp at density 2.625 gives 115.5 + 0.5 = 116 px.
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout page = new LinearLayout(context);
        page.setOrientation(LinearLayout.VERTICAL);

        //导航条
        FrameLayout nav = new FrameLayout(context);
        nav.setBackgroundColor(config.getPrivacyNavColor());
        // A return view from the config takes precedence. Otherwise an ImageView shows the
        // drawable named by the path. getIdentifier returns 0 when no drawable has that name, and
        // a null path gives 0 too; in both cases the system close icon is shown.
        View back = config.getPrivacyNavReturnBtn();
        if (null == back) {
            ImageView image = new ImageView(context);
            String path = config.getPrivacyNavReturnBtnPath();
            int res = null == path ? 0 : context.getResources().getIdentifier(path, "drawable", context.getPackageName());
            image.setImageResource(0 != res ? res : android.R.drawable.ic_menu_close_clear_cancel);
            back = image;
        }
        AuthPageController.detached(back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The return view is start-aligned and vertically centered with a 12dp margin. The title
        // is centered over the whole bar, so the return view's width does not shift it.
        FrameLayout.LayoutParams backParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL | Gravity.START);
        backParams.leftMargin = (int) (12 * density + 0.5f);
        nav.addView(back, backParams);
        TextView titleText = new TextView(context);
        titleText.setText(title);
        titleText.setTextColor(config.getPrivacyNavTitleTextColor());
        // The size is read as sp, so it scales with the user's font size setting.
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, config.getPrivacyNavTitleTextSize());
        if (config.isPrivacyNavTitleTextBold()) titleText.setTypeface(Typeface.DEFAULT_BOLD);
        nav.addView(titleText, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // The bar has a fixed height. The WebView's MATCH_PARENT height below it then takes the
        // space that is left in the vertical layout.
        page.addView(nav, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (44 * density + 0.5f)));

        //协议网页
        WebView webView = new WebView(context);
        // A plain WebViewClient keeps link navigation inside this WebView instead of passing it to
        // a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
        page.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(page);

        Window window = getWindow();
        // The status bar takes the nav color only when the config asks for it. A virtual-button
        // color of 0 leaves the navigation bar color unchanged.
        if (config.isPrivacyStatusBarColorWithNav()) window.setStatusBarColor(config.getPrivacyNavColor());
        if (0 != config.getPrivacyVirtualButtonColor()) window.setNavigationBarColor(config.getPrivacyVirtualButtonColor());
        // The extra UI flags are OR-ed together. A hidden status bar adds
        // SYSTEM_UI_FLAG_FULLSCREEN, and dark mode adds SYSTEM_UI_FLAG_LIGHT_STATUS_BAR for dark
        // icons; both options set give both bits.
        AuthPageController.systemBars(window, config.isPrivacyStatusBarTransparent(), config.isPrivacyVirtualButtonTransparent(),
                (config.isPrivacyStatusBarHidden() ? View.SYSTEM_UI_FLAG_FULLSCREEN : 0) | (config.isPrivacyStatusBarDarkMode() ? View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : 0));
    }
}
