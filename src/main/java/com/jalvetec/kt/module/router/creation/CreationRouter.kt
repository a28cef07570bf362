/*
 * Wraps ARouterManager calls that open creation-module routes from CreationConstants and fetch its
 * CreationService provider. Each method passes its extras as key-value pairs.
 */
package com.jalvetec.kt.module.router.creation

import com.jalvetec.kt.module.entity.http.user.WorkData
import com.jalvetec.kt.module.router.core.ARouterManager
import com.jalvetec.kt.module.router.creation.CreationConstants.Extra
import com.jalvetec.kt.module.router.creation.CreationConstants.Extra.TAB_TYPE
import com.jalvetec.kt.module.router.creation.CreationConstants.Path
import com.jalvetec.kt.module.router.creation.CreationConstants.Path.WORKS_LIST
import com.jalvetec.kt.module.router.creation.CreationConstants.Path.WORKS_OPERATION
import com.jalvetec.kt.module.router.creation.CreationConstants.SERVICE

object CreationRouter {

    /**
     * The custom getter has no backing field, so each read calls getService again. JvmName
     * prevents a JVM signature clash between this property's getter and the explicit getService
     * function.
     */
    @get:JvmName("service")
    val service get() = getService()

    fun getService(): CreationService {
        return ARouterManager.navigation(SERVICE)
    }

    fun startAnimWorksListActivity(tabType:Int = Extra.TAB_TYPE_ANIM){
        ARouterManager.navigation<Any>(WORKS_LIST ,
            TAB_TYPE to tabType
        )
    }

    fun startWorksOperationActivity(bean: WorkData){
        ARouterManager.navigation<Any>(WORKS_OPERATION , "data" to bean)
    }

    /**
     * Same route as startWorksOperationActivity, with KEY_ONLY_DOWNLOAD set to true added.
     */
    fun startWorksDownloadActivity(bean: WorkData){
        ARouterManager.navigation<Any>(WORKS_OPERATION , "data" to bean , Extra.KEY_ONLY_DOWNLOAD to true)
    }

    fun startDraftResourceManagerActivity(){
        ARouterManager.navigation<Any>(Path.DRAFT_RESOURCE_MANAGER)
    }

    fun startDraftListActivity(platform:Int = 2){

    }

}
