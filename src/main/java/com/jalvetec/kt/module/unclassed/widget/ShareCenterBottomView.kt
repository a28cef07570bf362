/*
 * A bottom bar that offers delete and save actions for a list of media materials. The host fills
 * the list with setMaterialData and picks the delete API, save target and button label with
 * setMediaType. A click is passed to the operate callback if one is set; otherwise it runs
 * saveOperate or deleteOperate directly. Saving downloads one item at a time through MediaSaver:
 * handleSuccess advances mDownloadIndex and calls saveToGallery again until every item is saved,
 * while handleProgress maps each file's progress onto one overall bar. Both flows add their
 * subscriptions to one CompositeDisposable, which onDestroy disposes.
 */
package com.jalvetec.kt.module.unclassed.widget

import android.content.Context
import android.graphics.Color
import android.os.Environment
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.jalvetec.business.http.RetrofitMgr
import com.jalvetec.business.http.bean.DataBuilder
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.Utils
import com.jalvetec.framework.utils.callBack
import com.jalvetec.framework.utils.getS
import com.jalvetec.framework.utils.ext.dp
import com.jalvetec.framework.utils.ext.notifyGallery
import com.jalvetec.framework.utils.ext.round
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.framework.utils.permissions.RxPermissions
import com.jalvetec.framework.utils.schedule
import com.jalvetec.framework.utils.toastS
import com.jalvetec.kt.module.api.JalveTecApi
import com.jalvetec.kt.module.entity.http.common.MediaMaterial
import com.jalvetec.kt.module.unclassed.R
import com.jalvetec.kt.module.unclassed.databinding.LayoutShareCenterBottomBinding
import com.jalvetec.laihuabase.dialog.getDescDialogInstance
import com.jalvetec.laihuabase.dialog.getDialogInstance
import com.jalvetec.laihuabase.utils.MediaSaver
import com.jalvetec.laihuabase.utils.getRealUrl
import com.jalvetec.laihuabase.widget.ProgressButton
import com.jalvetec.xlog.JalvetecLogger
import io.reactivex.disposables.CompositeDisposable
import com.jalvetec.kt.module.base.R as BaseR

