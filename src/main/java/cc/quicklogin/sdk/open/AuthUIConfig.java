/*
 * Mutable settings bag for the authorization page. Each field has a default in its initializer,
 * and its getter and setter read or assign it unchanged, with no validation, copying or
 * cross-field checks. Colors are held as resource ids. Sizes and offsets are ints, where
 * LoginAuthActivity.NOT_SETTING_VALUE means unset, and a few optional settings are boxed types
 * where null means unset. For several elements a Drawable and a drawable-name string are stored
 * side by side, with the Drawable documented to win. SdkHolder can hold one instance of this
 * class.
 */
package cc.quicklogin.sdk.open;

import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;

import cc.quicklogin.sdk.R;
import cc.quicklogin.sdk.core.CustomViewItem;

import java.util.List;

/**
 * 授权页配置
 * 颜色为颜色资源 id；尺寸与边距单位见各字段，LoginAuthActivity.NOT_SETTING_VALUE 为不设置（使用页面默认值）
 */
public class AuthUIConfig {

    // 状态栏与系统导航栏
    /**
     * 状态栏颜色（颜色资源）
     */
    private int statusBarColor = R.color.nav_bg;
    /**
     * 状态栏浅色模式（白底黑字）
     */
    private boolean statusBarLight = false;
    /**
     * 系统导航栏颜色（颜色资源），null 为不设置
     */
    private Integer navigationBarColor = null;
    /**
     * 系统导航栏分割线颜色（颜色资源，API 28 起），null 为不设置
     */
    private Integer navigationBarDividerColor = null;

    // 顶部导航条
    /**
     * 导航条颜色（颜色资源）
     */
    private int navColor = R.color.nav_bg;
    /**
     * 导航条标题
     */
    private String navText = "一键登录";
    /**
     * 导航条标题字号（sp）
     */
    private int navTextSize = 17;
    /**
     * 导航条标题颜色（颜色资源）
     */
    private int navTextColor = R.color.quick_login_text_light;
    /**
     * 隐藏导航条
     */
    private boolean navHidden = false;
    /**
     * 导航条透明
     */
    private boolean navTransparent = false;

    // 返回按钮
    /**
     * 返回图片的 drawable 名称
     */
    private String navBackImgPath = "quick_login_back";
    /**
     * 返回图片，优先于 navBackImgPath
     */
    private Drawable navBackImgDrawable = null;
    /**
     * 返回按钮宽（dp）
     */
    private int navBackWidth = 24;
    /**
     * 返回按钮高（dp）
     */
    private int navBackHeight = 24;
    /**
     * 隐藏返回按钮
     */
    private boolean navBackHidden = false;
    /**
     * 返回按钮左边距（dp）
     */
    private int navBackOffsetX = LoginAuthActivity.NOT_SETTING_VALUE;
    /**
     * 返回按钮上边距（dp），非弹窗模式下另加状态栏高度；不设置时位于导航栏左侧、状态栏之下
     */
    private int navBackOffsetY = LoginAuthActivity.NOT_SETTING_VALUE;
    /**
     * 返回按钮右边距（dp）
     */
    private int navBackOffsetRightX = LoginAuthActivity.NOT_SETTING_VALUE;
    /**
     * 返回按钮下边距（dp）
     */
    private int navBackOffsetBottomY = LoginAuthActivity.NOT_SETTING_VALUE;

    // 背景
    /**
     * 页面背景色（颜色资源）
     */
    private int backgroundColor = R.color.quick_login_bg;
    /**
     * 背景图的 drawable 名称
     */
    private String backgroundImgPath = null;
    /**
     * 背景图，优先于 backgroundImgPath
     */
    private Drawable backgroundImgDrawable = null;

    // logo
    /**
     * logo 的 drawable 名称
     */
    private String logoImgPath = null;
    /**
     * logo 图片，优先于 logoImgPath
     */
    private Drawable logoImgDrawable = null;
    /**
     * logo 宽（dp），0 及以下为不设置
     */
    private int logoWidth = LoginAuthActivity.NOT_SETTING_VALUE;
    /**
     * logo 高（dp），0 及以下为不设置
     */
    private int logoHeight = LoginAuthActivity.NOT_SETTING_VALUE;
    /**
     * 隐藏 logo
     */
    private boolean logoHidden = false;
    /**
     * logo 上内边距（dp）
     */
    private int logoPaddingTop = LoginAuthActivity.NOT_SETTING_VALUE;
    /**
     * logo 下内边距（dp）
     */
    private int logoPaddingBottom = LoginAuthActivity.NOT_SETTING_VALUE;
    /**
     * logo 左边距（dp）
     */
    private int logoOffsetX = LoginAuthActivity.NOT_SETTING_VALUE;
    /**
     * logo 上边距（dp）
     */
    private int logoOffsetY = 30;
    /**
     * logo 右边距（dp）
     */
    private int logoOffsetRightX = LoginAuthActivity.NOT_SETTING_VALUE;
    /**
     * logo 下边距（dp）
     */
    private int logoOffsetBottomY = LoginAuthActivity.NOT_SETTING_VALUE;

