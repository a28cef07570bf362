/*
 * Builds a full-screen overlay for the login activity and then drives it through the views it
 * keeps. The constructor fixes the number, operator, privacy state and listeners, and looks up the
 * UI config for the orientation. show() builds the view tree into the activity's content frame and
 * stores the login button, spinner and root. The later spinner and button calls act on those
 * stored views. One click listener receives both the back and login clicks, while custom views
 * report through the separately set CustomViewListener. After release() drops the views, those
 * calls do nothing until show() runs again.
 */
package cn.jiguang.verifysdk.helper;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import cn.jiguang.verifysdk.api.JVerifyUIConfig;
import cn.jiguang.verifysdk.api.PrivacyBean;
import cn.jiguang.verifysdk.config.UIConfigManager;
import cn.jiguang.verifysdk.customview.CustomViewClickEvent;
import cn.jiguang.verifysdk.customview.CustomViewListener;
import java.util.List;

/**
 * The one-click login page laid over the operator's login activity, built from the app's UI
 * config: a back button (id 1001), the masked number, the login button (id 1007), the privacy
 * check box with the terms, and the app's custom views. While a login runs it shows a spinner.
 */
public class LoginPage {
    /**
     * The operator type only picks which operator line is shown under the number in show().
     */
    public enum OperatorType {
        OPERATOR_CM, OPERATOR_CMHK
    }

    /**
     * The same clickListener is set on both the back view and the login button, so it tells them
     * apart by these ids.
     */
    static final int ID_BACK = 1001;
    static final int ID_LOGIN = 1007;

    public final List<PrivacyBean> privacyList;
    private final OperatorType operatorType;
    private final String mobileNumber;
    /**
     * This is only the starting state of the check box; later changes reach the caller through
     * checkedListener and do not update this field.
     */
    private final boolean privacyChecked;
    /**
     * When true, the login button is built disabled; setLoginButtonEnabled can change that
     * afterwards.
     */
    private final boolean loginLimited;
    private final View.OnClickListener clickListener;
    private final CompoundButton.OnCheckedChangeListener checkedListener;
    private final JVerifyUIConfig config;
    private CustomViewListener customViewListener;
    private Button loginButton;
    private ProgressBar loading;
    private FrameLayout root;
    private boolean loginClicked;

    public LoginPage(OperatorType operatorType, String mobileNumber, boolean privacyChecked, int orientation,
                     boolean loginLimited, View.OnClickListener clickListener,
                     CompoundButton.OnCheckedChangeListener checkedListener) {
        this.operatorType = operatorType;
        this.mobileNumber = mobileNumber;
        this.privacyChecked = privacyChecked;
        this.loginLimited = loginLimited;
        this.clickListener = clickListener;
        this.checkedListener = checkedListener;
        // The config can be null when the manager has none for this orientation, so every later
        // use of config checks for null and falls back to a default.
        this.config = UIConfigManager.getInstance().getConfig(orientation);
        // privacyList is never null: without a config it is an empty list, so the terms loop in
        // show() runs zero times and the check box has no text.
        this.privacyList = config == null ? java.util.Collections.<PrivacyBean>emptyList() : config.getPrivacyNameAndUrlBeanList();
    }

    public JVerifyUIConfig getUIConfig() {
        return config;
    }

    public void setCustomViewListener(CustomViewListener listener) {
        customViewListener = listener;
    }

