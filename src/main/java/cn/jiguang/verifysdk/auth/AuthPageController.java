/*
 * Builds the operator auth page in code inside a FrameLayout root, then switches the login button,
 * retry button and loading view between three states. The constructor reads the UI config for one
 * orientation. initView must run before showLoading, hideLoading, showLoginButton or
 * setRetryEnabled, because those methods use views that initView creates. Close, login and retry
 * clicks and checkbox changes go to the listeners passed to the constructor. Custom views report
 * through the ClickListener set later, which release clears. All positions pass through place,
 * fromBottom and bottom, which turn dp into pixels using the display density.
 */
package cn.jiguang.verifysdk.auth;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.ImageDecoder;
import android.graphics.Typeface;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import cn.jiguang.verifysdk.api.JVerifyUIConfig;
import cn.jiguang.verifysdk.api.PrivacyBean;
import cn.jiguang.verifysdk.click.ClickListener;
import cn.jiguang.verifysdk.ui.ClickEvent;
import cn.jiguang.verifysdk.ui.manager.SdkManager;
import cn.jiguang.verifysdk.util.Logger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Builds the operator auth page from the JVerifyUIConfig of SdkManager and switches its login,
 * loading and retry states. Vertical offsets are dp below the nav bar, the privacy bar's from the
 * bottom; a set (not negative) bottom offset counts from the bottom, the number field's from the
 * logo's bottom edge, the privacy bar's top offset from the nav bar; a negative x offset centres a view.
 */
public class AuthPageController {
    /**
     * terms() gives OPERATOR_CT and OPERATOR_CU their own entries; OPERATOR_CM and
     * OPERATOR_TEST_UI fall through to the default set.
     */
    public enum OperatorType {OPERATOR_CM, OPERATOR_CT, OPERATOR_CU, OPERATOR_TEST_UI}

    /**
     * The close, login and retry controls all share buttonListener, so these ids are how it can
     * tell which one was clicked.
     */
    public static final int ID_CLOSE = 1001;
    public static final int ID_LOGIN = 1007;
    public static final int ID_RETRY = 1012;
    /**
     * Nav bar height in dp. When the nav bar is shown, every top-anchored offset is pushed down by
     * this amount.
     */
    private static final int NAV_HEIGHT = 44;

    private final OperatorType operatorType;
    private final String mobile;
    private final boolean checked;
    /**
     * When true, the retry button is built disabled; setRetryEnabled can change that later.
     */
    private final boolean retryExhausted;
    private final View.OnClickListener buttonListener;
    private final CompoundButton.OnCheckedChangeListener checkListener;
    private final JVerifyUIConfig config;
    /**
     * Read at click time rather than captured, so custom views clicked before setClickListener or
     * after release do nothing.
     */
    private ClickListener clickListener;
    private Activity activity;
    private FrameLayout root;
    private Button loginButton;
    private Button retryButton;
    private View loadingView;

    public AuthPageController(OperatorType operatorType, String mobile, boolean checked, int orientation, boolean retryExhausted,
                              View.OnClickListener buttonListener, CompoundButton.OnCheckedChangeListener checkListener) {
        this.operatorType = operatorType;
        this.mobile = mobile;
        this.checked = checked;
        this.retryExhausted = retryExhausted;
        this.buttonListener = buttonListener;
        this.checkListener = checkListener;
        // The orientation chooses which UI config is read, and it stays fixed for the life of this
        // controller.
        this.config = SdkManager.getInstance().getUiConfig(orientation);
    }