    // 手机号码
    /**
     * 号码颜色（颜色资源），不可与背景色相同
     */
    private int numberColor = R.color.quick_login_number;
    /**
     * 号码字号（sp）
     */
    private int numberSize = LoginAuthActivity.NOT_SETTING_VALUE;
    /**
     * 号码宽（dp），0 及以下为不设置
     */
    private int numberWidth = LoginAuthActivity.NOT_SETTING_VALUE;
    /**
     * 号码高（dp），0 及以下为不设置
     */
    private int numberHeight = LoginAuthActivity.NOT_SETTING_VALUE;
    /**
     * 号码左边距（dp）
     */
    private int numberOffsetX = LoginAuthActivity.NOT_SETTING_VALUE;
    /**
     * 号码上边距（dp）
     */
    private int numberOffsetY = 130;
    /**
     * 号码右边距（dp）
     */
    private int numberOffsetRightX = LoginAuthActivity.NOT_SETTING_VALUE;
    /**
     * 号码下边距（dp）
     */
    private int numberOffsetBottomY = LoginAuthActivity.NOT_SETTING_VALUE;

    // 服务话术（slogan）
    /**
     * 话术颜色（颜色资源），不可与背景色相同
     */
    private int sloganTextColor = R.color.quick_login_slogan;
    /**
     * 话术字号（sp）
     */
    private int sloganSize = LoginAuthActivity.NOT_SETTING_VALUE;
    /**
     * 话术附加的 Paint 标志，如下划线，null 为不设置
     */
    private Integer sloganPaintFlags = null;
    /**
     * 话术左边距（dp）
     */
    private int sloganOffsetX = LoginAuthActivity.NOT_SETTING_VALUE;
    /**
     * 话术上边距（dp）
     */
    private int sloganOffsetY = 170;
    /**
     * 话术右边距（dp）
     */
    private int sloganOffsetRightX = LoginAuthActivity.NOT_SETTING_VALUE;
    /**
     * 话术下边距（dp）
     */
    private int sloganOffsetBottomY = LoginAuthActivity.NOT_SETTING_VALUE;

    // 登录按钮
    /**
     * 按钮文字
     */
    private String logBtnText = "本机号码一键登录";
    /**
     * 按钮文字颜色（颜色资源）
     */
    private int logBtnTextColor = R.color.quick_login_text_light;
    /**
     * 按钮文字字号（sp）
     */
    private int logBtnTextSize = LoginAuthActivity.NOT_SETTING_VALUE;
    /**
     * 按钮宽（dp），-1 为 match_parent，-2 为 wrap_content
     */
    private int logBtnWidth = LoginAuthActivity.NOT_SETTING_VALUE;
    /**
     * 按钮高（dp），-1 为 match_parent，-2 为 wrap_content
     */
    private int logBtnHeight = LoginAuthActivity.NOT_SETTING_VALUE;
    /**
     * 按钮背景的 drawable 名称
     */
    private String logBtnBackgroundPath = "quick_login_btn_bg";
    /**
     * 按钮背景，优先于 logBtnBackgroundPath
     */
    private Drawable logBtnBackgroundDrawable = null;
    /**
     * 按钮左边距（dp）
     */
    private int logBtnOffsetX = 30;
    /**
     * 按钮上边距（dp）
     */
    private int logBtnOffsetY = 200;
    /**
     * 按钮右边距（dp）
     */
    private int logBtnOffsetRightX = 30;
    /**
     * 按钮下边距（dp）
     */
    private int logBtnOffsetBottomY = LoginAuthActivity.NOT_SETTING_VALUE;
    /**
     * 登录按钮点击回调
     */
    private View.OnClickListener loginClicker = null;
    /**
     * 自定义加载视图，null 时使用默认进度条
     */
    private View loadingView = null;

    // 未勾选协议时的提示
    /**
     * 提示文字
     */
    private String uncheckToastText = "请先同意条款";
    /**
     * 0 为短提示，其他为长提示
     */
    private int toastDuration = 0;
    /**
     * 提示位置，null 为系统默认
     */
    private Integer toastGravity = null;
    /**
     * 提示横向偏移（px）
     */
    private int toastXOffset = 0;
    /**
     * 提示纵向偏移（px）
     */
    private int toastYOffset = 0;
    /**
     * 提示横向边距比例，null 为系统默认
     */
    private Float toastHorizontalMargin = null;
    /**
     * 提示纵向边距比例
     */
    private float toastVerticalMargin = 0;

    // 切换其他登录方式
    /**
     * 切换文字
     */
    private String switchText = "切换到其他方式";
    /**
     * 切换文字颜色（颜色资源）
     */
    private int switchTextColor = R.color.nav_bg;
    /**
     * 切换文字字号（sp）
     */
    private int switchTextSize = LoginAuthActivity.NOT_SETTING_VALUE;
    /**
     * 隐藏切换文字
     */
    private boolean switchHidden = false;
    /**
     * 切换文字左边距（dp）
     */
    private int switchOffsetX = LoginAuthActivity.NOT_SETTING_VALUE;
    /**
     * 切换文字上边距（dp）
     */
    private int switchOffsetY = 270;
    /**
     * 切换文字右边距（dp）
     */
    private int switchOffsetRightX = LoginAuthActivity.NOT_SETTING_VALUE;
    /**
     * 切换文字下边距（dp）
     */
    private int switchOffsetBottomY = LoginAuthActivity.NOT_SETTING_VALUE;
    /**
     * 切换文字点击回调
     */
    private View.OnClickListener switchClicker = null;

