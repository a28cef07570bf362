package com.jalvetec.design.editor.common.bean

/**
 * humanType holds each provider's integer value, from 0 for TENCENT to 3 for JALVETEC.
 */
enum class DigitalHumanType(val humanType: Int) {
    TENCENT(0),
    MO_YIN(1),
    TE_KAN(2),
    JALVETEC(3)
}
