/*
 * Groups the base addresses for resources and shared pages, with a QA and a release variant of
 * each.
 */
package com.jalvetec.laihuacommon.http;

public interface UrlConstants {

    interface RESOURCE_URL {

        String QA_RESOURCE_URL = "https://resources.sharehost.example/";

        String RELEASE_RESOURCE_URL = "https://resources.sharehost.example/";
    }

    interface SHARE_URL {

        /**
         * The share URLs end in '?', so query parameters are appended directly.
         */
        String QA_SHARE_VIDEO_URL = "https://beta.sharehost.example/mobile/lp-share?";

        String QA_SHARE_URL = "https://beta.sharehost.example/app-share/#/h5AggregationShare?";

        String RELEASE_SHARE_URL = "https://www.sharehost.example/app-share/#/h5AggregationShare?";

        String RELEASE_SHARE_VIDEO_URL = "https://www.sharehost.example/mobile/lp-share?";

    }
}