    // 隐私协议
    /**
     * 复选框的 drawable 名称
     */
    private String checkboxDrawable = "quick_login_checkbox";
    /**
     * 复选框与协议文字垂直居中
     */
    private boolean checkboxCenter = true;
    /**
     * 隐藏复选框（视为已勾选）
     */
    private boolean checkboxHidden = false;
    /**
     * 复选框默认勾选
     */
    private boolean checkboxChecked = false;
    /**
     * 应用协议一名称，空为不展示
     */
    private String privacyOneName = "";
    /**
     * 应用协议一地址
     */
    private String privacyOneUrl = null;
    /**
     * 应用协议二名称，空为不展示
     */
    private String privacyTwoName = "";
    /**
     * 应用协议二地址
     */
    private String privacyTwoUrl = null;
    /**
     * 运营商协议前的文字
     */
    private String firstDecorator = "登录即同意";
    /**
     * 协议一前的文字
     */
    private String secondDecorator = "、";
    /**
     * 协议二前的文字
     */
    private String thirdDecorator = "和";
    /**
     * 协议后的文字，空时为“并授权<应用名>获取本机号码”
     */
    private String fourthDecorator = "";
    /**
     * 协议名称颜色（颜色资源），不可与背景色相同
     */
    private int privacyColor = R.color.nav_bg;
    /**
     * 协议其他文字颜色（颜色资源），不可与背景色相同
     */
    private int baseColor = R.color.quick_login_base;
    /**
     * 协议字号（sp）
     */
    private int privacyTextSize = LoginAuthActivity.NOT_SETTING_VALUE;
    /**
     * 协议文字左对齐
     */
    private boolean privacyGravityLeft = false;
    /**
     * 协议左边距（dp）
     */
    private int privacyOffsetX = 30;
    /**
     * 协议上边距（dp）
     */
    private int privacyOffsetY = LoginAuthActivity.NOT_SETTING_VALUE;
    /**
     * 协议右边距（dp）
     */
    private int privacyOffsetRightX = 30;
    /**
     * 协议下边距（dp）
     */
    private int privacyOffsetBottomY = 30;
    /**
     * 运营商协议由应用展示：设置了 operatorPrivacyClicker 时只回调，不打开内置页面
     */
    private boolean showByApp = false;
    /**
     * 运营商协议点击回调
     */
    private PrivacyClickListener operatorPrivacyClicker = null;
    /**
     * 协议一点击回调，设置后不打开内置页面
     */
    private PrivacyClickListener appPrivacyOneClicker = null;
    /**
     * 协议二点击回调，设置后不打开内置页面
     */
    private PrivacyClickListener appPrivacyTwoClicker = null;

    // 自定义视图
    /**
     * 加入授权页的自定义视图
     */
    private List<CustomViewItem> customViewList = null;

    // 弹窗模式
    /**
     * 以弹窗展示授权页
     */
    private boolean dialog = false;
    /**
     * 弹窗宽（px），不设置为屏幕宽的 80%
     */
    private int dialogWidth = LoginAuthActivity.NOT_SETTING_VALUE;
    /**
     * 弹窗高（px），不设置为屏幕高的 70%
     */
    private int dialogHeight = LoginAuthActivity.NOT_SETTING_VALUE;
    /**
     * 弹窗横向偏移（px）
     */
    private int dialogOffsetX = 0;
    /**
     * 弹窗纵向偏移（px）
     */
    private int dialogOffsetY = 0;
    /**
     * 弹窗位置
     */
    private int dialogGravity = Gravity.CENTER;
    /**
     * 弹窗背后的暗度
     */
    private float dialogDimAmount = 0.5F;

    /**
     * Returns a color resource id, not a packed ARGB value. The default R.color.nav_bg is the same
     * resource that navColor starts with, so the status bar and the navigation strip match until
     * either is changed.
     */
    public int getStatusBarColor() {
        return statusBarColor;
    }

    /**
     * Pass an id such as R.color.nav_bg; the int is stored without checking that it names a color.
     */
    public void setStatusBarColor(int statusBarColor) {
        this.statusBarColor = statusBarColor;
    }

    public boolean isStatusBarLight() {
        return statusBarLight;
    }

    /**
     * Independent of statusBarColor. Choosing a light bar color does not set this flag, so both
     * must be set together.
     */
    public void setStatusBarLight(boolean statusBarLight) {
        this.statusBarLight = statusBarLight;
    }

    /**
     * Boxed so that null can mean unset. Check for null before unboxing, because auto-unboxing
     * null throws NullPointerException.
     */
    public Integer getNavigationBarColor() {
        return navigationBarColor;
    }

    /**
     * Passing null restores the unset state; a non-null value is a color resource id.
     */
    public void setNavigationBarColor(Integer navigationBarColor) {
        this.navigationBarColor = navigationBarColor;
    }

    /**
     * Same null-means-unset rule as getNavigationBarColor. The two are stored separately, so a
     * divider color can be set without a bar color.
     */
    public Integer getNavigationBarDividerColor() {
        return navigationBarDividerColor;
    }

    public void setNavigationBarDividerColor(Integer navigationBarDividerColor) {
        this.navigationBarDividerColor = navigationBarDividerColor;
    }

    public int getNavColor() {
        return navColor;
    }

    /**
     * Changes only the navigation strip. statusBarColor keeps its own value even though both start
     * as R.color.nav_bg.
     */
    public void setNavColor(int navColor) {
        this.navColor = navColor;
    }

    public String getNavText() {
        return navText;
    }

    public void setNavText(String navText) {
        this.navText = navText;
    }

    public int getNavTextSize() {
        return navTextSize;
    }

    /**
     * Unlike most sizes here, this defaults to a concrete 17 rather than NOT_SETTING_VALUE.
     * PrivacyWebDialog draws its own title at a fixed 17 regardless of this value.
     */
    public void setNavTextSize(int navTextSize) {
        this.navTextSize = navTextSize;
    }

