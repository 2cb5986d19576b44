/*
 * Holds the settings for a one-tap login authorization page and its privacy-agreement page:
 * colours, texts, image names and paths, offsets, sizes, status-bar and navigation-bar flags,
 * custom views, a loading view and animations. Callers chain the nested Builder's setters, each of
 * which stores one or a few values and returns the same builder, then call build(). build() runs
 * the private constructor, which copies the builder's fields one by one into the matching config
 * fields. After that the config is read through getters. setCreateTime is its only setter, and
 * createTime is the only field the constructor does not fill. View lists, Views, the Toast and the
 * Animation are passed on by reference, so a builder and every config built from it share those
 * objects.
 */
package cn.jiguang.verifysdk.api;

import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Toast;

import cn.jiguang.verifysdk.ui.ClickEvent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 授权登录页面UI配置，包括背景颜色，文本，布局等样式
 */
public class JVerifyUIConfig {

    /**
     * The value that takes effect comes from Builder.navColor (default 0xFF0086D0). The private
     * constructor, the only way to create an instance, overwrites this -1. The same holds for
     * every field initialiser in this class except createTime's, so defaults must be changed in
     * the Builder.
     */
    private int navColor = -1;   //导航栏颜色
    private String navText;   //导航栏标题
    private int navTextColor = 0xFFFFFFFF;   //导航栏标题文字颜色
    /**
     * The Builder default is the bare name umcsdk_return_bg, with no directory or suffix.
     * setNavReturnImgPath replaces it exactly as given, null included.
     */
    private String navReturnImgPath;   //导航栏返回按钮图标路径(本地路径,下同)
    /**
     * Written only through Builder.setPrivacyNavReturnBtnPath. Its builder default is the same
     * umcsdk_return_bg name as navReturnImgPath, so both fields hold that name unless one is
     * overridden.
     */
    private String privacyNavReturnBtnPath;   //协议页返回按钮图标路径
    /**
     * Builder defaults give a 70 x 70 dp logo 50 dp below the navigation bar, so with defaults its
     * lower edge sits at 50 + 70 = 120 dp.
     */
    private int logoWidth = -1;   //logo宽度 dp
    private int logoHeight = -1;   //logo高度 dp
    private int logoOffsetY = -1;   //logo相对导航栏下边缘y偏移 dp
    private boolean logoHidden;    //隐藏logo
    /**
     * The Builder default 0xFF0086D0 is the same value as the navigation bar colour default, so
     * both change only when set separately.
     */
    private int numberColor = -1;   //手机号码文字颜色
    /**
     * The Builder default is 184. Ordered by their default offsets below the navigation bar, the
     * elements stack as logo at 50, number field at 184, slogan at 224 and login button at 254 dp.
     */
    private int numFieldOffsetY = -1;   //号码栏相对导航栏下边缘y偏移 dp
    private String logBtnText;  //登录按钮文字
    /**
     * The Builder default is 254, which is 30 dp below the slogan default of 224 and 70 dp below
     * the number field default of 184.
     */
    private int logBtnOffsetY = -1;   //登录按钮相对导航栏下边缘y偏移 dp
    private int logBtnTextColor = 0xFFFFFFFF;   //登录按钮文字颜色
    /**
     * The Builder default is the bare name umcsdk_login_btn_bg. It is set through
     * setLogBtnImgPath, whose name differs from this field's.
     */
    private String logBtnBackgroundPath;   //登录按钮背景路径
    private String uncheckedImgPath;   //复选框未选中状态时图标
    private String checkedImgPath;   //复选框选中状态时图标
    private int privacyOffsetY = -1;   //隐私条款相对导航栏下边缘y偏移 dp
    /**
     * The builder starts this at false. The getter is privacyState(), with no is- prefix.
     */
    private boolean privacyState;   //复选框默认状态
    /**
     * Stays null unless Builder.setAppPrivacyOne runs. That method writes clauseName and clauseUrl
     * together, either both caller values or both "", so null means never set and "" means set
     * with a missing part.
     */
    private String clauseName = null;  //[选填]协议一级名称	其他一级名称
    private String clauseUrl = null;   //[选填]协议一级链接	其他一级链接
    /**
     * Set only together with clauseColor through setAppPrivacyColor. The builder defaults are
     * 0XFF666666 here and 0xFF0BBE06 for clauseColor.
     */
    private int clauseBaseColor;   //其他协议文字颜色
    private int clauseColor = -1;   //协议字段的颜色
    /**
     * Filled by setAppPrivacyTwo under the same all-or-nothing rule as the first clause, so
     * clauseNameTwo and clauseUrlTwo are both null, both "" or both caller values.
     */
    private String clauseNameTwo = null;   //[选填]协议二级名称	其他二级名称
    private String clauseUrlTwo = null;
    /**
     * No initialiser here, but the constructor copies the Builder default of 224.
     */
    private int sloganOffsetY;   //slogan相对导航栏下边缘y偏移 dp
    private int sloganTextColor = -1;   //slogan文字颜色
    /**
     * The three background sources are stored independently, and no setter clears one when another
     * is set. A config can therefore carry an image, a GIF and a video at once; this class does
     * not choose between them.
     */
    private String authBGImgPath;   //授权页背景图片路径
    private String authBGGifPath;   //授权页动态背景GIF图片路径
    private String authBGVideoPath;   //授权页动态背景视频路径
    /**
     * Written only together with authBGVideoPath by setAuthBGVideoPath, so a later call with a
     * null second argument clears an earlier image here.
     */
    private String authBGVideoImgPath;
    private boolean navTransparent;   //导航栏背景设置成透明
    /**
     * Kept as a Number so integer or fractional sizes pass through unchanged. The Builder default
     * is the integer 18, which getNumberSize turns into 18.0f.
     */
    private Number numberSize;    //手机号字体大小 dp
    /**
     * This is the same CopyOnWriteArrayList instance the builder filled. It holds entries from
     * both addCustomView and addNavControlView, told apart by ClickEvent.isNavControl.
     */
    private List<ClickEvent> customViews;
    /**
     * The shared builder list filled only by addBottomView. Its entries always have finishOnClick
     * and isNavControl false.
     */
    private List<ClickEvent> bottomViewList;

