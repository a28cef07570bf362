/*
 * Extensions that map a string key to a creative resource URL through IllustrateModelMgr and
 * measure that resource's display size. Images and videos report width and height swapped when
 * their rotation is 90 or 270, GIFs report their stored size, and any other type yields null.
 */
package com.jalvetec.video.module.creative.core.ext

import android.util.Size
import com.jalvetec.framework.utils.ImageUtils
import com.jalvetec.gifDrawable.GifInfoHandle
import com.jalvetec.kt.module.base.ext.isGif
import com.jalvetec.kt.module.base.ext.isImage
import com.jalvetec.kt.module.base.ext.isVideo
import com.jalvetec.media.video.mediaKit.VideoDemuxer
import com.jalvetec.video.module.creative.core.mgr.IllustrateModelMgr

fun String.getVideoCreativeResUrl(index: Int = -1) = IllustrateModelMgr.getResourceUrl(this, index)

/**
 * Always measures the resource at index 0. The branches are tried in order: image, then video,
 * then GIF. For example, a 1920x1080 video with rotation 90 returns Size(1080, 1920).
 */
fun String.getVideoCreativeResSize(): Size? {
    val resUrl = getVideoCreativeResUrl(0)
  return  if (resUrl.isImage()) {
      val rotation = ImageUtils.getFileSpinAngle(resUrl)
      ImageUtils.getBitmapSize2(resUrl).run {
          if(rotation==90 || rotation==270){
              Size(height, width)
          }else{
              Size(width, height)
          }
      }
    } else if(resUrl.isVideo()){
      val rotation = VideoDemuxer.getRotation(resUrl)
      VideoDemuxer.getVideoSize(resUrl).run {
          if(rotation==90 || rotation==270){
              Size(height, width)
          }else{
              Size(width, height)
          }
      }
    } else if(resUrl.isGif()){
        GifInfoHandle(resUrl).run {
            Size(width, height)
        }
    } else {
        null
    }
}
