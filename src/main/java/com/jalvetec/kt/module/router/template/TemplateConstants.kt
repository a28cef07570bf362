/*
 * Groups the template module's route paths, its service path, the extra keys passed on navigation,
 * and the integer and enum codes sent through those extras. All paths share one host prefix.
 */
package com.jalvetec.kt.module.router.template

object TemplateConstants {
    /**
     * Every Path constant and SERVICE are built on this prefix.
     */
    private const val HOST = "/kt_template"

    object Path {
        const val TEMPLATE_CENTER = "$HOST/template_center"
        const val SIMPLE_TEMPLATE_LIST = "$HOST/simple_template_list"
        const val SEARCH = "$HOST/search"
        const val KT_TUTORIAL = "$HOST/kt_tutorial"
        const val VIDEO_TUTORIAL = "$HOST/video_tutorial"
        const val TEMPLATE_LIST = "$HOST/template_list"
        const val META_TEMPLATE_CENTER = "$HOST/MetaUseKtTemplateActivity"
        const val RECOMMEND_TEMPLATE_PAGE_CENTER = "$HOST/recommend_template_kt"
    }

    /**
     * TemplateRouter.getService resolves the TemplateService implementation through this path.
     */
    const val SERVICE = "$HOST/service"

    object Extra {

        //模板中心跳转专用字段----------------------------------------------
        //('choose_direction_source'-竖版模板 'template_buy_data'-弹出购买对话框)
        const val CHOOSE_DIRECTION_SOURCE = "choose_direction_source"
        const val TEMPLATE_BUY_DATA = "template_buy_data"
        const val TEMPLATE_CENTER_CATEGORY_ID = "template_center_category_id"
        const val TEMPLATE_CENTER_PID = "template_center_pid"
        //---------------------------------------------------------------

        //搜索页面跳转专用字段------------------------------
        //("search_keyword"-搜索关键字  "search_keyword_type"-关键字类型
        //"search_hint_keyword"-搜索框底色(上一个页面已设置好的关键字))
        const val SEARCH_KEYWORD = "search_keyword"
        const val SEARCH_KEYWORD_TYPE = "search_keyword_type"
        const val SEARCH_HINT_KEYWORD = "search_hint_keyword"
        const val SEARCH_SOURCE = "search_source"
        //----------------------------------------------

        //模板列表跳转专用字段--------------------------------------
        //("INTO_TYPE"-进入模板列表的类型 "category"-模板分类id
        //"templateType"-模板类型 "VIEW_SCALE"-模板的预览视频尺寸(1代表16:9  2代表iphone尺寸))
        const val TEMPLATE_LIST_CATEGORY = "category"
        const val TEMPLATE_LIST_TEMPLATE_TYPE = "templateType"
        const val TEMPLATE_LIST_VIEW_SCALE = "VIEW_SCALE"
        const val TEMPLATE_LIST_INTO_TYPE = "INTO_TYPE"
        const val TEMPLATE_LIST_KEYWORD = "TEMPLATE_LIST_KEYWORD"
        const val TEMPLATE_LIST_KEYWORD_TYPE = "TEMPLATE_LIST_KEYWORD_TYPE"
        const val TEMPLATE_LIST_ORIENTATION = "TEMPLATE_LIST_ORIENTATION"
        const val MATERIAL_TYPE_ID = "material_type_id"

        //---------------------------------------------------------------

        //特殊模板跳转时专用字段------------------------------------------
        // - SPECIAL_TEMPLATE_ID：相关页面无法获取对应的RecommendBean
        // ：只能获取到该RecommendBean的id，例如信箱等场景
        const val SPECIAL_TEMPLATE_DATA = "SPECIAL_TEMPLATE_DATA"
        const val SPECIAL_TEMPLATE_IS_RECOMMEND = "SPECIAL_TEMPLATE_IS_RECOMMEND"
        const val SPECIAL_TEMPLATE_IS_DESIGN = "SPECIAL_TEMPLATE_IS_DESIGN"
        const val SPECIAL_TEMPLATE_ID = "SPECIAL_TEMPLATE_ID"//专题id
        //----------------------------------------------
    }

    /**
     * Each entry carries a display label meaning manual input, hot recommended word or history
     * word. TemplateRouter sends the enum itself as the search extra, but sends only this value
     * string to the template list.
     */
    enum class KeywordType(val value: String) {
        HAND("手动输入"),//被手动输入的
        RECOMMEND("热门推荐词"),//热门推荐词
        HISTORY("历史词")//历史词
    }

    /**
     * These are the values for TEMPLATE_LIST_INTO_TYPE. newTemplateListFragment defaults to 0,
     * which matches none of them.
     */
    object TemplateListIntoType {
        //首页-搜索列表
        const val SEARCH = 1
        //首页-首页-快速生产入口列表
        const val SIMPLE_CREATION = 2
        //个人中心-我的模板列表
        const val MY_TEMPLATE = 3
    }

    /**
     * The two groups share numbers, for example VIP and HORIZONTAL are both 1, so a value only has
     * meaning together with the extra that carries it. newTemplateListFragment sends HORIZONTAL
     * under templateType.
     */
    object TemplateType{
        const val ALL = -1
        const val FREE = 0//免费模板
        const val VIP = 1//VIP模板

        //横版
        const val HORIZONTAL=1
        //竖版
        const val VERTICAL=2
    }
    /**
     * These are the values for TEMPLATE_LIST_VIEW_SCALE, and newTemplateListFragment defaults to
     * VIEW_SCALE_16_9.
     */
    object TemplateListViewScale{
        const val VIEW_SCALE_16_9 = 1
        const val VIEW_SCALE_10_7 = 2
    }
}