    public int getNavTextColor() {
        return navTextColor;
    }

    /**
     * Resource id. The default R.color.quick_login_text_light is shared with logBtnTextColor, but
     * each is stored separately, so changing one leaves the other as it was.
     */
    public void setNavTextColor(int navTextColor) {
        this.navTextColor = navTextColor;
    }

    public boolean isNavHidden() {
        return navHidden;
    }

    /**
     * Separate from navTransparent; neither setter clears the other flag.
     */
    public void setNavHidden(boolean navHidden) {
        this.navHidden = navHidden;
    }

    public boolean isNavTransparent() {
        return navTransparent;
    }

    public void setNavTransparent(boolean navTransparent) {
        this.navTransparent = navTransparent;
    }

    /**
     * A drawable resource name. PrivacyWebDialog resolves names of this kind with
     * getIdentifier(name, "drawable", packageName).
     */
    public String getNavBackImgPath() {
        return navBackImgPath;
    }

    /**
     * Starts with the built-in name quick_login_back. PrivacyWebDialog treats a null or empty name
     * as nothing to resolve and leaves its back image empty.
     */
    public void setNavBackImgPath(String navBackImgPath) {
        this.navBackImgPath = navBackImgPath;
    }

    /**
     * Checked before the name. In PrivacyWebDialog a non-null drawable is used and the name is not
     * looked up, so setting both makes the name unused there.
     */
    public Drawable getNavBackImgDrawable() {
        return navBackImgDrawable;
    }

    /**
     * Stores the Drawable reference itself; no copy is made.
     */
    public void setNavBackImgDrawable(Drawable navBackImgDrawable) {
        this.navBackImgDrawable = navBackImgDrawable;
    }

    /**
     * Defaults to a concrete 24, like navBackHeight. This matches the fixed 24dp square that
     * PrivacyWebDialog uses for its own back image, which does not read these fields.
     */
    public int getNavBackWidth() {
        return navBackWidth;
    }

    public void setNavBackWidth(int navBackWidth) {
        this.navBackWidth = navBackWidth;
    }

    public int getNavBackHeight() {
        return navBackHeight;
    }

    public void setNavBackHeight(int navBackHeight) {
        this.navBackHeight = navBackHeight;
    }

    public boolean isNavBackHidden() {
        return navBackHidden;
    }

    /**
     * Independent of navHidden; each flag is stored without touching the other.
     */
    public void setNavBackHidden(boolean navBackHidden) {
        this.navBackHidden = navBackHidden;
    }

    /**
     * Unset is NOT_SETTING_VALUE, so compare against that constant to tell a set offset from an
     * unset one.
     */
    public int getNavBackOffsetX() {
        return navBackOffsetX;
    }

    public void setNavBackOffsetX(int navBackOffsetX) {
        this.navBackOffsetX = navBackOffsetX;
    }

    /**
     * The left, right, top and bottom offsets are four separate fields. Setting one side never
     * clears the opposite side, and the same holds for every element below.
     */
    public int getNavBackOffsetY() {
        return navBackOffsetY;
    }

    public void setNavBackOffsetY(int navBackOffsetY) {
        this.navBackOffsetY = navBackOffsetY;
    }

    public int getNavBackOffsetRightX() {
        return navBackOffsetRightX;
    }

    public void setNavBackOffsetRightX(int navBackOffsetRightX) {
        this.navBackOffsetRightX = navBackOffsetRightX;
    }

    public int getNavBackOffsetBottomY() {
        return navBackOffsetBottomY;
    }

    public void setNavBackOffsetBottomY(int navBackOffsetBottomY) {
        this.navBackOffsetBottomY = navBackOffsetBottomY;
    }

    /**
     * Resource id defaulting to R.color.quick_login_bg. numberColor, sloganTextColor, privacyColor
     * and baseColor are documented to differ from it, but no setter here compares them.
     */
    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public String getBackgroundImgPath() {
        return backgroundImgPath;
    }

    /**
     * Defaults to null, unlike navBackImgPath and logBtnBackgroundPath, which start with built-in
     * names. There is no background image until one is set.
     */
    public void setBackgroundImgPath(String backgroundImgPath) {
        this.backgroundImgPath = backgroundImgPath;
    }

    public Drawable getBackgroundImgDrawable() {
        return backgroundImgDrawable;
    }

    /**
     * Setting a drawable does not clear backgroundImgPath, so both can be stored at once.
     */
    public void setBackgroundImgDrawable(Drawable backgroundImgDrawable) {
        this.backgroundImgDrawable = backgroundImgDrawable;
    }

    public String getLogoImgPath() {
        return logoImgPath;
    }

    /**
     * Null by default, so no logo image is named until the app sets either this or
     * logoImgDrawable.
     */
    public void setLogoImgPath(String logoImgPath) {
        this.logoImgPath = logoImgPath;
    }

    public Drawable getLogoImgDrawable() {
        return logoImgDrawable;
    }

    public void setLogoImgDrawable(Drawable logoImgDrawable) {
        this.logoImgDrawable = logoImgDrawable;
    }

    /**
     * Returns the raw stored int. Nothing here maps 0 or negative values to NOT_SETTING_VALUE.
     */
    public int getLogoWidth() {
        return logoWidth;
    }

    /**
     * Width and height are independent; setting only one leaves the other at NOT_SETTING_VALUE.
     */
    public void setLogoWidth(int logoWidth) {
        this.logoWidth = logoWidth;
    }

