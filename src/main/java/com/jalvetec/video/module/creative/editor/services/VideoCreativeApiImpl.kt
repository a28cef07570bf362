/*
 * Implements the video creative service. It starts the editor activities for a new work or a saved
 * draft, reports the entry to analytics, closes the editor and preview activities, and hands out
 * new business objects. init must run first, because every launch goes through the stored context
 * and starts no activity while that context is null. Both entry methods choose between the freedom
 * and legacy editors, set IllustrateModelMgr's freedom flag to match before launching, and pass
 * KEY_INTO_TYPE 1 for a new work or 2 for a draft. trackIntoCreative builds the entry event from
 * IllustrateModelMgr's draft and template ids plus a first-time flag kept in SPUtils.
 */
package com.jalvetec.video.module.creative.editor.services

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.core.os.bundleOf

import com.jalvetec.framework.utils.SPUtils
import com.jalvetec.framework.utils.schedule
import com.jalvetec.kt.module.router.video_creative.VideoCreativeService
import com.jalvetec.laihuabase.core.JalveTecAppManager
import com.jalvetec.operations.sensor.trackEvent
import com.jalvetec.operations.sensor.trackEventStartEdit
import com.jalvetec.video.module.creative.core.mgr.IllustrateModelMgr
import com.jalvetec.video.module.creative.editor.activity.edit.IllustrateFreedomEditActivity
import com.jalvetec.video.module.creative.editor.activity.edit.IllustrateLegacyEditActivity
import com.jalvetec.video.module.creative.editor.activity.preview.IllustrateFreedomLandPreviewActivity
import com.jalvetec.video.module.creative.editor.activity.preview.IllustrateFreedomPortraitPreviewActivity
import com.jalvetec.video.module.creative.editor.activity.preview.IllustrateLegacyLandPreviewActivity
import com.jalvetec.video.module.creative.editor.activity.preview.IllustrateLegacyPortraitPreviewActivity
import com.jalvetec.video.module.creative.editor.business.IllustrateDraftBusiness
import com.jalvetec.video.module.creative.editor.business.VideoCreativeInitBusiness

import org.json.JSONObject

class VideoCreativeApiImpl : VideoCreativeService {
    /**
     * Set only by init; the launch methods skip starting any activity while it is null.
     */
    private var ctx: Context? = null
    override fun init(context: Context) {
        this.ctx = context
    }

    override fun entryVideoCreative(
        intoType: Int,
        intoDes: String,
        pageSource: String
    ) {
        // Both tracking calls run before the null check on ctx, so the entry is reported even if
        // no activity starts.
        trackEventStartEdit("新建空白", "视频")
        trackIntoCreative(intoDes, pageSource)
        // intoType 2 opens the freedom editor; every other value, including unknown ones, falls
        // through to the legacy editor.
        if (intoType == 2) {
            IllustrateModelMgr.setFreedomIllustrateType(true)
            ctx?.apply {
                val pairs = arrayOf("KEY_INTO_TYPE" to 1, "source" to pageSource)
                val intent = Intent(this, IllustrateFreedomEditActivity::class.java)
                intent.putExtras(bundleOf(*pairs))
                // a non-activity context needs a new task to start an activity
                if (this !is Activity) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                startActivity(intent)
            }
        } else {
            IllustrateModelMgr.setFreedomIllustrateType(false)
            ctx?.apply {
                // Only the legacy path initialises IllustrateModelMgr and starts its resource
                // download. The download is subscribed with no handlers, so its result and any
                // error are not observed here.
                IllustrateModelMgr.init(this)
                IllustrateModelMgr.downLoadRes().schedule().subscribe()
                val pairs = arrayOf("KEY_INTO_TYPE" to 1,
                    "source" to pageSource)
                val intent = Intent(this, IllustrateLegacyEditActivity::class.java)
                intent.putExtras(bundleOf(*pairs))
                if (this !is Activity) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                startActivity(intent)
            }
        }
    }

    override fun openDraftEntryVideoCreative(intoDes: String, pageSource: String) {
        trackEventStartEdit("编辑草稿", "视频", IllustrateModelMgr.getDraftId())
        // Requires a loaded original draft with at least one body holding at least one path step.
        // Otherwise the !! or the index access throws before the entry event is tracked or any
        // activity starts.
        val name = IllustrateModelMgr.getOnrignalDraftModel()!!.bodys[0].pathSteps[0].name
        // A first step named as one of these three display boards marks a freedom draft; any other
        // name opens the legacy editor.
        if (name == "text_display_board" ||
            name == "image_display_board" ||
            name == "video_display_board") {
            ctx?.let {
                // Unlike in entryVideoCreative, the entry is tracked here only when ctx is set.
                trackIntoCreative(intoDes, pageSource)
                IllustrateModelMgr.setFreedomIllustrateType(true)
                // Draft launches also pass into_des, which new-work launches leave out.
                val pairs = arrayOf("KEY_INTO_TYPE" to 2 ,"into_des" to intoDes, "source" to pageSource)
                val intent = Intent(it, IllustrateFreedomEditActivity::class.java)
                intent.putExtras(bundleOf(*pairs))
                if (it !is Activity) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                it.startActivity(intent)
            }
        } else {
            ctx?.let {
                trackIntoCreative(intoDes, pageSource)
                IllustrateModelMgr.setFreedomIllustrateType(false)
                val pairs = arrayOf("KEY_INTO_TYPE" to 2 ,"into_des" to intoDes, "source" to pageSource)
                val intent = Intent(it, IllustrateLegacyEditActivity::class.java)
                intent.putExtras(bundleOf(*pairs))
                if (it !is Activity) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                it.startActivity(intent)
            }
        }
    }

    private fun trackIntoCreative(intoDes: String, pageSource: String) {
        val json = JSONObject().apply {
            put("draft_id" , IllustrateModelMgr.getDraftId())
            // template_id is left out of the event when the id is empty.
            if (IllustrateModelMgr.getTemplateId().isNotEmpty()) {
                put("template_id", IllustrateModelMgr.getTemplateId())
            }
            // The flag defaults to true when the key was never written, so the first entry reports
            // true. The write after the event makes every later entry report false.
            put("is_first_time", SPUtils.getBoolean("FIRST_INTO_VIDEO_CREATIVE", true))
            put("soomvideo_entry", intoDes)
            put("source", pageSource)
        }
        trackEvent("laipicAppRecordEditorEntry", json)
        SPUtils.putBoolean("FIRST_INTO_VIDEO_CREATIVE", false)
    }

    /**
     * Asks JalveTecAppManager to finish, by class name, each of the two editor activities and four
     * preview activities.
     */
    override fun closeVideoCreativeActivity() {
        listOf(
            IllustrateLegacyEditActivity::class.java.name,
            IllustrateFreedomEditActivity::class.java.name,
            IllustrateLegacyPortraitPreviewActivity::class.java.name,
            IllustrateLegacyLandPreviewActivity::class.java.name,
            IllustrateFreedomLandPreviewActivity::class.java.name,
            IllustrateFreedomPortraitPreviewActivity::class.java.name
        ).forEach {
            JalveTecAppManager.finishActivity(it)
        }
    }

    /**
     * Returns a new instance on every call; nothing is cached.
     */
    override fun newVideoCreativeInitBusiness(): VideoCreativeInitBusiness {
        return VideoCreativeInitBusiness()
    }

    override fun newHomeVideoDraftBusiness(): IllustrateDraftBusiness {
        return IllustrateDraftBusiness()
    }
}