    /**
     * Both bottom-bar colours default to 0 in the builder as well, and each has its own setter.
     */
    private int virtualButtonColor = 0;    //授权页底部导航栏背景色
    private int privacyVirtualButtonColor = 0;//隐私协议页底部导航栏背景色
    /**
     * The five dialog fields that follow change in the builder only through setDialogTheme. That
     * method also forces isDialogMode to true, so a config in dialog mode always carries the
     * caller's size and offsets.
     */
    private boolean isDialogMode = false;  //     是否是dialog模式
    /**
     * With the 300 x 500 dp defaults, the dialog size applies only after setDialogTheme, which
     * replaces both values.
     */
    private int dialogWidth = 300;  //     dialog宽度 dp
    private int dialogHeight = 500;
    private int dialogOffsetX = 0;   //相对居中位置x偏移 dp
    private int dialogOffsetY = 0;   //相对居中y轴偏移 dp
    private boolean isDialogBottom = false; //  dialog是否位于底部
    /**
     * The Builder default is -1, and setSloganBottomOffsetY stores any int unchanged.
     */
    private int sloganBottomOffsetY = -1; //   slogan相对弹窗下边缘y偏移 dp
    /**
     * These X offsets have no initialiser here, but each is copied from a Builder default of -1.
     * Their setters accept any int, negative ones included.
     */
    private int logoOffsetX;  //  logo相对屏幕左边缘x偏移 dp
    private int numberOffsetX;    //  手机号码栏相对屏幕左边缘x偏移 dp
    private int logBtnOffsetX;   //   登录按钮相对屏幕左边缘x偏移 dp
    private int privacyOffsetX;  //   隐私条款相对屏幕左边缘x偏移 dp
    private int sloganOffsetX;   //    slogan字体相对屏幕左边缘x偏移 dp
    /**
     * The Builder defaults are a 300 x 36 dp login button.
     */
    private int logBtnWidth;  //   登录按钮宽度 dp
    private int logBtnHeight;  //    登录按钮高度 dp
    /**
     * The builder stores an autoboxed Integer here, because setLogBtnTextSize takes an int; the
     * default is 15. getLogBtnTextSize converts it to float.
     */
    private Number logBtnTextSize; //   登录按钮文字字体大小 sp
    private boolean logBtnTextBold;  //   登录按钮文字是否加粗
    private boolean isPrivacyTextGravityCenter;   //隐私协议是否居中对齐
    /**
     * The Builder default is "登录即同意". Only this part and privacyClauseEnd can be changed, both
     * through setPrivacyText, which turns null into "".
     */
    private String privacyClauseStart; //隐私条款协议文字头部描述
    /**
     * The builder has no setter for the two joining words, so every config carries their Builder
     * defaults: "和" here and "、" in privacyClauseAnd2.
     */
    private String privacyClauseAnd1;
    private String privacyClauseAnd2;
    private String privacyClauseEnd;
    private boolean isStatusBarColorWithNav; //状态栏颜色是否和导航栏一致
    private int navTextSize; //导航栏标题文字字体大小 sp
    private boolean isNavTextBold;   //导航栏标题文字是否加粗
    private boolean isNavReturnBtnHidden;  //是否隐藏导航栏返回按钮
    private int privacyTextSize;  //隐私协议文字字体大小 sp
    private boolean isStatusBarDarkMode;   //状态栏，字体黑色风格
    private boolean isStatusBarTransparent;   //状态栏是否透明
    private boolean isStatusBarHidden; //是否隐藏状态栏
    /**
     * The Builder defaults are width and height -2, left offset 12, right offset -1 and Y offset
     * -1. Each is stored by its setter without range checks.
     */
    private int navReturnBtnWidth;   //导航栏返回按钮宽度，单位dp
    private int navReturnBtnHeight;   //导航栏返回按钮高度，单位dp
    private int navReturnBtnOffsetX;   //导航栏返回按钮相对父布局左边缘x偏移，单位dp
    private int navReturnBtnRightOffsetX;   //导航栏返回按钮相对父布局右边缘x偏移
    private int navReturnBtnOffsetY;   //导航栏返回按钮y轴偏移，单位dp
    private boolean navHidden;   //隐藏导航栏
    private boolean virtualButtonHidden;   //是否隐藏虚拟按键
    /**
     * This field is separate from logoOffsetY, with Builder default -1. The two are set by
     * different methods, and this class does not relate them.
     */
    private int logoOffsetBottomY;   //logo相对导航栏下边缘y偏移 dp
    private int numberFieldOffsetBottomY;   //号码栏相对logo下边缘y偏移 dp
    private int numberFieldWidth;   //手机号码栏宽度，单位dp
    private int numberFieldHeight;   //手机号码栏高度，单位dp
    private boolean isNumberTextBold;   //号码字体是否加粗
    private int logBtnBottomOffsetY;   //登录按钮相对导航栏下边缘y偏移 dp
    private int privacyTopOffsetY;   //隐私栏相对导航栏下边缘y偏移 dp
    private boolean isPrivacyCheckboxHidden;   //是否隐藏隐私栏checkbox
    private int privacyCheckboxSize;   //隐私栏checkbox大小
    private boolean privacyCheckboxInCenter;   //隐私栏checkbox是否和文字居中对齐
    private boolean privacyWithBookTitleMark;   //隐私栏是否加括号
    private int sloganTextSize;   //slogan文字大小，单位sp
    private boolean isSloganHidden;   //是否隐藏slogan
    private boolean isSloganTextBold;   //slogan是否加粗
    /**
     * The builder already set this view to View.GONE when setLoadingView stored it. The view
     * object is shared with the caller, not copied.
     */
    private View customLoadingView;   //自定义的LoadingView
    /**
     * Filled from Builder.customLoadingAnimation, which keeps its value from setLoadingView even
     * when that argument is null.
     */
    private Animation loadingAnimation;   //自定义的LoadingView的动画效果
    private int privacyNavColor;   //协议页面导航栏颜色
    private int privacyNavTitleTextColor;   //导航栏标题文字颜色
    private boolean isPrivacyNavTitleTextBold;   //导航栏标题文字是否加粗
    private int privacyNavTitleTextSize;   //导航栏标题文字字体大小 sp
    /**
     * A custom View for the privacy page return button, held alongside the name in
     * privacyNavReturnBtnPath. This class does not choose between the View and the name.
     */
    private View privacyNavReturnBtn;   //自定义的privacyNav页面返回按钮
    /**
     * Filled by Builder.setLogoImgPath, despite that name. It stays null by default.
     */
    private String logoResName = null;   //自定义应用logo的图片资源名，不含后缀
    private int privacyTextWidth;  //隐私协议显示文字的宽度，单位dp
    private boolean isPrivacyTextBold;   //隐私协议文字是否加粗
    private boolean isPrivacyUnderlineText;   //隐私协议文字是否下划线
    /**
     * Filled from Builder.toast. It is set only together with enableHintToast, by the method of
     * the same name, and may be null even when the flag is true.
     */
    private Toast hintToast;   //一键登录页toast提示
    private boolean enableHintToast;   //是否启用一键登录页toast提示
    private boolean enablePrivacyCheckDialog;   //是否启用不勾选隐私协议弹窗
    private String appPrivacyNavTitle1 = null;   //    自定义协议1标题
    private String appPrivacyNavTitle2 = null;   //    自定义协议2标题
    private boolean virtualButtonTransparent = false;   // 是否使底部虚拟按键透明
    private boolean privacyStatusBarColorWithNav = false;    // 隐私协议页的状态栏颜色是否和导航栏颜色一致
    private boolean privacyStatusBarDarkMode = false;    //隐私协议页状态栏，字体黑色风格，true 为黑色字体
    private boolean privacyStatusBarTransparent = false;    // 隐私协议页状态栏透明
    private boolean privacyStatusBarHidden = false;    // 隐私协议页状态栏是否隐藏
    private boolean privacyVirtualButtonTransparent = false;    // 隐私协议页，底部导航栏是否透明
    /**
     * Both animation flags default to true in the builder and have their own setters.
     */
    private boolean needStartAnim = true;  //是否需要启动时的动画
    private boolean needCloseAnim = true;  //是否需要关闭时的动画
    /**
     * Both resource ids stay 0 unless Builder.overridePendingTransition sets them together.
     */
    private int enterAnimResId;   //  窗口进入动画
    private int exitAnimResId;//  窗口退出动画
    /**
     * This 0f is always overwritten. A built config gets the Builder default of 0.5f unless
     * setDimAmount supplies another float, which is stored without range checks.
     */
    private float dimAmount = 0f; //  背景遮罩程度
    /**
     * The constructor does not copy this field, so it reads 0 until setCreateTime is called on the
     * built config.
     */
    private long createTime;
    /**
     * Null unless setPrivacyNameAndUrlBeanList was called. The caller's list object itself is
     * kept, so later changes to that list show here.
     */
    private List<PrivacyBean> privacyBeanList;
    private boolean navBarDarkMode = false;  //导航栏是否为黑色风格

    public boolean isNavBarDarkMode() {
        return navBarDarkMode;
    }

    /**
     * Returns the caller's list as given, or null when the builder never received one.
     */
    public List<PrivacyBean> getPrivacyBeanList() {
        return privacyBeanList;
    }

    public int getPrivacyVirtualButtonColor() {
        return privacyVirtualButtonColor;
    }

    public int getVirtualButtonColor() {
        return virtualButtonColor;
    }

    public int getEnterAnimResId() {
        return enterAnimResId;
    }

    public int getExitAnimResId() {
        return exitAnimResId;
    }

    public float getDimAmount() {
        return dimAmount;
    }

    public int getNavColor() {
        return navColor;
    }

    public String getNavText() {
        return navText;
    }

    public int getNavTextColor() {
        return navTextColor;
    }

    public String getNavReturnImgPath() {
        return navReturnImgPath;
    }

    public String getPrivacyNavReturnBtnPath() {
        return privacyNavReturnBtnPath;
    }

    public int getLogoWidth() {
        return logoWidth;
    }

    public int getLogoHeight() {
        return logoHeight;
    }

    public int getLogoOffsetY() {
        return logoOffsetY;
    }

    public boolean isLogoHidden() {
        return logoHidden;
    }

    public int getNumberColor() {
        return numberColor;
    }

    public int getNumFieldOffsetY() {
        return numFieldOffsetY;
    }

    public String getLogBtnText() {
        return logBtnText;
    }

    public int getLogBtnOffsetY() {
        return logBtnOffsetY;
    }

    public int getLogBtnTextColor() {
        return logBtnTextColor;
    }

    public String getLogBtnBackgroundPath() {
        return logBtnBackgroundPath;
    }

    public String getUncheckedImgPath() {
        return uncheckedImgPath;
    }

    public String getCheckedImgPath() {
        return checkedImgPath;
    }

    public int getPrivacyOffsetY() {
        return privacyOffsetY;
    }

    /**
     * Returns null when setAppPrivacyOne was never called, and "" when it was called with an empty
     * or null name or URL.
     */
    public String getClauseName() {
        return clauseName;
    }

    public String getClauseUrl() {
        return clauseUrl;
    }

    public int getClauseBaseColor() {
        return clauseBaseColor;
    }

    public int getClauseColor() {
        return clauseColor;
    }

    public String getClauseNameTwo() {
        return clauseNameTwo;
    }

    public String getClauseUrlTwo() {
        return clauseUrlTwo;
    }

    public int getSloganOffsetY() {
        return sloganOffsetY;
    }

    public int getSloganTextColor() {
        return sloganTextColor;
    }

    public String getAuthBGImgPath() {
        return authBGImgPath;
    }

    public String getAuthBGVideoPath() {
        return authBGVideoPath;
    }

    public String getAuthBGVideoImgPath() {
        return authBGVideoImgPath;
    }

    public String getAuthBGGifPath() {
        return authBGGifPath;
    }

    /**
     * Returns the live shared list, not a copy. Views added to the builder after build() also
     * appear here, and callers must check isNavControl to separate navigation-bar controls from
     * page views.
     */
    public List<ClickEvent> getCustomViews() {
        return customViews;
    }

    public List<ClickEvent> getBottomViewList() {
        return bottomViewList;
    }

    public boolean isNavTransparent() {
        return navTransparent;
    }

    /**
     * Unboxes the stored Number with floatValue(). For example, the default Integer 18 reads
     * 18.0f, and a Float 16.5f set through setNumberSize reads 16.5f.
     */
    public float getNumberSize() {
        return numberSize.floatValue();
    }

    /**
     * Returns the initial checkbox state chosen in the builder, false unless setPrivacyState(true)
     * was called.
     */
    public boolean privacyState() {
        return privacyState;
    }

    public boolean isDialogMode() {
        return isDialogMode;
    }

    public int getDialogWidth() {
        return dialogWidth;
    }

    public int getDialogHeight() {
        return dialogHeight;
    }

    public int getDialogOffsetX() {
        return dialogOffsetX;
    }

    public int getDialogOffsetY() {
        return dialogOffsetY;
    }

    public boolean isDialogBottom() {
        return isDialogBottom;
    }

