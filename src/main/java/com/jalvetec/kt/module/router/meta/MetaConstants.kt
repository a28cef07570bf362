/*
 * Gathers router paths and extras for the meta home module. Every path hangs off the private
 * "/kt_meta_home" prefix, and HOME_SERVICE is the path where MetaRouter looks up MetaService.
 * Extra pairs string keys with the integer values they carry.
 */
package com.jalvetec.kt.module.router.meta

object MetaConstants {
    private const val HOST_HOME = "/kt_meta_home"
    const val HOME_SERVICE = "$HOST_HOME/service"

    object Path {
        //表情列表
        const val EMOJI = "$HOST_HOME/emoji"
        const val DC_CERTIFICATION = "$HOST_HOME/DigitalCertificationActivity"
        const val DC_CARD = "$HOST_HOME/DcCardActivity"
        const val MODEL_MANAGER = "$HOST_HOME/model_manger"
        const val META_SHARE = "$HOST_HOME/share"
        const val META_SHOP = "$HOST_HOME/meta_shop"
        const val META_SHOP_DETAILS = "$HOST_HOME/meta_shop_details"
        const val TEMPLATE = "$HOST_HOME/template"
        const val DC_CHAIN_CARD = "$HOST_HOME/DcCardChainActivity"
        const val UNITY_OFFLINE_TIP = "$HOST_HOME/unity_offline"
        const val META_ROLE_TEMPLATE = "$HOST_HOME/MeatCharacterTemplate"
    }

    object Extra {
        /**
         * MetaRouter.startMetaShopDetails puts a chartlet type and an id under these two keys.
         */
        const val META_SHOP_CHART_TYPE = "meta_shop_pay_type"
        const val META_SHOP_ID = "meta_shop_pay_id"
        const val META_SHOP_PAY_END_TIME = "meta_shop_pay_end_time"
        const val SEX = "sex"
        const val STATIC_EMOJI_CHARTLET_ID = "chartletId"
        /**
         * MetaRouter.startTemplateList passes its integer argument under TEMPLATE_TYPE without
         * checking its range.
         */
        const val TEMPLATE_TYPE = "template_type"
        //1：横屏
        //2：竖屏
        const val TEMPLATE_DIRECTION = "template_direction"
        const val TEMPLATE_DIRECTION_HOR = 1
        const val TEMPLATE_DIRECTION_VER = 2
        const val TEMPLATE_VALUE_DESIGN = 1
        const val TEMPLATE_VALUE_COMPANY = 2
        const val TEMPLATE_VALUE_KT = 3

    }



}
