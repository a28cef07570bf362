/*
 * The mine module's route paths, its service path and its argument keys are defined here. Every
 * route and service path is built under the shared "/kt_mine" prefix, while the KEY_ values and
 * the Extra values are plain strings used as argument names or source labels.
 */
package com.jalvetec.kt.module.router.mine

object MineConstants {
    private const val HOST = "/kt_mine"

    object Path {
        const val CLOUD_MATERIAL = "$HOST/cloudMaterial"
        const val MESSAGE_CENTER = "$HOST/message_center"
        const val USERINFO = "$HOST/userinfo"
        const val MINE_TEMPLATE_COLLECTION = "$HOST/mineTemplateCollection"
        const val MINE_COURSE = "$HOST/mineCourse"
        const val SETTING = "$HOST/setting"
        const val ABOUT_US = "$HOST/aboutUs"
        const val COMPLAINT = "$HOST/complaint"
        const val MINE_PROPERTY = "$HOST/mineProperty"
        const val IMG_PREVIEW_ACTIVITY = "$HOST/MgrPreviewActivity"
        const val MGR_PREVIEW = "$HOST/mgrPreview"
        const val LOCAL_AUDIO = "$HOST/localAudio"
        /**
         * These keys sit inside Path but are argument names rather than routes, so they carry no
         * HOST prefix.
         */
        const val KEY_MEDIA_TYPE = "MEDIA_TYPE"
        const val KEY_MEDIA_TYPE_TITLE = "KEY_MEDIA_TYPE_TITLE"
        const val MAX_DURATION_LIMIT_SEC = "maxDurationLimit" // 最大时长限制 单位：s
        const val MGR_PREVIEW_KEY_POSITION = "manager_preview_pos"
        const val MGR_PREVIEW_KEY_DATA_LIST = "KEY_DATA_LIST"
    }

    object Service {
        const val MINE = "$HOST/service/mine"
    }

    object Extra {
        const val CLOUD_MATERIAL_TYPE = "cloud_material_type"

        //星币支付，记录跳转来源
        //活动支付页面
        const val LH_COIN_ACTIVITIES = "活动支付页面"
        //购买课程-星币支付-去充值
        const val LH_COIN_BUY_COURSE = "购买课程-星币支付-去充值"
        //模板预览页
        const val LH_COIN_BUY_TEMPLATE = "模板预览页"
        //购买时长套餐-去充值
        const val LH_COIN_BUY_TIME = "购买时长套餐-去充值"
        //我的钱包
        const val LH_COIN_MY_WALLET = "我的钱包"
        //作品类型 CreationType
        const val CREATION_TYPE = "creation_type"
    }
}