    public int getSloganBottomOffsetY() {
        return sloganBottomOffsetY;
    }

    public int getLogoOffsetX() {
        return logoOffsetX;
    }

    public int getNumberOffsetX() {
        return numberOffsetX;
    }

    public int getLogBtnOffsetX() {
        return logBtnOffsetX;
    }

    public int getPrivacyOffsetX() {
        return privacyOffsetX;
    }

    public int getSloganOffsetX() {
        return sloganOffsetX;
    }

    public int getLogBtnWidth() {
        return logBtnWidth;
    }

    public int getLogBtnHeight() {
        return logBtnHeight;
    }

    /**
     * Converts the stored Number to float, so the default Integer 15 reads 15.0f.
     */
    public float getLogBtnTextSize() {
        return logBtnTextSize.floatValue();
    }

    public boolean isLogBtnTextBold() {
        return logBtnTextBold;
    }

    public boolean isPrivacyTextGravityCenter() {
        return isPrivacyTextGravityCenter;
    }

    public String getPrivacyClauseStart() {
        return privacyClauseStart;
    }

    public String getPrivacyClauseEnd() {
        return privacyClauseEnd;
    }

    public boolean isStatusBarDarkMode() {
        return isStatusBarDarkMode;
    }

    /**
     * The getter keeps the "Starus" spelling. The constructor fills the field from the
     * builder's isStatusBarTransparent.
     */
    public boolean isStarusBarTransparent() {
        return isStatusBarTransparent;
    }

    public boolean isStatusBarHidden() {
        return isStatusBarHidden;
    }

    public int getNavTextSize() {
        return navTextSize;
    }

    public boolean isNavTextBold() {
        return isNavTextBold;
    }

    public boolean isNavReturnBtnHidden() {
        return isNavReturnBtnHidden;
    }

    public int getNavReturnBtnWidth() {
        return navReturnBtnWidth;
    }

    public int getNavReturnBtnHeight() {
        return navReturnBtnHeight;
    }

    public int getNavReturnBtnOffsetX() {
        return navReturnBtnOffsetX;
    }

    public int getNavReturnBtnOffsetY() {
        return navReturnBtnOffsetY;
    }

    public int getNavReturnBtnRightOffsetX() {
        return navReturnBtnRightOffsetX;
    }

    public boolean isNavHidden() {
        return navHidden;
    }

    public boolean isVirtualButtonHidden() {
        return virtualButtonHidden;
    }

    public int getLogoOffsetBottomY() {
        return logoOffsetBottomY;
    }

    public int getNumberFieldOffsetBottomY() {
        return numberFieldOffsetBottomY;
    }

    public int getNumberFieldWidth() {
        return numberFieldWidth;
    }

    public int getNumberFieldHeight() {
        return numberFieldHeight;
    }

    public boolean isNumberTextBold() {
        return isNumberTextBold;
    }

    public int getLogBtnBottomOffsetY() {
        return logBtnBottomOffsetY;
    }

    public int getPrivacyTextSize() {
        return privacyTextSize;
    }

    public int getPrivacyTopOffsetY() {
        return privacyTopOffsetY;
    }

    public boolean isPrivacyCheckboxHidden() {
        return isPrivacyCheckboxHidden;
    }

    public int getPrivacyCheckboxSize() {
        return privacyCheckboxSize;
    }

    public boolean isPrivacyWithBookTitleMark() {
        return privacyWithBookTitleMark;
    }

    public int getSloganTextSize() {
        return sloganTextSize;
    }

    public boolean isSloganHidden() {
        return isSloganHidden;
    }

    public boolean isSloganTextBold() {
        return isSloganTextBold;
    }

    /**
     * Returns the same View the caller passed to setLoadingView. Its visibility was set to GONE
     * there, so showing it is left to whoever reads it.
     */
    public View getCustomLoadingView() {
        return customLoadingView;
    }

    public Animation getLoadingAnimation() {
        return loadingAnimation;
    }

    public int getPrivacyNavColor() {
        return privacyNavColor;
    }

    public int getPrivacyNavTitleTextColor() {
        return privacyNavTitleTextColor;
    }

    public boolean isPrivacyNavTitleTextBold() {
        return isPrivacyNavTitleTextBold;
    }

    public int getPrivacyNavTitleTextSize() {
        return privacyNavTitleTextSize;
    }

    public View getPrivacyNavReturnBtn() {
        return privacyNavReturnBtn;
    }

    public boolean isPrivacyCheckboxInCenter() {
        return privacyCheckboxInCenter;
    }

    public boolean isStatusBarColorWithNav() {
        return isStatusBarColorWithNav;
    }

    /**
     * Returns 0 until setCreateTime has been called, because the constructor does not copy this
     * field.
     */
    public long getCreateTime() {
        return createTime;
    }

    public String getLogoResName() {
        return logoResName;
    }

    public int getPrivacyTextWidth() {
        return privacyTextWidth;
    }

    public boolean isPrivacyTextBold() {
        return isPrivacyTextBold;
    }

    public boolean isPrivacyUnderlineText() {
        return isPrivacyUnderlineText;
    }

    public String getPrivacyClauseAnd1() {
        return privacyClauseAnd1;
    }

    public String getPrivacyClauseAnd2() {
        return privacyClauseAnd2;
    }

    /**
     * Can return null even when isEnableHintToast() is true, because enableHintToast(true, null)
     * stores the null Toast.
     */
    public Toast getHintToast() {
        return hintToast;
    }

    public boolean isEnableHintToast() {
        return enableHintToast;
    }

    public boolean isEnablePrivacyCheckDialog() {
        return enablePrivacyCheckDialog;
    }

    public String getAppPrivacyNavTitle1() {
        return appPrivacyNavTitle1;
    }

    public String getAppPrivacyNavTitle2() {
        return appPrivacyNavTitle2;
    }

    public boolean isVirtualButtonTransparent() {
        return virtualButtonTransparent;
    }

    public boolean isPrivacyStatusBarColorWithNav() {
        return privacyStatusBarColorWithNav;
    }

    public boolean isPrivacyStatusBarDarkMode() {
        return privacyStatusBarDarkMode;
    }

    public boolean isPrivacyStatusBarTransparent() {
        return privacyStatusBarTransparent;
    }

    public boolean isPrivacyStatusBarHidden() {
        return privacyStatusBarHidden;
    }

    public boolean isPrivacyVirtualButtonTransparent() {
        return privacyVirtualButtonTransparent;
    }

    /**
     * The only mutator on a built config. Every other field is fixed at construction, though
     * shared lists and Views can still change through their own references.
     */
    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public boolean isNeedStartAnim() {
        return needStartAnim;
    }

    public boolean isNeedCloseAnim() {
        return needCloseAnim;
    }

