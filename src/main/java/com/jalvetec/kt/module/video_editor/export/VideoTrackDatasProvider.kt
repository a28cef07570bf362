package com.jalvetec.kt.module.video_editor.export

import com.jalvetec.kt.module.video_editor.data.VideoInfoModel

//视频素材
private val videoTrackDatasProvider: () -> List<VideoInfoModel> = {
    EditVideoInfoMgr.getVideoTrackPlayerList()
}
