/*
 * Progress callback that ignores its total and index arguments, so download progress is never
 * shown.
 */
package com.jalvetec.standard.ui.mine

object MineVideoFragmentIgnoredDownloadProgress : (Long, Long) -> Unit {
    override fun invoke(total: Long, index: Long) {
        // 下载进度不做处理
    }
}
