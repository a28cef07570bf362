/*
 * Watches activity lifecycles for the operator's login activity and, when it starts, scans the
 * activity's view tree, captures the original login button, number text and checkbox, and shows a
 * LoginPage overlay built from the UI config. Clicks, checkbox changes, custom view clicks and
 * orientation changes on the overlay come back here and are forwarded to the captured original
 * views. All shared state is static: a soft reference to the page, the captured views with their
 * click counter, a page state used to redraw after rotation, and per-activity flags keyed by
 * hashCode. Those flags let teardown in dismissLoginActivity run once per start, although pause,
 * destroy and explicit dismissal all call it.
 */
package cn.jiguang.verifysdk.helper;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import cn.jiguang.verifysdk.CtLoginActivity;
import cn.jiguang.verifysdk.api.JVerifyLoginBtClickCallback;
import cn.jiguang.verifysdk.api.JVerifyUIClickCallback;
import cn.jiguang.verifysdk.api.JVerifyUIConfig;
import cn.jiguang.verifysdk.api.RequestCallback;
import cn.jiguang.verifysdk.customview.CustomViewClickEvent;
import cn.jiguang.verifysdk.customview.CustomViewListener;
import cn.jiguang.verifysdk.config.UIConfigManager;
import cn.jiguang.verifysdk.util.DeviceUtils;
import cn.jiguang.verifysdk.util.Logger;
import cn.jiguang.verifysdk.impl.VerifyManager;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Registered as lifecycle callbacks and also passed to each LoginPage twice, as its inspector
 * callback and click listener, plus as its custom view listener.
 */
public class LoginViewInspector implements Application.ActivityLifecycleCallbacks, View.OnClickListener, CompoundButton.OnCheckedChangeListener, CustomViewListener, InspectorCallback {

    /**
     * Soft reference, so every reader checks both the reference and get() for null before use.
     */
    private static SoftReference<LoginPage> loginPageRef;
    /**
     * Filled by fetchOriginViews for the current login activity and set to null by
     * releaseLoginReference.
     */
    private static OriginContentViews originViews;
    public int orientation;
    public static AtomicBoolean loginShowing = new AtomicBoolean(false);
    /**
     * Close animation choice from the UI config, used whenever dismissal is requested with a null
     * animation.
     */
    private static boolean closeWithAnim = true;
    /**
     * An entry exists while an activity has been started or recreated and not yet torn down; the
     * value says whether it was already seen.
     */
    private static final SparseArray<AtomicBoolean> activityFlags = new SparseArray<>();
    private static Handler mainHandler = new Handler(Looper.getMainLooper());
    private final static int TYPE_INIT = 0;
    private final static int TYPE_FINISH = 1;
    private final static int TYPE_REFRESH = 2;
    /**
     * INIT on a fresh show, FINISH after a login click shows loading, REFRESH after
     * postPageRefresh; refreshPageState replays it onto a page rebuilt after rotation.
     */
    private static int pageState = TYPE_INIT;

    /**
     * Initial orientation only; showLoginPage overwrites it unless it is rebuilding for an
     * orientation change.
     */
    public LoginViewInspector(int orientation) {
        this.orientation = orientation;
    }

    /**
     * 获取所有子view
     */
    private List<View> getAllChildViews(View view) {
        // Depth-first pre-order: a root holding A (with child B) and then C yields [A, B, C]; a
        // non-ViewGroup yields an empty list.
        List<View> allChildren = new ArrayList<View>();
        if (view instanceof ViewGroup) {
            ViewGroup vp = (ViewGroup) view;
            for (int i = 0; i < vp.getChildCount(); i++) {
                View viewChild = vp.getChildAt(i);
                allChildren.add(viewChild);
                allChildren.addAll(getAllChildViews(viewChild));
            }
        }
        return allChildren;
    }

