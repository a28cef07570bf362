/*
 * Finds a digital human by id in a list, returning null when none matches.
 */
@file:JvmName("DigitalHumanInfoBeanKt")

package com.jalvetec.design.editor.common.bean

fun ArrayList<DigitalHumanInfoBean>.getDigitalHumanDetails(id: String?): DigitalHumanInfoBean? {
    return this.find { it.digital_human_id == id }
}
