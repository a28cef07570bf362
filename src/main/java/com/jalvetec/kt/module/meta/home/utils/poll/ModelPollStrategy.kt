/*
 * Polls a model-state endpoint for the models whose data-source conditions ask for polling, as a
 * chain of delayed Rx requests. updatePollData scans the live observer data to pick those models,
 * the shortest interval and the largest count. startPoll loads that count into the shared
 * PollCountDown, and onPoll sends one getStates request whose result is delayed by the interval,
 * then counts down and calls itself again on completion. A changed state on a non-public model is
 * written into the model, and that model list is requested again. The disposable, the polled
 * models, the poll info and the countdown are shared state, guarded by synchronized(this).
 */
package com.jalvetec.kt.module.meta.home.utils.poll

import android.os.Process
import com.jalvetec.business.http.RetrofitMgr
import com.jalvetec.kt.module.api.JalveTecApi
import com.jalvetec.kt.module.api.request.ModelParams
import com.jalvetec.kt.module.entity.http.meta.MetaModel
import com.jalvetec.kt.module.meta.home.utils.ModelApiManager
import com.jalvetec.kt.module.meta.home.utils.ModelDataSource
import com.jalvetec.xlog.LogUtils
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * 轮询策略
 */
class ModelPollStrategy(private val mDataSource: ModelDataSource) {

    private val mMetaApi = RetrofitMgr.commonRetrofit.create(JalveTecApi.MetaApi::class.java)

    /**
     * The one active request chain; it is disposed before a new one starts, so at most one poll is
     * pending.
     */
    private var mPollDisposable: Disposable? = null
    /**
     * Models chosen by the last updatePollData; their ids make up the request, and null means
     * nothing to poll.
     */
    private var mPoolModels: List<MetaModel>? = null
    /**
     * Null when no condition qualified; onPoll uses this to choose its stop message.
     */
    @Volatile
    private var mPoolInfo: ModelPollInfo? = null

    /**
     * Remaining rounds; -1 keeps polling without limit.
     */
    private val mPollCountDown = PollCountDown()

    /**
     * 重新检查轮询状态
     */
    fun recheckPoll() {
        log("重新检查轮询状态")
        // Unlike setDataAndCheckPoll, this always resets the count from fresh poll data, even
        // while a poll is running.
        startPoll()
    }

    /**
     * 数据源发生变化后调用
     */
    fun setDataAndCheckPoll(params: ModelParams) {
        synchronized(this) {
            val modelList = mDataSource.getModelList(params)
            if (modelList.isNullOrEmpty()) {
                stopPoll()
            } else {
                // A running poll keeps its remaining count; it is not restarted on every data
                // change.
                if (!mPollCountDown.isRunning()) {
                    startPoll()
                }
            }

            log("数字人接口响应 > 数字人数量:${modelList?.size} 是否在轮询:${mPollCountDown.isRunning()}")
        }
    }

    /**
     * 开始轮询
     */
    private fun startPoll() {
        //更新轮询数据 可能是轮询条件发生变化
        updatePollData()
        //轮询次数
        mPollCountDown.count = mPoolInfo?.count ?: 0
        // onPoll is reached only after the count is set, because it stops at once when the
        // countdown is not running.
        onPoll()
    }

    /**
     * 停止轮询
     */
    private fun stopPoll() {
        synchronized(this) {
            // A zero count makes isRunning false, so no later onPoll call restarts the chain.
            mPollCountDown.count = 0
            mPollDisposable?.dispose()
            mPollDisposable = null
        }
    }