    /**
     * Posted to the main thread because it touches views: hides loading and enables the login
     * button only while fewer than 3 clicks are used (count 2 enables, 3 disables), then records
     * REFRESH so a rotated rebuild looks the same.
     */
    public static void postPageRefresh() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (loginPageRef == null || loginPageRef.get() == null) {
                    return;
                }
                loginPageRef.get().hideLoading();
                if (originViews != null && originViews.getClickCount() != null) {
                    loginPageRef.get().setLoginButtonEnabled(originViews.getClickCount().get() < 3);
                }
                setPageState(TYPE_REFRESH);
            }
        });
    }

    /**
     * Synchronized because the state is written from posted runnables and click handlers and read
     * in refreshPageState.
     */
    private static synchronized void setPageState(int type) {
        pageState = type;
    }

    /**
     * Reports release to VerifyManager with the config's creation time, or 0 without a config,
     * then drops the captured views and clears the soft reference.
     */
    private static void releaseLoginReference() {
        Logger.debug("ViewInspector", "releaseCMReference");
        if (loginPageRef != null && loginPageRef.get() != null) {
            JVerifyUIConfig config = loginPageRef.get().getUIConfig();
            VerifyManager.getInstance().onAuthPageReleased(config == null ? 0L : config.getCreateTime());
        }
        originViews = null;
        if (loginPageRef != null) {
            loginPageRef.clear();
        }
    }

    /**
     * Holds what was scraped from the original activity; the click counter lives here, so it
     * survives page rebuilds on rotation.
     */
    static class OriginContentViews {
        Activity activity;
        View loginView;
        CheckBox originCheckBox;
        String mobileNumber;
        /**
         * Incremented before comparison, so attempts 1 to 3 pass and the fourth sees 4 and is
         * refused.
         */
        AtomicInteger clickCount = new AtomicInteger(0);
        boolean privacyChecked;


        /**
         * Mirrors the overlay checkbox onto the original one; any exception is swallowed so the
         * overlay keeps working.
         */
        private void setCheckedState(boolean checked) {
            if (originCheckBox != null) {
                try {
                    originCheckBox.setChecked(checked);
                } catch (Throwable e) {
                }
            }
        }


        /**
         * Returns true only when the original login view was clicked here. With privacy unchecked,
         * an app login-button listener and the check dialog disabled, the app decides and its
         * login() clicks and notifies the controller itself, so false is returned to avoid a
         * second notification. With privacy unchecked otherwise, a privacy tip is shown. With
         * privacy checked but the limit passed, nothing is shown.
         */
        private boolean handleLoginClick() {
            // Short-circuit order means the counter only advances when a login view exists and
            // privacy is checked.
            if (loginView != null && isPrivacyChecked() && clickCount.addAndGet(1) <= 3) {
                performLoginClick();
                return true;
            } else if (!isPrivacyChecked() && loginPageRef != null && loginPageRef.get() != null &&
                    loginPageRef.get().getUIConfig().getjVerifyLoginBtClickListener() != null && !loginPageRef.get().getUIConfig().isEnablePrivacyCheckDialog()) {
                // 只设置回调 不设置弹窗
                loginPageRef.get().getUIConfig().getjVerifyLoginBtClickListener().onClicked(activity.getApplicationContext(), activity, loginPageRef.get().privacyList, new JVerifyLoginBtClickCallback() {
                    @Override
                    public void login() {
                        // No privacy check here, since the app's callback has already chosen to
                        // proceed.
                        if (loginView != null && clickCount.addAndGet(1) <= 3) {
                            OriginContentViews.this.performLoginClick();

                            LoginPageController controller = AuthHelperManager.getHelper(OriginContentViews.this.activity,
                                    "CM");
                            if (null != controller) {
                                controller.onLoginClicked();
                            }
                        }
                    }
                });
                return false;
            } else if (!isPrivacyChecked() && loginPageRef != null && loginPageRef.get() != null) {
                loginPageRef.get().showPrivacyTip(activity, privacyChecked);
            }
            return false;
        }

        /**
         * Shows loading and records FINISH before clicking the original view, then sends page
         * event 8; callers must have checked that loginView is not null.
         */
        private void performLoginClick() {
            LoginPage page = loginPageRef != null ? loginPageRef.get() : null;
            if (page != null) {
                finishLoginPage();
                page.setLoginClicked(true);
            }
            AuthPageEventSender.sendPageEvent(8, "login button clicked.");
            loginView.performClick();
        }

        /**
         * Same counting and click as handleLoginClick but without the privacy check; a refused
         * attempt shows the privacy tip.
         */
        private boolean tryLoginClick() {
            if (loginView != null && clickCount.addAndGet(1) <= 3) {
                performLoginClick();
                return true;
            } else if (loginPageRef != null && loginPageRef.get() != null) {
                loginPageRef.get().showPrivacyTip(activity, privacyChecked);
            }
            return false;
        }

        /**
         * With no checkbox found on the original page, privacy counts as agreed.
         */
        private boolean isPrivacyChecked() {
            if (originCheckBox != null) {
                return originCheckBox.isChecked();
            } else {
                return true;
            }
        }

        public AtomicInteger getClickCount() {
            return clickCount;
        }

        @Override
        public String toString() {
            // Prints only whether each field is present, so the mobile number never reaches the
            // log.
            return "OriginContentViews{" +
                    "activity=" + (activity != null) +
                    ", loginView=" + (loginView != null) +
                    ", originCheckBox=" + (originCheckBox != null) +
                    ", mobileNumber='" + (mobileNumber != null) + '\'' +
                    '}';
        }
    }

    /**
     * Reached through performLoginClick after a page was found; records FINISH so a page rebuilt
     * after rotation also shows loading.
     */
    private static void finishLoginPage() {
        if (loginPageRef.get() != null) {
            loginPageRef.get().showLoading();
            setPageState(TYPE_FINISH);
        }
    }

    /**
     * FINISH shows loading at once on the calling thread, REFRESH posts the hide-and-enable step,
     * INIT does nothing.
     */
    private static synchronized void refreshPageState() {
        if (TYPE_FINISH == pageState) {
            if (loginPageRef.get() != null) {
                loginPageRef.get().showLoading();
            }
        } else if (TYPE_REFRESH == pageState) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (loginPageRef == null || loginPageRef.get() == null) {
                        return;
                    }
                    loginPageRef.get().hideLoading();
                    if (originViews != null && originViews.getClickCount() != null) {
                        loginPageRef.get().setLoginButtonEnabled(originViews.getClickCount().get() < 3);
                    }
                }
            });
        }
    }

    /**
     * Finishes the captured activity and runs teardown directly instead of waiting for lifecycle
     * callbacks; the activity flag keeps a later pause or destroy from repeating it.
     */
    public static void dismissLoginPage(Boolean animation, RequestCallback<String> callback) {
        if (originViews != null && originViews.getClass().toString().equals(OriginContentViews.class.toString()) && originViews.activity != null) {
            originViews.activity.finish();
            dismissLoginActivity(originViews.activity, animation, callback);
        }
    }

    private static void dismissLoginActivity(Activity activity, Boolean animation, RequestCallback<String> callback) {
        boolean animtion = (animation == null ? closeWithAnim : animation);
        if (activity == null) {
            return;
        }

        // Zero ids suppress the transition; otherwise config ids are clamped to at least 0 and
        // applied only if one is nonzero, leaving the default transition when both are 0.
        if (!animtion) {
            activity.overridePendingTransition(0, 0);
        } else {
            if (loginPageRef != null) {
                LoginPage page = loginPageRef.get();
                if (page != null && page.getUIConfig() != null) {
                    int enterAnim = page.getUIConfig().getEnterAnimResId();
                    if (enterAnim < 0) {
                        enterAnim = 0;
                    }
                    int exitAnim = page.getUIConfig().getExitAnimResId();
                    if (exitAnim < 0) {
                        exitAnim = 0;
                    }
                    if (enterAnim != 0 || exitAnim != 0) {
                        activity.overridePendingTransition(enterAnim, exitAnim);
                    }
                }
            }
        }

        // Taking the flag to false returns the old value and removes the entry; false means never
        // started or already torn down, so the steps below run at most once per start.
        int hash = activity.hashCode();
        boolean flag = markActivityFlag(hash, false);
        if (!flag) {
            return;
        }
        // Order matters: the page closes and releases first, the controller hears of the close,
        // and releaseLoginReference still reads the page config before clearing the reference.
        if (loginPageRef != null) {
            LoginPage page = loginPageRef.get();
            if (page != null) {
                page.onClose(activity);
                page.release();
            }
        }
        LoginPageController controller = AuthHelperManager.getHelper(activity.getApplicationContext(), "CM");
        if (null != controller) {
            controller.onAuthPageClosed();
        }
        releaseLoginReference();

        AuthPageEventSender.sendPageEvent(1, "login activity closed.");
        AuthPageEventSender.clearListener(true);
        // Both showing flags are cleared before the caller's callback gets result 0.
        loginShowing.set(false);
        VerifyManager.getInstance().loginPageShowing.set(false);
        if (null != callback) {
            callback.onResult(0, "dismiss finished.");
        }
    }

    /**
     * Returns the previous flag. First start with true stores true and returns false; a later
     * start returns true; false returns true and removes the entry; a second false returns false.
     */
    private static boolean markActivityFlag(int hash, boolean flag){
        synchronized (activityFlags) {
            AtomicBoolean old = activityFlags.get(hash);
            boolean ret;
            if (old == null) {
                ret = false;
                if(flag) {
                    activityFlags.put(hash, new AtomicBoolean(true));
                }
            } else {
                ret = old.getAndSet(flag);
                if(!flag) {
                    activityFlags.remove(hash);
                }
            }
            return ret;
        }
    }

    /**
     * Delegates to CmAuthHelper; without a helper the activity is treated as not a login activity.
     */
    private boolean isLoginAuthActivity(Activity activity) {
        CmAuthHelper helper = CmAuthHelper.getInstance(activity.getApplicationContext());
        if (helper != null) {
            return helper.canStartLoginPage(activity);
        }

        Logger.error("ViewInspector", "isLoginAuthActivity null == cmAuthHelper");
        return false;
    }

    /**
     * 显示登录页面
     */
    private boolean showLoginPage(Activity activity, boolean isPrivacyChecked, boolean restart) {

        // When rebuilding on rotation, keeps the orientation set by onOrientationChange instead of
        // re-reading the activity configuration.
        if (!restart) {
            orientation = activity.getResources().getConfiguration().orientation;
        }

        Logger.debug("ViewInspector", "[onOrientationChange] initOurContentView orientation = " + (orientation == Configuration.ORIENTATION_PORTRAIT ? "Configuration.ORIENTATION_PORTRAIT" : "Configuration.ORIENTATION_LANDSCAPE"));
        LoginPage.OperatorType type = DeviceUtils.isCmhk(activity) ? LoginPage.OperatorType.OPERATOR_CMHK : LoginPage.OperatorType.OPERATOR_CM;
        // Builds a new page on each call and replaces the soft reference; needs originViews
        // already filled, so fetchOriginViews must run first, and tells the page whether the
        // 3-click limit is reached.
        loginPageRef = new SoftReference<>(new LoginPage(type, originViews.mobileNumber, isPrivacyChecked, orientation, originViews.getClickCount().get() >= 3, this, this));
        LoginPage page = loginPageRef.get();
        page.setCustomViewListener(this);
        // Defaults to closing with animation when no UI config exists.
        closeWithAnim = (page.getUIConfig() == null) ? true : page.getUIConfig().isNeedCloseAnim();
        //如果设置无入场动画
        if (null != page.getUIConfig() && !page.getUIConfig().isNeedStartAnim()) {
            activity.overridePendingTransition(0, 0);
        } else if (null != page.getUIConfig()) {
            int enterAnim = page.getUIConfig().getEnterAnimResId();
            if (enterAnim < 0) {
                enterAnim = 0;
            }
            int exitAnim = page.getUIConfig().getExitAnimResId();
            if (exitAnim < 0) {
                exitAnim = 0;
            }
            if (enterAnim != 0 || exitAnim != 0) {
                activity.overridePendingTransition(enterAnim, exitAnim);
            }
        }
        // The result decides whether onActivityStarted notifies the controller that the page was
        // shown.
        return page.show(activity);
    }

    /**
     * 获取原ui界面的各个控件
     */
    private void fetchOriginViews(Activity activity) {
        // Replaces any earlier capture and walks every descendant of the decor view, matching
        // views by literal id; if several CheckBoxes exist, the last one in traversal order is
        // kept.
        originViews = new OriginContentViews();
        originViews.activity = activity;
        List<View> viewList = getAllChildViews(activity.getWindow().getDecorView());
        for (View view : viewList) {
            int id = view.getId();
            switch (id) {
                case 17476:
                    originViews.loginView = view;
                    break;
                case 30583:
                    // The view with this id is cast to TextView; its text becomes the number given
                    // to the page and to clearSmsCode.
                    originViews.mobileNumber = ((TextView) view).getText().toString();
                    CmAuthHelper.getInstance(activity).clearSmsCode(originViews.mobileNumber);
                    break;
                default:
                    if (view instanceof CheckBox) {
                        originViews.originCheckBox = (CheckBox) view;
                        // Uses the current orientation field, which on first start still holds the
                        // earlier value because showLoginPage updates it afterwards.
                        JVerifyUIConfig config = UIConfigManager.getInstance().getConfig(orientation);
                        originViews.originCheckBox.setChecked(config.privacyState());
                    }
                    break;
            }
        }

        Logger.debug("ViewInspector", "[originViewFetcher] fetch finished . " + originViews);
    }


    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Logger.debug("ViewInspector", "[onActivityCreated] . activity = " + activity + " savedInstanceState = " + savedInstanceState);
        try {
            // 如果是登录activity且savedinstance不为空
            if (isLoginAuthActivity(activity) && savedInstanceState != null) {

                Resources resources = activity.getResources();
                Configuration conf = resources.getConfiguration();
                // Forces font scale 1.0 on the activity resources so overlay text sizes ignore the
                // system font setting.
                conf.fontScale = 1.0f;
                resources.updateConfiguration(conf, resources.getDisplayMetrics());

                markActivityFlag(activity.hashCode(), true);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Logger.debug("ViewInspector", "[onActivityDestroyed] . activity = " + activity + " isfinishing = " + activity.isFinishing());
        try {
            // Both pause and destroy tear down only when finishing; whichever runs second finds
            // the flag gone and does nothing.
            if (activity.isFinishing() && isLoginAuthActivity(activity)) {
                dismissLoginActivity(activity, closeWithAnim, null);
                // Drops every pending main-thread task, including queued page refreshes, once the
                // login activity is destroyed.
                if (mainHandler != null) mainHandler.removeCallbacksAndMessages(null);
            }
        } catch (NoClassDefFoundError e) {
            // NoClassDefFoundError is printed, other failures are logged as warnings, so lifecycle
            // dispatch never throws from here.
            e.printStackTrace();
        } catch (Throwable e) {
            Logger.warn("ViewInspector", "onActivityDestroyed. warning = " + e.getMessage());
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Logger.debug("ViewInspector", "[onActivityPaused] . activity = " + activity + " isfinishing = " + activity.isFinishing());

        try {
            if (activity.isFinishing() && isLoginAuthActivity(activity)) {
                dismissLoginActivity(activity, closeWithAnim, null);
            }
        } catch (NoClassDefFoundError e) {
            e.printStackTrace();
        } catch (Throwable e) {
            Logger.warn("ViewInspector", "onActivityPaused. warning = " + e.getMessage());
        }


    }

    @Override
    public void onActivityResumed(Activity activity) {
        Logger.debug("ViewInspector", "[onActivityResumed] . activity = " + activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        Logger.debug("ViewInspector", "[onActivitySaveInstanceState] . activity = " + activity + " Bundle outState" + outState);
    }

    /**
     * Reports result 6002 to the controller, presses back on the original activity, then dismisses
     * the page; id 1001 and custom views with finishOnClick come here.
     */
    private void onLoginButtonClicked(Context context) {

        LoginPageController controller = AuthHelperManager.getHelper(context, "CM");
        if (null != controller) {
            controller.onResultCode(6002);
        }

        if (originViews != null && originViews.activity != null) {
            originViews.activity.onBackPressed();
        }

        dismissLoginPage(closeWithAnim, null);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        Logger.debug("ViewInspector", "[onActivityStarted] . activity = " + activity);
        try {
            if (isLoginAuthActivity(activity)) {
                try {
                    // True means this activity was already seen, as when returning from the
                    // background or after recreation, so the page just restarts; false means a
                    // fresh build.
                    if (markActivityFlag(activity.hashCode(), true)) {
                        if (loginPageRef != null) {
                            LoginPage page = loginPageRef.get();
                            if (page != null) {
                                page.onRestart(activity);
                            }
                        }

                    } else {
                        fetchOriginViews(activity);
                        // Written directly rather than through setPageState.
                        pageState = TYPE_INIT;
                        boolean isPrivacyChecked = UIConfigManager.getInstance().getConfig(orientation).privacyState();
                        boolean showLoginPage = showLoginPage(activity, isPrivacyChecked, false);

                        // Breakable block: the controller hears of the shown page only when show
                        // returned true.
                        do {
                            if (!showLoginPage) {
                                break;
                            }
                            LoginPageController controller = AuthHelperManager.getHelper(activity.getApplicationContext(), "CM");
                            if (null != controller) {
                                controller.onAuthPageShown();
                            }
                        } while (false);

                    }
                } catch (Throwable t) {
                    // Dropping the flag lets the next start retry a full build after a failure.
                    activityFlags.remove(activity.hashCode());
                }
            }
            // Page event 2 and the showing flag cover both this login activity and
            // CtLoginActivity.
            if (isLoginAuthActivity(activity) || activity instanceof CtLoginActivity) {
                loginShowing.set(true);
                AuthPageEventSender.markFinished();
                AuthPageEventSender.sendPageEvent(2, "login activity started.");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        Logger.debug("ViewInspector", "[onActivityStopped] . activity = " + activity);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Keeps the original checkbox in step, so isPrivacyChecked and the login paths read the
        // overlay's choice.
        if (originViews != null) {
            originViews.setCheckedState(isChecked);
        }
    }

    @Override
    public void onOrientationChange(int orientation) {
        Logger.debug("ViewInspector", "[onOrientationChange] orientation = " + orientation);
        // Stored before rebuilding so showLoginPage, called with restart true, uses the new
        // orientation.
        this.orientation = orientation;
        if (originViews != null && isLoginAuthActivity(originViews.activity)) {
            try {
                // Rebuilds with the original checkbox state, then replays loading and button state
                // onto the new page.
                showLoginPage(originViews.activity, originViews.isPrivacyChecked(), true);
                refreshPageState();
            } catch (Throwable t) {
                Logger.warn("ViewInspector", "onOrientationChange. warning = " + t.getMessage());
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        // Ids set on overlay views: 1007 takes the privacy-checked login path, 1001 the close
        // path, 2003 the login path without privacy check; other ids are ignored.
        switch (id) {
            case 1007:
                LoginPageController controller = AuthHelperManager.getHelper(v.getContext(), "CM");
                // Controller is notified only on a true return; the app-callback path notifies
                // inside its own login().
                if (originViews != null && originViews.handleLoginClick()) {
                    if (null != controller) {
                        controller.onLoginClicked();
                    }
                }
                break;
            case 1001:
                onLoginButtonClicked(v.getContext());
                break;
            case 2003:
                LoginPageController controller1 = AuthHelperManager.getHelper(v.getContext(), "CM");
                // On success, finishLoginPage and the click event already ran inside
                // performLoginClick.
                if (originViews != null && originViews.tryLoginClick()) {
                    if (null != controller1) {
                        controller1.onLoginClicked();
                    }
                }
                break;
        }
    }

    @Override
    public void onCustomViewClick(CustomViewClickEvent event) {
        try {
            JVerifyUIClickCallback clickCallback = event.clickCallback;
            Context context = event.view.getContext();
            boolean isLoginBtn = event.finishOnClick;
            // The app callback runs first; a view flagged finishOnClick then closes the page as id
            // 1001 does, and any failure is only logged.
            if (null != clickCallback) {
                clickCallback.onClicked(context, event.view);
            }
            if (isLoginBtn && originViews != null) {
                onLoginButtonClicked(context);
            }
        } catch (Throwable t) {
            Logger.warn("ViewInspector", "onCustomViewClick. warning = " + t.getMessage());
        }
    }
}
