/*
 * Groups a mutable list of DigitalHumanAction entries under one label name.
 */
package com.jalvetec.design.editor.common.bean

data class DigitalHumanActions(
    val lable_name: String,
    val actions: ArrayList<DigitalHumanAction>
)
