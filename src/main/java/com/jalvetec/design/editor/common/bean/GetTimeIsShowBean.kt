/*
 * Mutable single-field wrapper holding a creation time as unparsed text.
 */
package com.jalvetec.design.editor.common.bean

data class GetTimeIsShowBean(var createTime: String) {
    //素材时间
}
