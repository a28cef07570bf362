/*
 * Every heartbeat response becomes a thrown error: 412 becomes TeamDraftEditException and all
 * other codes become IOException.
 */
package com.jalvetec.kt.module.creation.ui.creation.vm

import com.jalvetec.kt.module.entity.base.ResultData
import java.io.IOException

internal object CreationBusinessHeartBeatResultMapper: (ResultData<Any>) -> Nothing by {
    when (it.code) {
        200 -> throw IOException("接收成功")
        412 -> throw CreationBusiness.TeamDraftEditException("正在有其他人编辑")
        else -> throw IOException()
    }
}
