/*
 * Holds fixed contact strings and base addresses as compile-time constants, grouped by service in
 * nested interfaces. Most groups pair a release address with a QA one.
 */
package com.jalvetec.laihuabase.constants;

public interface Constants {

     String WECHAT_OFFICIAL_ACCOUNTS = "demo_account";
     String EMAIL_ADDRESS = "user@mail.example";

     /**
      * Interface fields are implicitly public static final, so callers inline these strings at
      * compile time, and changing one means recompiling its users.
      */
     interface SERVER_URL {
          //线上地址
          String RELEASE_URL = "https://api.example";
          //Qa地址
          String QA_URL = "https://api-test.example";
          //Mock地址
          String MOCK_URL = "http://mock.example/mock/32";
     }

     interface SOCKET_URL {
          //线上地址
          String RELEASE_URL = "https://socket.example";
          //Qa地址
          String QA_URL = "https://socket-test.example";
     }


     interface SERVER_URL_TRANSLATE {
          String RELEASE_URL = "https://translate.example";
          String QA_URL = "https://translate-test.example";
     }

     interface SERVER_URL_HN {
          /**
           * These addresses and the resource addresses end with a slash, but the other groups do
           * not, so callers that join paths must handle both forms.
           */
          String QA_URL = "https://story-test.example/";
          String RELEASE_URL = "https://story.example/";
     }

     interface SERVER_URL_VINABOT {
          String RELEASE_URL = "https://www.agent.example";
          String QA_URL = " https://agent-test.example";
     }

     interface RESOURCE_URL {
          //资源地址，中国用户发布
          String RELEASE_RESOURCE_URL = "https://res.example/";
          //全球用户发布
          String RELEASE_GLOBAL_RESOURCE_URL = "https://res-global.example/";
     }

     interface RESOURCE_IP_URL {
          //资源地址，中国用户访问
          String RELEASE_IP_RESOURCE_URL = "https://res.example/";
          //全球用户访问
          String RELEASE_IP_GLOBAL_RESOURCE_URL = "https://res-global-ip.example/";
     }

     interface BASE_WEB_URL {
          String RELEASE_DOMAIN = "https://www.web.example";
          String QA_DOMAIN = "https://web-test.example";
     }


}
