/*
 * Shared base for business classes: it uploads files, downloads a URL to a local path after
 * resolving it with getRealUrl, and supplies an Rx transformer for API results. Uploads come
 * either as a Single the caller subscribes to, or as a call that subscribes at once and reports
 * through callbacks.
 */
package com.jalvetec.business.ibusiness

import com.jalvetec.business.file.uploadFileCommon
import com.jalvetec.business.file.uploadFileOnResult as uploadFileOnResultCommon
import com.jalvetec.framework.utils.schedule
import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.kt.module.entity.http.upload.UploadData
import com.jalvetec.laihuabase.cache.FileCacheMgr
import com.jalvetec.laihuabase.http.ApiCodeUtils
import com.jalvetec.laihuabase.http.ResultFilter
import com.jalvetec.laihuabase.utils.getRealUrl
import io.reactivex.Single
import io.reactivex.SingleTransformer
import io.reactivex.disposables.Disposable
import java.io.File

open class BaseBusiness{
    /**
     * Read from the runtime class, so each subclass gets its own name.
     */
    var TAG = this.javaClass.name
    open fun uploadFile(file : File, progress: (Int, Long)->Unit = {_,_->}) : Single<ResultData<UploadData>>{
        return uploadFileCommon(file,progress)
    }

    /**
     * The upload starts at once; the returned Disposable is the caller's only handle for
     * cancelling it.
     */
    fun uploadFileOnResult(file : File, success: (ResultData<UploadData>)->Unit = {}, progress: (Int, Long)->Unit = {_,_->}) : Disposable{
        return uploadFileOnResultCommon(file,progress).doOnSuccess(success).subscribe()
    }

    fun requestDownloadFile(url : String, path : String) : Single<String>{
        return FileCacheMgr.requestDownloadSingle(url.getRealUrl(),path)
    }

    /**
     * ResultFilter maps each result first, so errors it throws also pass through
     * ApiCodeUtils.checkError before schedule() is applied to the whole chain.
     */
    open fun<T> jalveTecApiTransformer() : SingleTransformer<ResultData<T>, ResultData<T>> = SingleTransformer { upstream ->
        upstream.doOnSubscribe {  }
                .map(ResultFilter())
                .onErrorResumeNext { e ->
                    Single.error(ApiCodeUtils.checkError(e))
                }
                .schedule()
    }

    /**
     * Same pipeline as jalveTecApiTransformer; subclasses can override either one separately.
     */
    open fun<T> jalveTecApiTransformerNull() : SingleTransformer<ResultData<T>, ResultData<T>> = SingleTransformer { upstream ->
        upstream.doOnSubscribe {  }
            .map(ResultFilter())
            .onErrorResumeNext { e ->
                Single.error(ApiCodeUtils.checkError(e))
            }
            .schedule()
    }

    /**
     * Key names for request parameters shared by subclasses.
     */
    companion object{
        const val PARAMS_P_INDEX = "pIndex"
        const val PARAMS_S_OF_PAGE= "sOfPage"
        const val PARAMS_TYPE = "type"
        const val PARAMS_FILE_TYPE = "fileType"
        const val PARAMS_PLATFORM = "platform"
    }
}
