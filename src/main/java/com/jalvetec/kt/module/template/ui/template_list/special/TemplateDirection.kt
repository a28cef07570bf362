/*
 * Maps an integer direction code to HORIZONTAL (1), VERTICAL (2) or ALL (0). create turns any
 * other code, including negatives, into ALL.
 */
package com.jalvetec.kt.module.template.ui.template_list.special

enum class TemplateDirection(val direction: Int) {
    HORIZONTAL(1),
    VERTICAL(2),
    ALL(0);

    companion object {
        fun create(direction: Int) = when (direction) {
            1 -> HORIZONTAL
            2 -> VERTICAL
            else -> ALL
        }
    }
}
