/* Stand-in for the Meiqia customer-chat SDK (not served): plain stand-in; there is no chat service on this machine. */
package com.meiqia.meiqiasdk.util;

import android.content.Context;
import android.content.Intent;
import com.meiqia.core.MQScheduleRule;
import com.meiqia.meiqiasdk.activity.MQConversationActivity;
import java.util.HashMap;
import java.util.Map;

public class MQIntentBuilder {
    private final Intent intent;

    public MQIntentBuilder(Context context) {
        intent = new Intent(context, MQConversationActivity.class);
    }

    public MQIntentBuilder setClientInfo(Map<String, String> clientInfo) {
        intent.putExtra("clientInfo", clientInfo == null ? null : new HashMap<>(clientInfo));
        return this;
    }

    public MQIntentBuilder setScheduledAgent(String agentId) {
        intent.putExtra("scheduledAgent", agentId);
        return this;
    }

    public MQIntentBuilder setScheduleRule(MQScheduleRule rule) {
        intent.putExtra("scheduleRule", rule.name());
        return this;
    }

    public Intent build() {
        return intent;
    }
}