    /**
     * 开启轮询
     */
    private fun onPoll() {

        synchronized(this) {

            // Cancels any pending round so that a recheck does not leave two chains running.
            mPollDisposable?.dispose()
            mPollDisposable = null

            if (!mPollCountDown.isRunning()) {
                stopPoll()
                log(if (mPoolInfo == null) {
                    "无符合要求的轮询条件，轮询停止"
                } else {
                    "轮询停止"
                })
                return
            }

            // Falls back to 0, meaning no delay, only if the poll info is null.
            val pollTime: Long = mPoolInfo?.interval ?: 0
            val pollIds = getPollModelIds()

            // With no models to poll no request is made, and the poll stops so that new data
            // starts it again.
            if (pollIds.isNotEmpty()) {
                // The request is made on subscribe; only its result is delayed by pollTime.
                val pollConsumer = mMetaApi.getStates(pollIds)
                    .delay(pollTime, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())

                mPollDisposable = pollConsumer
                    .doOnSubscribe {
                        log("查找到轮询条件，${pollTime / 1000}秒后将触发轮询，剩余循环次数${mPollCountDown.count}，查询id:${pollIds}")
                    }
                    .doOnComplete {
                        //次数减1
                        mPollCountDown.countDown()
                        //开启下一次轮训
                        onPoll()
                    }
                    .subscribe({
                        // Ordered set, so each changed list is requested again only once per
                        // round.
                        val shouldPollModel = linkedSetOf<ModelParams>()

                        val iterator = mDataSource.mObserverDataMap.entries.iterator()
                        while (iterator.hasNext()) {
                            val paramsList = iterator.next().value

                            for (params in paramsList) {
                                val modelList = mDataSource.getModelList(params.modelParams)
                                modelList?.apply {
                                    for (model in modelList) {
                                        for (modelState in it.data) {
                                            // Public models are never updated here; only a state
                                            // that differs marks the list for a new request.
                                            if (!model.isPublic && modelState.getModelId() == model.id
                                                && model.ssState != modelState.getSSState()
                                            ) {
                                                //更新模型状态
                                                modelState.getSSState().apply { model.ssState = this }

                                                shouldPollModel.add(params.modelParams)
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        val needUpdate = shouldPollModel.isNotEmpty()

                        //状态发生变化后 更新轮询数据
                        if (needUpdate) {
                            // States changed, so the polled models are picked again, since
                            // conditions may no longer match; the count is left as it is.
                            updatePollData()

                            //刷新模型列表
                            shouldPollModel.forEach {
                                ModelApiManager.requestModel(it)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(Schedulers.io())
                                    .subscribe({

                                    }, {

                                    })
                            }
                        }

                        log("轮询接口成功，ssState是否刷新:$needUpdate")
                    }, {
                        log("轮询接口失败 > ${it.message}")
                        it.printStackTrace()
                        // An error stops polling until recheckPoll or new data starts it again.
                        stopPoll()
                    })

            } else {
                stopPoll()
            }
        }
    }

    /**
     * 更新轮询数据
     */
    private fun updatePollData() {
        synchronized(this) {
            // Cleared first, so each early return or failed check leaves nothing to poll.
            mPoolModels = null
            mPoolInfo = null
            //找出最小的轮询间隔时间 和 最大的轮询次数
            val models = mutableListOf<MetaModel>()
            val poolData = mDataSource.getLiveObserverData()
            if (poolData.isNullOrEmpty()) {
                return
            }

            var minTime = 0L
            // Sentinel below every valid count. Example: conditions (5000 ms, 3) and (2000 ms, 10)
            // give minTime 2000 and maxCount 10; intervals of 0 or less are ignored, and so are
            // counts of 0 or less other than -1.
            var maxCount = -2
            for (data in poolData) {
                // Entries without a condition never add models or limits.
                val pollCondition = data.condition ?: continue
                val modelList = mDataSource.getModelList(data.modelParams)
                var needPoll = false
                modelList?.apply {
                    for (model in modelList) {
                        if (pollCondition.isNeedPoll(model)) {
                            if (!models.contains(model)) {
                                models.add(model)
                            }
                            needPoll = true
                        }
                    }
                }
                // A condition that matches none of its models does not affect the interval or the
                // count.
                if (!needPoll) {
                    continue
                }
                val interval = pollCondition.intervalMillis()
                if (interval > 0 && (minTime == 0L || interval < minTime)) {
                    minTime = interval
                }
                val count = pollCondition.count()
                if ((count > 0 || count == -1) && (count == -1 || count > maxCount)) {
                    maxCount = count
                }
            }
            // Both a positive interval and a usable count are needed, or the poll info stays null.
            if (minTime > 0 && (maxCount > 0 || maxCount == -1)) {
                mPoolModels = models
                mPoolInfo = ModelPollInfo(minTime, maxCount)
            }
        }
    }

    /**
     * 获取轮询的模型id拼接
     */
    private fun getPollModelIds(): String {
        // Comma-joined ids, for example "3,7"; an empty string makes onPoll stop.
        val ids = StringBuilder()
        mPoolModels?.let {
            for ((index, model) in it.withIndex()) {
                if (index != 0) {
                    ids.append(",")
                }
                ids.append(model.id)
            }
        }
        return ids.toString()
    }

    private fun log(log: String) {
        LogUtils.d("ModelPollStrategy > 进程id:${Process.myUid()} > $log")
    }
}
