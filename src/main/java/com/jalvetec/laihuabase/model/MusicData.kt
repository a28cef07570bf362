package com.jalvetec.laihuabase.model

/**
 * 歌曲、歌手的对象
 *
 * @param path 歌曲路径
 */
data class MusicData(val id: String?, val title: String, val singerName: String?, val path: String,
                     val duration: Long, var isSelect: Boolean = false, var album:String? = null) {

}
