/* Stand-in for the JVerification SDK (Jiguang one-click carrier login, not served): plain stand-in; the service is not available on this machine, so the app falls back to its own SMS/password login. */
package cn.jiguang.verifysdk.api;

import android.view.View;
import android.widget.Toast;
import java.util.ArrayList;
import java.util.List;

/** The look of the one-click login page, as the app sets it. */
public class JVerifyUIConfig {
    int navColor;
    String navText;
    boolean navTextBold;
    int navTextColor;
    int navTextSize;
    String navReturnImgPath;
    int navReturnBtnWidth;
    int navReturnBtnHeight;
    String logoImgPath;
    int logoWidth;
    int logoHeight;
    int logoOffsetY;
    int numberColor;
    int numberSize;
    boolean numberTextBold;
    int numFieldOffsetY;
    int sloganTextColor;
    int sloganTextSize;
    int sloganOffsetY;
    String logBtnText;
    int logBtnTextColor;
    int logBtnTextSize;
    String logBtnImgPath;
    int logBtnWidth;
    int logBtnHeight;
    int logBtnOffsetY;
    int appPrivacyColorBase;
    int appPrivacyColorLink;
    List<PrivacyBean> privacyNameAndUrlBeanList;
    int privacyTextSize;
    int privacyTextWidth;
    boolean privacyTextCenterGravity;
    int privacyTopOffsetY;
    int privacyOffsetX;
    boolean privacyState;
    boolean privacyWithBookTitleMark;
    int privacyCheckboxSize;
    boolean privacyCheckboxInCenter;
    String checkedImgPath;
    String uncheckedImgPath;
    int privacyNavColor;
    int privacyNavTitleTextColor;
    View privacyNavReturnBtn;
    boolean privacyStatusBarColorWithNav;
    boolean privacyStatusBarTransparent;
    boolean statusBarColorWithNav;
    boolean statusBarDarkMode;
    String appPrivacyOneName;
    String appPrivacyOneUrl;
    String appPrivacyTwoName;
    String appPrivacyTwoUrl;
    String[] privacyText = new String[0];
    boolean enableHintToast;
    Toast hintToast;
    final List<CustomView> customViews = new ArrayList<>();
    JVerifyLoginBtClickListener jVerifyLoginBtClickListener;
    boolean enablePrivacyCheckDialog;
    private final long createTime = System.nanoTime();

    /** A view the app adds to the page, and what a click on it does. */
    public static class CustomView {
        public final View view;
        public final boolean finishOnClick;
        public final JVerifyUIClickCallback callback;

        CustomView(View view, boolean finishOnClick, JVerifyUIClickCallback callback) {
            this.view = view;
            this.finishOnClick = finishOnClick;
            this.callback = callback;
        }
    }

    public long getCreateTime() {
        return createTime;
    }

    /** Whether the privacy box starts checked. */
    public boolean privacyState() {
        return privacyState;
    }

    public JVerifyLoginBtClickListener getjVerifyLoginBtClickListener() {
        return jVerifyLoginBtClickListener;
    }

    public boolean isEnablePrivacyCheckDialog() {
        return enablePrivacyCheckDialog;
    }

    public List<CustomView> getCustomViews() {
        return customViews;
    }

    public String getLogBtnText() {
        return logBtnText;
    }

    /** The privacy terms: the list set, else the two single terms set. */
    public List<PrivacyBean> getPrivacyNameAndUrlBeanList() {
        if (privacyNameAndUrlBeanList != null) return privacyNameAndUrlBeanList;
        List<PrivacyBean> list = new ArrayList<>();
        if (appPrivacyOneName != null) list.add(new PrivacyBean(appPrivacyOneName, appPrivacyOneUrl, ""));
        if (appPrivacyTwoName != null) list.add(new PrivacyBean(appPrivacyTwoName, appPrivacyTwoUrl, ""));
        return list;
    }

    public Toast getHintToast() {
        return enableHintToast ? hintToast : null;
    }

    public int getEnterAnimResId() {
        return 0;
    }

    public int getExitAnimResId() {
        return 0;
    }

    public boolean isNeedStartAnim() {
        return true;
    }

    public boolean isNeedCloseAnim() {
        return true;
    }

    public static class Builder {
        private final JVerifyUIConfig c = new JVerifyUIConfig();

