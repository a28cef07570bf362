/*
 * Carries a set of video settings and counters between Android components as a Parcelable.
 * writeToParcel flattens all 27 constructor properties in declaration order, and
 * Creator.createFromParcel rebuilds the object by reading them back in exactly that order. The
 * write list, the read list and the constructor signature must therefore change together. Booleans
 * travel as ints, and strings must be non-null on both sides.
 */
package com.jalvetec.video.module.entity.sensor

import android.os.Parcel
import android.os.Parcelable

class VideoExportSensorBean(
    /**存草稿时的备注页数*/
    var video_notes_pages: Int,
    /**存草稿时的备注段落数*/
    var video_notes_number: Int,
    /**存草稿时是否打开了备注*/
    var video_notes: Boolean,
    /**	创建时的清晰度	string	标清SD、高清HD、超清UD、自定义*/
    var definition: String,
    /**	单位s	脚本时长*/
    var video_duration: Long,
    /**	视频名称	视频名称*/
    var title: String,
    /**是否开启文本框*/
    var is_pointer: Boolean,
    /**	string	沉浸模式  揭幕模式，过渡模式  创建时选择模式*/
    var view_mode: String,
    /**	string	云直播	镜头画幅  长镜头 中镜头   短镜头 创建时选择的画幅*/
    var lens_shape: String,
    /**	string	录制类型：自动、遥控、自主	录制类型*/
    var recording_mode: String,
    /**	暂停录制保存 数据类型：INT类型*/
    var pause_recording_times: Int,
    /**	是否镜像前置拍摄 布尔类型*/
    var open_mirror: Boolean,
    /**	重录保存 数据类型：视频被重录次数*/
    var rerecording_times: Int,
    /**	模板id	模板ID：创建时模板的ID*/
    var soomvideo_template_id: String,
    /**	展示背景模式	虚拟背景、纯色、绿幕*/
    var present_bg_mode: String,
    /**	虚拟背景id	虚拟背景分类	暂无*/
    var virtual_bg_id: String,
    /**纯文本素材页数*/
    var text_scene_page_number: Int,
    /**图文素材页数*/
    var picture_scene_page_number: Int,
    /**动图素材页数*/
    var gif_scene_page_number: Int,
    /**视屏素材页数*/
    var video_scene_page_number: Int,
    /**存草稿时的页数*/
    var pages: Int,
    /**	是否开始动画	1  开启揭幕动画，0 禁用*/
    var is_animation: Boolean,
    /**	遥控器控制是否开启	制作端PowerPoint模式遥控控制*/
    var pysicalkey_control: Boolean,
    /**	水印类型	云贝水印，用户水印，无水印	暂无*/
    var watermark: String,
    /**	数据类型：模板类型  template_info自录制、template_store精选模板 只有自录制校验排他性*/
    var soomvideo_entry: String,
    /**	视频方向	当前视频方向*/
    var video_direction: String,
    /**创建者身份*/
    var source: String
) : Parcelable {
    /**
     * No property holds a file descriptor, so no content flags are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each write here pairs by position with one read in createFromParcel, and Parcel stores no
     * field names, so a mismatch silently shifts every later value.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(video_notes_pages)
        parcel.writeInt(video_notes_number)
        // Booleans are written as 1 or 0, and the reader treats any nonzero int as true.
        parcel.writeInt(if (video_notes) 1 else 0)
        parcel.writeString(definition)
        // video_duration is the only Long, so it needs writeLong here and a matching readLong in
        // the fifth position.
        parcel.writeLong(video_duration)
        parcel.writeString(title)
        parcel.writeInt(if (is_pointer) 1 else 0)
        parcel.writeString(view_mode)
        parcel.writeString(lens_shape)
        parcel.writeString(recording_mode)
        parcel.writeInt(pause_recording_times)
        parcel.writeInt(if (open_mirror) 1 else 0)
        parcel.writeInt(rerecording_times)
        parcel.writeString(soomvideo_template_id)
        parcel.writeString(present_bg_mode)
        parcel.writeString(virtual_bg_id)
        parcel.writeInt(text_scene_page_number)
        parcel.writeInt(picture_scene_page_number)
        parcel.writeInt(gif_scene_page_number)
        parcel.writeInt(video_scene_page_number)
        parcel.writeInt(pages)
        parcel.writeInt(if (is_animation) 1 else 0)
        parcel.writeInt(if (pysicalkey_control) 1 else 0)
        parcel.writeString(watermark)
        parcel.writeString(soomvideo_entry)
        parcel.writeString(video_direction)
        parcel.writeString(source)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VideoExportSensorBean> = Creator()
    }

    class Creator : Parcelable.Creator<VideoExportSensorBean> {
        override fun createFromParcel(parcel: Parcel): VideoExportSensorBean {
            // Arguments are positional and mirror writeToParcel. For example, the third value read
            // is the int written from video_notes, turned back into a Boolean. readString()!!
            // throws if a string comes back null; the writer only ever sees non-null String
            // properties.
            return VideoExportSensorBean(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        /**
         * Returns a null-filled array of the requested size for the framework to populate when
         * reading arrays of this type.
         */
        override fun newArray(size: Int): Array<VideoExportSensorBean?> {
            return arrayOfNulls(size)
        }
    }
}
