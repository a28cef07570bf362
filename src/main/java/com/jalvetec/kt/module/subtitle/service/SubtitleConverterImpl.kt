/*
 * Turns a list of video items into subtitles by chaining network calls from SubtitleBusiness, and
 * reports the outcome through one settable callback. The quota path first checks usage against the
 * limit. It then requests the subtitle and feeds that result into a create call. The immediate
 * path skips the quota check. Every subscription goes into one CompositeDisposable, so a cancel
 * stops all pending chains together.
 */
package com.jalvetec.kt.module.subtitle.service

import android.content.Context

import com.jalvetec.business.creative.subtitle.SubtitleBusiness
import com.jalvetec.framework.utils.schedule
import com.jalvetec.kt.module.entity.local.creative.subtitle.VideoToSubtitleBean
import com.jalvetec.kt.module.router.subtitle.service.SubtitleConverterProvider
import com.jalvetec.kt.module.router.subtitle.service.SubtitleConverterProvider.OnSubtitleRequestCallBack

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

class SubtitleConverterImpl : SubtitleConverterProvider {
    override fun init(context: Context?) {
    }

    val mBusiness = SubtitleBusiness()
    val mCompositeDisposable = CompositeDisposable()
    /**
     * If this is null when a result arrives, success, error and limit results are all dropped
     * without notice.
     */
    var callback: OnSubtitleRequestCallBack? = null
    private var isCancel = false
    private var disposable: Disposable? = null

    override fun setOnSubtitleRequestCallBack(callback: OnSubtitleRequestCallBack?) {
        this.callback = callback
    }

    /**
     * Each stage starts only after the previous one succeeds. A failure at any stage goes to
     * onSubtitleError, and no later stage runs.
     */
    override fun requestSubtitle(list: List<VideoToSubtitleBean>, isVip: Boolean) {
        mCompositeDisposable.add(mBusiness.requestSubtitleLimit()
            .schedule()
            .subscribe({
                // Both conditions must hold. For example, with isVip true, used 3 and limit 5 the
                // request proceeds, but used 5 and limit 5 goes to onSubtitleLimit. A non-VIP
                // caller always gets onSubtitleLimit, whatever the counts are.
                if (isVip && it.data.used < it.data.limit){
                    mCompositeDisposable.add(mBusiness.requestSubtitle(list,isVip)
                        .schedule()
                        .subscribe({
                            // This `it` is the result of requestSubtitle, passed on unchanged to
                            // the create call.
                            mCompositeDisposable.add(mBusiness.requestSubtitleCreate(it, isVip)
                                .schedule()
                                .subscribe({
                                    callback?.onSubtitleSuccess(it.data)
                                }, {
                                    callback?.onSubtitleError(it)
                                })
                            )
                        }, {
                            callback?.onSubtitleError(it)
                        })
                    )
                }else {
                    // The original list is passed back so the caller can retry it, for example
                    // through requestImmediateSubtitle.
                    callback?.onSubtitleLimit(it.data,list)
                }
            }, {
                callback?.onSubtitleError(it)
            })
        )
    }

    /**
     * This path uses the one-argument requestSubtitle and calls create with isVip false. It never
     * consults the usage limit.
     */
    override fun requestImmediateSubtitle(list: List<VideoToSubtitleBean>) {
        mCompositeDisposable.add(mBusiness.requestSubtitle(list)
            .schedule()
            .subscribe({
                mCompositeDisposable.add(mBusiness.requestSubtitleCreate(it, false)
                    .schedule()
                    .subscribe({
                        callback?.onSubtitleSuccess(it.data)
                    },{
                        callback?.onSubtitleError(it)
                    })
                )
            }, {
                callback?.onSubtitleError(it)
            })
        )
    }

    override fun cancelSubtitleCreate() {
        disposable?.apply {
            if (!isDisposed){
                isDisposed
                isCancel = true
            }
        }
        disposable = null
        // clear() disposes every chain added above, so no callback fires for requests still in
        // flight. The container stays usable for later requests.
        mCompositeDisposable.clear()
    }

}
