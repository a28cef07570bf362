/*
 * Wraps a list of digital human actions.
 */
package com.jalvetec.design.editor.common.bean

data class DigitalHumanCustomFunction(
    val action_list: ArrayList<DigitalHumanActions>
)
