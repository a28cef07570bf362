/*
 * Gathers the route paths, argument keys and integer codes that the common module's pages and
 * their callers share, so both sides agree on identical strings and numbers. SERVICE and every
 * Path value are built at compile time by prefixing the private HOST, so changing HOST moves all
 * routes together. Extra holds the argument keys, while the nested integer objects hold enumerated
 * codes for creation categories, share targets, share types and video sources.
 */
package com.jalvetec.kt.module.router.unclassed

object UnclassedConstants {

    /**
     * Private, so only the derived paths are visible; each Path constant is HOST plus one segment,
     * for example WEB becomes "/kt_common/web".
     */
    private const val HOST = "/kt_common"

    /**
     * Route of the module's service, which resolves to "/kt_common/service".
     */
    const val SERVICE = "$HOST/service"

    /**
     * Route paths for pages; they share the first segment "kt_common", which ARouter takes as the
     * default group, so every page here falls into one route group.
     */
    object Path {
        // 海报分享弹窗
        const val POSTER_SHARE_BOARD = "$HOST/poster_share_board"

        // 公众号弹窗
        const val WEILIN_WECHAT = "$HOST/weilin_wechat"

        const val MINE_COMPETITION = "$HOST/mine_competition"

        //拼图积分赛主页面
        const val COMPETITION_HOME = "$HOST/competition_home"

        //个人中心，视频或者图片预览页
        const val COM_IMAGE_PREVIEW = "$HOST/com_image_preivew"

        const val COM_VIDEO = "$HOST/com_video"

        const val WEB = "$HOST/web"

        const val OFFLINE_WEB = "$HOST/offline_web"

        // 全屏视频播放
        const val FULL_SCREEN_PLAY = "$HOST/full_screen_play"

        const val SHARE = "$HOST/share"
    }
    /**
     * Integer codes for creation categories, numbered from 0 in declaration order.
     */
    object CreationType{
        // 最近
        const val RECENT = 0;
        // 共享
        const val SHARED = 1;
        // 收藏
        const val COLLECT = 2;
    }

    /**
     * Keys for arguments passed along with a route; the sender and the page that reads them must
     * use the same constant, or the value is not found.
     */
    object Extra {

        const val ID = "id"

        const val COMPETITION_ID = "competitionId"

        const val COM_VIDEO_SOURCE = "com_video_source"

        const val COM_VIDEO_DATA = "com_video_data"

        const val COM_VIDEO_VIEW_FROM = "com_video_view_from"

        const val WEB_CACHE = "web_cache"

        const val WEB_URL = "web_url"

        const val WEB_DATA = "web_data"

        const val WEB_TITLE = "web_title"

        const val WEB_SHOW_SHARE = "web_show_share"

        // 从会员中心跳转来的浏览器页面需要特殊样式展示
        const val WEB_STYLE_VIP = "vip_page_style"

        // 海报分享数据
        const val POSTER_SHARE_DATA = "poster_share_data"

        // 全屏视频相关
        const val FULL_SCREEN_PLAY_VIDEO_ID = "full_screen_play_video_id"
        const val FULL_SCREEN_PLAY_VIDEO_URL = "full_screen_play_video_url"
        const val FULL_SCREEN_PLAY_VIDEO_THUMB = "full_screen_play_video_thumb"
        const val FULL_SCREEN_PLAY_VIDEO_TITLE = "full_screen_play_video_title"
        const val FULL_SCREEN_PLAY_VIDEO_DIRECTION = "full_screen_play_video_direction"
        const val FULL_SCREEN_PLAY_VIDEO_HEIGHT = "full_screen_play_video_height"
        const val FULL_SCREEN_PLAY_VIDEO_WIDTH = "full_screen_play_video_width"
        const val FULL_SCREEN_PLAY_SEEK_TIME = "full_screen_play_seek_time"
        const val FULL_SCREEN_PLAY_SEEK_TO_FIRST = "full_screen_play_seek_to_first"
        const val FULL_SCREEN_PLAY_VIDEO_PREVIEW_NUM = "full_screen_play_video_preview_num"
        const val FULL_SCREEN_PLAY_USERINFO = "full_screen_play_userinfo"
        const val FULL_SCREEN_PLAY_VIEW_FROM = "full_screen_play_view_from"

        const val SHARE_DATA = "share_data"
        const val SHARE_TYPE = "share_type"
        const val SHARE_CALL_ONLY = "share_call_only"
        const val SHARE_CALL_TYPE = "share_call_type" //微信or抖音
        /**
         * Unlike the snake_case keys above, these two strings are camelCase, so match them through
         * the constants rather than by retyping them.
         */
        const val SHARE_CALL_TYPE_WECHAT = "shareCallTypeWechat"
        const val SHARE_CALL_TYPE_TIKTOK = "shareCallTypeTiktok"

