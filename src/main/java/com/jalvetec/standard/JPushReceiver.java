/*
 * Handles JPush broadcast intents. For an opened notification, it parses the extra JSON into a
 * JPushEntity, then parses that entity's action string into BannerTypeData. If every stage yields
 * a value, it clears the static flag and opens the main activity with the data. A blank string or
 * null result at any stage ends handling silently. For a received notification, it sets the flag
 * and posts an integer event on the RxBus.
 */
package com.jalvetec.standard;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.jalvetec.business.data.BannerTypeData;
import com.jalvetec.standard.data.entity.JPushEntity;
import com.jalvetec.framework.utils.JsonUtils;
import com.jalvetec.framework.utils.LhStringUtils;
import com.jalvetec.framework.utils.rxbus2.RxBus;
import com.jalvetec.standard.utils.ActivityHelper;
import com.orhanobut.logger.Logger;

public class JPushReceiver extends BroadcastReceiver {

    private static final String TAG = "JPushReceiver";

    /**
     * Static, so it is shared by every receiver instance: set true on receipt and reset to false
     * when an opened notification is routed.
     */
    public static boolean sIsReceiveNotifi = false; //收到了通知在应用里

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            //用户点击打开了通知
            String extraStr = bundle.getString("cn.jpush.android.EXTRA");
            Logger.t(TAG).d("notifi opened : " + LhStringUtils.INSTANCE.getString(extraStr, "Empty extras!"));
            if (LhStringUtils.INSTANCE.isBlank(extraStr)) {
                return;
            }
            JPushEntity jPushEntity = JsonUtils.INSTANCE.parseJson(extraStr, JPushEntity.class);
            if (jPushEntity == null || LhStringUtils.INSTANCE.isBlank(jPushEntity.action)) {
                return;
            }
            // The action field holds JSON of its own, so it is parsed a second time.
            BannerTypeData bannerTypeData = JsonUtils.INSTANCE.parseJson(jPushEntity.action, BannerTypeData.class);
            if (bannerTypeData == null) {
                return;
            }
            sIsReceiveNotifi = false;
            openApp(context, bannerTypeData);
        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            //收到了通知
            String extraStr = bundle.getString("cn.jpush.android.EXTRA");
            sIsReceiveNotifi = true;
            //通过事件总线发出收到通知的事件
            RxBus.getDefault().send(121);
            Logger.t(TAG).d("notifi received : " + LhStringUtils.INSTANCE.getString(extraStr, "Empty extras!"));
        }
    }

    private void openApp(Context context, BannerTypeData bannerTypeData) {
        Logger.t(TAG).d("openApp : " + bannerTypeData);
        ActivityHelper.gotoMainActivityWithType(context, bannerTypeData);
    }
}
