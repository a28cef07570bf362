/*
 * Mutable single-field wrapper; the duration is kept as text, never parsed.
 */
package com.jalvetec.design.editor.common.bean

data class GetTimeBean(
        /**
         * 素材音乐时长
         */
        var giveDuration: String) {

}