    public JVerifyUIConfig getUiConfig() {
        return config;
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Builds the page into activity; false when it could not be built.
     */
    public boolean initView(Activity activity) {
        try {
            // The activity is stored first because every helper (drawable, dp, text, place,
            // button) reads it.
            this.activity = activity;
            root = new FrameLayout(activity);
            // drawable returns 0 for an unset or unknown name, so a missing background resource
            // falls back to white.
            int bg = drawable(config.getAuthBGImgPath());
            if (0 != bg) root.setBackgroundResource(bg);
            else root.setBackgroundColor(Color.WHITE);
            // Added before any other child, so the video and its still image sit beneath all page
            // controls; a GIF background replaces the root background set just above.
            buildBackground();
            // top is the y origin for offsets: 0 when the nav bar is hidden, otherwise NAV_HEIGHT.
            // For example, a logo offset of 30 dp lands at 74 dp.
            int top = config.isNavHidden() ? 0 : NAV_HEIGHT;
            if (!config.isNavHidden()) root.addView(buildNav(), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(NAV_HEIGHT)));

            ImageView logo = new ImageView(activity);
            int logoRes = drawable(config.getLogoResName());
            // With no configured logo, the app's own launcher icon is used.
            logo.setImageResource(0 != logoRes ? logoRes : activity.getApplicationInfo().icon);
            logo.setVisibility(config.isLogoHidden() ? View.GONE : View.VISIBLE);
            place(logo, config.getLogoWidth(), config.getLogoHeight(), config.getLogoOffsetX(), top + config.getLogoOffsetY());

            TextView number = text(mobile, config.getNumberColor(), config.getNumberSize(), config.isNumberTextBold());
            place(number, config.getNumberFieldWidth(), config.getNumberFieldHeight(), config.getNumberOffsetX(), top + config.getNumFieldOffsetY());
            // A number bottom offset of 0 or more re-anchors the field below the logo. For
            // example, top 44, logo offset 30, logo height 60 and offset 10 give a top margin of
            // 144 dp. A logo height of 0 or less, which wraps content, counts as 0 here.
            if (config.getNumberFieldOffsetBottomY() >= 0) ((FrameLayout.LayoutParams) number.getLayoutParams()).topMargin =
                    dp(top + config.getLogoOffsetY() + Math.max(0, config.getLogoHeight()) + config.getNumberFieldOffsetBottomY());

            // terms()[2] is the operator slogan.
            TextView slogan = text(terms()[2], config.getSloganTextColor(), config.getSloganTextSize(), config.isSloganTextBold());
            slogan.setVisibility(config.isSloganHidden() ? View.GONE : View.VISIBLE);
            // A width and height of -2 wrap content through size(); fromBottom runs after place
            // because it rewrites the params that place created.
            place(slogan, -2, -2, config.getSloganOffsetX(), top + config.getSloganOffsetY());
            fromBottom(slogan, config.getSloganBottomOffsetY());

            // Both buttons get the same position and styling, so only one is visible at a time;
            // the retry button starts hidden.
            loginButton = button(ID_LOGIN, config.getLogBtnText(), top);
            retryButton = button(ID_RETRY, "重试", top);
            retryButton.setVisibility(View.GONE);
            retryButton.setEnabled(!retryExhausted);
            // A configured loading view is reused once detached from any former parent; otherwise
            // a new ProgressBar is created.
            loadingView = null != config.getCustomLoadingView() ? detached(config.getCustomLoadingView()) : new ProgressBar(activity);
            loadingView.setVisibility(View.GONE);
            // The loading view is centred horizontally (x -1) at the login button's height, so in
            // showLoading it appears where the button was.
            place(loadingView, -2, -2, -1, top + config.getLogBtnOffsetY());
            fromBottom(loadingView, config.getLogBtnBottomOffsetY());

            View privacy = buildPrivacy();
            // A negative privacy top offset keeps the bar anchored to the bottom; otherwise it is
            // placed from the top, below the nav bar.
            if (config.getPrivacyTopOffsetY() < 0) root.addView(privacy, bottom(config.getPrivacyOffsetX(), config.getPrivacyOffsetY()));
            else place(privacy, -2, -2, config.getPrivacyOffsetX(), top + config.getPrivacyTopOffsetY());
            LinearLayout bottomViews = new LinearLayout(activity);
            // Bottom views sit in one horizontal LinearLayout, centred at the very bottom with no
            // margin.
            for (ClickEvent event : config.getBottomViewList()) bottomViews.addView(clickable(event));
            root.addView(bottomViews, bottom(-1, 0));
            // Nav controls are skipped here because buildNav has already added them to the nav
            // bar; a view with its own layout params keeps them.
            for (ClickEvent event : config.getCustomViews()) {
                // A view without layout params is placed wrap-content below the login button.
                if (event.isNavControl) continue;
                if (null != event.view.getLayoutParams()) root.addView(clickable(event));
                else place(clickable(event), -2, -2, -1, top + config.getLogBtnOffsetY() + config.getLogBtnHeight());
            }
            // The content view is set last, so a failure in any earlier step returns false without
            // the page being shown.
            applyWindow(activity);
            activity.setContentView(root);
            return true;
        } catch (Throwable e) {
            Logger.error("AuthPageController", "initView failed", e);
            return false;
        }
    }

