/*
 * Picks a body action for a posture that fits in the remaining time. getActions gathers, across
 * every group in custom_function.action_list, the actions whose name contains the key phrase;
 * getAction drops those longer than leftTimeMs, and getRandomAction picks one at random, returning
 * null when none fit.
 */
package com.jalvetec.design.editor.common.bean

import com.jalvetec.xlog.JalvetecLogger
import kotlin.random.Random

data class DigitalHumanPostureItem(
    val name: String,
    val posture_id: String,
    val disabled: Boolean,
    val custom_function: DigitalHumanCustomFunction,
) {
    fun getActions(): ArrayList<DigitalHumanAction> {
        val keyActions = arrayOf("双手指向前方")
        val list = arrayListOf<DigitalHumanAction>()
        val actionList = custom_function.action_list
        actionList.forEach { haos ->
            val actions = haos.actions
            actions.forEach {
                val keyAction = keyActions[0]
                if (it.name.contains(keyAction)) {
                    list.add(it)
                }
            }
        }
        return list
    }

    fun getRandomAction(actions: List<DigitalHumanAction>) = if (actions.isEmpty()) {
        null
    } else {
        // nextInt(size) yields 0 to size-1, so getOrNull finds an element here.
        val i = Random.nextInt(actions.size)
        JalvetecLogger.d("动作随机Index$i,${actions.size}")
        actions.getOrNull(i) ?: actions.firstOrNull()
    }


    fun getAction(leftTimeMs: Long): DigitalHumanAction? {
        return getAction(getActions(), leftTimeMs)
    }

    fun getAction(actions: List<DigitalHumanAction>, leftTimeMs: Long): DigitalHumanAction? {
        // Example: with leftTimeMs 3000, actions lasting 2000 and 3000 stay, while 4000 is
        // dropped.
        return actions.filter { it.duration <= leftTimeMs }.run {
            getRandomAction(this)
        }
    }

}
