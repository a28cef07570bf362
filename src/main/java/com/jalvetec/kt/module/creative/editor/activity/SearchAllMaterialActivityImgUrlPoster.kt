/*
 * Posts an ImgUrlEvent on the default RxBus with the received string and
 * ElementFileType.IMAGE_IMAGE's type. As an object, this one shared instance serves every caller.
 */
package com.jalvetec.kt.module.creative.editor.activity

import com.jalvetec.framework.utils.rxbus2.RxBus
import com.jalvetec.kt.module.creative.editor.utils.ImgUrlEvent
import com.jalvetec.kt.module.entity.constants.ElementFileType

/**
 * 发送图片url事件
 */
internal object SearchAllMaterialActivityImgUrlPoster : (String) -> Unit {
    override fun invoke(it: String) {
        RxBus.getDefault().post(ImgUrlEvent(
                it,
                ElementFileType.IMAGE_IMAGE.type
        ))
    }
}