    /**
     * Hides both buttons, shows the loading view and starts the configured animation if one is
     * set.
     */
    public void showLoading() {
        loginButton.setVisibility(View.GONE);
        retryButton.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        if (null != config.getLoadingAnimation()) loadingView.startAnimation(config.getLoadingAnimation());
    }

    /**
     * Ends the loading view; the retry button takes the login button's place.
     */
    public void hideLoading() {
        // clearAnimation stops any animation that showLoading started.
        loadingView.clearAnimation();
        loadingView.setVisibility(View.GONE);
        loginButton.setVisibility(View.GONE);
        retryButton.setVisibility(View.VISIBLE);
    }

    /**
     * Returns the page to its initial state, with only the login button visible.
     */
    public void showLoginButton() {
        loadingView.clearAnimation();
        loadingView.setVisibility(View.GONE);
        retryButton.setVisibility(View.GONE);
        loginButton.setVisibility(View.VISIBLE);
    }

    public void setRetryEnabled(boolean enabled) {
        retryButton.setEnabled(enabled);
    }

    /**
     * The privacy check dialog or the app's hint toast when the app enabled one, otherwise a plain tip.
     */
    public void showPrivacyTip(Context context) {
        // Order of choice: the dialog when enabled, then the app's toast when enabled and set,
        // then a short toast. An enabled hint toast that is null falls back to the plain tip,
        // which names the operator terms from terms()[0].
        Toast toast = config.getHintToast();
        String tip = "请先阅读并勾选同意" + terms()[0];
        if (config.isEnablePrivacyCheckDialog()) {
            new AlertDialog.Builder(context).setMessage(tip).setPositiveButton("确定", null).show();
        } else if (config.isEnableHintToast() && null != toast) {
            toast.show();
        } else {
            Toast.makeText(context, tip, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Android restores the system bars when the page comes back, so they are applied again.
     */
    public void syncState(Activity activity) {
        applySystemBars(activity.getWindow());
    }

    /**
     * Removes the root from its parent so its views can be attached again. Does nothing if
     * initView never ran or the root is not attached.
     */
    public void detach(Activity activity) {
        if (null != root && null != root.getParent()) {
            ((ViewGroup) root.getParent()).removeView(root);
        }
    }

    /**
     * Drops the ClickListener and Activity references and stops the loading animation; the root
     * and its views are kept.
     */
    public void release() {
        clickListener = null;
        if (null != loadingView) loadingView.clearAnimation();
        activity = null;
    }

    /**
     * The background video, with its still image shown until the video plays, and the background GIF.
     */
    private void buildBackground() throws IOException {
        // The still image is added after the video so it covers it; onPrepared hides the still and
        // loops the video.
        if (null != config.getAuthBGVideoPath()) {
            final ImageView still = new ImageView(activity);
            still.setImageResource(drawable(config.getAuthBGVideoImgPath()));
            still.setScaleType(ImageView.ScaleType.CENTER_CROP);
            VideoView video = new VideoView(activity);
            video.setVideoPath(config.getAuthBGVideoPath());
            video.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer player) {
                    player.setLooping(true);
                    still.setVisibility(View.GONE);
                }
            });
            video.start();
            root.addView(video, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            root.addView(still, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        int gif = drawable(config.getAuthBGGifPath());
        // Animated backgrounds need ImageDecoder, available from API 28 (P); on older versions the
        // background chosen in initView stays.
        if (0 != gif && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Drawable movie = ImageDecoder.decodeDrawable(ImageDecoder.createSource(activity.getResources(), gif));
            root.setBackground(movie);
            // Only an AnimatedImageDrawable needs start; any other decoded result is shown as a
            // static background.
            if (movie instanceof AnimatedImageDrawable) ((AnimatedImageDrawable) movie).start();
        }
    }

    private View buildNav() {
        FrameLayout nav = new FrameLayout(activity);
        nav.setBackgroundColor(config.isNavTransparent() ? Color.TRANSPARENT : config.getNavColor());
        TextView title = text(config.getNavText(), config.getNavTextColor(), config.getNavTextSize(), config.isNavTextBold());
        nav.addView(title, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        ImageView close = new ImageView(activity);
        close.setId(ID_CLOSE);
        int back = drawable(config.getNavReturnImgPath());
        // With no configured return image, the platform close icon is used.
        close.setImageResource(0 != back ? back : android.R.drawable.ic_menu_close_clear_cancel);
        close.setOnClickListener(buttonListener);
        close.setVisibility(config.isNavReturnBtnHidden() ? View.GONE : View.VISIBLE);
        // A negative return-button y offset centres it vertically, and a right offset of 0 or more
        // anchors it to the end edge. For example, a right offset of 12 gives END gravity with a
        // 12 dp right margin.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(size(config.getNavReturnBtnWidth()), size(config.getNavReturnBtnHeight()),
                (config.getNavReturnBtnOffsetY() < 0 ? Gravity.CENTER_VERTICAL : Gravity.TOP) | (config.getNavReturnBtnRightOffsetX() < 0 ? Gravity.START : Gravity.END));
        lp.leftMargin = dp(config.getNavReturnBtnOffsetX());
        // Negative offsets become 0 margins.
        lp.topMargin = dp(Math.max(0, config.getNavReturnBtnOffsetY()));
        lp.rightMargin = dp(Math.max(0, config.getNavReturnBtnRightOffsetX()));
        nav.addView(close, lp);
        for (ClickEvent event : config.getCustomViews()) {
            // Custom nav controls sit centred vertically at the end of the nav bar.
            if (event.isNavControl) nav.addView(clickable(event), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL | Gravity.END));
        }
        return nav;
    }

    private View buildPrivacy() {
        LinearLayout bar = new LinearLayout(activity);
        bar.setBaselineAligned(false);
        bar.setGravity(config.isPrivacyCheckboxInCenter() ? Gravity.CENTER_VERTICAL : Gravity.TOP);
        CheckBox checkBox = new CheckBox(activity);
        checkBox.setChecked(checked);
        int on = drawable(config.getCheckedImgPath());
        int off = drawable(config.getUncheckedImgPath());
        // Custom checkbox images are used only when both the checked and unchecked drawables
        // resolve.
        if (0 != on && 0 != off) {
            StateListDrawable states = new StateListDrawable();
            states.addState(new int[]{android.R.attr.state_checked}, activity.getDrawable(on));
            // The empty state set matches any state, so it is added after the checked state;
            // StateListDrawable uses the first match.
            states.addState(new int[]{}, activity.getDrawable(off));
            // As background the images scale to the checkbox size.
            checkBox.setButtonDrawable(null);
            checkBox.setBackground(states);
        }
        checkBox.setOnCheckedChangeListener(checkListener);
        checkBox.setVisibility(config.isPrivacyCheckboxHidden() ? View.GONE : View.VISIBLE);
        // The checkbox is a square whose side is the configured size in dp.
        bar.addView(checkBox, new LinearLayout.LayoutParams(dp(config.getPrivacyCheckboxSize()), dp(config.getPrivacyCheckboxSize())));

        SpannableStringBuilder text = new SpannableStringBuilder(config.getPrivacyClauseStart());
        String[] terms = terms();
        // The operator terms come first, with no joiner and no separate title. The full order is:
        // start text, operator terms, and1 plus clause 1, and2 plus clause 2, each PrivacyBean
        // joined with and2, then the end text.
        clause(text, "", terms[0], terms[1], null);
        clause(text, config.getPrivacyClauseAnd1(), config.getClauseName(), config.getClauseUrl(), config.getAppPrivacyNavTitle1());
        clause(text, config.getPrivacyClauseAnd2(), config.getClauseNameTwo(), config.getClauseUrlTwo(), config.getAppPrivacyNavTitle2());
        // A null bean list is treated as empty.
        List<PrivacyBean> beans = null != config.getPrivacyBeanList() ? config.getPrivacyBeanList() : new ArrayList<PrivacyBean>();
        for (PrivacyBean bean : beans) clause(text, config.getPrivacyClauseAnd2(), bean.getName(), bean.getUrl(), null);
        text.append(config.getPrivacyClauseEnd());
        TextView privacy = text(null, config.getClauseBaseColor(), config.getPrivacyTextSize(), config.isPrivacyTextBold());
        privacy.setText(text);
        // LinkMovementMethod is what delivers taps to the ClickableSpans.
        privacy.setMovementMethod(LinkMovementMethod.getInstance());
        if (config.isPrivacyTextGravityCenter()) privacy.setGravity(Gravity.CENTER_HORIZONTAL);
        bar.addView(privacy, new LinearLayout.LayoutParams(size(config.getPrivacyTextWidth()), ViewGroup.LayoutParams.WRAP_CONTENT));
        return bar;
    }

    /**
     * Appends "and" and the clause name as a link that opens its URL in the SDK's terms page, titled
     * title or else the name; an unset clause is skipped.
     */
    private void clause(SpannableStringBuilder text, String and, final String name, final String url, final String title) {
        if (null == name || name.isEmpty()) return;
        text.append(and);
        // start is taken after the joiner, so the link span covers only the name and its optional
        // book-title marks.
        int start = text.length();
        text.append(config.isPrivacyWithBookTitleMark() ? "《" + name + "》" : name);
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                new PrivacyPageDialog(widget.getContext(), config, null != title ? title : name, url).show();
            }

            @Override
            public void updateDrawState(TextPaint paint) {
                // Link colour and underline come from the config, not from the base text colour.
                paint.setColor(config.getClauseColor());
                paint.setUnderlineText(config.isPrivacyUnderlineText());
            }
        }, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * The operator's terms name, URL and slogan.
     */
    private String[] terms() {
        switch (operatorType) {
            case OPERATOR_CT:
                return new String[]{"天翼账号服务与隐私协议", "https://e.189.cn/sdk/agreement/detail.do", "天翼账号提供认证服务"};
            case OPERATOR_CU:
                return new String[]{"联通统一认证服务条款", "https://opencloud.wostore.cn/authz/resource/html/disclaimer.html?fromsdk=true", "中国联通提供认证服务"};
            // The default covers OPERATOR_CM and OPERATOR_TEST_UI.
            default:
                return new String[]{"中国移动认证服务条款", "https://wap.cmpassport.com/resources/html/contract.html", "中国移动提供认证服务"};
        }
    }

    /**
     * The login and retry buttons both use the login button's styling, size and position; only the
     * id tells them apart in buttonListener.
     */
    private Button button(int id, String label, int top) {
        Button button = new Button(activity);
        button.setId(id);
        button.setText(label);
        button.setTextColor(config.getLogBtnTextColor());
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, config.getLogBtnTextSize());
        if (config.isLogBtnTextBold()) button.setTypeface(Typeface.DEFAULT_BOLD);
        // A background is set only when the resource resolves, so otherwise the platform button
        // look stays.
        int bg = drawable(config.getLogBtnBackgroundPath());
        if (0 != bg) button.setBackgroundResource(bg);
        button.setOnClickListener(buttonListener);
        place(button, config.getLogBtnWidth(), config.getLogBtnHeight(), config.getLogBtnOffsetX(), top + config.getLogBtnOffsetY());
        fromBottom(button, config.getLogBtnBottomOffsetY());
        return button;
    }

