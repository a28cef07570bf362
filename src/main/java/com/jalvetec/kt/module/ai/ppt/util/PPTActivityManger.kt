/*
 * Keeps an in-memory list of activities registered through addActivity, so they can be finished
 * singly or as a group. Each finish method calls finish() and drops the entry from the list. Class
 * checks use exact runtime class equality, so a subclass does not match its parent class.
 */
package com.jalvetec.kt.module.ai.ppt.util

import android.app.Activity

object PPTActivityManger {


    private val activityStack = mutableListOf<Activity>()

    fun addActivity(activity: Activity) {
        // Duplicates are kept; removeActivity drops only the first matching entry.
        activityStack.add(activity)
    }

    fun removeActivity(activity: Activity) {
        activityStack.remove(activity)
    }

    fun finishActivity(activity: Activity) {
        activityStack.remove(activity)
        activity.finish()
    }

    /**
     * Only the earliest-added activity of that exact class is finished.
     */
    fun finishActivity(activityClass: Class<out Activity>) {
        val iterator = activityStack.iterator()
        while (iterator.hasNext()) {
            val activity = iterator.next()
            if (activity.javaClass == activityClass) {
                activity.finish()
                iterator.remove()
                break
            }
        }
    }

    fun isActivityExits(activityClass: Class<out Activity>): Boolean {
        return activityStack.any { it.javaClass == activityClass }
    }

    /**
     * Activities whose class is listed are kept; with no arguments, every activity is finished.
     */
    fun finishAllExcept(vararg activityClasss: Class<out Activity>) {
        val iterator = activityStack.iterator()
        while (iterator.hasNext()) {
            val activity = iterator.next()
            if (activityClasss.none { it == activity.javaClass }) {
                activity.finish()
                iterator.remove()
            }
        }
    }

    /**
     * The list is cleared only after the loop, so no entry is removed during iteration.
     */
    fun finishAll() {
        for (activity in activityStack) {
            activity.finish()
        }
        activityStack.clear()
    }

}
