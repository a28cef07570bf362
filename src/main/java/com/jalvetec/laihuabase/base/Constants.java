/*
 * Holds compile-time settings: per-environment server, resource, share and feedback addresses that
 * UrlHelper chooses between, plus names, identifiers and flags read elsewhere.
 */
package com.jalvetec.laihuabase.base;

import com.jalvetec.framework.utils.ViewUtils;

public interface Constants {
    interface SERVER_URL {
        String RELEASE_URL = "https://api.studio.example/";

        String QA_URL = "https://test2.studio.example/";
        String DEV_URL = "https://test2.studio.example";
    }

    interface RESOURCE_URL {
        String RELEASE_RESOURCE_URL = "https://resources.studio.example/";

        String QA_RESOURCE_URL = "https://resources.studio.example/";
    }


    interface SHARE_URL {
        String RELEASE_URL = "https://www.studio.example";

        String QA_URL = "http://www.studio.example";
    }

    interface FEEDBACK_URL {
        String RELEASE_DOMAIN = "www.studio.example";
        String QA_DOMAIN = "passports.studio.example";
        String FEEDBACK_SUFFIX = "/p/feedback";
    }
    String DATABASE_NAME = "jalvetec_db";
    String EXPIRE_TIME = "lhExpireTime";

    String EMAIL_ADDRESS = "user@studio.example";

    String APK_NAME = "studio.apk";

    String WECHAT_OFFICIAL_ACCOUNTS = "studio_official";

    String APP_DOWNLOAD = "https://www.studio.example/m/appdownload";

    String FILEPROVIDER_AUTHORITIES = "com.jalvetec.standard.android7.fileprovider";

    /**
     * Unlike the other constants, this value is computed once, when the interface is initialized,
     * as half the screen height ViewUtils reports at that moment.
     */
    int HAND_BITMAP_WIDTH = ViewUtils.INSTANCE.getScreenHeight() / 2;

    //草稿恢复失败时是否dump场景数据
    boolean ENABLE_DRAFT_RESTORE_FAILURE_DUMP = false;

    /**
     * Six to sixteen digits anchored only at the end; with String.matches the whole input must be
     * such digits, while a find would accept any input ending in them.
     */
    String REGEX_PASSWD_SIMPLE = "\\d{6,16}$";
}
