/*
 * Predicate that lets a batch of progress items through only when it holds at least one item.
 */
package com.jalvetec.kt.module.creative.editor.vm.aitalk

import com.jalvetec.downloader.ProgressInfo

/**
 * 判断渲染进度列表是否非空
 */
internal object AiTalkExportViewModelRequestVideoExportTaskRenderClosure3 : (List<ProgressInfo>) -> Boolean {
    override fun invoke(progressList: List<ProgressInfo>): Boolean {
        return progressList.isNotEmpty()
    }
}
