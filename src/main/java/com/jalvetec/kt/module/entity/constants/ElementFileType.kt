/*
 * Enumerates element file kinds, each pairing a source data type code with the tab it is shown
 * under and a material category. Several constants share a tab name and material type, and some
 * share a type code, so neither value alone identifies one constant. Instances cross Parcel
 * boundaries by constant name rather than by their numeric fields.
 */
package com.jalvetec.kt.module.entity.constants

import android.os.Parcel
import android.os.Parcelable

/**
 * 元素文件类型
 *
 * @property type 源数据类型
 * @property tabName tab栏名称
 * @property materialType 素材类型
 */
enum class ElementFileType(
    val type: Int,
    val tabName: String,
    val materialType: Int
) : Parcelable {
    //背景图片
    BACKGROUND_IMG(type = 1, tabName = "背景", materialType = 3),
    //背景SVG
    BACKGROUND_SVG(type = 2, tabName = "背景", materialType = 3),
    //背景视频
    BACKGROUND_VIDEO(type = 25, tabName = "视频背景", materialType = 3),
    //图片道具
    PROP_IMG(type = 3, tabName = "道具", materialType = 17),
    //SVG道具
    PROP_SVG(type = 4, tabName = "道具", materialType = 17),
    //Lottie道具
    PROP_LOTTIE(type = 5, tabName = "道具", materialType = 17),
    //形状图片
    SHAPE_IMAGE(type = 6, tabName = "形状", materialType = 15),
    //形状SVG
    SHAPE_SVG(type = 7, tabName = "形状", materialType = 15),
    //形状Lottie
    SHAPE_LOTTIE(type = 8, tabName = "形状", materialType = 15),
    //形状TXT
    SHAPE_JSON(type = 9, tabName = "形状", materialType = 15),
    //角色 lottie zip包
    PERSON_LOTTIE(type = 10, tabName = "角色", materialType = 14),
    //文字图片
    TEXT_IMG(type = 11, tabName = "文字", materialType = 16),
    //文字SVG
    TEXT_SVG(type = 12, tabName = "文字", materialType = 16),
    //文字TXT
    TEXT_JSON(type = 13, tabName = "文字", materialType = 16),
    //音乐
    MUSIC(type = 14, tabName = "音乐", materialType = 5),
    //字体
    FONT(type = 15, tabName = "文字", materialType = 6),
    //手势图片
    GESTURE_IMG(type = 16, tabName = "手势", materialType = 7),
    //手势svg
    GESTURE_SVG(type = 17, tabName = "手势", materialType = 7),
    //上传图片
    IMAGE_IMAGE(type = 18, tabName = "上传", materialType = 100),
    //上传svg
    IMAGE_SVG(type = 19, tabName = "上传", materialType = 100),
    //音效
    SOUND(type = 20, tabName = "音效", materialType = 20),
    // 相框
    PHOTO_FRAME_SVG(type = 35, tabName = "相框", materialType = 36),

    // gif
    SHAPE_GIF(type = 32, tabName = "GIF", materialType = 37),
    /**
     * These share tab and material type 37 with SHAPE_GIF and differ only in type code.
     */
    IMG_GIF(type = 33, tabName = "GIF", materialType = 37),
    GIF(type = 34, tabName = "GIF", materialType = 37),


    /**
     * VIDEO shares the upload tab and material type 100 with the uploaded image and SVG entries.
     */
    VIDEO(type = 100, tabName = "上传", materialType = 100),
    PERSION_VIDEO(type = 26, tabName = "上传", materialType = 3),//人物视频素材
    COLLECT(type = 101, tabName = "我的", materialType = 101),//我的
    PICTURE(type = 40, tabName = "贴图", materialType = 40),//贴图
    PICTURE_LOTTIE(type = 44, tabName = "贴图", materialType = 40),//贴图lottie
    MODELLING(type = 43, tabName = "捏脸", materialType = 43),//捏脸
    SPECIAL_EFFECTS(type = 41, tabName = "特效", materialType = 41),
    META(type = 301, tabName = "数字人", materialType = 301),
    /**
     * TEMPLATE and MATERIAL both use type -1 and an empty tab name; only their material types, 8
     * and 999, tell them apart.
     */
    TEMPLATE(type = -1, tabName = "", materialType = 8),
    MATERIAL(type = -1, tabName = "", materialType = 999);

    override fun describeContents() = 0

    /**
     * Only the constant name is written, so the numeric fields are not carried in the parcel;
     * reading restores them from the constant itself.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<ElementFileType> {
        /**
         * valueOf throws IllegalArgumentException for an unknown name, and the !! throws if the
         * parcel holds a null string.
         */
        override fun createFromParcel(parcel: Parcel) = valueOf(parcel.readString()!!)

        override fun newArray(size: Int) = arrayOfNulls<ElementFileType>(size)
    }
}
