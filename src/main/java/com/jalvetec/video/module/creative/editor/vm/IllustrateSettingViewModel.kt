/*
 * Holds the state of an illustrate settings screen as LiveData fields that the UI observes, filled
 * by RxJava pipelines. Preview settings come from preferences, with a bundled asset JSON as the
 * fallback, and are parsed with Gson. Background lists and categories come from mBusiness, and a
 * download saves a chosen background and then reports its local path. A repeating poll reports
 * storage size in MB. Every subscription is kept in the shared composite disposable, and the
 * storage poll also has its own handle so it can be stopped on its own.
 */
package com.jalvetec.video.module.creative.editor.vm

import android.content.Context
import android.os.StatFs
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.jalvetec.business.http.download
import com.jalvetec.framework.utils.FkConstants
import com.jalvetec.framework.utils.SPUtils
import com.jalvetec.framework.utils.file.getStringFromAssets
import com.jalvetec.framework.utils.schedule
import com.jalvetec.kt.module.entity.constants.StorageConstants
import com.jalvetec.kt.module.entity.local.creative.Category
import com.jalvetec.laihuabase.base.BaseViewModel
import com.jalvetec.laihuabase.utils.realUrl
import com.jalvetec.video.module.creative.editor.business.IllustrateSettingBusiness
import com.jalvetec.video.module.entity.creative.IllustratePreviewSettingBean
import com.jalvetec.video.module.entity.setting.VirtualBgBean
import com.jalvetec.xlog.JalvetecLogger
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import kotlin.Pair

class IllustrateSettingViewModel(val mBusiness: IllustrateSettingBusiness) : BaseViewModel() {

    companion object {
        const val SHOW_SETTING = 0
        const val SHOW_PREVIEW_MODE_SETTING = 2
        const val SHOW_PAINT_SETTING = 7
    }

    val mCloseSettingViewObserver = MutableLiveData<Boolean>()
    val mIllustratePreviewSettingObserver = MutableLiveData<IllustratePreviewSettingBean>()


    //权限Tab
    //镜头
    val mLensObserver = MutableLiveData<Int>()
    //预览模式
    val mPreviewModeObserver = MutableLiveData<Int>()

    //权限Tab - 背景
    val mIsVirtualBg = MutableLiveData<Boolean>()
    val mVirtualBgUrl = MutableLiveData<String>()
    val mVirtualBgCategoryList = MutableLiveData<List<Category>>()
    val mVirtualBgList = MutableLiveData<List<VirtualBgBean>>()
    val mVirtualBgUrlIndex = MutableLiveData<Int>(1)

    /**
     * First is the type passed to requestVirtualBgNetUrl, second is the local file path the
     * download wrote to.
     */
    val mNetUrlLocalPath = MutableLiveData<Pair<Int, String>>()

    //权限Tab - 蓝牙连接
    val mBluetoothControlOpenObserver = MutableLiveData<Boolean>()

    //权限Tab - 水印
    val mWatermarkUrlObserver = MutableLiveData<String>()
    val mWatermarkAlphaObserver = MutableLiveData<Int>()
    val mWatermarkPositionObserver = MutableLiveData<Int>()

    //权限Tab - 镜头音量
    val mVideoVolumeObserver = MutableLiveData<Float>()

    val mAnimationPlayObserver = MutableLiveData<Int>()

    //获取蓝牙听筒状态
    val mBluetoothHeadsetStateObserver = MutableLiveData<Int>(-1)

    //获取虚拟背景列表
    val mVirtualBgListObserver = MutableLiveData<List<VirtualBgBean>>()

    //获取SD卡内存参数
    val mSDCardMemoryObserver = MutableLiveData<Pair<Int, Int>>()

    //通知ac镜头状态已更改
    val mOpenLensStatusChangeObserver = MutableLiveData<Boolean>()

    //关联动作事件
    val mOperationLinkObserver = MutableLiveData<Int>()
    //镜片形状
    val mLensShape = MutableLiveData<Int>()
    //镜像
    val mMirrorToggle = MutableLiveData<Boolean>()
    //带屏幕
    val mDisplayBoardDegree = MutableLiveData<Float>()
    //视频画质
    val mVideoResolution = MutableLiveData<Int>()

