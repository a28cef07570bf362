/*
 * Keeps the app's activities in one list, each held once and ordered by last add, and finds or
 * finishes them by instance or by full class name. The name-based finishers drop each match
 * through the list iterator before calling finish. APP_FOREGROUND is a shared flag written by
 * JalveTecAppLifeObserver.
 */
package com.jalvetec.laihuabase.core

import android.app.Activity
import com.jalvetec.xlog.JalvetecLogger
import java.util.LinkedList

/**
 *
 * Activity栈
 */
object JalveTecAppManager {

    private val TAG = "JalveTecAppManager"

    /**
     * The newest entry is at the end, and addActivity keeps each activity at most once.
     */
    private val mActivityList = LinkedList<Activity>()

    /**
     * Starts false; JalveTecAppLifeObserver sets it true on ON_START and false on ON_STOP.
     */
    var APP_FOREGROUND = false

    /**
     * 添加一个Activity
     */
    fun addActivity(activity: Activity) {
        // An activity already held but not last is moved to the end, making it the most recent;
        // one already last keeps its place.
        if (mActivityList.contains(activity)) {
            // last cannot throw here because contains just returned true, so the list is not
            // empty.
            if (mActivityList.last != activity) {
                mActivityList.remove(activity)
                mActivityList.add(activity)
            }
        } else {
            mActivityList.add(activity)
        }
    }

    /**
     * 移出一个activity
     */
    fun removeActivity(activity: Activity): Boolean {
        return mActivityList.remove(activity)
    }

    /**
     * 是否包含此activity
     */
    fun containsActivity(activity: Activity): Boolean {
        return mActivityList.contains(activity)
    }

    /**
     * 是否包含此activity
     */
    fun containsActivity(className: String): Boolean {
        mActivityList.forEach {
            // Compares the full class name, as from Class.getName, and logs it on the first match.
            if (it.javaClass.name == className) {
                JalvetecLogger.d(className)
                return true
            }
        }
        return false
    }

    /**
     * 移除并销毁指定的activity
     *
     * @param activity 指定activity
     */
    fun finishActivity(activity: Activity) {
        mActivityList.remove(activity)
        activity.finish()
    }

    /**
     * 移除并销毁指定的activity
     *
     * @param className 指定activity的全名类名
     */
    fun finishActivity(className: String) {
        val iterator = mActivityList.iterator()
        while (iterator.hasNext()) {
            val activity = iterator.next()
            if (activity.javaClass.name == className) {
                iterator.remove()
                activity.finish()
                // Stops at the first match, so other instances of the same class stay held and
                // open.
                return
            }
        }
    }


    /**
     * 移除并销毁除指定的activity
     *
     * @param className 指定activity的全名类名
     * @param className2 指定activity的全名类名
     */
    fun finishAllExceptActivity(className: String, className2: String) {
        val iterator = mActivityList.iterator()
        while (iterator.hasNext()) {
            val activity = iterator.next()
            if (activity.javaClass.name != className && activity.javaClass.name != className2) {
                // Removing through the iterator keeps the walk valid, while removing through the
                // list inside this loop would throw ConcurrentModificationException.
                iterator.remove()
                activity.finish()
            }
        }
    }

    /**
     * 移除并销毁除指定的activity
     *
     * @param className 指定activity的全名类名
     */
    fun finishAllExceptActivity(vararg className: String) {
        val iterator = mActivityList.iterator()
        while (iterator.hasNext()) {
            val activity = iterator.next()
            // With no names given, every held activity is removed and finished.
            if (activity.javaClass.name !in className) {
                iterator.remove()
                activity.finish()
            }
        }
    }

    /**
     * 销毁所有activity
     */
    fun finishAllActivity() {
        mActivityList.forEach {
            it.finish()
        }
    }

}