    /**
     * The listener wraps the event and reads clickListener at click time; the view is returned so
     * callers can add it.
     */
    private View clickable(final ClickEvent event) {
        detached(event.view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != clickListener) clickListener.onClick(event);
            }
        });
        return event.view;
    }

    /**
     * A view from the config may still sit in the page built before a rotation.
     */
    static View detached(View view) {
        if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
        return view;
    }

    /**
     * value may be null; buildPrivacy sets spanned text afterwards.
     */
    private TextView text(String value, int color, float sp, boolean bold) {
        TextView view = new TextView(activity);
        view.setText(value);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        if (bold) view.setTypeface(Typeface.DEFAULT_BOLD);
        return view;
    }

    /**
     * Top-anchored placement. A negative x centres the view with a left margin clamped to 0;
     * otherwise START gravity uses x as the left margin. A size of 0 or less wraps content. For
     * example, x 20 and y 100 at density 2 give 40 px and 200 px margins.
     */
    private void place(View view, int widthDp, int heightDp, int offsetX, int offsetY) {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(size(widthDp), size(heightDp),
                Gravity.TOP | (offsetX < 0 ? Gravity.CENTER_HORIZONTAL : Gravity.START));
        lp.leftMargin = Math.max(0, dp(offsetX));
        lp.topMargin = dp(offsetY);
        root.addView(view, lp);
    }

    /**
     * A set bottom offset places the view that many dp above the page's bottom instead.
     */
    private void fromBottom(View view, int offsetY) {
        // A negative offset means unset and keeps the top placement.
        if (offsetY < 0) return;
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) view.getLayoutParams();
        // The horizontal gravity bits are kept and TOP is replaced by BOTTOM.
        lp.gravity = Gravity.BOTTOM | (lp.gravity & Gravity.HORIZONTAL_GRAVITY_MASK);
        // The top margin is cleared so the top offset does not also apply.
        lp.topMargin = 0;
        lp.bottomMargin = dp(offsetY);
    }

    /**
     * Layout params for bottom-anchored wrap-content views: same x rule as place, with y as the
     * margin above the bottom.
     */
    private FrameLayout.LayoutParams bottom(int offsetX, int offsetY) {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | (offsetX < 0 ? Gravity.CENTER_HORIZONTAL : Gravity.START));
        lp.leftMargin = Math.max(0, dp(offsetX));
        lp.bottomMargin = dp(offsetY);
        return lp;
    }

    private void applyWindow(Activity activity) {
        Window window = activity.getWindow();
        // In dialog mode the window is resized and placed with CENTER or BOTTOM gravity, shifted
        // by the x and y offsets, and the area behind it is dimmed by dimAmount.
        if (config.isDialogMode()) {
            window.setLayout(dp(config.getDialogWidth()), dp(config.getDialogHeight()));
            window.setGravity(config.isDialogBottom() ? Gravity.BOTTOM : Gravity.CENTER);
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.x = dp(config.getDialogOffsetX());
            attributes.y = dp(config.getDialogOffsetY());
            attributes.dimAmount = config.getDimAmount();
            window.setAttributes(attributes);
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        if (config.isStatusBarColorWithNav()) window.setStatusBarColor(config.getNavColor());
        // A virtual button colour of 0 counts as unset.
        if (0 != config.getVirtualButtonColor()) window.setNavigationBarColor(config.getVirtualButtonColor());
        // Runs last so that transparent bars override the colours set just above.
        applySystemBars(window);
    }

    private void applySystemBars(Window window) {
        // LAYOUT_STABLE is always set and each enabled option adds its flag. For example, a hidden
        // status bar with dark mode gives LAYOUT_STABLE | FULLSCREEN | LIGHT_STATUS_BAR.
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (config.isStatusBarHidden()) flags |= View.SYSTEM_UI_FLAG_FULLSCREEN;
        if (config.isVirtualButtonHidden()) flags |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        if (config.isStatusBarDarkMode()) flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        if (config.isNavBarDarkMode()) flags |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
        systemBars(window, config.isStarusBarTransparent(), config.isVirtualButtonTransparent(), flags);
    }

    /**
     * Sets the system UI flags; a transparent bar shows no colour and lets the content draw beneath it.
     */
    static void systemBars(Window window, boolean statusBarTransparent, boolean virtualButtonTransparent, int flags) {
        if (statusBarTransparent) {
            window.setStatusBarColor(Color.TRANSPARENT);
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        }
        if (virtualButtonTransparent) {
            window.setNavigationBarColor(Color.TRANSPARENT);
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
        }
        window.getDecorView().setSystemUiVisibility(flags);
    }

    /**
     * Resolves a drawable by name in the app's package. Null, empty and unknown names all give 0,
     * which callers treat as unset.
     */
    private int drawable(String name) {
        if (null == name || name.isEmpty()) return 0;
        return activity.getResources().getIdentifier(name, "drawable", activity.getPackageName());
    }

    /**
     * Positive dp sizes are applied; anything else wraps the content.
     */
    private int size(int dpValue) {
        return dpValue > 0 ? dp(dpValue) : ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    /**
     * Rounds dp to the nearest pixel: 10 dp at density 2.75 is 27.5, plus 0.5, giving 28 px.
     */
    private int dp(int value) {
        return (int) (value * activity.getResources().getDisplayMetrics().density + 0.5f);
    }
}
