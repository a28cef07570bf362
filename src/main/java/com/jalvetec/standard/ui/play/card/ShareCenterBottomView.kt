/*
 * A bottom bar with a delete button and a save button that act on the whole list of media
 * materials passed to setMaterialData. A click goes to the operate callback if one is set,
 * otherwise to the built-in flows. Delete asks for confirmation, then sends one server request
 * chosen by media type. Save asks for storage permission and downloads the items one at a time,
 * with mDownloadIndex tracking the current item, the button showing overall progress, and the
 * first failure ending the batch. Results go out through the save-finish, delete and loading
 * callbacks, and onDestroy disposes pending subscriptions and cancels the current download call.
 */
package com.jalvetec.standard.ui.play.card

import android.Manifest
import android.content.Context
import android.graphics.Color
import android.os.Environment
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import com.jalvetec.business.http.JalveTecApi
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.ViewUtils
import com.jalvetec.framework.utils.getS
import com.jalvetec.framework.utils.toastS
import com.jalvetec.framework.utils.file.notifyGallery
import com.jalvetec.framework.utils.function.round
import com.jalvetec.framework.utils.permissions.RxPermissions
import com.jalvetec.laihuabase.http.RetrofitMgr
import com.jalvetec.laihuabase.http.calladapter.DataBuilder
import com.jalvetec.laihuabase.model.MediaMaterial
import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.laihuabase.model.isSuccess
import com.jalvetec.laihuabase.utils.getRealUrl
import com.jalvetec.laihuabase.utils.callBack
import com.jalvetec.laihuabase.widget.dialog.getDialogInstance
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.creative.music.ProgressButton
import com.jalvetec.xlog.JalvetecLogger
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import io.reactivex.disposables.CompositeDisposable
import okhttp3.Call