    /**
     * Private, so Builder.build() is the only way to obtain an instance. Two fields are renamed on
     * the way: customLoadingAnimation becomes loadingAnimation and toast becomes hintToast. A new
     * builder field needs its own line here, or its value never reaches the config.
     */
    private JVerifyUIConfig(Builder builder) {
        navColor = builder.navColor;
        navText = builder.navText;
        navTextColor = builder.navTextColor;
        navReturnImgPath = builder.navReturnImgPath;
        logoWidth = builder.logoWidth;
        logoHeight = builder.logoHeight;
        logoOffsetY = builder.logoOffsetY;
        logoHidden = builder.logoHidden;
        numberColor = builder.numberColor;
        numFieldOffsetY = builder.numFieldOffsetY;
        logBtnText = builder.logBtnText;
        logBtnOffsetY = builder.logBtnOffsetY;
        logBtnTextColor = builder.logBtnTextColor;
        logBtnBackgroundPath = builder.logBtnBackgroundPath;
        uncheckedImgPath = builder.uncheckedImgPath;
        checkedImgPath = builder.checkedImgPath;
        privacyOffsetY = builder.privacyOffsetY;
        clauseName = builder.clauseName;
        clauseUrl = builder.clauseUrl;
        clauseBaseColor = builder.clauseBaseColor;
        clauseColor = builder.clauseColor;
        clauseNameTwo = builder.clauseNameTwo;
        clauseUrlTwo = builder.clauseUrlTwo;
        sloganOffsetY = builder.sloganOffsetY;
        sloganTextColor = builder.sloganTextColor;
        authBGImgPath = builder.authBGImgPath;
        authBGGifPath = builder.authBGGifPath;
        authBGVideoPath = builder.authBGVideoPath;
        authBGVideoImgPath = builder.authBGVideoImgPath;
        navTransparent = builder.navTransparent;
        // Copies the Number reference. The builder's int setters store an immutable boxed Integer,
        // and setNumberSize stores whatever Number it is given.
        numberSize = builder.numberSize;
        privacyState = builder.privacyState;
        isDialogMode = builder.isDialogMode;
        dialogWidth = builder.dialogWidth;
        dialogHeight = builder.dialogHeight;
        dialogOffsetX = builder.dialogOffsetX;
        dialogOffsetY = builder.dialogOffsetY;
        isDialogBottom = builder.isDialogBottom;
        sloganBottomOffsetY = builder.sloganBottomOffsetY;
        logoOffsetX = builder.logoOffsetX;
        numberOffsetX = builder.numberOffsetX;
        logBtnOffsetX = builder.logBtnOffsetX;
        privacyOffsetX = builder.privacyOffsetX;
        sloganOffsetX = builder.sloganOffsetX;
        logBtnWidth = builder.logBtnWidth;
        logBtnHeight = builder.logBtnHeight;
        logBtnTextSize = builder.logBtnTextSize;
        logBtnTextBold = builder.logBtnTextBold;
        isPrivacyTextGravityCenter = builder.isPrivacyTextGravityCenter;
        privacyClauseStart = builder.privacyClauseStart;
        privacyClauseAnd1 = builder.privacyClauseAnd1;
        privacyClauseAnd2 = builder.privacyClauseAnd2;
        privacyClauseEnd = builder.privacyClauseEnd;
        isStatusBarDarkMode = builder.isStatusBarDarkMode;
        isStatusBarTransparent = builder.isStatusBarTransparent;
        isStatusBarHidden = builder.isStatusBarHidden;
        isNavReturnBtnHidden = builder.isNavReturnBtnHidden;
        navTextSize = builder.navTextSize;
        isNavTextBold = builder.isNavTextBold;
        navReturnBtnWidth = builder.navReturnBtnWidth;
        navReturnBtnHeight = builder.navReturnBtnHeight;
        navReturnBtnOffsetX = builder.navReturnBtnOffsetX;
        navReturnBtnRightOffsetX = builder.navReturnBtnRightOffsetX;
        navReturnBtnOffsetY = builder.navReturnBtnOffsetY;
        navHidden = builder.navHidden;
        virtualButtonHidden = builder.virtualButtonHidden;
        logoOffsetBottomY = builder.logoOffsetBottomY;
        numberFieldOffsetBottomY = builder.numberFieldOffsetBottomY;
        numberFieldWidth = builder.numberFieldWidth;
        numberFieldHeight = builder.numberFieldHeight;
        isNumberTextBold = builder.isNumberTextBold;
        logBtnBottomOffsetY = builder.logBtnBottomOffsetY;
        privacyTextSize = builder.privacyTextSize;
        privacyTopOffsetY = builder.privacyTopOffsetY;
        isPrivacyCheckboxHidden = builder.isPrivacyCheckboxHidden;
        privacyCheckboxSize = builder.privacyCheckboxSize;
        privacyWithBookTitleMark = builder.privacyWithBookTitleMark;
        sloganTextSize = builder.sloganTextSize;
        isSloganHidden = builder.isSloganHidden;
        isSloganTextBold = builder.isSloganTextBold;
        // The View is shared, not cloned, so the GONE visibility applied in setLoadingView is
        // already on it.
        customLoadingView = builder.customLoadingView;
        privacyNavColor = builder.privacyNavColor;
        privacyNavTitleTextColor = builder.privacyNavTitleTextColor;
        isPrivacyNavTitleTextBold = builder.isPrivacyNavTitleTextBold;
        privacyNavTitleTextSize = builder.privacyNavTitleTextSize;
        privacyNavReturnBtn = builder.privacyNavReturnBtn;
        privacyCheckboxInCenter = builder.privacyCheckboxInCenter;
        isStatusBarColorWithNav = builder.isStatusBarColorWithNav;
        loadingAnimation = builder.customLoadingAnimation;
        logoResName = builder.logoResName;
        privacyTextWidth = builder.privacyTextWidth;
        isPrivacyTextBold = builder.isPrivacyTextBold;
        isPrivacyUnderlineText = builder.isPrivacyUnderlineText;
        hintToast = builder.toast;
        enableHintToast = builder.enableHintToast;
        enablePrivacyCheckDialog = builder.enablePrivacyCheckDialog;
        appPrivacyNavTitle1 = builder.appPrivacyNavTitle1;
        appPrivacyNavTitle2 = builder.appPrivacyNavTitle2;

        virtualButtonTransparent = builder.virtualButtonTransparent;
        privacyStatusBarColorWithNav = builder.privacyStatusBarColorWithNav;
        privacyStatusBarDarkMode = builder.privacyStatusBarDarkMode;
        privacyStatusBarTransparent = builder.privacyStatusBarTransparent;
        privacyStatusBarHidden = builder.privacyStatusBarHidden;
        privacyVirtualButtonTransparent = builder.privacyVirtualButtonTransparent;

        needCloseAnim = builder.needCloseAnim;
        needStartAnim = builder.needStartAnim;
        // Lists are assigned, not copied. The config and its builder hold the same
        // CopyOnWriteArrayList, so a view added to the builder after build() appears in configs
        // built earlier, and two build() calls share both lists.
        customViews = builder.customViews;
        bottomViewList = builder.bottomViewList;
        dimAmount = builder.dimAmount;
        privacyNavReturnBtnPath = builder.privacyNavReturnBtnPath;
        enterAnimResId = builder.enterAnimResId;
        exitAnimResId = builder.exitAnimResId;
        privacyVirtualButtonColor = builder.privacyVirtualButtonColor;
        virtualButtonColor = builder.virtualButtonColor;
        privacyBeanList = builder.privacyBeanList;
        navBarDarkMode = builder.navBarDarkMode;
    }

    /**
     * Collects settings, starting from defaults, through setters that each return this so calls
     * chain. build() can run repeatedly, each time producing a new config from the current values,
     * which share the builder's lists and Views.
     */
    public static class Builder {
        private int navColor = 0xFF0086D0;   //导航栏颜色
        private String navText = "登录";   //导航栏标题
        private int navTextColor = 0xFFFFFFFF;   //导航栏标题文字颜色
        private String navReturnImgPath = "umcsdk_return_bg";   //导航栏返回按钮图标路径(本地路径,下同)
        private boolean navTransparent = false;   //导航栏背景设置成透明
        private int logoWidth = 70;   //logo宽度 dp
        private int logoHeight = 70;   //logo高度 dp
        private int logoOffsetY = 50;   //logo相对导航栏下边缘y偏移 dp
        private boolean logoHidden = false;   //隐藏logo
        private int numberColor = 0xFF0086D0;   //手机号码文字颜色
        private int numFieldOffsetY = 184;   //号码栏相对导航栏下边缘y偏移 dp
        private Number numberSize = 18;    //手机号字体大小 dp
        private String logBtnText = "本机号码一键登录";  //登录按钮文字
        private int logBtnOffsetY = 254;   //登录按钮相对导航栏下边缘y偏移dp
        private int logBtnTextColor = 0XFFFFFFFF;   //登录按钮文字颜色
        private String logBtnBackgroundPath = "umcsdk_login_btn_bg";   //登录按钮背景路径
        private String uncheckedImgPath = "umcsdk_uncheck_image";   //复选框未选中状态时图标
        private String checkedImgPath = "umcsdk_check_image";   //复选框选中状态时图标
        private int privacyOffsetY = 30;   //隐私条款相对导航栏下边缘y偏移 dp
        private boolean privacyState = false;   //复选框默认状态
        private String clauseName = null;  //[选填]协议一级名称	其他一级名称
        private String clauseUrl = null;   //[选填]协议一级链接	其他一级链接
        private int clauseBaseColor = 0XFF666666;   //其他协议文字颜色
        private int clauseColor = 0xFF0BBE06;   //协议字段的颜色
        private String clauseNameTwo = null;   //[选填]协议二级名称	其他二级名称
        private String clauseUrlTwo = null;
        private int sloganOffsetY = 224;   //slogan相对导航栏下边缘y偏移 dp
        private int sloganTextColor = 0XFF666666;   //slogan文字颜色
        private String authBGImgPath;   //授权页背景图片路径
        private String authBGGifPath;   //授权页动态背景GIF图片路径
        private String authBGVideoPath;   //授权页动态背景视频路径
        private String authBGVideoImgPath;
        /**
         * CopyOnWriteArrayList copies its backing array on each add. Code iterating over the list
         * sees a snapshot, and an add made during that iteration does not throw
         * ConcurrentModificationException.
         */
        private List<ClickEvent> customViews = new CopyOnWriteArrayList<>();
        private List<ClickEvent> bottomViewList = new CopyOnWriteArrayList<>();   //底部自定义View列表
        private boolean navBarDarkMode = false;

        /**
         * No initialiser, so this stays null unless setPrivacyNameAndUrlBeanList is called.
         */
        private List<PrivacyBean> privacyBeanList;

        public Builder setNavBarDarkMode(boolean navBarDarkMode) {
            this.navBarDarkMode = navBarDarkMode;
            return this;
        }

        public Builder setPrivacyNameAndUrlBeanList(List<PrivacyBean> privacyNameAndUrlBeanList) {
            // Stores the caller's list reference without copying or null checks. A later call
            // replaces the list instead of appending to it.
            this.privacyBeanList = privacyNameAndUrlBeanList;
            return this;
        }

        /**
         * Java runs field initialisers in declaration order before any constructor body, so these
         * defaults are in place before any setter runs, even though they are declared between
         * methods.
         */
        private int privacyVirtualButtonColor = 0;  //隐私协议页底部导航栏背景色

        private int virtualButtonColor = 0;  //授权页底部导航栏背景色

        public Builder setPrivacyVirtualButtonColor(int privacyVirtualButtonColor) {
            this.privacyVirtualButtonColor = privacyVirtualButtonColor;
            return this;
        }

        public Builder setVirtualButtonColor(int virtualButtonColor) {
            this.virtualButtonColor = virtualButtonColor;
            return this;
        }

        /**
         * The default equals navReturnImgPath's, so the authorization page and the privacy page
         * hold the same return icon name until one is overridden.
         */
        private String privacyNavReturnBtnPath = "umcsdk_return_bg";   //privacyNav页面返回按钮图标路径(本地路径,下同)

