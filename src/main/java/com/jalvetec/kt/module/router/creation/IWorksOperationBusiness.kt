/*
 * Declares per-work actions. Delete, title and cover changes return RxJava Singles of ResultData,
 * and the cover call yields a String. Download takes a Context and returns nothing.
 */
package com.jalvetec.kt.module.router.creation

import android.content.Context
import com.jalvetec.kt.module.entity.base.ResultData
import io.reactivex.Single

interface IWorksOperationBusiness {

    fun requestDeleteWorks(id:String ,  shareType :Int ): Single<ResultData<Any>>

    fun requestModifyTitle(id:String , title:String ,  platform :Int ,shareType:Int):Single<ResultData<Any>>

    fun requestModifyCover(id:String,path:String , platform:Int , isLocal:Boolean):Single<ResultData<String>>

    fun requestDownloadWorks(id: String,context: Context)

}
