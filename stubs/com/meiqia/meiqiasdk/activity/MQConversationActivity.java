/* Stand-in for the Meiqia customer-chat SDK (not served): plain stand-in; there is no chat service on this machine. */
package com.meiqia.meiqiasdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

/** The chat screen: with no chat service here it says so and closes. */
public class MQConversationActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toast.makeText(this, "Customer chat is not available", Toast.LENGTH_SHORT).show();
        finish();
    }
}