        private boolean isDialogMode = false;  //     是否是dialog模式
        private int dialogWidth = 300;  //     dialog宽度 dp
        private int dialogHeight = 500;
        private int dialogOffsetX = 0;   //相对居中位置x偏移 dp
        private int dialogOffsetY = 0;   //相对居中y轴偏移 dp
        private boolean isDialogBottom = false; //  dialog是否位于底部
        private int sloganBottomOffsetY = -1; //   slogan相对弹窗下边缘y偏移 dp
        private int logoOffsetX = -1;  //  logo相对屏幕左边缘x偏移 dp
        private int numberOffsetX = -1;    //  手机号码栏相对屏幕左边缘x偏移 dp
        private int logBtnOffsetX = -1;   //   登录按钮相对屏幕左边缘x偏移 dp
        private int privacyOffsetX = -1;  //   隐私条款相对屏幕左边缘x偏移 dp
        private int sloganOffsetX = -1;   //    slogan字体相对屏幕左边缘x偏移 dp
        private int logBtnWidth = 300;  //   登录按钮宽度 dp
        private int logBtnHeight = 36;  //    登录按钮高度 dp
        private Number logBtnTextSize = 15; //   登录按钮文字字体大小 sp
        private boolean logBtnTextBold = false;  //   登录按钮文字是否加粗
        private boolean isPrivacyTextGravityCenter = false;   //隐私协议是否居中对齐，默认居左
        private String privacyClauseStart = "登录即同意"; //隐私条款协议文字头部描述
        private String privacyClauseAnd1 = "和";
        private String privacyClauseAnd2 = "、";
        private String privacyClauseEnd = "并使用本机号码登录";
        private boolean isStatusBarColorWithNav = false; //状态栏颜色是否和导航栏一致
        private int navTextSize = 17; //导航栏标题文字字体大小 sp
        private boolean isNavTextBold = false;   //导航栏标题文字是否加粗
        private boolean isNavReturnBtnHidden = false;  //是否隐藏导航栏返回按钮
        private int privacyTextSize = 10;  //隐私协议文字字体大小 sp
        private boolean isStatusBarDarkMode = false;   //状态栏，字体黑色风格
        private boolean isStatusBarTransparent = false;   //状态栏是否透明
        private boolean isStatusBarHidden = false; //是否隐藏状态栏
        private int navReturnBtnWidth = -2;   //导航栏返回按钮宽度，默认-2，单位dp
        private int navReturnBtnHeight = -2;   //导航栏返回按钮高度，默认-2，单位dp
        private int navReturnBtnOffsetX = 12;   //导航栏返回按钮相对父布局左边缘x偏移，默认12，单位dp
        private int navReturnBtnOffsetY = -1;   //导航栏返回按钮y轴偏移，默认-1，单位dp
        private int navReturnBtnRightOffsetX = -1;   //导航栏返回按钮相对父布局右边缘x偏移，默认-1
        private boolean navHidden = false;   //隐藏导航栏
        private boolean virtualButtonHidden = false;   //是否隐藏虚拟按键
        private int logoOffsetBottomY = -1;   //logo相对导航栏下边缘y偏移 dp
        private int numberFieldOffsetBottomY = -1;   //号码栏相对logo下边缘y偏移 dp
        private int numberFieldWidth = -2;   //设置手机号码栏宽度，默认-2，单位dp
        private int numberFieldHeight = -2;   //设置手机号码栏高度，默认-2，单位dp
        private boolean isNumberTextBold = false;   //号码字体是否加粗
        private int logBtnBottomOffsetY = -1;   //登录按钮相对导航栏下边缘y偏移 dp
        private int privacyTopOffsetY = -1;   //隐私栏相对导航栏下边缘y偏移 dp
        private boolean isPrivacyCheckboxHidden = false;   //是否隐藏隐私栏checkbox
        private int privacyCheckboxSize = 9;   //设置隐私栏checkbox大小，默认9
        private boolean privacyCheckboxInCenter = false;   //设置隐私栏checkbox是否和文字居中对齐
        private boolean privacyWithBookTitleMark = false;   //设置隐私栏是否加括号，默认false
        private int sloganTextSize = 10;   //slogan文字大小，默认10，单位sp
        private boolean isSloganHidden = false;   //是否隐藏slogan
        private boolean isSloganTextBold = false;   //slogan是否加粗
        private View customLoadingView = null;   //自定义的LoadingView
        private Animation customLoadingAnimation = null;   //自定义的LoadingView的动画效果
        private int privacyNavColor = 0xFF0086D0;   //协议页面导航栏颜色
        private int privacyNavTitleTextColor = 0xFFFFFFFF;   //导航栏标题文字颜色
        private boolean isPrivacyNavTitleTextBold = false;   //导航栏标题文字是否加粗
        private int privacyNavTitleTextSize = 17;   //导航栏标题文字字体大小 sp
        private View privacyNavReturnBtn = null;   //自定义的privacyNav页面返回按钮
        private String logoResName = null;   //自定义应用logo的图片资源名，不含后缀
        private int privacyTextWidth = -2;  //隐私协议显示文字的宽度, 默认-2，单位dp
        private boolean isPrivacyTextBold = false;   //隐私协议文字是否加粗
        private boolean isPrivacyUnderlineText = false;   //隐私协议文字是否下划线
        private Toast toast = null;   //一键登录页toast提示
        private boolean enableHintToast = false;   //是否启用一键登录页toast提示，默认false
        private boolean enablePrivacyCheckDialog = false;   //是否启用不勾选隐私协议弹窗，默认false
        private String appPrivacyNavTitle1 = null;   //    自定义协议1标题
        private String appPrivacyNavTitle2 = null;   //    自定义协议2标题
        private boolean virtualButtonTransparent = false;   // 是否使底部虚拟按键透明
        private boolean privacyStatusBarColorWithNav = false;   // 隐私协议页的状态栏颜色是否和导航栏颜色一致
        private boolean privacyStatusBarDarkMode = false;    //隐私协议页状态栏，字体黑色风格，true 为黑色字体
        private boolean privacyStatusBarTransparent = false;    // 隐私协议页状态栏透明
        private boolean privacyStatusBarHidden = false;    // 隐私协议页状态栏是否隐藏
        private boolean privacyVirtualButtonTransparent = false;    // 隐私协议页，底部导航栏是否透明
        private boolean needStartAnim = true;  //是否需要启动时的动画
        private boolean needCloseAnim = true;  //是否需要关闭时的动画
        /**
         * This 0.5f is the dimming every built config gets by default, replacing the 0f declared
         * in the outer class.
         */
        private float dimAmount = 0.5f; //  背景遮罩程度
        /**
         * Both ids default to 0 and change only through overridePendingTransition.
         */
        private int enterAnimResId;//  窗口进入动画
        private int exitAnimResId;//  窗口退出动画

        /**
         * 设置登录页背景遮罩效果
         *
         * @param dimAmount
         * @return
         */
        public Builder setDimAmount(float dimAmount) {
            // Any float is stored unchanged; no clamping takes place here.
            this.dimAmount = dimAmount;
            return this;
        }

        /**
         * 设置窗口进入退出动画
         *
         * @param enterAnimResId
         * @param exitAnimResId
         * @return
         */
        public Builder overridePendingTransition(int enterAnimResId, int exitAnimResId) {
            // Both ids are always replaced together, so changing only one of them needs the other
            // passed again.
            this.enterAnimResId = enterAnimResId;
            this.exitAnimResId = exitAnimResId;
            return this;
        }

        /**
         * 设置导航栏背景色
         *
         * @param navColor 導航欄顏色
         * @return this
         */
        public Builder setNavColor(int navColor) {
            this.navColor = navColor;
            return this;
        }

        /**
         * 設置導航欄文字
         *
         * @param navText 文字內容
         * @return this
         */
        public Builder setNavText(String navText) {
            this.navText = navText;
            return this;
        }

        /**
         * 設置導航欄文字顔色
         *
         * @param navTextColor 顏色
         * @return this
         */
        public Builder setNavTextColor(int navTextColor) {
            this.navTextColor = navTextColor;
            return this;
        }

        /**
         * 設置导航欄透明効果
         *
         * @param transparent 是否透明
         * @return this
         */
        public Builder setNavTransparent(boolean transparent) {
            this.navTransparent = transparent;
            return this;
        }

        /**
         * 設置導航返回按鈕圖片,本地path路徑
         *
         * @param navReturnImgPath 文件名
         * @return this
         */
        public Builder setNavReturnImgPath(String navReturnImgPath) {
            this.navReturnImgPath = navReturnImgPath;
            return this;
        }

        /**
         * 自定义应用logo的图片资源名，不含后缀<br>
         * 示例：R.drawable.xxx，数字变文字xxx
         *
         * @param logoResName
         * @return
         */
        public Builder setLogoImgPath(String logoResName) {
            // Stored as given, null included. Despite the method name, the value is a resource
            // name read through getLogoResName, not a path.
            this.logoResName = logoResName;
            return this;
        }

        /**
         * 設置logo寬度
         *
         * @param width 寬度dp
         * @return this
         */
        public Builder setLogoWidth(int width) {
            this.logoWidth = width;
            return this;
        }

        /**
         * 設置logo高度
         *
         * @param height 高度dp
         * @return this
         */
        public Builder setLogoHeight(int height) {
            this.logoHeight = height;
            return this;
        }

        /**
         * 設置logo相對導航欄下邊緣y偏移
         *
         * @param y y軸偏移dp
         * @return this
         */
        public Builder setLogoOffsetY(int y) {
            this.logoOffsetY = y;
            return this;
        }

        /**
         *  设置logo是否隐藏，默认false
         * @param logoHidden
         * @return this
         */
        public Builder setLogoHidden(boolean logoHidden) {
            // A plain flag; the logo size and offsets stay in the config even when it is true.
            this.logoHidden = logoHidden;
            return this;
        }

        /**
         * 設置號碼文字顏色
         *
         * @param color 顏色
         * @return this
         */
        public Builder setNumberColor(int color) {
            this.numberColor = color;
            return this;
        }

