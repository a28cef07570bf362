/*
 * Holds the shared app settings: the base addresses for each environment, grouped by service into
 * nested interfaces, plus the database, file provider, APK and preference names, a password
 * pattern and a bitmap size.
 */
package com.jalvetec.laihuabase.http;

import com.jalvetec.framework.utils.ViewUtils;

public interface Constants {

    /**
     * Each nested group holds one address per build environment; the code that picks the
     * environment reads them.
     */
    interface SHARE_URL {
        String DEV_URL = "http://192.168.1.9:3000"; // 分享API
        String QA_URL = "https://beta.example"; // 分享API
        String RELEASE_URL = "https://www.example"; // 分享API
    }

    interface FEEDBACK_URL {
        String RELEASE_DOMAIN = "https://www.example";
        String QA_DOMAIN = "https://beta.example";
        String FEEDBACK_SUFFIX = "/app/feedback";
    }

    interface LESSON_COLLEGE_URL {
        String RELEASE_DOMAIN = "https://www.example";
        String QA_DOMAIN = "https://beta.example";
    }

    interface COMPETITION_URL {
        String DEV_URL = "https://passports.example/app/2019ny/main"; // 动画大赛H5
        String QA_URL = "https://passports.example/app/2019ny/main"; // 动画大赛H5
        String RELEASE_URL = "https://www.example/app/2019ny/main"; // 动画大赛H5
    }

    interface SENSORDATA_URL {
        String RELEASE_URL = "https://analytics.example/sa?project=production";
        String QA_URL =
                "https://analytics.example/sa?project=default&token=YOUR_SENSORSDATA_TOKEN";
    }

    interface RESOURCE_URL {
        String RELEASE_RESOURCE_URL = "https://resources.example/";
        String QA_RESOURCE_URL = "https://resources.example/";
    }


    interface SERVER_URL {
        String DEV_URL = "http://192.168.1.132:7006/";
        String QA_URL = "https://testapp.example/";
        String RELEASE_URL = "https://app.example";
        String MOCK_URL = "http://mock-api.example/mock/32/";
    }

    interface WEB_APP_FLOW {
        String MOBILE_APP_FLOW = "/mobile/appflow";
    }

    String DATABASE_NAME = "jalvetec_db";

    String FILEPROVIDER_AUTHORITIES = "com.jalvetec.standard.android7.fileprovider";

    String APK_NAME = "jalvetec.apk";

    String EXPIRE_TIME = "lhExpireTime";

    //密码为6-16位 数字的组合
    String REGEX_PASSWD_SIMPLE = "\\d{6,16}$";

    String EMAIL_ADDRESS = "user@mail.example";

    String WECHAT_OFFICIAL_ACCOUNTS = "demoaccount";

    /**
     * Not a compile-time constant: it is computed once, when the interface is first initialised,
     * from the screen height at that moment, e.g. 1920 px gives 960.
     */
    int HAND_BITMAP_WIDTH = (int) (ViewUtils.INSTANCE.getScreenHeight() / 2.0f);
}