class ShareCenterBottomView(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs),
    View.OnClickListener {

    /**
     * Holds the save and delete subscriptions; after onDestroy disposes it, RxJava disposes any
     * subscription added later straight away.
     */
    private val mCompositeDisposable = CompositeDisposable()
    /**
     * Index of the item now being saved. saveOperate resets it to 0 and only a successful save
     * increments it, so it also counts the finished items that handleProgress uses.
     */
    private var mDownloadIndex = 0

    /**
     * The cast runs on first use and throws ClassCastException if the view's context is not an
     * AppCompatActivity.
     */
    internal val activity by lazy { context as AppCompatActivity }
    private val mRxPermission by lazy { RxPermissions(activity) }
    /**
     * Inflated without a parent; init attaches the root with MATCH_PARENT params.
     */
    private val binding = LayoutShareCenterBottomBinding.inflate(LayoutInflater.from(context))

    private val bgColor = Color.parseColor("#FF141414")
    private val progressColor = Color.parseColor("#8DCDFF")

    // 0/1: audio, 2: image, 3: video, 8/9: PPT/PDF
    private var mMediaType: Int = 2

    /**
     * When set, clicks only report DELETE_OPERATE or SAVE_OPERATE, and the host must call
     * deleteOperate or saveOperate itself.
     */
    private var mOperateDataCallback: ((Int) -> Unit)? = null
    private var mSaveFinishCallback: ((Boolean) -> Unit)? = null
    /**
     * Must be set through setDeleteCallback before a delete succeeds, or notifyDeleteSuccess
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var mDeleteCallback: (ArrayList<MediaMaterial>) -> Unit
    private var mLoadingDialogCallback: ((Boolean) -> Unit)? = null

    /**
     * Owned copy of the list: setMaterialData clears it and copies the elements, so later adds or
     * removes on the caller's list do not reach it.
     */
    private val mMaterialDatas = arrayListOf<MediaMaterial>()

    init {
        val params = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        binding.apply {
            tvDelete.round(12f, strokeW = 1f, strokeColor = Color.parseColor("#FFC8C8C8"))
            tvSaveGallery.round = 12f.dp.toInt()
            tvSaveGallery.setBtnBgColor(bgColor)

            tvDelete.setOnClickListener(this@ShareCenterBottomView)
            tvSaveGallery.setOnClickListener(this@ShareCenterBottomView)
        }
        addView(binding.root, params)
    }

    fun setMaterialData(datas: ArrayList<MediaMaterial>) {
        mMaterialDatas.clear()
        mMaterialDatas.addAll(datas)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_delete -> {
                // If no callback is set, the safe call yields null and the Elvis fallback runs. A
                // set callback returns Unit, which is non-null, so the fallback is skipped.
                mOperateDataCallback?.invoke(DELETE_OPERATE) ?: deleteOperate()
            }

            R.id.tv_save_gallery -> {
                mOperateDataCallback?.invoke(SAVE_OPERATE) ?: saveOperate()
            }
        }
    }

    fun deleteOperate() {
        getDialogInstance(
                getS(BaseR.string.cancel),
                getS(BaseR.string.confirm),
                getS(R.string.dialog_title_delete_material)
        ).apply {
            // The materials are deleted only after the user presses the dialog's right (confirm)
            // button.
            rightClick = {
                deleteMaterial()
            }
        }.show(activity.supportFragmentManager, "delete")
    }

    fun saveOperate() {
        // The index is reset before the empty check, so every new save starts from the first item.
        mDownloadIndex = 0
        if (mMaterialDatas.isEmpty()) return
        saveToGallery()
        setDownloadStart()
    }

    private fun setDownloadStart() {
        binding.tvSaveGallery.apply {
            isEnabled = false
            setBtnBgColor(progressColor)
            setProgressColor(bgColor)
        }
    }

    private fun setDownloadFinish() {
        binding.tvSaveGallery.apply {
            isEnabled = true
            // Runs both after the last item succeeds and after any failure.
            state = ProgressButton.State.DOWNLOADED
            text = getSaveBtnText(true)
        }
    }

    private fun getSaveBtnText(isFinish: Boolean): String {
        return when(mMediaType) {
            // Only types 2 and 3 use the gallery wording; audio, PPT/PDF and any other type use
            // the local wording.
            3, 2 ->
                if(isFinish) "已保存到相册-DCIM文件夹" else "保存到相册"
            else ->
                if(isFinish) "已保存到本地" else "保存到本地"
        }
    }

    private fun isAudio(): Boolean {
        return mMediaType == 1 || mMediaType == 0
    }

    private fun saveToGallery() {
        // With no data nothing is saved; saveOperate returns before this and leaves the button
        // enabled.
        if (mMaterialDatas.isEmpty()) return
        // Reads the item at the current index. handleSuccess calls back here only while the index
        // is below the list size.
        val realUrl = mMaterialDatas[mDownloadIndex].url.getRealUrl()
        // On permission denial, a dialog is shown whose right button retries the save for the same
        // index.
        val deny = {
            getDescDialogInstance(
                    getS(BaseR.string.cancel),
                    getS(BaseR.string.permission_deny_retry),
                    getS(R.string.permission_deny_save_to_gallery),
                    getS(BaseR.string.permission_deny_title),
                    false
            ).apply {
                rightClick = { saveToGallery() }
            }.show(activity.supportFragmentManager, "deny")
        }
        setDownloadStart()
        // Audio types are saved as MUSIC and all others as GALLERY; both report byte progress to
        // handleProgress.
        val source = if (isAudio()) {
            MediaSaver.save(context, realUrl, MediaSaver.SaveType.MUSIC, progress = { curr, total ->
                handleProgress(curr, total)
            }, onPermissionDenied = deny)
        } else {
            MediaSaver.save(context, realUrl, MediaSaver.SaveType.GALLERY, progress = { curr, total ->
                handleProgress(curr, total)
            }, onPermissionDenied = deny)
        }
        // A successful save passes the saved file path on to the next step. An error goes to
        // handleFailure, which ends the batch, so the remaining items are not saved.
        source
                .schedule()
                .subscribe({
                    handleSuccess(it.filePath)
                }, {
                    handleFailure(it)
                }).let { mCompositeDisposable.add(it) }
    }

    private fun handleSuccess(path: String) {
        // The gallery is notified for every saved file, audio included.
        activity.notifyGallery(path)
        // Pre-increment: with 3 items, the third success raises the index to 3, and 3 >= 3
        // finishes the batch; earlier successes start the next item.
        if (++mDownloadIndex >= mMaterialDatas.size) {
            val message = if(isAudio()) getS(R.string.save_to_local_success, Environment.DIRECTORY_MUSIC)
            else getS(BaseR.string.save_to_gallery_success)
            toastS(message)
            setDownloadFinish()
            mSaveFinishCallback?.invoke(true)
        } else {
            saveToGallery()
        }
    }

    private fun handleProgress(curr: Long, total: Long) {
        // Overall progress is the finished items plus this file's fraction, over the item count;
        // with 4 items, index 1 and half downloaded, that gives (1 + 0.5) / 4 = 0.375.
        // A zero total gives a non-finite value.
        val current = (mDownloadIndex + curr / total.toFloat()) / mMaterialDatas.size.toFloat()
        JalvetecLogger.d("下载进度${current} - $mDownloadIndex/${mMaterialDatas.size}")
        binding.tvSaveGallery.progress = current
    }

    /**
     * A single failure marks the whole batch finished and reports false to the save-finish
     * callback.
     */
    private fun handleFailure(err: Throwable) {
        setDownloadFinish()
        err.printStackTrace()
        ToastUtils.show(err.localizedMessage)
        mSaveFinishCallback?.invoke(false)
    }

    private fun deleteMaterial() {
        // The ids are joined as "7,9," and the trailing comma is then cut, giving "7,9". This
        // requires at least one material, because an empty buffer makes substring(0, -1) throw.
        val materialIds = StringBuffer().let {
            mMaterialDatas.forEach { data -> it.append("${data.id},") }
            it.substring(0, it.length - 1)
        }

        // Types 0/1 and 2 use the element API, and 3, 8 and 9 use the mine API. Any other type
        // yields null, which shows a failure toast without sending a request.
        val delSource = when (mMediaType) {
            0, 1 -> RetrofitMgr.getCommonRetrofit().create(JalveTecApi.ElementApi::class.java).deleteMusic(materialIds)
            2 -> RetrofitMgr.getCommonRetrofit().create(JalveTecApi.ElementApi::class.java).deletePic(materialIds)
            3 -> RetrofitMgr.getCommonRetrofit().create(JalveTecApi.MineApi::class.java).deleteVideo(materialIds)
            8 -> RetrofitMgr.getCommonRetrofit().create(JalveTecApi.MineApi::class.java).deletePPTOrPDF(materialIds)
            9 -> RetrofitMgr.getCommonRetrofit().create(JalveTecApi.MineApi::class.java).deletePPTOrPDF(materialIds)
            else -> null
        }

        if (delSource == null) {
            ToastUtils.show(R.string.delete_failure)
            return
        }

        DataBuilder(delSource)
            .buildScheduler()
            .doOnSubscribe {
                mLoadingDialogCallback?.invoke(true)
                mCompositeDisposable.add(it)
            }
            .callBack({
                mLoadingDialogCallback?.invoke(false)
                // The first element of the response data is taken as the deleted count, and empty
                // data counts as 0.
                val delCount = if (it.data.isEmpty()) 0 else it.data[0]
                // Success needs both the success flag and a count equal to the local list size. A
                // partial delete is shown as a failure and does not fire the delete callback.
                if (it.isSuccess() && delCount == mMaterialDatas.size) {
                    notifyDeleteSuccess()
                    ToastUtils.show(BaseR.string.delete_success)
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
     * Switches the delete button between its enabled style and a greyed, disabled style; the
     * stroke radius and width stay the same.
     */
    fun setDeleteBtnEnable(isEnable: Boolean) {
        binding.tvDelete.run {
            this.isEnabled = isEnable
            if (isEnable) {
                round(12f, strokeW = 1f, strokeColor = Color.parseColor("#FFC8C8C8"))
                setTextColor(ContextCompat.getColor(Utils.getApplication(), BaseR.color.colorDraftTitleColor))
            } else {
                round(12f, strokeW = 1f, strokeColor = Color.parseColor("#E5E5E5"))
                setTextColor(Color.parseColor("#B8B8B8"))
            }
        }
    }

    /**
     * Switches the save button between its dark enabled background and a grey disabled look.
     */
    fun setDownloadBtnEnable(isEnable: Boolean) {
        binding.tvSaveGallery.run {
            this.isEnabled = isEnable
            if (isEnable) {
                setBtnBgColor(bgColor)
                setTextColor(Color.WHITE)
            } else {
                setBtnBgColor(Color.parseColor("#E5E5E5"))
                setTextColor(Color.parseColor("#B8B8B8"))
            }
        }
    }

    /**
     * Call this before the save button is shown. It sets both the label and the visibility, and
     * the save button is hidden for types 8 and 9.
     */
    fun setMediaType(type: Int) {
        mMediaType = type
        binding.tvSaveGallery.text = getSaveBtnText(false)
        binding.tvSaveGallery.setVisible(type != 8 && type != 9)
    }

    fun setOperateDataCallback(cb: (Int) -> Unit) {
        this.mOperateDataCallback = cb
    }

    fun setSaveFinishCallback(cb: (Boolean) -> Unit) {
        this.mSaveFinishCallback = cb
    }

    fun setDeleteCallback(cb: (ArrayList<MediaMaterial>) -> Unit) {
        this.mDeleteCallback = cb
    }

    fun setLoadingDialogCallback(cb: (Boolean) -> Unit) {
        this.mLoadingDialogCallback = cb
    }

    private fun notifyDeleteSuccess() {
        // Passes the internal list itself, not a copy.
        mDeleteCallback.invoke(mMaterialDatas)
    }

    fun onDestroy() {
        // Cancels any save or delete still in flight. Saves started after this are disposed at
        // once.
        mCompositeDisposable.dispose()
    }

    companion object {
        /**
         * Codes passed to the operate callback so the host can tell which button was pressed.
         */
        const val DELETE_OPERATE = 4
        const val SAVE_OPERATE = 5
    }
}