        /**
         * 設置號碼文字字體大小
         *
         * @param size 單位dp
         * @return this
         */
        public Builder setNumberSize(Number size) {
            // Any Number subclass is accepted and kept as is. For example, 16.5f keeps its
            // fraction and getNumberSize reads 16.5f, while the default Integer 18 reads 18.0f.
            this.numberSize = size;
            return this;
        }

        /**
         * 設置號碼欄相對導航欄下邊緣y偏移
         *
         * @param y y軸偏移dp
         * @return this
         */
        public Builder setNumFieldOffsetY(int y) {
            this.numFieldOffsetY = y;
            return this;
        }

        /**
         * 設置登錄按鈕文本
         *
         * @param btnText 内容
         * @return this
         */
        public Builder setLogBtnText(String btnText) {
            this.logBtnText = btnText;
            return this;
        }

        /**
         * 設置登錄按鈕相對導航欄下邊緣y偏移
         *
         * @param y y軸偏移dp
         * @return this
         */
        public Builder setLogBtnOffsetY(int y) {
            this.logBtnOffsetY = y;
            return this;
        }

        /**
         * 設置登錄按鈕文本顏色
         *
         * @param color 顏色
         * @return this
         */
        public Builder setLogBtnTextColor(int color) {
            this.logBtnTextColor = color;
            return this;
        }

        /**
         * 設置登錄按鈕背景图片，状态选择器，本地path
         *
         * @param path 圖片
         * @return this
         */
        public Builder setLogBtnImgPath(String path) {
            // Writes logBtnBackgroundPath, which getLogBtnBackgroundPath returns.
            this.logBtnBackgroundPath = path;
            return this;
        }

        /**
         * 設置checkbox 未選中狀態時圖片，本地path
         *
         * @param uncheckedImgPath 圖片
         * @return this
         */
        public Builder setUncheckedImgPath(String uncheckedImgPath) {
            this.uncheckedImgPath = uncheckedImgPath;
            return this;
        }

        /**
         * 設置privacy 返回按鈕圖片，本地path
         *
         * @param path 圖片
         * @return this
         */
        public Builder setPrivacyNavReturnBtnPath(String path) {
            this.privacyNavReturnBtnPath = path;
            return this;
        }

        /**
         * 設置checkbox 選中狀態時圖片，本地path
         *
         * @param checkedImgPath 圖片
         * @return this
         */
        public Builder setCheckedImgPath(String checkedImgPath) {
            this.checkedImgPath = checkedImgPath;
            return this;
        }

        /**
         * 設置checkbox是否選中，默認false
         *
         * @param privacyState true = 選中 false反之
         * @return this
         */
        public Builder setPrivacyState(boolean privacyState) {
            // The flag only sets the starting state. The builder defaults to false, an unchecked
            // box.
            this.privacyState = privacyState;
            return this;
        }

        /**
         * 設置隐私条款相对导航欄下边緣y偏移
         *
         * @param y y軸偏移dp
         * @return this
         */
        public Builder setPrivacyOffsetY(int y) {
            this.privacyOffsetY = y;
            return this;
        }

        /**
         * 自定義拓展，可跳轉其他頁面；名稱或鏈接為空時兩者都置為空串
         *
         * @param privacyName 協議名稱
         * @param privacyUrl  協議鏈接
         * @return this
         */
        public Builder setAppPrivacyOne(String privacyName, String privacyUrl) {
            // TextUtils.isEmpty is true for null or a zero-length string, so both values must be
            // non-empty. For example, ("协议", null) falls to the else branch and leaves both fields
            // "".
            if (!TextUtils.isEmpty(privacyName) && !TextUtils.isEmpty(privacyUrl)) {
                this.clauseName = privacyName;
                this.clauseUrl = privacyUrl;
            } else {
                // Writing "" rather than leaving null records that the method ran, which
                // distinguishes a call with a missing part from no call at all.
                this.clauseUrl = "";
                this.clauseName = "";
            }
            return this;
        }

        /**
         * 自定義拓展，可跳轉其他頁面；名稱或鏈接為空時兩者都置為空串
         *
         * @param privacyName 協議名稱
         * @param privacyUrl  協議鏈接
         * @return this
         */
        public Builder setAppPrivacyTwo(String privacyName, String privacyUrl) {
            // Same all-or-nothing rule as setAppPrivacyOne, applied to the second clause fields.
            if (!TextUtils.isEmpty(privacyName) && !TextUtils.isEmpty(privacyUrl)) {
                this.clauseNameTwo = privacyName;
                this.clauseUrlTwo = privacyUrl;
            } else {
                this.clauseUrlTwo = "";
                this.clauseNameTwo = "";
            }
            return this;
        }

        /**
         * 設置跳轉页顏色
         *
         * @param baseColor   【其他協議字體顏色】
         * @param privacyColor 跳轉頁顏色
         * @return this
         */
        public Builder setAppPrivacyColor(int baseColor, int privacyColor) {
            // Both colours are set together. The second argument goes to clauseColor and the
            // first to clauseBaseColor.
            this.clauseBaseColor = baseColor;
            this.clauseColor = privacyColor;
            return this;
        }

        /**
         * 設置slogan相對導航欄下邊緣y偏移
         *
         * @param y y軸偏移dp
         * @return this
         */
        public Builder setSloganOffsetY(int y) {
            this.sloganOffsetY = y;
            return this;
        }

        /**
         * 設置slogan文本顏色
         *
         * @param color 颜色
         * @return this
         */
        public Builder setSloganTextColor(int color) {
            this.sloganTextColor = color;
            return this;
        }

        /**
         * 設置AuthPage activity 背景图片
         *
         * @param path 文件名
         * @return this
         */
        public Builder setAuthBGImgPath(String path) {
            this.authBGImgPath = path;
            return this;
        }

        /**
         * 設置AuthPage activity 背景视频
         *
         * @param videoPath    视频
         * @param videoImgPath 现在背景图
         * @return this
         */
        public Builder setAuthBGVideoPath(String videoPath, String videoImgPath) {
            // Both fields are replaced on every call, so passing null as videoImgPath clears an
            // image set earlier.
            this.authBGVideoPath = videoPath;
            this.authBGVideoImgPath = videoImgPath;
            return this;
        }

        /**
         * 設置AuthPage activity 背景gif文件
         *
         * @param gifPath 文件名
         * @return this
         */
        public Builder setAuthBGGifPath(String gifPath) {
            this.authBGGifPath = gifPath;
            return this;
        }

        /**
         * 自定义view
         *
         * @param view                 布局view
         * @param finish               登录是否关闭页面
         * @param verifyUIClickCallback 回调接口
         * @return this
         */
        public Builder addCustomView(View view, boolean finish, JVerifyUIClickCallback verifyUIClickCallback) {
            // A null view is ignored and the builder is returned unchanged, so a chain keeps going
            // without adding an entry.
            if (view == null) {
                return this;
            }
            ClickEvent clickEvent = new ClickEvent();
            clickEvent.finishOnClick = finish;
            clickEvent.view = view;
            // Overwrites any tag the caller had put on this view. Views added through
            // addBottomView or addNavControlView keep their own tags.
            view.setTag("custom_view");
            clickEvent.clickCallback = verifyUIClickCallback;
            // Marks a page view, as opposed to the navigation-bar entries that addNavControlView
            // puts in the same list.
            clickEvent.isNavControl = false;
            // Entries keep insertion order. Adding the same view twice gives two entries, because
            // the list does not check for duplicates.
            this.customViews.add(clickEvent);
            return this;
        }

        /**
         * 自定义view，加入底部View列表
         *
         * @param view
         * @param verifyUIClickCallback 回调接口
         * @return this
         */
        public Builder addBottomView(View view, JVerifyUIClickCallback verifyUIClickCallback) {
            if (view == null) {
                return this;
            }
            ClickEvent clickEvent = new ClickEvent();
            // Bottom views cannot close the page on click; no parameter reaches this flag.
            clickEvent.finishOnClick = false;
            clickEvent.view = view;
            clickEvent.clickCallback = verifyUIClickCallback;
            clickEvent.isNavControl = false;
            this.bottomViewList.add(clickEvent);
            return this;
        }

        /**
         * 自定义导航栏View
         *
         * @param view
         * @param verifyUIClickCallback 回调接口
         * @return this
         */
        public Builder addNavControlView(View view, JVerifyUIClickCallback verifyUIClickCallback) {
            if (view == null) {
                return this;
            }
            // Same shape as a custom-view entry, but with no custom_view tag set on the view.
            ClickEvent clickEvent = new ClickEvent();
            clickEvent.finishOnClick = false;
            clickEvent.view = view;
            clickEvent.clickCallback = verifyUIClickCallback;
            // The flag is the only thing that separates this entry from addCustomView entries in
            // the shared customViews list.
            clickEvent.isNavControl = true;
            this.customViews.add(clickEvent);
            return this;
        }

        /**
         * 设置logo相对屏幕左边缘x偏移
         *
         * @param x
         * @return
         */
        public Builder setLogoOffsetX(int x) {
            // Replaces the -1 default with any int; no range check.
            this.logoOffsetX = x;
            return this;
        }

        /**
         * 设置手机号码栏相对屏幕左边缘x偏移
         *
         * @param x
         * @return
         */
        public Builder setNumFieldOffsetX(int x) {
            this.numberOffsetX = x;
            return this;
        }

        /**
         * 设置登录按钮相对屏幕左边缘x偏移
         *
         * @param x
         * @return
         */
        public Builder setLogBtnOffsetX(int x) {
            this.logBtnOffsetX = x;
            return this;
        }

