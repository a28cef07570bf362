/*
 * Chooses the API, feedback, share and resource addresses from Constants according to the server
 * type in mType. mType is private and set only by its initializer, so every method returns its
 * RELEASE choice. DEV and QA share the QA feedback and share addresses, and every non-release type
 * uses the QA resource address.
 */
package com.jalvetec.laihuabase.base;

public class UrlHelper {
    enum SERVER_TYPE{
        DEV,
        QA,
        RELEASE;
    }

    private static SERVER_TYPE mType = SERVER_TYPE.RELEASE;

    public static boolean isRelease() {
        return mType == SERVER_TYPE.RELEASE;
    }

    public static String getBaseUrl() {
        String url;
        switch (mType){
            case QA:
                url = Constants.SERVER_URL.QA_URL;
                break;
            case RELEASE:
                url = Constants.SERVER_URL.RELEASE_URL;
                break;
            case DEV:
                url = Constants.SERVER_URL.DEV_URL;
                break;
            default:
                url = Constants.SERVER_URL.RELEASE_URL;
                break;
        }
        return url;
    }

    public static String getFeedbackUrl(){
        String host;
        switch (mType){
            case QA:
                host = Constants.FEEDBACK_URL.QA_DOMAIN;
                break;
            case RELEASE:
                host = Constants.FEEDBACK_URL.RELEASE_DOMAIN;
                break;
            case DEV:
                host = Constants.FEEDBACK_URL.QA_DOMAIN;
                break;
            default:
                host = Constants.FEEDBACK_URL.RELEASE_DOMAIN;
                break;
        }
        // Builds an https address from the chosen domain and the feedback path suffix.
        return  "https://"+host+Constants.FEEDBACK_URL.FEEDBACK_SUFFIX;
    }

    /**
     * Returns only the host, without scheme or path, using the same choice as getFeedbackUrl.
     */
    public static String getFeedbackDomain(){
        String domain;
        switch (mType){
            case QA:
                domain = Constants.FEEDBACK_URL.QA_DOMAIN;
                break;
            case RELEASE:
                domain = Constants.FEEDBACK_URL.RELEASE_DOMAIN;
                break;
            case DEV:
                domain = Constants.FEEDBACK_URL.QA_DOMAIN;
                break;
            default:
                domain = Constants.FEEDBACK_URL.RELEASE_DOMAIN;
                break;
        }
        return domain;
    }

    public static String getShareBaseUrl() {
        String url;
        switch (mType){
            case QA:
                url = Constants.SHARE_URL.QA_URL;
                break;
            case RELEASE:
                url = Constants.SHARE_URL.RELEASE_URL;
                break;
            case DEV:
                // DEV uses the QA share address, as it does for feedback.
                url = Constants.SHARE_URL.QA_URL;
                break;
            default:
                url = Constants.SHARE_URL.RELEASE_URL;
                break;
        }
        return url;
    }

    public static String getResourceUrl() {
        String url;
        switch (mType){
            case RELEASE:
                url = Constants.RESOURCE_URL.RELEASE_RESOURCE_URL;
                break;
            // Only RELEASE is told apart here; DEV and QA both take the default.
            default:
                url = Constants.RESOURCE_URL.QA_RESOURCE_URL;
                break;
        }
        return url;
    }
}
