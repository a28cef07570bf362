/*
 * Issues request codes for activity-for-result launches and sends each result back to the callback
 * stored with its code. registerRequestCode makes a sequential key, maps it to a random code no
 * lower than 0x10000, and records the callback and the launching activity's identity hash.
 * onActivityForResult looks the code up, invokes the callback once, and then drops that code from
 * every map. destroyActivityForResultCallback drops all pending codes of one activity. All state
 * lives in plain HashMaps with no locking.
 */
package com.jalvetec.kt.module.router.core.activity_result

import android.app.Activity
import android.content.Intent

import java.util.Random
import java.util.concurrent.atomic.AtomicInteger

class ARouterActivityResultRegistry {
    companion object {
        /**
         * Request code range (0x10000) to ensure that we never get collisions
         * with normal request codes. (Normal request codes should always be &lt; (0x10000).
         */
        private const val INITIAL_REQUEST_CODE_VALUE = 0x00010000
    }

    private val mNextLocalRequestCode = AtomicInteger()
    private val mRandom = Random()
    private val mRcToKey = HashMap<Int, String?>()
    private val mKeyToRc = HashMap<String?, Int>()
    private val mRCToCallback = HashMap<Int, ((isSuccess: Boolean, data: Intent?) -> Unit)?>()
    private val mRCToActID = HashMap<Int, Int>()
    private val mActIDToRC = HashMap<Int, Int>()
    private fun generateRandomNumber(): Int {
        // The bound is 2147483647 - 65536 + 1 = 2147418112, so nextInt returns 0..2147418111 and
        // rc falls in 65536..2147483647.
        var nextInt = mRandom.nextInt(Int.MAX_VALUE - INITIAL_REQUEST_CODE_VALUE + 1)
        // Retries until it finds a code that no key holds, so two live registrations never share a
        // code.
        while (true) {
            val rc = INITIAL_REQUEST_CODE_VALUE + nextInt
            if (!mRcToKey.containsKey(rc)) {
                return rc
            }
            nextInt = mRandom.nextInt(Int.MAX_VALUE - INITIAL_REQUEST_CODE_VALUE + 1)
        }
    }

    /**
     * The counter is reset to 0, so keys start again at navigation_rq#0.
     */
    fun onAppTerminate() {
        mKeyToRc.clear();
        mRcToKey.clear();
        mNextLocalRequestCode.set(0);
        mRCToCallback.clear();
    }

    private fun unregisterKey(key: String) {
        val rc = mKeyToRc.remove(key)
        if (rc != null) {
            mRcToKey.remove(rc)
        }
    }

    private fun getExistKey(requestCode: Int): String? {
        return mRcToKey[requestCode]

    }

    private fun createIncrementKey(): String {
        return "navigation_rq#" + mNextLocalRequestCode.getAndIncrement()
    }


    /**
     * If the key already has a code, that code is returned and no new one is drawn; each key gets
     * exactly one code.
     */
    private fun registerKey(key: String): Int {
        val rc = mKeyToRc[key]
        if (rc != null) {
            return rc
        }
        var newRc = generateRandomNumber()
        mRcToKey[newRc] = key
        mKeyToRc[key] = newRc
        return newRc

    }

    private fun getActivityId(activity: Activity): Int {
        // This uses identity, not equals, so two activity instances never share an id unless their
        // identity hashes collide.
        return System.identityHashCode(activity)
    }

    fun onActivityForResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A code with no key was not issued here, so the result is ignored and no callback runs.
        getExistKey(requestCode)?.let {
            unregisterKey(it)
            // isSuccess is true only for RESULT_OK. Any other result code, including
            // RESULT_CANCELED, gives false.
            mRCToCallback[requestCode]?.invoke(resultCode == Activity.RESULT_OK, data)
            mRCToCallback.remove(requestCode)
            val activityInt = mRCToActID.remove(requestCode)
            // The activity entry is removed only if it still points at this code, because a later
            // registration from the same activity may have replaced it.
            if (null != activityInt && mActIDToRC[activityInt] == requestCode)
                mActIDToRC.remove(activityInt)
        }

    }

    fun registerRequestCode(activity: Activity, parseResult: (isSuccess: Boolean, data: Intent?) -> Unit): Int {
        val incrementKey = createIncrementKey()
        val requestCode = registerKey(incrementKey)
        mRCToCallback[requestCode] = parseResult
        val activityId = getActivityId(activity)
        mRCToActID[requestCode] = activityId
        // One code per activity: a second registration from the same activity overwrites this
        // entry.
        mActIDToRC[activityId] = requestCode
        return requestCode;
    }

    fun destroyActivityForResultCallback(activity: Activity?) {
        activity?.let {
            val activityId = getActivityId(activity)
            // filterValues builds a new map, so removing entries from mRCToActID inside forEach
            // does not change the map being iterated.
            mRCToActID.filterValues { it == activityId }.keys.forEach { rc ->
                mRCToCallback.remove(rc)
                mRCToActID.remove(rc)
                getExistKey(rc)?.let {
                    unregisterKey(it)
                }
            }
            mActIDToRC.remove(activityId)
        }
    }

}
