package com.jalvetec.kt.module.entity.local.video_editor

/**
 * Tool IDs run from 1 to 14 with no gaps; each must stay unique, since two tools sharing a number
 * cannot be told apart.
 */
object ToolsID {
    const val ID_HOT_TEMPLATE_CENT = 1  //模板
    const val ID_HOT_PPT = 2            //动态ppt
    const val ID_HOT_SIMPLE = 3         //简易模板
    const val ID_HOT_TTS = 4            //人声配音

    /**-----------媒体类------------*/
    const val ID_MEDIA_MUSIC = 5          //选择配乐
    /**
     * Media tools follow the hot tools, continuing from 5.
     */
    const val ID_MEDIA_RECORD = 6         //实时录音
    const val ID_MEDIA_CUT = 7            //裁剪
    const val ID_MEDIA_SPLICE = 8         //视频拼接
    const val ID_MEDIA_SPEED = 9          //视频加减速
    const val ID_MEDIA_RATIO = 10         //更改比例
    const val ID_MEDIA_COVER = 11         //更改封面
    const val ID_MEDIA_REVERSED = 12      //视频倒放
    const val ID_MEDIA_DETACH = 13        //分离视频声音
    const val ID_VIDEO_CUT = 14           //视频剪切
}
