package com.jalvetec.video.module.entity.creative

class VideoEditRequestBean {
    var videoInfoData: String = ""//视频信息
    var templateId: String = ""//模板id
    var draftTitle: String = ""//草稿标题
    var buriedPoint: String = ""//埋点信息
    /**
     * Defaults to 720 until set.
     */
    var resolution: Int = 720//视频分辨率
    /**
     * Stays -1 unless an insert sets it.
     */
    var currentAddIndex: Int = -1 //新增时置为当前插入Index
}
