/*
 * Export resolutions, each holding the number used to label it.
 */
package com.jalvetec.design.editor.common.bean.report

enum class Resolution(val value: Int) {
    R1080P(1080), R720P(720)
}