    /** Lays the page over the activity's content; false when it could not. */
    public boolean show(Activity activity) {
        // If the activity has no content frame, show() returns false before building anything, and
        // every stored view stays null.
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content == null) return false;
        root = new FrameLayout(activity);
        root.setBackgroundColor(Color.WHITE);
        // A clickable root takes the touches itself, so taps on empty parts of the overlay never
        // reach the activity's own views underneath.
        root.setClickable(true);
        LinearLayout column = new LinearLayout(activity);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER_HORIZONTAL);
        TextView back = new TextView(activity);
        back.setId(ID_BACK);
        back.setText("\u2715");
        back.setTextSize(20);
        back.setOnClickListener(clickListener);
        column.addView(back, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView number = new TextView(activity);
        number.setText(mobileNumber);
        number.setTextSize(24);
        column.addView(number);
        TextView operator = new TextView(activity);
        operator.setText(operatorType == OperatorType.OPERATOR_CMHK ? "中国移动香港提供认证服务" : "中国移动提供认证服务");
        column.addView(operator);
        loginButton = new Button(activity);
        loginButton.setId(ID_LOGIN);
        String text = config == null ? null : config.getLogBtnText();
        loginButton.setText(text == null ? "本机号码一键登录" : text);
        // The button starts disabled while loginLimited holds, but it still has its listener for
        // when it is enabled later.
        loginButton.setEnabled(!loginLimited);
        loginButton.setOnClickListener(clickListener);
        column.addView(loginButton);
        CheckBox privacy = new CheckBox(activity);
        StringBuilder terms = new StringBuilder();
        for (PrivacyBean bean : privacyList) {
            // Each bean's separator goes before its name, except for the first name, and a null
            // separator adds nothing; beans A and B with " and " on B give "A and B".
            if (terms.length() > 0) terms.append(bean.getSeparator() == null ? "" : bean.getSeparator());
            terms.append(bean.getName());
        }
        privacy.setText(terms);
        privacy.setChecked(privacyChecked);
        privacy.setOnCheckedChangeListener(checkedListener);
        column.addView(privacy);
        if (config != null) {
            for (final JVerifyUIConfig.CustomView custom : config.getCustomViews()) {
                // A custom view can still be attached from an earlier show(), for example after
                // onRestart, and addView throws if a view already has a parent, so it is detached
                // first.
                if (custom.view.getParent() instanceof ViewGroup) ((ViewGroup) custom.view.getParent()).removeView(custom.view);
                // This replaces any click listener the app set on the view, and the click reports
                // the view, its callback and its finishOnClick flag. If no CustomViewListener is
                // set when the click comes, nothing is reported.
                custom.view.setOnClickListener(v -> {
                    if (customViewListener != null) {
                        customViewListener.onCustomViewClick(new CustomViewClickEvent(v, custom.callback, custom.finishOnClick));
                    }
                });
                column.addView(custom.view);
            }
        }
        root.addView(column, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The spinner is added after the column, so it draws on top of it, centred; it stays
        // hidden until showLoading().
        loading = new ProgressBar(activity);
        loading.setVisibility(View.GONE);
        root.addView(loading, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // The overlay is added last to the content frame, so it covers the activity's own views at
        // full size.
        content.addView(root, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return true;
    }

    /** The activity came back: the page is laid over it again if it was lost. */
    public void onRestart(Activity activity) {
        // When the page was never shown or its root has been detached, a whole new tree is built;
        // the custom views move into it through the detach step in show().
        if (root == null || root.getParent() == null) show(activity);
    }

    public void showLoading() {
        if (loading != null) loading.setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        if (loading != null) loading.setVisibility(View.GONE);
    }

    public void setLoginButtonEnabled(boolean enabled) {
        if (loginButton != null) loginButton.setEnabled(enabled);
    }

    public void setLoginClicked(boolean clicked) {
        loginClicked = clicked;
    }

    /** The terms must be accepted first: the app's hint toast, or a default one. */
    public void showPrivacyTip(Activity activity, boolean checked) {
        // Without a config or a hint toast from the app, a short default toast is made for the
        // activity instead.
        Toast toast = config == null ? null : config.getHintToast();
        if (toast != null) {
            toast.show();
        } else {
            Toast.makeText(activity, "请先同意服务条款", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Closing only hides the spinner, and the overlay stays in place until release().
     */
    public void onClose(Activity activity) {
        hideLoading();
    }

    public void release() {
        // The root is detached only if it has a parent; the fields are cleared either way, so
        // calling this when nothing is shown just resets them.
        if (root != null && root.getParent() instanceof ViewGroup) ((ViewGroup) root.getParent()).removeView(root);
        root = null;
        loginButton = null;
        loading = null;
    }
}
