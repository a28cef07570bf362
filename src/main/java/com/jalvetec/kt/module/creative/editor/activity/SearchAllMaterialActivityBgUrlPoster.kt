/*
 * Posts a BgUrlEvent on the default RxBus with the received string, the constructor's typeId and a
 * new random UUID string, so each post carries a distinct id.
 */
package com.jalvetec.kt.module.creative.editor.activity

import com.jalvetec.framework.utils.rxbus2.RxBus
import com.jalvetec.kt.module.creative.editor.utils.BgUrlEvent
import java.util.UUID

/**
 * 发送背景url事件
 */
internal class SearchAllMaterialActivityBgUrlPoster(
        private val typeId: Int
): (String) -> Unit {
    override fun invoke(it: String) {
        RxBus.getDefault().post(BgUrlEvent(
                it,
                typeId,
                UUID.randomUUID().toString()
        ))
    }
}
