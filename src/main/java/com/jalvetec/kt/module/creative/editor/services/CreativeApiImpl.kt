/*
 * Implements CreativeService by handing out new draft business, upload, copy and opener objects
 * for the animation and AI talk draft kinds. It also starts WorksPublishService with a work to
 * publish, and reports whether a creative editor activity is still open. No state is kept between
 * calls: every factory method builds a new instance, and init does nothing.
 */
package com.jalvetec.kt.module.creative.editor.services

import android.content.Context
import android.content.Intent
import com.jalvetec.kt.module.creative.editor.activity.CreativeActivity
import com.jalvetec.kt.module.creative.editor.activity.simpleCreative.SimpleCreativeActivity
import com.jalvetec.kt.module.creative.editor.business.AnimDraftBusiness
import com.jalvetec.kt.module.creative.editor.draft.anim.AnimOpener
import com.jalvetec.kt.module.creative.editor.draft.anim.DraftAnimCloneAdapter
import com.jalvetec.kt.module.creative.editor.draft.anim.DraftAnimSyncAdapter
import com.jalvetec.kt.module.creative.editor.draft.talk.DraftAiTalkCloneAdapter
import com.jalvetec.kt.module.creative.editor.draft.talk.DraftAiTalkSyncAdapter
import com.jalvetec.kt.module.creative.editor.draft.talk.DraftTalkOpener
import com.jalvetec.kt.module.entity.local.creation.WorksPublishBean
import com.jalvetec.kt.module.router.creative.CreativeService
import com.jalvetec.kt.module.router.creative.draft.copy.DraftCopyAdapter
import com.jalvetec.kt.module.router.creative.draft.open.DraftOpener
import com.jalvetec.kt.module.router.creative.draft.upload.DraftSyncAdapter
import com.jalvetec.laihuabase.core.JalveTecAppManager

class CreativeApiImpl : CreativeService {

    /**
     * Left empty, so calling init has no effect.
     */
    override fun init(context: Context) {
    }

    override fun newDraftBusiness(): AnimDraftBusiness {
        return AnimDraftBusiness()
    }

    /**
     * Callers choose the draft kind by which method they call, and each call returns a new
     * adapter.
     */
    override fun draftUploadAdapterAnim(): DraftSyncAdapter<*> {
        return DraftAnimSyncAdapter()
    }

    override fun draftUploadAdapterAiTalk(): DraftSyncAdapter<*> {
        return DraftAiTalkSyncAdapter()
    }

    /**
     * The copy adapters follow the same pattern of one method per kind, with a new instance each
     * call.
     */
    override fun draftCopyAdapterAnim(): DraftCopyAdapter<*> {
        return DraftAnimCloneAdapter()
    }

    override fun draftCopyAdapterAiTalk(): DraftCopyAdapter<*> {
        return DraftAiTalkCloneAdapter()
    }

    /**
     * Openers are also per kind and are never cached.
     */
    override fun draftOpenerAiTalk(): DraftOpener {
        return DraftTalkOpener()
    }

    override fun draftOpenerAnim(): DraftOpener {
        return AnimOpener()
    }

    override fun startWorkPublishService(context: Context, type: Int, workBean: WorksPublishBean) {
        val intent = Intent()
        // The service must read the same key strings, so renaming KEY_TYPE or KEY_WORKS_BEAN on
        // only one side breaks the hand-off.
        intent.putExtra("KEY_TYPE", type)
        intent.putExtra("KEY_WORKS_BEAN", workBean)
        intent.setClass(context, WorksPublishService::class.java)
        // startService creates the service if it is not running and delivers this intent to it;
        // repeated calls deliver each intent to the same instance.
        context.startService(intent)
    }

    /**
     * Returns true when either the classic or the simple creative editor activity is still held by
     * JalveTecAppManager.
     */
    override fun animCreativePageLive(): Boolean {
        // Matching is by fully qualified class name, and both lookups run even when the first one
        // already matched.
        val existClassic = JalveTecAppManager.containsActivity(CreativeActivity::class.java.name)
        val existSimple = JalveTecAppManager.containsActivity(SimpleCreativeActivity::class.java.name)
        return existClassic || existSimple
    }
}
