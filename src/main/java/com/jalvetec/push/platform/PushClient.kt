/*
 * Contract for each vendor client: initSDK starts the vendor SDK and reports through the optional
 * callbacks, and getPlatform names the vendor. The remaining methods set or clear an alias and add
 * or remove topics.
 */
package com.jalvetec.push.platform

import android.content.Context

interface PushClient {

    fun initSDK(context: Context, initParam: InitParam, successCallBack: ((msg:String) -> Unit)?, failCallBack: ((e: Exception) -> Unit)?)

    fun getPlatform(): PushPlatform

    fun setAlias(context: Context, alias: String)

    fun unSetAlias(context: Context)

    fun addTopic(context: Context, topic: String)

    fun removeTopic(context: Context, topic: String)

}