    public int getLogoHeight() {
        return logoHeight;
    }

    public void setLogoHeight(int logoHeight) {
        this.logoHeight = logoHeight;
    }

    public boolean isLogoHidden() {
        return logoHidden;
    }

    /**
     * Hiding does not touch any other logo field; image, size and offsets stay stored.
     */
    public void setLogoHidden(boolean logoHidden) {
        this.logoHidden = logoHidden;
    }

    /**
     * Both logo paddings start unset, while logoOffsetY starts at a concrete 30.
     */
    public int getLogoPaddingTop() {
        return logoPaddingTop;
    }

    public void setLogoPaddingTop(int logoPaddingTop) {
        this.logoPaddingTop = logoPaddingTop;
    }

    public int getLogoPaddingBottom() {
        return logoPaddingBottom;
    }

    public void setLogoPaddingBottom(int logoPaddingBottom) {
        this.logoPaddingBottom = logoPaddingBottom;
    }

    public int getLogoOffsetX() {
        return logoOffsetX;
    }

    public void setLogoOffsetX(int logoOffsetX) {
        this.logoOffsetX = logoOffsetX;
    }

    /**
     * Defaults to 30, the first of the built-in top offsets: logo 30, number 130, slogan 170,
     * login button 200, switch text 270. The gaps between them are 100, 40, 30 and 70, so when
     * moving one element, check its neighbours against those numbers.
     */
    public int getLogoOffsetY() {
        return logoOffsetY;
    }

    public void setLogoOffsetY(int logoOffsetY) {
        this.logoOffsetY = logoOffsetY;
    }

    public int getLogoOffsetRightX() {
        return logoOffsetRightX;
    }

    public void setLogoOffsetRightX(int logoOffsetRightX) {
        this.logoOffsetRightX = logoOffsetRightX;
    }

    public int getLogoOffsetBottomY() {
        return logoOffsetBottomY;
    }

    public void setLogoOffsetBottomY(int logoOffsetBottomY) {
        this.logoOffsetBottomY = logoOffsetBottomY;
    }

    public int getNumberColor() {
        return numberColor;
    }

    /**
     * Resource id. Nothing here compares it with backgroundColor, so an identical pair is
     * accepted.
     */
    public void setNumberColor(int numberColor) {
        this.numberColor = numberColor;
    }

    /**
     * NOT_SETTING_VALUE by default, unlike navTextSize, so no size is set until the app chooses
     * one.
     */
    public int getNumberSize() {
        return numberSize;
    }

    public void setNumberSize(int numberSize) {
        this.numberSize = numberSize;
    }

    public int getNumberWidth() {
        return numberWidth;
    }

    public void setNumberWidth(int numberWidth) {
        this.numberWidth = numberWidth;
    }

    public int getNumberHeight() {
        return numberHeight;
    }

    public void setNumberHeight(int numberHeight) {
        this.numberHeight = numberHeight;
    }

    public int getNumberOffsetX() {
        return numberOffsetX;
    }

    public void setNumberOffsetX(int numberOffsetX) {
        this.numberOffsetX = numberOffsetX;
    }

    public int getNumberOffsetY() {
        return numberOffsetY;
    }

    /**
     * The default 130 sits 100 below the logo's 30 and 40 above the slogan's 170.
     */
    public void setNumberOffsetY(int numberOffsetY) {
        this.numberOffsetY = numberOffsetY;
    }

    public int getNumberOffsetRightX() {
        return numberOffsetRightX;
    }

    public void setNumberOffsetRightX(int numberOffsetRightX) {
        this.numberOffsetRightX = numberOffsetRightX;
    }

    public int getNumberOffsetBottomY() {
        return numberOffsetBottomY;
    }

    public void setNumberOffsetBottomY(int numberOffsetBottomY) {
        this.numberOffsetBottomY = numberOffsetBottomY;
    }

    public int getSloganTextColor() {
        return sloganTextColor;
    }

    public void setSloganTextColor(int sloganTextColor) {
        this.sloganTextColor = sloganTextColor;
    }

    public int getSloganSize() {
        return sloganSize;
    }

    public void setSloganSize(int sloganSize) {
        this.sloganSize = sloganSize;
    }

    /**
     * Null means no extra flags. A non-null value is a bitmask of android.graphics.Paint flags,
     * such as Paint.UNDERLINE_TEXT_FLAG, and several can be combined with |.
     */
    public Integer getSloganPaintFlags() {
        return sloganPaintFlags;
    }

    /**
     * Passing null returns to the unset state; callers unboxing the getter's result must check for
     * null first.
     */
    public void setSloganPaintFlags(Integer sloganPaintFlags) {
        this.sloganPaintFlags = sloganPaintFlags;
    }

    public int getSloganOffsetX() {
        return sloganOffsetX;
    }

    public void setSloganOffsetX(int sloganOffsetX) {
        this.sloganOffsetX = sloganOffsetX;
    }

    public int getSloganOffsetY() {
        return sloganOffsetY;
    }

    /**
     * The default 170 leaves 30 before the login button's default top offset of 200.
     */
    public void setSloganOffsetY(int sloganOffsetY) {
        this.sloganOffsetY = sloganOffsetY;
    }

    public int getSloganOffsetRightX() {
        return sloganOffsetRightX;
    }

    public void setSloganOffsetRightX(int sloganOffsetRightX) {
        this.sloganOffsetRightX = sloganOffsetRightX;
    }

    public int getSloganOffsetBottomY() {
        return sloganOffsetBottomY;
    }