    /**
     * Created once for ROOT_PATH; each poll tick calls restat so the figures reflect current usage
     * rather than construction time.
     */
    private val stat = StatFs(StorageConstants.ROOT_PATH)

    fun requestIllustratePreviewSettingParams(context: Context, save_key: String) {
        val ob = Single.create<IllustratePreviewSettingBean> { em->
            val json = SPUtils.getString(save_key, getStringFromAssets(context,"illustrate/illustrate_preview_setting.json"))
            val data = Gson().fromJson(json, IllustratePreviewSettingBean::class.java)
            // If the JSON fails to parse, the error consumer only prints the stack trace and the
            // observer keeps its previous value.
            em.onSuccess(data)
        }.schedule().subscribe({
            mIllustratePreviewSettingObserver.value = it
        }, {
            it.printStackTrace()
        })
        mCompositeDisposable.add(ob)
    }

    fun requestVirtualBgList(pIndex: Int = 1, direction: Int = 1, category: Int? = null) {
        // Failures are swallowed, so mVirtualBgListObserver is left unchanged when the request
        // errors.
        mCompositeDisposable.add(mBusiness.requestVirtualBgList(pIndex, direction = direction, category = category).subscribe({
            mVirtualBgListObserver.value = it.data
        }, {}))
    }

    fun requestVirtualBgCategoryList(direction: Int) {
        // Errors are ignored here too; the category list only changes on success.
        val ob = mBusiness.requestVirtualBgCategoryList(56, null, direction).subscribe({
            mVirtualBgCategoryList.value = it.data
        }, {

        })
        addDisposable(ob)
    }

    private var sdcardDisposable: Disposable? = null

    /**
     * Each call stops any earlier poll before starting a new one and storing it in
     * sdcardDisposable, so requestCancelSDCardMemory can stop it.
     */
    fun requestSDCardMemory() {
        requestCancelSDCardMemory()
        // An initial delay of 0 emits the first reading at once, then one every 15 seconds until
        // the subscription is disposed.
        sdcardDisposable = Observable.interval(0, 15, TimeUnit.SECONDS).flatMap {
            ObservableSource<Pair<Int, Int>> { em ->
                stat.restat(StorageConstants.ROOT_PATH)
                // Integer division truncates, so if FkConstants.MB is 1,048,576 then 3,221,225,472
                // bytes gives 3072 and any remainder under one unit is dropped.
                val totalSize = (stat.totalBytes / FkConstants.MB).toInt()
                val availableSize = (stat.availableBytes / FkConstants.MB).toInt()
                JalvetecLogger.d("totalSize = $totalSize --- availableSize = $availableSize")
                em.onNext(Pair(totalSize, availableSize))
            }
        }.schedule().subscribe {
            mSDCardMemoryObserver.value = it
        }
        sdcardDisposable?.let { mCompositeDisposable.add(it) }
    }

    fun requestCancelSDCardMemory() {
        sdcardDisposable?.let {
            // Removing a disposable from a CompositeDisposable also disposes it, which stops the
            // interval; when nothing is running this does nothing.
            mCompositeDisposable.remove(it)
            sdcardDisposable = null
        }
    }

    fun requestVirtualBgNetUrl(url: String, filePath: String, type: Int = 0) {
        setLoadingState("正在更换资源")
        val netUrl = url.realUrl()
        // doFinally runs on both success and error, so mNetUrlLocalPath is posted even after a
        // failed download; observers cannot take the pair as proof the file exists.
        mCompositeDisposable.add(download(netUrl, filePath).schedule() .doFinally {
            setDismissLoadingState()
            mNetUrlLocalPath.value = Pair(type, filePath)
        }.subscribe({
        }, {
            // On failure the loading state is dismissed here with the error message and again by
            // doFinally without one.
            setDismissLoadingState(it.message)
        }))
    }
}
