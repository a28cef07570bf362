/*
 * Connects the generic PushClient calls to the Meizu push SDK. initSDK puts the caller's callbacks
 * on FlyMePushMsgReceiver, starts registration and keeps the app credentials. Later alias and
 * topic calls reuse those credentials and the receiver's pushId. If they run before initSDK, they
 * do nothing.
 */
package com.jalvetec.push.platform.flyme

import android.content.Context
import com.jalvetec.push.platform.InitParam
import com.jalvetec.push.platform.PushClient
import com.jalvetec.push.platform.PushPlatform
import com.meizu.cloud.pushsdk.PushManager

internal object FlymeClient : PushClient {

    override fun getPlatform(): PushPlatform = PushPlatform.FLYME
    /**
     * Stays null until initSDK runs, and the alias and topic methods skip the SDK while it is
     * null.
     */
    var initParam:InitParam? = null
    /**
     * The alias from the last setAlias call, which unSetAlias reuses. It is null if setAlias was
     * never called.
     */
    var alias:String? = null

    override fun initSDK(context: Context, initParam: InitParam, successCallBack: ((String) -> Unit)?, failCallBack: ((Exception) -> Unit)?) {
        // The callbacks are set before register, so they are in place when the receiver gets the
        // register status.
        FlyMePushMsgReceiver.successCallBack = successCallBack
        FlyMePushMsgReceiver.failCallBack = failCallBack
        PushManager.register(context, initParam.appId, initParam.appKey)
        this.initParam = initParam
    }

    override fun setAlias(context: Context, alias: String) {
        // The alias is stored even when initParam is null, but the subscribe call is then skipped.
        this.alias = alias
        initParam?.let {
            PushManager.subScribeAlias(context,it.appId, it.appKey, FlyMePushMsgReceiver.pushId, alias)
        }
    }

    override fun unSetAlias(context: Context) {
        initParam?.let {
            PushManager.unSubScribeAlias(context,it.appId, it.appKey, FlyMePushMsgReceiver.pushId, alias)
        }
    }

    override fun addTopic(context: Context, topic: String) {
        initParam?.let {
            PushManager.subScribeTags(context,it.appId, it.appKey, FlyMePushMsgReceiver.pushId, topic)
        }
    }

    override fun removeTopic(context: Context, topic: String) {
        initParam?.let {
            PushManager.unSubScribeTags(context,it.appId, it.appKey, FlyMePushMsgReceiver.pushId, topic)
        }
    }

}
