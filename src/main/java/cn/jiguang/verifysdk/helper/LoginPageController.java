package cn.jiguang.verifysdk.helper;

/**
 * An operator's auth helper as the login page sees it: it is told of the page's events and asked
 * to drop its cached pre-login results. A helper overrides what it acts on.
 */
public interface LoginPageController {
    default void onAuthPageShown() {
    }

    default void onAuthPageClosed() {
    }

    default void onLoginClicked() {
    }

    default void onResultCode(int code) {
    }

    default void clearCache() {
    }

    default void clearPreGetCache() {
        clearCache();
    }
}
