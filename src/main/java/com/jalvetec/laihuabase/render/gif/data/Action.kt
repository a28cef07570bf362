/*
 * Maps each action to its name string, action0 through action2.
 */
package com.jalvetec.laihuabase.render.gif.data

enum class Action(val actionName: String) {
    SAY_HELLO("action0"),
    ARROGANT("action1"),
    ENCOURAGE("action2")
}