        const val SHARE_CREATION_TYPE = "share_creation_type"
        const val SHARE_BEAN = "share_bean"
        const val SHARE_VIEW_ORIENTATION = "share_view_orientation" //横竖屏
        const val SHARE_WORKS_PLATFORM = "share_works_platform" //分享作品视频平台
    }

    /**
     * Unlike Path, these values do not use HOST.
     */
    object WeChatInfo {
        // 原始id
        const val MINI_PROGRAM_ID = "YOUR_MINI_PROGRAM_ID"

        // 微信小程序 路径
        const val MINI_PROGRAM_PATH = "pages/share/main"
    }

    /**
     * Integer codes for share targets, running from 0 for GOOGLEPLUS to 37 for MORE.
     */
    object ShareMedia {
        const val GOOGLEPLUS = 0
        const val GENERIC = 1
        const val SMS = 2
        const val EMAIL = 3

        // 新浪
        const val SINA = 4

        // 空间
        const val QZONE = 5

        // 腾讯QQ
        const val QQ = 6

        // 人人网
        const val RENREN = 7

        // 微信
        const val WEIXIN = 8

        // 朋友圈
        const val WEIXIN_CIRCLE = 9

        // 微信收藏
        const val WEIXIN_FAVORITE = 10

        // 企业微信
        const val WXWORK = 11
        const val TENCENT = 12

        // 豆瓣
        const val DOUBAN = 13
        const val FACEBOOK = 14
        const val FACEBOOK_MESSAGER = 15
        const val TWITTER = 16
        const val LAIWANG = 17
        const val LAIWANG_DYNAMIC = 18
        const val YIXIN = 19
        const val YIXIN_CIRCLE = 20
        const val INSTAGRAM = 21
        const val PINTEREST = 22
        const val EVERNOTE = 23
        const val POCKET = 24
        const val LINKEDIN = 25
        const val FOURSQUARE = 26
        const val YNOTE = 27
        const val TIKTOK = 28
        const val WHATSAPP = 28
        const val LINE = 29
        const val FLICKR = 30
        const val POSTER = 31
        const val TUMBLR = 31
        const val ALIPAY = 32
        const val KAKAO = 33
        const val DROPBOX = 34
        const val VKONTAKTE = 35
        const val DINGTALK = 36
        const val MORE = 37
    }

    /**
     * Values do not follow declaration order: LESSONS is 6 and H5 is 7, so never derive a type
     * from its position in this list.
     */
    object ShareType {
        /**
         * Zero is reserved for an unknown type, so a zero default maps here.
         */
        const val UN_KNOW = 0

        // 模板
        const val TEMPLATE = 1

        // 创作
        const val CREATION = 2

        // 创作H5
        const val CREATION_WEB = 3

        //指尖动画
        const val FIND_ANI_DETAIL = 4

        // 视频
        const val FIND_VIDEO_DETAIL = 5

        //h5通用
        const val H5 = 7

        // 课程
        const val LESSONS = 6

        //创作本地
        const val CREATION_LOCAL = 8

        //元素模板
        const val META_TEMPLATE = 9

        // 元素模型
        const val META_MODEL = 10

        const val META_UNITY = 11

        // ppt文件
        const val PPT_FILE = 12
    }

    /**
     * Source codes start at 1, so 0 matches no source and can serve as a caller's default meaning
     * none.
     */
    object VideoViewFrom {

        // 模板预览页
        const val VIEW_FROM_TEMPLATE = 1

        // 指尖动画推荐视频点击进入预览页
        const val VIEW_FROM_ANI_FIND = 2

        // 视频发现页点击预览进入预览播放
        const val VIEW_FROM_VIDEO_FIND = 3

        // 单页面模板查看
        const val VIEW_FROM_SIMPLE_TEMPLATE = 4

        // 个人中心我的作品中的视频缩略图预览
        const val VIEW_FROM_MINE_WORK = 5

        // 分享中心创作预览
        const val VIEW_FROM_SHARE_CENTER = 6

        // 视频上传页面预览
        const val VIEW_FROM_CREATIVE_UPLOAD = 7

        // 新手教程视频预览
        const val VIEW_FROM_TUTORIAL_VIDEO = 8

        // 元素模板教程视频预览
        const val VIEW_FROM_TEMPLATE_META = 9
    }
}
