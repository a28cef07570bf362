/*
 * Maps a change JSON string to a draft save request. It writes the JSON, the total scene duration
 * and the title of SceneEntitySetMgr.mTemplateModel into the shared hashMap. It then renders a
 * cover from the first scene, saves and uploads it synchronously, and returns the Single from
 * loadWebDraftSaveSyn.
 */
package com.jalvetec.business.creation.team

import com.jalvetec.business.http.JalveTecApi
import com.jalvetec.business.http.uploadFileSyn
import com.jalvetec.framework.utils.ImageUtils
import com.jalvetec.framework.utils.file.FileTools
import com.jalvetec.laihuabase.constants.StorageConstants
import com.jalvetec.laihuabase.creative.SceneEntitySetMgr
import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.laihuabase.utils.TemplateTools
import io.reactivex.SingleSource
import io.reactivex.functions.Function
import java.util.HashMap

/**
 * 保存协同草稿
 */
class TeamDraftPresenterDraftSaveRequest(
    private val hashMap: HashMap<String, Any>,
    private val api: JalveTecApi.CreationApi
) : Function<String, SingleSource<out ResultData<Any>>> {

    override fun apply(t: String): SingleSource<out ResultData<Any>> {
        hashMap["data"] = t
        val resolution = SceneEntitySetMgr.mTemplateModel.resolution
        // The cover is drawn from the first scene only, so an empty scene list throws here.
        val bitmap =
            TemplateTools.createSceneDraftCover(resolution, SceneEntitySetMgr.mTemplateModel.scenes[0])
        val path = StorageConstants.getWorkDraftCoverPath(SceneEntitySetMgr.mTemplateModel.id, false)
        var times = 0f
        // Sums the duration of every scene; for example, scenes of 2.5 and 3.0 give times 5.5.
        for (scene in SceneEntitySetMgr.mTemplateModel.scenes) {
            times += scene.duration
        }
        hashMap["times"] = times
        hashMap["title"] = SceneEntitySetMgr.mTemplateModel.title
        // The map is passed in and reused, so an old thumbnailUrl is cleared here and a failed
        // render or upload does not send a stale cover.
        hashMap.remove("thumbnailUrl")
        if (ImageUtils.isValidateBitmap(bitmap)) {
            FileTools.saveToFile(bitmap!!, path)
            // thumbnailUrl is set only when the upload returns a non-null result.
            uploadFileSyn(path)?.let {
                hashMap["thumbnailUrl"] = it.data.thumbnailName
            }
        }
        return api.loadWebDraftSaveSyn(hashMap)
    }

}