        public Builder setNavColor(int value) {
            c.navColor = value;
            return this;
        }
        public Builder setNavText(String value) {
            c.navText = value;
            return this;
        }
        public Builder setNavTextBold(boolean value) {
            c.navTextBold = value;
            return this;
        }
        public Builder setNavTextColor(int value) {
            c.navTextColor = value;
            return this;
        }
        public Builder setNavTextSize(int value) {
            c.navTextSize = value;
            return this;
        }
        public Builder setNavReturnImgPath(String value) {
            c.navReturnImgPath = value;
            return this;
        }
        public Builder setNavReturnBtnWidth(int value) {
            c.navReturnBtnWidth = value;
            return this;
        }
        public Builder setNavReturnBtnHeight(int value) {
            c.navReturnBtnHeight = value;
            return this;
        }
        public Builder setLogoImgPath(String value) {
            c.logoImgPath = value;
            return this;
        }
        public Builder setLogoWidth(int value) {
            c.logoWidth = value;
            return this;
        }
        public Builder setLogoHeight(int value) {
            c.logoHeight = value;
            return this;
        }
        public Builder setLogoOffsetY(int value) {
            c.logoOffsetY = value;
            return this;
        }
        public Builder setNumberColor(int value) {
            c.numberColor = value;
            return this;
        }
        public Builder setNumberSize(int value) {
            c.numberSize = value;
            return this;
        }
        public Builder setNumberTextBold(boolean value) {
            c.numberTextBold = value;
            return this;
        }
        public Builder setNumFieldOffsetY(int value) {
            c.numFieldOffsetY = value;
            return this;
        }
        public Builder setSloganTextColor(int value) {
            c.sloganTextColor = value;
            return this;
        }
        public Builder setSloganTextSize(int value) {
            c.sloganTextSize = value;
            return this;
        }
        public Builder setSloganOffsetY(int value) {
            c.sloganOffsetY = value;
            return this;
        }
        public Builder setLogBtnText(String value) {
            c.logBtnText = value;
            return this;
        }
        public Builder setLogBtnTextColor(int value) {
            c.logBtnTextColor = value;
            return this;
        }
        public Builder setLogBtnTextSize(int value) {
            c.logBtnTextSize = value;
            return this;
        }
        public Builder setLogBtnImgPath(String value) {
            c.logBtnImgPath = value;
            return this;
        }
        public Builder setLogBtnWidth(int value) {
            c.logBtnWidth = value;
            return this;
        }
        public Builder setLogBtnHeight(int value) {
            c.logBtnHeight = value;
            return this;
        }
        public Builder setLogBtnOffsetY(int value) {
            c.logBtnOffsetY = value;
            return this;
        }
        public Builder setAppPrivacyColor(int base, int link) {
            c.appPrivacyColorBase = base;
            c.appPrivacyColorLink = link;
            return this;
        }
        public Builder setPrivacyNameAndUrlBeanList(List<PrivacyBean> value) {
            c.privacyNameAndUrlBeanList = value;
            return this;
        }
        public Builder setPrivacyTextSize(int value) {
            c.privacyTextSize = value;
            return this;
        }
        public Builder setPrivacyTextWidth(int value) {
            c.privacyTextWidth = value;
            return this;
        }
        public Builder setPrivacyTextCenterGravity(boolean value) {
            c.privacyTextCenterGravity = value;
            return this;
        }
        public Builder setPrivacyTopOffsetY(int value) {
            c.privacyTopOffsetY = value;
            return this;
        }
        public Builder setPrivacyOffsetX(int value) {
            c.privacyOffsetX = value;
            return this;
        }
        public Builder setPrivacyState(boolean value) {
            c.privacyState = value;
            return this;
        }
        public Builder setPrivacyWithBookTitleMark(boolean value) {
            c.privacyWithBookTitleMark = value;
            return this;
        }
        public Builder setPrivacyCheckboxSize(int value) {
            c.privacyCheckboxSize = value;
            return this;
        }
        public Builder setPrivacyCheckboxInCenter(boolean value) {
            c.privacyCheckboxInCenter = value;
            return this;
        }
        public Builder setCheckedImgPath(String value) {
            c.checkedImgPath = value;
            return this;
        }
        public Builder setUncheckedImgPath(String value) {
            c.uncheckedImgPath = value;
            return this;
        }
        public Builder setPrivacyNavColor(int value) {
            c.privacyNavColor = value;
            return this;
        }
        public Builder setPrivacyNavTitleTextColor(int value) {
            c.privacyNavTitleTextColor = value;
            return this;
        }
        public Builder setPrivacyNavReturnBtn(View value) {
            c.privacyNavReturnBtn = value;
            return this;
        }
        public Builder setPrivacyStatusBarColorWithNav(boolean value) {
            c.privacyStatusBarColorWithNav = value;
            return this;
        }
        public Builder setPrivacyStatusBarTransparent(boolean value) {
            c.privacyStatusBarTransparent = value;
            return this;
        }
        public Builder setStatusBarColorWithNav(boolean value) {
            c.statusBarColorWithNav = value;
            return this;
        }
        public Builder setStatusBarDarkMode(boolean value) {
            c.statusBarDarkMode = value;
            return this;
        }

        public Builder setAppPrivacyOne(String name, String url) {
            c.appPrivacyOneName = name;
            c.appPrivacyOneUrl = url;
            return this;
        }

        public Builder setAppPrivacyTwo(String name, String url) {
            c.appPrivacyTwoName = name;
            c.appPrivacyTwoUrl = url;
            return this;
        }

        public Builder setPrivacyText(String before, String after) {
            c.privacyText = new String[]{before, after};
            return this;
        }

        public Builder setPrivacyText(String before, String after, String separator, String end) {
            c.privacyText = new String[]{before, after, separator, end};
            return this;
        }

        public Builder enableHintToast(boolean enable, Toast toast) {
            c.enableHintToast = enable;
            c.hintToast = toast;
            return this;
        }

        public Builder addCustomView(View view, boolean finishOnClick, JVerifyUIClickCallback callback) {
            c.customViews.add(new CustomView(view, finishOnClick, callback));
            return this;
        }

        public JVerifyUIConfig build() {
            return c;
        }
    }
}
