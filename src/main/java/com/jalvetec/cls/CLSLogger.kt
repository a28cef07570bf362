/*
 * Sends text log entries to Tencent Cloud's CLS service through ClsDataAPI and attaches a shared
 * set of key/value fields to each entry. Callers set the credentials, topic and endpoint with
 * setIdentity and then call start, which builds the config and starts the SDK. writeToLog and
 * uploadNow return early while no context is held, so calls made before start or after close are
 * dropped. The common fields live in a synchronized, insertion-ordered map that any thread may
 * change.
 */
package com.jalvetec.cls

import android.content.Context
import com.tencentcloudapi.cls.android.ClsConfigOptions
import com.tencentcloudapi.cls.android.ClsDataAPI
import com.tencentcloudapi.cls.android.Credential
import com.tencentcloudapi.cls.android.producer.common.LogContent
import com.tencentcloudapi.cls.android.producer.common.LogItem
import java.util.HashMap
import java.util.Collections

object CLSLogger {
    /**
     * Suggested keys for setInfoParam; this object never sets them itself.
     */
    const val KEY_ENV = "environment"
    const val KEY_PLATFORM = "platform"
    const val KEY_VERSION = "version"
    const val KEY_USER_ID = "userId"
    const val KEY_DEVICE_NAME = "deviceName"
    const val KEY_UID = "uid"

    private var ENDPOINT = ""
    private var API_SECRETID = ""
    private var API_SECRETKEY = ""
    private var TOPIC_ID = ""

    private var config : ClsConfigOptions? = null
    private var appContext : Context? = null
    private val infoParams: MutableMap<String, String?> = Collections.synchronizedMap(LinkedHashMap<String, String?>())

    /**
     * Must be called before start, because start reads these values only once, when it builds the
     * config.
     */
    fun setIdentity(api_id : String, api_key: String, topic_id: String, endpoint: String){
        this.API_SECRETID = api_id
        this.API_SECRETKEY = api_key
        this.TOPIC_ID = topic_id
        this.ENDPOINT = endpoint
    }

    fun start(context: Context){
        config = ClsConfigOptions(ENDPOINT, TOPIC_ID, Credential(API_SECRETID, API_SECRETKEY)).apply {
            // Batching settings handed to the SDK: 50 items per flush and an interval of 5000.
            this.flushBulkSize = 50
            this.flushInterval = 5000
        }
        appContext = context.applicationContext
        ClsDataAPI.startWithConfigOptions(appContext!!,config)
    }

    /**
     * Stops the SDK's tracking thread and clears the context, after which writeToLog returns
     * early. Does nothing if start was never called.
     */
    fun close() {
        ClsDataAPI.sharedInstance(appContext ?: return).stopTrackThread()
        appContext = null
        config = null
    }

    /**
     * 通用参数
     */
    fun setInfoParam(key: String, value: String?){
        infoParams[key] = value
    }
    fun removeInfo(key: String){
        infoParams.remove(key)
    }

    /**
     * 文本日志
     */
    fun writeToLog(log: String?, ext: HashMap<String, String>? = null) {
        if(log.isNullOrBlank()||appContext==null) return
        val msg = "[CLS]:$log"
        println(msg)
        val logItem = LogItem()
        // Iterating a synchronizedMap requires holding its lock, so that a concurrent setInfoParam
        // cannot change the map during the loop.
        synchronized(infoParams) {
            infoParams.forEach {
                logItem.PushBack(LogContent(it.key, it.value))
            }
        }
        // Per-call extras are added after the common fields, followed by the text itself under
        // __CONTENT__.
        ext?.forEach {
            logItem.PushBack(LogContent(it.key, it.value))
        }
        logItem.PushBack(LogContent("__CONTENT__", log))
        ClsDataAPI.sharedInstance(appContext ?: error("CLSLogger.start must be called first")).trackLog(logItem)
    }

    /**
     * 上传日志
     */
    fun uploadNow(){
        if(appContext==null) return
        // Asks the SDK to send queued entries without waiting for the batch thresholds.
        ClsDataAPI.sharedInstance(appContext ?: return).flush()
    }
}
