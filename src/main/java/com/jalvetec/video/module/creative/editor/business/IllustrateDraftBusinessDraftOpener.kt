/*
 * Opens a parsed draft in the editor by loading it into IllustrateModelMgr under the id given at
 * construction. It then hands back the manager's resource download Single as the next step's
 * result.
 */
package com.jalvetec.video.module.creative.editor.business

import com.jalvetec.video.module.creative.core.mgr.IllustrateModelMgr
import io.reactivex.SingleSource

internal class IllustrateDraftBusinessDraftOpener(private val id: String): ((com.jalvetec.kt.module.entity.base.ResultData<com.jalvetec.video.module.entity.creative.IllustrateDraftModel>) -> io.reactivex.SingleSource<out kotlin.Boolean>) {
            override operator fun invoke(it: com.jalvetec.kt.module.entity.base.ResultData<com.jalvetec.video.module.entity.creative.IllustrateDraftModel>): io.reactivex.SingleSource<out kotlin.Boolean> {
                // Both manager calls run synchronously while the chain is built, so this state is
                // already set when the returned download Single is subscribed.
                IllustrateModelMgr.setTemplateEntryType("我的草稿")
                IllustrateModelMgr.setDraftModel(id, it.data)
                return IllustrateModelMgr.downLoadRes(null)
            }
        }