    public void setSloganOffsetBottomY(int sloganOffsetBottomY) {
        this.sloganOffsetBottomY = sloganOffsetBottomY;
    }

    public String getLogBtnText() {
        return logBtnText;
    }

    public void setLogBtnText(String logBtnText) {
        this.logBtnText = logBtnText;
    }

    public int getLogBtnTextColor() {
        return logBtnTextColor;
    }

    public void setLogBtnTextColor(int logBtnTextColor) {
        this.logBtnTextColor = logBtnTextColor;
    }

    public int getLogBtnTextSize() {
        return logBtnTextSize;
    }

    public void setLogBtnTextSize(int logBtnTextSize) {
        this.logBtnTextSize = logBtnTextSize;
    }

    /**
     * Besides dp values, -1 and -2 equal ViewGroup.LayoutParams.MATCH_PARENT and WRAP_CONTENT, so
     * those constants can be passed directly.
     */
    public int getLogBtnWidth() {
        return logBtnWidth;
    }

    public void setLogBtnWidth(int logBtnWidth) {
        this.logBtnWidth = logBtnWidth;
    }

    public int getLogBtnHeight() {
        return logBtnHeight;
    }

    public void setLogBtnHeight(int logBtnHeight) {
        this.logBtnHeight = logBtnHeight;
    }

    /**
     * Starts with the built-in name quick_login_btn_bg, so a background name exists even if the
     * app never sets one.
     */
    public String getLogBtnBackgroundPath() {
        return logBtnBackgroundPath;
    }

    public void setLogBtnBackgroundPath(String logBtnBackgroundPath) {
        this.logBtnBackgroundPath = logBtnBackgroundPath;
    }

    public Drawable getLogBtnBackgroundDrawable() {
        return logBtnBackgroundDrawable;
    }

    /**
     * Does not reset logBtnBackgroundPath. Setting the drawable back to null leaves the stored
     * name in place again.
     */
    public void setLogBtnBackgroundDrawable(Drawable logBtnBackgroundDrawable) {
        this.logBtnBackgroundDrawable = logBtnBackgroundDrawable;
    }

    /**
     * logBtnOffsetX and logBtnOffsetRightX both default to 30, unlike most offsets, so the button
     * starts with both side margins set.
     */
    public int getLogBtnOffsetX() {
        return logBtnOffsetX;
    }

    public void setLogBtnOffsetX(int logBtnOffsetX) {
        this.logBtnOffsetX = logBtnOffsetX;
    }

    public int getLogBtnOffsetY() {
        return logBtnOffsetY;
    }

    /**
     * The default 200 lies between the slogan's 170 and the switch text's 270.
     */
    public void setLogBtnOffsetY(int logBtnOffsetY) {
        this.logBtnOffsetY = logBtnOffsetY;
    }

    public int getLogBtnOffsetRightX() {
        return logBtnOffsetRightX;
    }

    public void setLogBtnOffsetRightX(int logBtnOffsetRightX) {
        this.logBtnOffsetRightX = logBtnOffsetRightX;
    }

    public int getLogBtnOffsetBottomY() {
        return logBtnOffsetBottomY;
    }

    public void setLogBtnOffsetBottomY(int logBtnOffsetBottomY) {
        this.logBtnOffsetBottomY = logBtnOffsetBottomY;
    }

    /**
     * Null by default. This class never invokes the listener; it only stores the reference.
     */
    public View.OnClickListener getLoginClicker() {
        return loginClicker;
    }

    public void setLoginClicker(View.OnClickListener loginClicker) {
        this.loginClicker = loginClicker;
    }

    /**
     * Null by default. The stored View is returned as the same instance that was set.
     */
    public View getLoadingView() {
        return loadingView;
    }

    public void setLoadingView(View loadingView) {
        this.loadingView = loadingView;
    }

    public String getUncheckToastText() {
        return uncheckToastText;
    }

    public void setUncheckToastText(String uncheckToastText) {
        this.uncheckToastText = uncheckToastText;
    }

    /**
     * Under the field rule only 0 is short, so 1, 5 or -1 all mean long. Toast.LENGTH_SHORT is 0
     * and Toast.LENGTH_LONG is 1, so those constants can be passed.
     */
    public int getToastDuration() {
        return toastDuration;
    }

    public void setToastDuration(int toastDuration) {
        this.toastDuration = toastDuration;
    }

    /**
     * Boxed so null can mean the system placement. A non-null value is an android.view.Gravity
     * constant.
     */
    public Integer getToastGravity() {
        return toastGravity;
    }

    public void setToastGravity(Integer toastGravity) {
        this.toastGravity = toastGravity;
    }

    /**
     * The toast offsets are plain ints defaulting to 0, with no unset state, in px rather than the
     * dp used for page offsets.
     */
    public int getToastXOffset() {
        return toastXOffset;
    }

    public void setToastXOffset(int toastXOffset) {
        this.toastXOffset = toastXOffset;
    }

    public int getToastYOffset() {
        return toastYOffset;
    }

    public void setToastYOffset(int toastYOffset) {
        this.toastYOffset = toastYOffset;
    }

    /**
     * Boxed with null for unset, whereas toastVerticalMargin is a primitive float defaulting to 0
     * and always holds a concrete value.
     */
    public Float getToastHorizontalMargin() {
        return toastHorizontalMargin;
    }

    public void setToastHorizontalMargin(Float toastHorizontalMargin) {
        this.toastHorizontalMargin = toastHorizontalMargin;
    }

