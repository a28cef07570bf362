/*
 * Slot index of each handler icon; REPLACE at 0 is dropped when hidden.
 */
package com.jalvetec.laihuabase.creative.widget.controller

enum class IconType(val value:Int) {
    REPLACE(0)
    ,TIME(1)
    ,ANIM(2)
    ,SET_TOP(3)
    ,DELETE(4)
}
