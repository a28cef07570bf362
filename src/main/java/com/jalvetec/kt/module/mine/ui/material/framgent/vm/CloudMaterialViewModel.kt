/*
 * Loads cloud media and document lists into LiveData, and polls the conversion status of queued
 * documents in the background. addPollCheckStatus adds documents to a shared queue. A coroutine on
 * the IO dispatcher waits while paused or while the queue is empty. Every three seconds it
 * requests the status of all queued ids in one call, then removes converted documents and posts
 * them to mDocumentTransformStatusChange. After MAX_POLL_COUNT rounds, or on an exception, every
 * queued document is flagged as failed, posted and dropped. The queue list, a pause lock and an
 * empty lock coordinate the threads.
 */
package com.jalvetec.kt.module.mine.ui.material.framgent.vm

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import com.jalvetec.business.http.RetrofitMgr
import com.jalvetec.framework.utils.schedule
import com.jalvetec.kt.module.api.JalveTecApi
import com.jalvetec.kt.module.entity.http.common.DocumentBean
import com.jalvetec.kt.module.entity.http.common.MediaMaterial
import com.jalvetec.laihuabase.base.BaseViewModel
import com.jalvetec.xlog.JalvetecLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CloudMaterialViewModel:BaseViewModel(){

    private val mBusiness by lazy {
        CloudMaterialBusiness()
    }

    companion object{
        /**
         * With a 3000 ms interval and a limit of 60, a queue that never drains fails on the 61st
         * round, about three minutes in.
         */
        private const val POLL_TIME_INTERVAL = 3000L
        private const val MAX_POLL_COUNT = 60
    }

    /**
     * These flags are volatile because caller threads write them and the polling thread reads
     * them.
     */
    @Volatile
    private var mCancelPoll = false
    @Volatile
    private var mPausePoll = false
    /**
     * Counts consecutive rounds with a non-empty queue. It is sent with each status request and
     * reset to 0 when the queue empties or on failure.
     */
    private var mPollCheckCount = 0

    val mMediaMaterialListObserver = MutableLiveData<List<MediaMaterial>>()
    //轮询的协程
    private val scope = CoroutineScope(Dispatchers.Default + Job())

    val mPPTOrPDFListObserver = MutableLiveData<List<DocumentBean>>()

    val mDocumentTransformStatusChange = MutableLiveData<DocumentBean>()


    private val docApi = RetrofitMgr.commonRetrofit.create(JalveTecApi.DocApi::class.java)

    /**
     * fileType matters only for mediaType 2. On error the message goes to mUiState and the list
     * LiveData keeps its old value.
     */
    fun loadCloudMaterial(mediaType:Int,pIndex:Int,fileType: Int? = 34){
        mBusiness.loadCloudMaterial(mediaType, pIndex, fileType).subscribe({
            mMediaMaterialListObserver.value = it.data
        },{
            mUiState.value = UiState(false, it.message)
        }).addDisposable()
    }

    /**
     * 加入检查的文件队列以供轮询检查文档转换状态
     * */
    private val mPollDocuments = ArrayList<DocumentBean>()

    private val mPollLock = Object()
    private val mEmptyLock = Object()

    /**
     * 轮询检查ppt和pdf文档转换状态
     * */
    fun startPollCheckDocStatus(){
        // The loop starts paused and blocks in wait() until addPollCheckStatus or resumePollCheck
        // clears the flag.
        mCancelPoll = false
        mPausePoll = true
        scope.launch {
            try {
                pollCheckDocumentTransformStatus()
            } catch (e: Exception) {
                e.printStackTrace()
                onFailure()
            }
        }
    }

    fun addPollCheckStatus(doc:DocumentBean){
        synchronized(mPollDocuments){
            // A document already in the queue, by DocumentBean equality, is ignored. A failed one
            // is reset and posted with setValue, so this method must run on the main thread.
            if(!mPollDocuments.contains(doc)){
                if(doc.isPollFailure){
                    doc.isPollFailure = false
                    mDocumentTransformStatusChange.value = doc
                }
                mPollDocuments.add(doc)
                if (mPausePoll){
                    resumePollCheck()
                }
            }
        }
        // Wakes the loop if it is blocked waiting for the empty queue to fill.
        synchronized(mEmptyLock){
            mEmptyLock.notifyAll()
        }
    }

    fun pausePollCheck(){
        synchronized(mPollLock){
            mPausePoll = true
        }
    }

    fun resumePollCheck(){
        synchronized(mPollLock){
            mPausePoll = false
            mPollLock.notifyAll()
        }
    }

    private suspend fun pollCheckDocumentTransformStatus() = withContext(Dispatchers.IO){
        // true: request the status of all queued documents; false: walk through the returned results
        var shouldRequest = true
        var docPendingCheckIter:MutableIterator<DocumentBean>? = null
        while (true){
            if (shouldRequest){
                if(mCancelPoll){
                    break
                }
                // The flag is read under the lock, so a resume cannot slip in between the check
                // and wait().
                synchronized(mPollLock){
                    while(mPausePoll){
                        mPollLock.wait()
                    }
                }
                // Blocks until addPollCheckStatus or cancelPollCheckDocTransformStatus notifies
                // this lock.
                synchronized(mEmptyLock){
                    if (mPollDocuments.isEmpty()){
                        mEmptyLock.wait()
                    }
                }
                var ids = ""
                // Takes the ids as a comma-separated snapshot, for example "5,9", so the list lock
                // is released before the blocking network call.
                synchronized(mPollDocuments){
                    ids = mPollDocuments.map { it.id }.joinToString(",")
                }
                // A thrown or unsuccessful response skips the result walk and falls through to the
                // count-and-sleep step, so it still counts as a round.
                val result = try {
                    docApi.requestCheckDocumentTransformStatus(ids,mPollCheckCount).blockingGet()
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
                if (result != null && result.isSuccess()){
                    docPendingCheckIter = result.data.iterator()
                    shouldRequest = false
                    continue
                }
            }else{
                // Checks one returned document per pass. When the iterator is exhausted, control
                // drops to the count-and-sleep step.
                if (docPendingCheckIter!!.hasNext()){
                    val doc = docPendingCheckIter.next()
                    JalvetecLogger.d("检查文档${doc.id}状态${doc.transformStatus},轮询$mPollCheckCount/$MAX_POLL_COUNT")
                    // Only converted documents leave the queue. doc comes from the response, so
                    // remove() matches the queued instance only through DocumentBean equality.
                    if (doc.isTransformSuccess){
                        doc.isPollFailure = false
                        synchronized(mPollDocuments){
                            mPollDocuments.remove(doc)
                        }
                        // LiveData.setValue needs the main thread, so the loop suspends until the
                        // update has run there.
                        withContext(Dispatchers.Main){
                            mDocumentTransformStatusChange.value = doc
                        }
                    }
                    continue
                }
            }
            shouldRequest = true
            // Once the queue empties, the count returns to 0, so the limit measures only unbroken
            // rounds with pending documents.
            mPollCheckCount = if (synchronized(mPollDocuments){ mPollDocuments.isEmpty() }) 0 else mPollCheckCount + 1
            Thread.sleep(POLL_TIME_INTERVAL)
            // After failure the count is 0 and the queue is empty, so the loop goes on and next
            // waits for new documents.
            if (mPollCheckCount > MAX_POLL_COUNT){
                onFailure()
            }
        }
    }

    /**
     * This runs off the main thread, so updates go through a main-thread Handler. Each queued
     * document is flagged and posted, then the queue is cleared.
     */
    private fun onFailure() {
        synchronized(mPollDocuments) {
            mPollDocuments.forEach {
                it.isPollFailure = true
            }
            val mainHandler = Handler(Looper.getMainLooper())
            mPollDocuments.forEach {
                mainHandler.post { mDocumentTransformStatusChange.value = it }
            }
            mPollDocuments.clear()
        }
        mPollCheckCount = 0
    }

    /**
     * Clears the queue and wakes both waits so the loop can reach the cancel check, then cancels
     * the scope. A cancelled scope does not run coroutines launched on it later.
     */
    fun cancelPollCheckDocTransformStatus(){
        mCancelPoll = true
        synchronized(mPollDocuments){
            mPollDocuments.clear()
        }
        synchronized(mPollLock){
            mPausePoll = false
            mPollLock.notifyAll()
        }
        synchronized(mEmptyLock){
            mEmptyLock.notifyAll()
        }
        scope.cancel()
    }

    fun requestCloudDoc(params: HashMap<String, Any>){
        docApi.requestCloudDoc(params)
                .schedule()
                .subscribe({
                    // A null response or null data dismisses loading with a not-found message
                    // instead of updating the list.
                    if(it != null && it.data != null){
                        mPPTOrPDFListObserver.value = it.data
                    }else{
                        setDismissLoadingState("未找到PPT文件")
                    }
                },{
                    setDismissLoadingState(it.message)
                }).addDisposable()
    }
}
