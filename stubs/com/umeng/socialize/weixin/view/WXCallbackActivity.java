/* Stand-in for the Umeng Share SDK (not served): plain stand-in, no sharing or third-party login on this machine. */
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

/** The WeChat callback screen: with no WeChat on this machine nothing arrives, so it closes. */
public class WXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