        /**
         * 设置隐私条款相对屏幕左边缘x偏移
         *
         * @param x
         * @return
         */
        public Builder setPrivacyOffsetX(int x) {
            this.privacyOffsetX = x;
            return this;
        }

        /**
         * 设置slogan字体相对屏幕左边缘x偏移
         *
         * @param x
         * @return
         */
        public Builder setSloganOffsetX(int x) {
            this.sloganOffsetX = x;
            return this;
        }

        /**
         * dialog模式下slogan相对弹窗底部边距
         *
         * @param y
         * @return this
         */
        public Builder setSloganBottomOffsetY(int y) {
            // Stored whatever isDialogMode is, and read later through getSloganBottomOffsetY.
            this.sloganBottomOffsetY = y;
            return this;
        }

        /**
         * 设置登录按钮宽度
         *
         * @param width
         * @return this
         */
        public Builder setLogBtnWidth(int width) {
            this.logBtnWidth = width;
            return this;
        }

        /**
         * 设置登录按钮高度
         *
         * @param height
         * @return this
         */
        public Builder setLogBtnHeight(int height) {
            this.logBtnHeight = height;
            return this;
        }

        /**
         * 设置登录按钮文字大小
         *
         * @param textSize
         * @return this
         */
        public Builder setLogBtnTextSize(int textSize) {
            // The int is autoboxed to an Integer inside the Number field. The default 15 and a set
            // value of 14 read back as 15.0f and 14.0f.
            this.logBtnTextSize = textSize;
            return this;
        }

        /**
         * 设置登录按钮文字是否加粗，默认false
         *
         * @param logBtnTextBold
         * @return this
         */
        public Builder setLogBtnTextBold(boolean logBtnTextBold) {
            this.logBtnTextBold = logBtnTextBold;
            return this;
        }

        /**
         * 设置隐私协议是否居中对齐，默认居左
         *
         * @param isPrivacyTextGravityCenter
         * @return this
         */
        public Builder setPrivacyTextCenterGravity(boolean isPrivacyTextGravityCenter) {
            this.isPrivacyTextGravityCenter = isPrivacyTextGravityCenter;
            return this;
        }

        /**
         * 开启dialog模式ui
         *
         * @param width         dialog宽度
         * @param height        dialog高度
         * @param offsetX       dialog水平方向偏移 默认居中
         * @param offsetY       dialog垂直方向偏移 默认居中
         * @param isBottom      dialog是否位于底部
         * @return this
         */
        public Builder setDialogTheme(int width, int height, int offsetX, int offsetY, boolean isBottom) {
            // Only this method writes isDialogMode, and always as true. Once called on a builder,
            // dialog mode stays on for every later build() from it. A second call replaces all
            // five values.
            this.isDialogMode = true;
            this.dialogWidth = width;
            this.dialogHeight = height;
            this.dialogOffsetX = offsetX;
            this.dialogOffsetY = offsetY;
            this.isDialogBottom = isBottom;
            return this;
        }

        /**
         * 设置导航栏标题文字大小
         *
         * @param textSize
         * @return this
         */
        public Builder setNavTextSize(int textSize) {
            this.navTextSize = textSize;
            return this;
        }

        /**
         * 设置导航栏标题文字是否加粗，默认false
         *
         * @param isNavTextBold
         * @return this
         */
        public Builder setNavTextBold(boolean isNavTextBold) {
            this.isNavTextBold = isNavTextBold;
            return this;
        }

        /**
         * 设置是否隐藏导航栏返回按钮
         *
         * @param isNavReturnBtnHidden
         * @return this
         */
        public Builder setNavReturnBtnHidden(boolean isNavReturnBtnHidden) {
            this.isNavReturnBtnHidden = isNavReturnBtnHidden;
            return this;
        }

        /**
         * 设置状态栏颜色是否和导航栏一致
         *
         * @param isStatusBarColorWithNav
         * @return this
         */
        public Builder setStatusBarColorWithNav(boolean isStatusBarColorWithNav) {
            this.isStatusBarColorWithNav = isStatusBarColorWithNav;
            return this;
        }

        /**
         * 设置隐私协议文字大小
         *
         * @param textSize
         * @return this
         */
        public Builder setPrivacyTextSize(int textSize) {
            this.privacyTextSize = textSize;
            return this;
        }

        /**
         * 设置状态栏，字体黑色风格
         *
         * @param isStatusBarDarkMode
         * @return this
         */
        public Builder setStatusBarDarkMode(boolean isStatusBarDarkMode) {
            this.isStatusBarDarkMode = isStatusBarDarkMode;
            return this;
        }

        /**
         * 设置状态栏透明
         *
         * @param isStatusBarTransparent
         * @return this
         */
        public Builder setStatusBarTransparent(boolean isStatusBarTransparent) {
            this.isStatusBarTransparent = isStatusBarTransparent;
            return this;
        }

        /**
         * 设置状态栏是否隐藏
         *
         * @param isStatusBarHidden
         * @return this
         */
        public Builder setStatusBarHidden(boolean isStatusBarHidden) {
            this.isStatusBarHidden = isStatusBarHidden;
            return this;
        }

        /**
         * 设置导航栏返回按钮宽度，默认-2
         *
         * @param navReturnBtnWidth
         * @return this
         */
        public Builder setNavReturnBtnWidth(int navReturnBtnWidth) {
            // Stored as given; the default -2 is kept until this runs.
            this.navReturnBtnWidth = navReturnBtnWidth;
            return this;
        }

        /**
         * 设置导航栏返回按钮高度，默认-2
         *
         * @param navReturnBtnHeight
         * @return this
         */
        public Builder setNavReturnBtnHeight(int navReturnBtnHeight) {
            this.navReturnBtnHeight = navReturnBtnHeight;
            return this;
        }

        /**
         * 设置导航栏返回按钮x偏移，默认12
         *
         * @param navReturnBtnOffsetX
         * @return this
         */
        public Builder setNavReturnBtnOffsetX(int navReturnBtnOffsetX) {
            this.navReturnBtnOffsetX = navReturnBtnOffsetX;
            return this;
        }

        /**
         * 设置导航栏返回按钮y轴偏移，默认-1
         *
         * @param navReturnBtnOffsetY
         * @return this
         */
        public Builder setNavReturnBtnOffsetY(int navReturnBtnOffsetY) {
            this.navReturnBtnOffsetY = navReturnBtnOffsetY;
            return this;
        }

        /**
         * 设置导航栏返回按钮相对父布局右边缘x偏移，默认-1
         *
         * @param navReturnBtnRightOffsetX
         * @return this
         */
        public Builder setNavReturnBtnRightOffsetX(int navReturnBtnRightOffsetX) {
            this.navReturnBtnRightOffsetX = navReturnBtnRightOffsetX;
            return this;
        }

        /**
         * 设置是否隐藏导航栏，默认false
         *
         * @param navHidden
         * @return this
         */
        public Builder setNavHidden(boolean navHidden) {
            this.navHidden = navHidden;
            return this;
        }

        /**
         * 设置是否隐藏虚拟按键
         *
         * @param virtualButtonHidden
         * @return this
         */
        public Builder setVirtualButtonHidden(boolean virtualButtonHidden) {
            this.virtualButtonHidden = virtualButtonHidden;
            return this;
        }

        /**
         * 设置logo相对导航栏下边缘y偏移
         *
         * @param logoOffsetBottomY
         * @return this
         */
        public Builder setLogoOffsetBottomY(int logoOffsetBottomY) {
            this.logoOffsetBottomY = logoOffsetBottomY;
            return this;
        }

        /**
         * 设置号码栏相对logo下边缘y偏移
         *
         * @param numberFieldOffsetBottomY
         * @return this
         */
        public Builder setNumberFieldOffsetBottomY(int numberFieldOffsetBottomY) {
            this.numberFieldOffsetBottomY = numberFieldOffsetBottomY;
            return this;
        }

        /**
         * 设置手机号码栏宽度，默认-2
         *
         * @param width
         * @return this
         */
        public Builder setNumberFieldWidth(int width) {
            this.numberFieldWidth = width;
            return this;
        }

        /**
         * 设置手机号码栏高度，默认-2
         *
         * @param height
         * @return this
         */
        public Builder setNumberFieldHeight(int height) {
            this.numberFieldHeight = height;
            return this;
        }

        /**
         * 设置手机号码文字是否加粗
         *
         * @param isNumberTextBold
         * @return
         */
        public Builder setNumberTextBold(boolean isNumberTextBold) {
            this.isNumberTextBold = isNumberTextBold;
            return this;
        }

        /**
         * 设置登录按钮相对导航栏下边缘y偏移
         *
         * @param logBtnBottomOffsetY
         * @return this
         */
        public Builder setLogBtnBottomOffsetY(int logBtnBottomOffsetY) {
            this.logBtnBottomOffsetY = logBtnBottomOffsetY;
            return this;
        }

        /**
         * 设置隐私协议相对导航栏下边缘y偏移
         *
         * @param privacyTopOffsetY
         * @return this
         */
        public Builder setPrivacyTopOffsetY(int privacyTopOffsetY) {
            this.privacyTopOffsetY = privacyTopOffsetY;
            return this;
        }

        /**
         * 设置是否隐藏checkbox，默认false
         *
         * @param isPrivacyCheckboxHidden
         * @return this
         */
        public Builder setPrivacyCheckboxHidden(boolean isPrivacyCheckboxHidden) {
            this.isPrivacyCheckboxHidden = isPrivacyCheckboxHidden;
            return this;
        }

        /**
         * 设置隐私协议行checkbox大小，默认9
         *
         * @param privacyCheckboxSize
         * @return this
         */
        public Builder setPrivacyCheckboxSize(int privacyCheckboxSize) {
            // Stored without checks; the default is 9.
            this.privacyCheckboxSize = privacyCheckboxSize;
            return this;
        }