    public float getToastVerticalMargin() {
        return toastVerticalMargin;
    }

    public void setToastVerticalMargin(float toastVerticalMargin) {
        this.toastVerticalMargin = toastVerticalMargin;
    }

    public String getSwitchText() {
        return switchText;
    }

    public void setSwitchText(String switchText) {
        this.switchText = switchText;
    }

    /**
     * Defaults to R.color.nav_bg, shared with statusBarColor, navColor and privacyColor. Each is
     * stored separately, so changing navColor does not change this one.
     */
    public int getSwitchTextColor() {
        return switchTextColor;
    }

    public void setSwitchTextColor(int switchTextColor) {
        this.switchTextColor = switchTextColor;
    }

    public int getSwitchTextSize() {
        return switchTextSize;
    }

    public void setSwitchTextSize(int switchTextSize) {
        this.switchTextSize = switchTextSize;
    }

    /**
     * The switchClicker listener stays stored whether or not the text is hidden; the two are
     * independent.
     */
    public boolean isSwitchHidden() {
        return switchHidden;
    }

    public void setSwitchHidden(boolean switchHidden) {
        this.switchHidden = switchHidden;
    }

    public int getSwitchOffsetX() {
        return switchOffsetX;
    }

    public void setSwitchOffsetX(int switchOffsetX) {
        this.switchOffsetX = switchOffsetX;
    }

    /**
     * The default 270 is the lowest of the built-in top offsets, 70 below the login button's 200.
     */
    public int getSwitchOffsetY() {
        return switchOffsetY;
    }

    public void setSwitchOffsetY(int switchOffsetY) {
        this.switchOffsetY = switchOffsetY;
    }

    public int getSwitchOffsetRightX() {
        return switchOffsetRightX;
    }

    public void setSwitchOffsetRightX(int switchOffsetRightX) {
        this.switchOffsetRightX = switchOffsetRightX;
    }

    public int getSwitchOffsetBottomY() {
        return switchOffsetBottomY;
    }

    public void setSwitchOffsetBottomY(int switchOffsetBottomY) {
        this.switchOffsetBottomY = switchOffsetBottomY;
    }

    /**
     * Null by default, and set independently of switchText and switchHidden.
     */
    public View.OnClickListener getSwitchClicker() {
        return switchClicker;
    }

    public void setSwitchClicker(View.OnClickListener switchClicker) {
        this.switchClicker = switchClicker;
    }

    /**
     * A drawable resource name defaulting to the built-in quick_login_checkbox. Unlike the images
     * above, it has no Drawable alternative.
     */
    public String getCheckboxDrawable() {
        return checkboxDrawable;
    }

    public void setCheckboxDrawable(String checkboxDrawable) {
        this.checkboxDrawable = checkboxDrawable;
    }

    public boolean isCheckboxCenter() {
        return checkboxCenter;
    }

    public void setCheckboxCenter(boolean checkboxCenter) {
        this.checkboxCenter = checkboxCenter;
    }

    /**
     * Hidden and checked are separate flags. Hiding does not change the stored checkboxChecked
     * value, which starts false.
     */
    public boolean isCheckboxHidden() {
        return checkboxHidden;
    }

    public void setCheckboxHidden(boolean checkboxHidden) {
        this.checkboxHidden = checkboxHidden;
    }

    public boolean isCheckboxChecked() {
        return checkboxChecked;
    }

    public void setCheckboxChecked(boolean checkboxChecked) {
        this.checkboxChecked = checkboxChecked;
    }

    /**
     * Defaults to the empty string, not null. privacyOneUrl starts null and is set separately, so
     * a name without a URL, or the reverse, can be stored.
     */
    public String getPrivacyOneName() {
        return privacyOneName;
    }

    public void setPrivacyOneName(String privacyOneName) {
        this.privacyOneName = privacyOneName;
    }

    public String getPrivacyOneUrl() {
        return privacyOneUrl;
    }

    public void setPrivacyOneUrl(String privacyOneUrl) {
        this.privacyOneUrl = privacyOneUrl;
    }

    /**
     * Same empty-string default and separate URL as the first agreement. The second agreement's
     * fields can be set without touching the first's.
     */
    public String getPrivacyTwoName() {
        return privacyTwoName;
    }

    public void setPrivacyTwoName(String privacyTwoName) {
        this.privacyTwoName = privacyTwoName;
    }

    public String getPrivacyTwoUrl() {
        return privacyTwoUrl;
    }

    public void setPrivacyTwoUrl(String privacyTwoUrl) {
        this.privacyTwoUrl = privacyTwoUrl;
    }

    /**
     * The four decorator strings are stored separately with fixed defaults. Only fourthDecorator
     * starts empty, and the field rule then substitutes a sentence naming the app.
     */
    public String getFirstDecorator() {
        return firstDecorator;
    }

    public void setFirstDecorator(String firstDecorator) {
        this.firstDecorator = firstDecorator;
    }

    public String getSecondDecorator() {
        return secondDecorator;
    }

    public void setSecondDecorator(String secondDecorator) {
        this.secondDecorator = secondDecorator;
    }

    public String getThirdDecorator() {
        return thirdDecorator;
    }

    public void setThirdDecorator(String thirdDecorator) {
        this.thirdDecorator = thirdDecorator;
    }

    public String getFourthDecorator() {
        return fourthDecorator;
    }

    public void setFourthDecorator(String fourthDecorator) {
        this.fourthDecorator = fourthDecorator;
    }

