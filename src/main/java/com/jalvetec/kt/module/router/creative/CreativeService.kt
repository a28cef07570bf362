/*
 * Declares the ARouter IProvider contract that CreativeRouter.getService obtains from
 * CreativeConstants.SERVICE. For the Anim and AiTalk lines it supplies paired draft openers, copy
 * adapters and upload adapters, along with a draft-business factory and the publish-service
 * starter.
 */
package com.jalvetec.kt.module.router.creative

import android.content.Context

import com.alibaba.android.arouter.facade.template.IProvider
import com.jalvetec.kt.module.entity.local.creation.WorksPublishBean
import com.jalvetec.kt.module.router.creative.draft.copy.DraftCopyAdapter
import com.jalvetec.kt.module.router.creative.draft.open.DraftOpener
import com.jalvetec.kt.module.router.creative.draft.upload.DraftSyncAdapter

interface CreativeService : IProvider{
    fun draftOpenerAnim(): DraftOpener
    fun draftOpenerAiTalk(): DraftOpener

    fun draftCopyAdapterAnim(): DraftCopyAdapter<*>
    fun draftCopyAdapterAiTalk(): DraftCopyAdapter<*>

    fun draftUploadAdapterAnim(): DraftSyncAdapter<*>
    fun draftUploadAdapterAiTalk(): DraftSyncAdapter<*>

    fun newDraftBusiness(): IAnimDraftBusiness
    /**
     * This has the same signature as CreativeRouter.startWorkPublishService.
     */
    fun startWorkPublishService(context: Context, type: Int, workBean: WorksPublishBean)

    fun animCreativePageLive(): Boolean
}