        /**
         * 设置隐私协议行checkbox，是否和文字居中对齐
         *
         * @param privacyCheckboxInCenter
         * @return this
         */
        public Builder setPrivacyCheckboxInCenter(boolean privacyCheckboxInCenter) {
            this.privacyCheckboxInCenter = privacyCheckboxInCenter;
            return this;
        }

        /**
         * 设置隐私协议行运营商协议名，是否加括号《》，默认false
         *
         * @param privacyWithBookTitleMark
         * @return this
         */
        public Builder setPrivacyWithBookTitleMark(boolean privacyWithBookTitleMark) {
            this.privacyWithBookTitleMark = privacyWithBookTitleMark;
            return this;
        }

        /**
         * 设置slogan文字大小，默认10
         *
         * @param sloganTextSize
         * @return this
         */
        public Builder setSloganTextSize(int sloganTextSize) {
            this.sloganTextSize = sloganTextSize;
            return this;
        }

        /**
         * 设置是否隐藏slogan
         *
         * @param isSloganHidden
         * @return this
         */
        public Builder setSloganHidden(boolean isSloganHidden) {
            this.isSloganHidden = isSloganHidden;
            return this;
        }

        /**
         * 设置slogan文字是否加粗，默认false
         *
         * @param isSloganTextBold
         * @return this
         */
        public Builder setSloganTextBold(boolean isSloganTextBold) {
            this.isSloganTextBold = isSloganTextBold;
            return this;
        }

        /**
         * 设置自定义loading view，设置后先隐藏
         *
         * @param loadingView
         * @param loadingAnimation 允许为null
         * @return this
         */
        public Builder setLoadingView(View loadingView, Animation loadingAnimation) {
            // A null view is ignored, keeping any earlier view and animation.
            if (loadingView == null) {
                return this;
            }
            this.customLoadingView = loadingView;
            // The animation is stored even when null, so it replaces any animation set before.
            this.customLoadingAnimation = loadingAnimation;
            // Changes the caller's view right away, before build(), so the view is hidden from the
            // moment it is configured.
            this.customLoadingView.setVisibility(View.GONE);
            return this;
        }

        /**
         * 设置协议页导航栏背景色
         *
         * @param privacyNavColor
         * @return this
         */
        public Builder setPrivacyNavColor(int privacyNavColor) {
            this.privacyNavColor = privacyNavColor;
            return this;
        }

        /**
         * 设置导航栏标题文字颜色
         *
         * @param privacyNavTitleTextColor
         * @return this
         */
        public Builder setPrivacyNavTitleTextColor(int privacyNavTitleTextColor) {
            this.privacyNavTitleTextColor = privacyNavTitleTextColor;
            return this;
        }

        /**
         * 设置导航栏标题文字是否加粗，默认false
         *
         * @param isPrivacyNavTitleTextBold
         * @return this
         */
        public Builder setPrivacyNavTitleTextBold(boolean isPrivacyNavTitleTextBold) {
            this.isPrivacyNavTitleTextBold = isPrivacyNavTitleTextBold;
            return this;
        }

        /**
         * 设置协议页导航标题文字大小，默认17
         *
         * @param privacyNavTitleTextSize
         * @return this
         */
        public Builder setPrivacyNavTitleTextSize(int privacyNavTitleTextSize) {
            this.privacyNavTitleTextSize = privacyNavTitleTextSize;
            return this;
        }

        /**
         * 自定义的privacyNav页面返回按钮
         *
         * @param privacyNavReturnBtn
         * @return this
         */
        public Builder setPrivacyNavReturnBtn(View privacyNavReturnBtn) {
            this.privacyNavReturnBtn = privacyNavReturnBtn;
            return this;
        }

        /**
         * 设置隐私协议，null按空串处理
         *
         * @param privacyClauseStart 头部文字
         * @param privacyClauseEnd   尾部文字
         * @return this
         */
        public Builder setPrivacyText(String privacyClauseStart, String privacyClauseEnd) {
            // Null becomes "". For example, setPrivacyText(null, "尾部") gives a start of "" and an
            // end of "尾部". An empty string is kept as "".
            this.privacyClauseStart = privacyClauseStart == null ? "" : privacyClauseStart;
            this.privacyClauseEnd = privacyClauseEnd == null ? "" : privacyClauseEnd;
            return this;
        }

        /**
         * 设置隐私协议文字宽度，默认-2
         *
         * @param privacyTextWidth
         * @return this
         */
        public Builder setPrivacyTextWidth(int privacyTextWidth) {
            this.privacyTextWidth = privacyTextWidth;
            return this;
        }

        /**
         * 设置隐私协议文字是否加粗，默认false
         *
         * @param isPrivacyTextBold
         * @return this
         */
        public Builder setPrivacyTextBold(boolean isPrivacyTextBold) {
            this.isPrivacyTextBold = isPrivacyTextBold;
            return this;
        }

        /**
         * 设置隐私协议文字是否下划线，默认false
         *
         * @param isPrivacyUnderlineText
         * @return this
         */
        public Builder setPrivacyUnderlineText(boolean isPrivacyUnderlineText) {
            this.isPrivacyUnderlineText = isPrivacyUnderlineText;
            return this;
        }

        /**
         * 一键登录页toast提示，默认false
         *
         * @param enableHintToast
         * @param toast
         * @return this
         */
        public Builder enableHintToast(boolean enableHintToast, Toast toast) {
            // Both values are stored together. The Toast is kept even when the flag is false, and
            // enableHintToast(true, null) stores a null Toast.
            this.enableHintToast = enableHintToast;
            this.toast = toast;
            return this;
        }

        /**
         * 是否启用不勾选隐私协议弹窗，默认false
         *
         * @param enablePrivacyCheckDialog 默认false
         * @return
         */
        public Builder enablePrivacyCheckDialog(boolean enablePrivacyCheckDialog) {
            this.enablePrivacyCheckDialog = enablePrivacyCheckDialog;
            return this;
        }

        /**
         * 设置自定义协议title
         *
         * @param appPrivacyNavTitle1 自定义协议1标题
         * @return this
         */
        public Builder setAppPrivacyNavTitle1(String appPrivacyNavTitle1) {
            // Stored as given, null included, and read through getAppPrivacyNavTitle1.
            this.appPrivacyNavTitle1 = appPrivacyNavTitle1;
            return this;
        }

        /**
         * 设置自定义协议title
         *
         * @param appPrivacyNavTitle2 自定义协议2标题
         * @return this
         */
        public Builder setAppPrivacyNavTitle2(String appPrivacyNavTitle2) {
            this.appPrivacyNavTitle2 = appPrivacyNavTitle2;
            return this;
        }

        /**
         * 设置是否使底部虚拟按键透明
         *
         * @param virtualButtonTransparent 默认false
         * @return this
         */
        public Builder setVirtualButtonTransparent(boolean virtualButtonTransparent) {
            this.virtualButtonTransparent = virtualButtonTransparent;
            return this;
        }

        /**
         * 隐私协议页的状态栏颜色是否和导航栏颜色一致
         *
         * @param privacyStatusBarColorWithNav 默认false
         * @return this
         */
        public Builder setPrivacyStatusBarColorWithNav(boolean privacyStatusBarColorWithNav) {
            this.privacyStatusBarColorWithNav = privacyStatusBarColorWithNav;
            return this;
        }

        /**
         * 隐私协议页，状态栏字体黑色风格，true 为黑色字体
         *
         * @param privacyStatusBarDarkMode 默认false
         * @return this
         */
        public Builder setPrivacyStatusBarDarkMode(boolean privacyStatusBarDarkMode) {
            this.privacyStatusBarDarkMode = privacyStatusBarDarkMode;
            return this;
        }

        /**
         * 隐私协议页状态栏透明
         *
         * @param privacyStatusBarTransparent 默认false
         * @return this
         */
        public Builder setPrivacyStatusBarTransparent(boolean privacyStatusBarTransparent) {
            this.privacyStatusBarTransparent = privacyStatusBarTransparent;
            return this;
        }

        /**
         * 隐私协议页状态栏是否隐藏
         *
         * @param privacyStatusBarHidden 默认false
         * @return this
         */
        public Builder setPrivacyStatusBarHidden(boolean privacyStatusBarHidden) {
            this.privacyStatusBarHidden = privacyStatusBarHidden;
            return this;
        }

        /**
         * 设置是否使协议页底部虚拟按键透明
         *
         * @param privacyVirtualButtonTransparent 默认false
         * @return this
         */
        public Builder setPrivacyVirtualButtonTransparent(boolean privacyVirtualButtonTransparent) {
            this.privacyVirtualButtonTransparent = privacyVirtualButtonTransparent;
            return this;
        }
        /**
         * 设置是否需要启动时的动画
         *
         * @param needStartAnim 默认true
         * @return this
         */
        public Builder setNeedStartAnim(boolean needStartAnim) {
            // The default is true; passing false clears needStartAnim in the built config.
            this.needStartAnim = needStartAnim;
            return this;
        }
        /**
         * 设置是否需要关闭时的动画
         *
         * @param needCloseAnim 默认true
         * @return this
         */
        public Builder setNeedCloseAnim(boolean needCloseAnim) {
            // The default is true; passing false clears needCloseAnim in the built config.
            this.needCloseAnim = needCloseAnim;
            return this;
        }

        public JVerifyUIConfig build() {
            // Each call returns a new config from the current values. It shares the view lists,
            // Views, Toast and Animation with this builder and with earlier configs, and its
            // createTime is 0.
            return new JVerifyUIConfig(this);
        }
    }
}
