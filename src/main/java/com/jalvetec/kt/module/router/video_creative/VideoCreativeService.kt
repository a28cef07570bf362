package com.jalvetec.kt.module.router.video_creative

import com.alibaba.android.arouter.facade.template.IProvider
import com.jalvetec.kt.module.router.video_creation.IHomeVideoDraftBusiness

/**
 * 多素材创作服务类
 */
interface VideoCreativeService : IProvider {

    /**
     * 创建多素材创作初始化业务
     */
    fun newVideoCreativeInitBusiness(): IVideoCreativeInitBusiness

    /**
     * 进入多素材创作页面
     * @param intoType 创作模式：自由模式或模板模式
     * @param intoDes 入口点统计信息
     * @param pageSource 一级页面，为统计组件ID
     */
    fun entryVideoCreative(intoType: Int, intoDes:String = "", pageSource: String = "")

    /**
     * 关闭所有视频创作界面
     */
    fun closeVideoCreativeActivity()

    /**
     * 未编辑完草稿进入首页
     * @param intoDes 入口点统计信息
     * @param pageSource 一级页面，为统计组件ID
     */
    fun openDraftEntryVideoCreative(intoDes: String = "", pageSource: String = "")

    /**
     * 创建常见视频草稿业务
     */
    fun newHomeVideoDraftBusiness(): IHomeVideoDraftBusiness
}
