package com.jalvetec.kt.module.router.video_creative

import io.reactivex.Single

/**
 * 多素材创作初始化业务
 */
interface IVideoCreativeInitBusiness {
    /**
     * 初始化多素材创作模块资源
     */
    fun requestInitVideoCreativeData(): Single<Any>
}
