package com.jalvetec.laihuabase.constants

/**
 *
 * 事件code
 */
class EventCode {
    /**
     * Each code packs a group in the high byte and an index in the low byte, e.g. ACCOUNT_LOGIN =
     * 1 + (3 shl 8) = 769; new codes must keep the pair unique.
     */
    companion object {

        //创建首页侧边栏状态改变
        const val CREATE_CHANGE_STATE = 2 + (2 shl 8)

        //创建首页侧边栏打开/关闭
        const val CREATE_CLOSE_DRAWER = 1 + (2 shl 8)

        //发现首页 列表刷新
        const val FIND_HOME_LIST_REFRESH = 1 + (1 shl 8)

        //发现大咖首页 (interview) 列表刷新
        const val FIND_GREAT_STATE_REFRESH = 2 + (1 shl 8)

        //模板首页 列表刷新
        const val TEMPLATE_HOME_LIST_REFRESH = 3 + (1 shl 8)

        //课程 首页 列表刷新
        const val COLLEGE_HOME_LIST_REFRESH = 4 + (1 shl 8)

        //模板首页 成功登陆后 刷新列表
        const val TEMPLATE_HOME_LIST_REFRESH_LOGIN = 5 + (1 shl 8)

        //登录事件
        const val ACCOUNT_LOGIN = 1 + (3 shl 8)

        //游客登录
        const val GUEST_LOGIN = 2 + (3 shl 8)
    }
}
