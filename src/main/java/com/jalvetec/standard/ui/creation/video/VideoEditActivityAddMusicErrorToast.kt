/*
 * Error consumer that ignores the throwable and shows one fixed toast message.
 */
package com.jalvetec.standard.ui.creation.video

import com.jalvetec.framework.utils.ToastUtils
import io.reactivex.functions.Consumer

internal object VideoEditActivityAddMusicErrorToast: Consumer<Throwable> {
    override fun accept(t: Throwable?) {
        ToastUtils.show("添加音乐失败")
    }
}