    /**
     * Agreement names use this color while baseColor covers the rest of the agreement text. The
     * defaults R.color.nav_bg and R.color.quick_login_base give two colors in one block.
     */
    public int getPrivacyColor() {
        return privacyColor;
    }

    public void setPrivacyColor(int privacyColor) {
        this.privacyColor = privacyColor;
    }

    public int getBaseColor() {
        return baseColor;
    }

    public void setBaseColor(int baseColor) {
        this.baseColor = baseColor;
    }

    public int getPrivacyTextSize() {
        return privacyTextSize;
    }

    public void setPrivacyTextSize(int privacyTextSize) {
        this.privacyTextSize = privacyTextSize;
    }

    /**
     * False by default; this flag selects left alignment and nothing else.
     */
    public boolean isPrivacyGravityLeft() {
        return privacyGravityLeft;
    }

    public void setPrivacyGravityLeft(boolean privacyGravityLeft) {
        this.privacyGravityLeft = privacyGravityLeft;
    }

    /**
     * Agreement offsets default to 30 left, 30 right and 30 bottom, with the top unset. So the
     * agreement block alone is placed by a bottom offset, while the elements above default to top
     * offsets.
     */
    public int getPrivacyOffsetX() {
        return privacyOffsetX;
    }

    public void setPrivacyOffsetX(int privacyOffsetX) {
        this.privacyOffsetX = privacyOffsetX;
    }

    public int getPrivacyOffsetY() {
        return privacyOffsetY;
    }

    public void setPrivacyOffsetY(int privacyOffsetY) {
        this.privacyOffsetY = privacyOffsetY;
    }

    public int getPrivacyOffsetRightX() {
        return privacyOffsetRightX;
    }

    public void setPrivacyOffsetRightX(int privacyOffsetRightX) {
        this.privacyOffsetRightX = privacyOffsetRightX;
    }

    public int getPrivacyOffsetBottomY() {
        return privacyOffsetBottomY;
    }

    public void setPrivacyOffsetBottomY(int privacyOffsetBottomY) {
        this.privacyOffsetBottomY = privacyOffsetBottomY;
    }

    /**
     * Per the field rule, this matters only together with operatorPrivacyClicker; this class does
     * nothing with it beyond storing it.
     */
    public boolean isShowByApp() {
        return showByApp;
    }

    public void setShowByApp(boolean showByApp) {
        this.showByApp = showByApp;
    }

    /**
     * The three PrivacyClickListener fields are only stored. Each is null by default and set on
     * its own.
     */
    public PrivacyClickListener getOperatorPrivacyClicker() {
        return operatorPrivacyClicker;
    }

    public void setOperatorPrivacyClicker(PrivacyClickListener operatorPrivacyClicker) {
        this.operatorPrivacyClicker = operatorPrivacyClicker;
    }

    public PrivacyClickListener getAppPrivacyOneClicker() {
        return appPrivacyOneClicker;
    }

    public void setAppPrivacyOneClicker(PrivacyClickListener appPrivacyOneClicker) {
        this.appPrivacyOneClicker = appPrivacyOneClicker;
    }

    public PrivacyClickListener getAppPrivacyTwoClicker() {
        return appPrivacyTwoClicker;
    }

    public void setAppPrivacyTwoClicker(PrivacyClickListener appPrivacyTwoClicker) {
        this.appPrivacyTwoClicker = appPrivacyTwoClicker;
    }

    /**
     * Returns the stored list itself. No copy is made on get or set, so changes to the caller's
     * list after setCustomViewList are visible here. Null by default, which is a different case
     * from an empty list.
     */
    public List<CustomViewItem> getCustomViewList() {
        return customViewList;
    }

    public void setCustomViewList(List<CustomViewItem> customViewList) {
        this.customViewList = customViewList;
    }

    /**
     * The dialog size, offset, gravity and dim settings below are stored regardless of this flag.
     */
    public boolean isDialog() {
        return dialog;
    }

    public void setDialog(boolean dialog) {
        this.dialog = dialog;
    }

    /**
     * In px, unlike the page's dp sizes. NOT_SETTING_VALUE means the screen-fraction default
     * documented on the field.
     */
    public int getDialogWidth() {
        return dialogWidth;
    }

    public void setDialogWidth(int dialogWidth) {
        this.dialogWidth = dialogWidth;
    }

    public int getDialogHeight() {
        return dialogHeight;
    }

    public void setDialogHeight(int dialogHeight) {
        this.dialogHeight = dialogHeight;
    }

    /**
     * Dialog offsets default to 0 and have no unset state.
     */
    public int getDialogOffsetX() {
        return dialogOffsetX;
    }

    public void setDialogOffsetX(int dialogOffsetX) {
        this.dialogOffsetX = dialogOffsetX;
    }

    public int getDialogOffsetY() {
        return dialogOffsetY;
    }

    public void setDialogOffsetY(int dialogOffsetY) {
        this.dialogOffsetY = dialogOffsetY;
    }

    /**
     * An android.view.Gravity constant. Values such as Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL
     * can be combined with |.
     */
    public int getDialogGravity() {
        return dialogGravity;
    }

    public void setDialogGravity(int dialogGravity) {
        this.dialogGravity = dialogGravity;
    }

    /**
     * Default 0.5F. Stored without clamping, so values outside 0 to 1 are kept as given.
     */
    public float getDialogDimAmount() {
        return dialogDimAmount;
    }

    public void setDialogDimAmount(float dialogDimAmount) {
        this.dialogDimAmount = dialogDimAmount;
    }
}