class ShareCenterBottomView(context: Context, attrs: AttributeSet)
    : ConstraintLayout(context, attrs), View.OnClickListener {

    companion object {
        /**
         * Operation codes passed to the operate callback so the host can tell the two buttons
         * apart.
         */
        const val DELETE_OPERATE = 4
        const val SAVE_OPERATE = 5
    }

    /**
     * Collects the permission and delete subscriptions so onDestroy can dispose them all at once.
     */
    private val mCompositeDisposable = CompositeDisposable()
    /**
     * Replaced wholesale by setMaterialData, and every delete or save works on all of these items.
     */
    private val mMaterialDatas = ArrayList<MediaMaterial>()
    private var mOperateDataCallback: ((type: Int) -> Unit)? = null
    private var mSaveFinishCallback: ((isSave: Boolean) -> Unit)? = null
    /**
     * Must be set through setDeleteCallback before a delete succeeds, or this lateinit read
     * throws.
     */
    private lateinit var mDeleteCallback: ((list: ArrayList<MediaMaterial>) -> Unit)
    /**
     * Cancelled by onDestroy; it is internal, so other classes in the module can assign the
     * running call.
     */
    internal var mDownloadCall: Call? = null
    /**
     * Position of the item being downloaded, reset to 0 by saveOperate and advanced by
     * handleSuccess.
     */
    private var mDownloadIndex = 0
    /**
     * The view must be created with an AppCompatActivity context, or this cast throws on first
     * use.
     */
    internal val activity: AppCompatActivity by lazy {
        context as AppCompatActivity
    }
    private val mRxPermission: RxPermissions by lazy {
        RxPermissions(activity)
    }
    private val bgColor = Color.parseColor("#32A5FF")
    /**
     * Used as the button background while a download runs, with bgColor becoming the progress
     * fill.
     */
    private val progressColor = Color.parseColor("#8DCDFF")
    // 0/1: audio, 2: picture, 3: video
    private var mMediaType = 2
    internal var mLoadingDialogCallback: ((isShow: Boolean) -> Unit)? = null

    init {
        // Inflated without a parent and then added with match-parent params, so the layout fills
        // this view.
        val view = LayoutInflater.from(context).inflate(R.layout.layout_share_center_bottom, null, false)
        val lp = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        view.findViewById<TextView>(R.id.tv_delete).round(22f, strokeWidth = 1f, strokeColor = Color.parseColor("#32A5FF"))
        view.findViewById<ProgressButton>(R.id.tv_save_gallery).setRound(ViewUtils.dip2pxReal(22f))
        view.findViewById<ProgressButton>(R.id.tv_save_gallery).setBtnBgColor(bgColor)
        view.findViewById<TextView>(R.id.tv_delete).setOnClickListener(this)
        view.findViewById<ProgressButton>(R.id.tv_save_gallery).setOnClickListener(this)
        addView(view, lp)
    }

    fun setMaterialData(datas: ArrayList<MediaMaterial>) {
        mMaterialDatas.clear()
        mMaterialDatas.addAll(datas)
    }

    /**
     * The invoke call returns Unit when a callback exists, so the elvis branch runs only when no
     * operate callback is set.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_delete -> {
                // 删除
                mOperateDataCallback?.invoke(DELETE_OPERATE) ?: run {
                    deleteOperate()
                }
            }
            R.id.tv_save_gallery -> {
                // 保存相册
                mOperateDataCallback?.invoke(SAVE_OPERATE)
                        ?: run { saveOperate() }
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * The delete request is sent only after the user taps the right-hand confirm button.
     */
    fun deleteOperate() {
        val dialog = getDialogInstance(getS(R.string.cancel), getS(R.string.confirm)
                , getS(R.string.dialog_title_delete_material), false)
        dialog.setRightClick {
            deleteMaterial()
        }
        dialog.show(activity.supportFragmentManager, "delete")
    }

    /**
     * Restarts from the first item and puts the button into its disabled progress state.
     */
    fun saveOperate() {
        mDownloadIndex = 0
        saveToGallery()
        setDownloadStart()
    }

    internal fun setDownloadStart() {
        findViewById<ProgressButton>(R.id.tv_save_gallery).isEnabled = false
        findViewById<ProgressButton>(R.id.tv_save_gallery).setBtnBgColor(progressColor)
        findViewById<ProgressButton>(R.id.tv_save_gallery).setProgressColor(bgColor)
    }

    private fun setDownloadFinish() {
        findViewById<ProgressButton>(R.id.tv_save_gallery).isEnabled = true
        findViewById<ProgressButton>(R.id.tv_save_gallery).setState(ProgressButton.State.DOWNLOADED)
        findViewById<ProgressButton>(R.id.tv_save_gallery).setText(getSaveBtnText(true))
    }

    /**
     * For example, type 3 after finishing shows the DCIM gallery text, while types 0, 1 and any
     * others use the local-save wording.
     */
    private fun getSaveBtnText(isFinish: Boolean): String = when (mMediaType) {
        2, 3 -> if (isFinish) "已保存到相册-DCIM文件夹" else "保存到相册"
        else -> if (isFinish) "已保存到本地" else "保存到本地"
    }

    internal fun isAudio() = mMediaType == 1
            || mMediaType == 0

    /**
     * Reads the item at mDownloadIndex, so this must run with an index inside the list; the
     * permission handler receives both the resolved URL and the material.
     */
    private fun saveToGallery() {
        if (mMaterialDatas.isEmpty()) return
        val url = mMaterialDatas[mDownloadIndex].url
        val realUrl = getRealUrl(url)
        mRxPermission.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(ShareCenterBottomViewSavePermissionHandler(this, realUrl, mMaterialDatas[mDownloadIndex]))
                .let { mCompositeDisposable.add(it) }
    }

    /**
     * With 3 items, the third success raises the index to 3, which is at least the size, so the
     * toast, finish state and callback(true) follow; otherwise the next item starts.
     */
    internal fun handleSuccess(path: String) {
        activity.notifyGallery(path)
        mDownloadIndex++
        if (mDownloadIndex >= mMaterialDatas.size) {
            // Audio is reported as saved under the music directory, and other types as saved to
            // the gallery.
            toastS(if (isAudio())
                getS(R.string.save_to_local_success, Environment.DIRECTORY_MUSIC)
            else getS(R.string.save_to_gallery_success))
            setDownloadFinish()
            mSaveFinishCallback?.invoke(true)
        } else {
            saveToGallery()
        }
    }

    /**
     * Maps per-file progress onto the whole batch, so item index 1 of 4 at 50 of 100 bytes gives
     * (1 + 0.5) / 4 = 0.375.
     */
    internal fun handleProgress(curr: Long, total: Long) {
        val result = (mDownloadIndex + curr * 1f / total) / mMaterialDatas.size
        JalvetecLogger.d("下载进度$result - $mDownloadIndex/${mMaterialDatas.size}")
        findViewById<ProgressButton>(R.id.tv_save_gallery).setProgress(result)
    }

    /**
     * Ends the batch at the first failure: remaining items are not tried, and the button is
     * enabled again.
     */
    internal fun handleFailure(err: Throwable) {
        setDownloadFinish()
        err.printStackTrace()
        ToastUtils.show(err.localizedMessage)
        mSaveFinishCallback?.invoke(false)
    }

    private fun deleteMaterial() {
        val buff = StringBuffer()
        mMaterialDatas.forEach {
            buff.append("${it.id},")
        }
        // Drops the trailing comma, so ids 7 and 9 become "7,9".
        val content = buff.substring(0, buff.length - 1)
        // The media type picks the endpoint; an unknown type yields null and only shows the
        // failure toast.
        val flowableSuccess: DataBuilder<ResultData<ArrayList<Int>>>? = when (mMediaType) {
            2 -> RetrofitMgr.getCommonRetrofit().create(JalveTecApi.ElementApi::class.java)
                    .deletePic(content)
            3 -> RetrofitMgr.getCommonRetrofit().create(JalveTecApi.MineApi::class.java)
                    .deleteVideo(content)
            0,
            1 -> RetrofitMgr.getCommonRetrofit().create(JalveTecApi.ElementApi::class.java)
                    .deleteMusic(content)
            else -> null
        }
        if (flowableSuccess == null) {
            ToastUtils.show(R.string.delete_failure)
            return
        }
        flowableSuccess.buildScheduler()
                .doOnSubscribe {
                    mLoadingDialogCallback?.invoke(true)
                    mCompositeDisposable.add(it)
                }.callBack({
                    mLoadingDialogCallback?.invoke(false)
                    // The first element of the response data is treated as the deleted count, so 3
                    // selected with 2 reported shows the failure toast.
                    val num = if (it.data.isEmpty()) 0 else it.data[0]
                    if (it.isSuccess() && num == mMaterialDatas.size) {
                        notifyDeleteSuccess()
                        ToastUtils.show(R.string.delete_success)
                    } else {
                        ToastUtils.show(R.string.enjoy_together_del_failed)
                    }
                }, {
                    mLoadingDialogCallback?.invoke(false)
                    it.printStackTrace()
                    ToastUtils.show(R.string.enjoy_together_del_failed)
                })
    }

    /**
     * The disabled look uses a grey stroke and grey text in place of the blue ones.
     */
    fun setDeleteBtnEnable(isEnable: Boolean) {
        findViewById<TextView>(R.id.tv_delete).isEnabled = isEnable
        if (isEnable) {
            findViewById<TextView>(R.id.tv_delete).round(22f, strokeWidth = 1f, strokeColor = Color.parseColor("#32A5FF"))
            findViewById<TextView>(R.id.tv_delete).setTextColor(Color.parseColor("#32A5FF"))
        } else {
            findViewById<TextView>(R.id.tv_delete).round(22f, strokeWidth = 1f, strokeColor = Color.parseColor("#E5E5E5"))
            findViewById<TextView>(R.id.tv_delete).setTextColor(Color.parseColor("#B8B8B8"))
        }
    }

    fun setDownloadBtnEnable(isEnable: Boolean) {
        findViewById<ProgressButton>(R.id.tv_save_gallery).isEnabled = isEnable
        if (isEnable) {
            findViewById<ProgressButton>(R.id.tv_save_gallery).setBtnBgColor(bgColor)
            findViewById<ProgressButton>(R.id.tv_save_gallery).setTextColor(Color.WHITE)
        } else {
            findViewById<ProgressButton>(R.id.tv_save_gallery).setBtnBgColor(Color.parseColor("#E5E5E5"))
            findViewById<ProgressButton>(R.id.tv_save_gallery).setTextColor(Color.parseColor("#B8B8B8"))
        }
    }

    /**
     * Also resets the save label to its not-yet-saved wording for the new type.
     */
    fun setMediaType(type: Int) {
        mMediaType = type
        findViewById<ProgressButton>(R.id.tv_save_gallery).setText(getSaveBtnText(false))
    }


    fun setOperateDataCallback(cb: (type: Int) -> Unit) {
        mOperateDataCallback = cb
    }

    fun setSaveFinishCallback(cb: (isSave: Boolean) -> Unit) {
        mSaveFinishCallback = cb
    }

    fun setDeleteCallback(cb: (list: ArrayList<MediaMaterial>) -> Unit) {
        mDeleteCallback = cb
    }

    fun setLoadingDialogCallback(cb: (isShow: Boolean) -> Unit) {
        mLoadingDialogCallback = cb
    }

    private fun notifyDeleteSuccess() {
        mDeleteCallback(mMaterialDatas)
    }

    /**
     * Call this when the host is destroyed so no callback reaches this view afterwards.
     */
    fun onDestroy() {
        mCompositeDisposable.dispose()
        mDownloadCall?.cancel()
    }
}
