/*
 * Icon kinds with explicit int values 0 to 4, so the values do not depend on declaration order.
 */
package com.jalvetec.laihuabase.creative.editor.controller.icon

enum class IconType(val value: Int) {
    REPLACE(0),
    TIME(1),
    ANIM(2),
    SET_TOP(3),
    DELETE(4)
}
