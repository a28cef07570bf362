/*
 * Returns a new random UUID string in its standard 36-character form on each call.
 */
package com.jalvetec.kt.module.creative.editor.activity

import java.util.UUID

/**
 * 随机生成视频数据库Id
 */
internal object PublishActivityVideoDbIdGenerator : () -> String {
    override fun invoke(): String {
        return UUID.randomUUID().toString()
    }
}
