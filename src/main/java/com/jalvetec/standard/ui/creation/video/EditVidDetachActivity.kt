/*
 * Lets the user pick one local video from a four-column grid and extract its audio track to a
 * separate file. The audio path is then returned to the calling screen, or, when the activity was
 * opened with a "source" extra, the file is moved into the public music directory and handed to a
 * success handler. Media loading, audio extraction and the file move each run as an Rx Single
 * through schedule(), and every subscription is added to mDisposables so onDestroy can dispose of
 * pending work. Selection lives in mSelectIndex together with each entity's isSelect flag, and
 * updateButton enables the detach button only while an index is selected.
 */
package com.jalvetec.standard.ui.creation.video

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.FileProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.gyf.immersionbar.ImmersionBar
import com.jalvetec.business.data.VideoImportEntity
import com.jalvetec.framework.ui.adapter.acroadapter.AcrobatAdapter
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.file.FileTools
import com.jalvetec.framework.utils.function.round
import com.jalvetec.framework.utils.getHMSFormat
import com.jalvetec.imgselector.entity.LocalMediaFolder
import com.jalvetec.imgselector.model.LocalMediaLoader
import com.jalvetec.laihuabase.base.BaseActivity
import com.jalvetec.laihuabase.mvp.BasePresenter
import com.jalvetec.laihuabase.render.util.detachVideo
import com.jalvetec.laihuabase.utils.getAudioPath
import com.jalvetec.laihuabase.utils.loadImage
import com.jalvetec.laihuabase.utils.plusAssign
import com.jalvetec.laihuabase.utils.schedule
import com.jalvetec.laihuabase.utils.setVisible
import com.jalvetec.laihuabase.widget.dialog.getDialogInstance
import com.jalvetec.laihuabase.widget.itemdecoration.DividerGridItemDecoration
import com.jalvetec.standard.R

import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable

import kotlinx.android.synthetic.main.activity_video_edit_detach_video.*
import kotlinx.android.synthetic.main.layout_video_thumb.view.*

import java.io.File
import java.util.ArrayList

class EditVidDetachActivity : BaseActivity<BasePresenter>(), View.OnClickListener {

    /**
     * Only the presence of the "source" extra is checked, not its value; it decides what happens
     * after a successful detach.
     */
    private val isFromTools by lazy { intent.hasExtra("source") }

    /**
     * Built during construction; its click listeners read and write mSelectIndex and call
     * updateButton on this activity.
     */
    internal var mAdapter = getAdapter()
    private val mDisposables = CompositeDisposable()
    /**
     * -1 means nothing is selected; otherwise it is an index into mAdapter.data whose entity has
     * isSelect set, so at most one item is selected.
     */
    internal var mSelectIndex = -1

    internal lateinit var mLocalMediaLoader: LocalMediaLoader

    override fun getResId(): Int {
        return R.layout.activity_video_edit_detach_video
    }

    override fun onDestroy() {
        // Disposing before super.onDestroy stops pending loads or detaches from calling back into
        // a destroyed activity.
        mDisposables.dispose()
        super.onDestroy()
    }

    override fun init(savedInstanceState: Bundle?) {
        ImmersionBar.with(this)
                .titleBar(R.id.cl_topbar)
                .statusBarColor("#1f1f1f")
                .statusBarDarkFont(false)
                .init()
        mLocalMediaLoader = LocalMediaLoader(contentResolver, 2, false, 0L, 0L)
        findViewById<TextView>(R.id.tv_detach_video).round(22f, Color.parseColor("#42ccff"))
        findViewById<TextView>(R.id.tv_detach_video).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_close).setOnClickListener(this)
        findViewById<RecyclerView>(R.id.rv_video_list).apply {
            layoutManager = GridLayoutManager(this@EditVidDetachActivity, 4)
            addItemDecoration(DividerGridItemDecoration(5))
            adapter = mAdapter
        }
        loadLocalVideo()
        // mSelectIndex is still -1 here, so the detach button starts dimmed and disabled.
        updateButton()
    }

    fun loadLocalVideo() {
        showLoadingDialog()
        val disposable = Single.create<List<LocalMediaFolder>> {
            mLocalMediaLoader.loadAllMedia()

            it.onSuccess(mLocalMediaLoader.imageFolders)
        }.schedule().subscribe(
                {
                    hideLoadingDialog()
                    val list = ArrayList<VideoImportEntity>()
                    // Only the first folder's media is listed; an empty folder list leaves the
                    // grid empty.
                    if (it.isNotEmpty()) {
                        // Duration is divided by 1000 before it is stored, so with integer
                        // division 65400 becomes 65.
                        it[0].images.forEach {media ->
                            list.add(VideoImportEntity(media.availablePath,
                                    media.availablePath, media.duration / 1000, false, true))
                        }
                    }
                    mAdapter.setData(list)
                    mAdapter.notifyDataSetChanged()
                },
                {
                    hideLoadingDialog()
                    ToastUtils.show(it.localizedMessage)
                    it.printStackTrace()
                }
        )
        mDisposables += disposable
    }

    private fun getAdapter() = AcrobatAdapter<VideoImportEntity> {
        itemDSL {
            resId(R.layout.layout_video_thumb)
            showItem { bean, position, view ->
                this@EditVidDetachActivity.loadImage(bean.path, view.iv_thumb, isVideo = true)
                if (bean.isSelect) view.iv_select.setImageResource(R.drawable.icon_import_select_selected)
                else view.iv_select.setImageResource(R.drawable.icon_import_select_none)
                view.view_thumb_mask.setVisible(bean.isSelect)
                view.tv_video_duration.text = bean.duration.getHMSFormat()
                // The position is stored in the tag because the click listener is attached once
                // per view in onViewCreate, and recycled views must resolve their current item.
                view.tag = position
            }
            onViewCreate { parent, view, viewHolder ->
                view.round(5f, 0)
                view.tv_select_count.setVisible(false)
                view.setOnClickListener {
                    val index = it.tag as Int
                    val item = mAdapter.data[index]
                    // Example: with 2 selected, tapping 2 clears it and resets the index to -1;
                    // tapping 5 instead clears 2, selects 5 and sets the index to 5.
                    if (mSelectIndex != -1) {
                        mAdapter.data[mSelectIndex].isSelect = false
                        mAdapter.notifyItemChanged(mSelectIndex)
                        if (mSelectIndex == index) mSelectIndex = -1
                        else {
                            item.isSelect = true
                            mSelectIndex = index
                        }
                    } else {
                        item.isSelect = true
                        mSelectIndex = index
                    }
                    // The tapped row is always refreshed, whether it was just selected or just
                    // cleared.
                    mAdapter.notifyItemChanged(index)
                    updateButton()
                }
            }
        }
    }

    internal fun updateButton() {
        val isSelect = mSelectIndex != -1
        tv_detach_video.apply {
            if (isSelect) {
                alpha = 1f
                round(22f, Color.parseColor("#42ccff"))
            } else {
                alpha = 0.4f
                round(22f, Color.parseColor("#343437"))
            }
            // Keeping the button disabled at -1 stops detachAudio from indexing mAdapter.data with
            // -1.
            isEnabled = isSelect
        }

    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_close -> { //点击关闭按钮
                goBack()
            }
            R.id.tv_detach_video -> { //点击分离音频按钮
                detachAudio()
            }
        }
    }

    private fun detachAudio() {
        // Relies on mSelectIndex being a valid index, which holds because this is reached only
        // through the enabled button.
        val videoImportEntity = mAdapter.data[mSelectIndex]
        val path = videoImportEntity.path
        // The output location is derived from the source video path by getAudioPath.
        val dstPath = getAudioPath(path)
        showLoadingDialog()
        val disposable = detachVideo(path, dstPath).schedule().subscribe(
                {
                    hideLoadingDialog()
                    // Opened from tools, the audio is moved and the success handler is shown;
                    // otherwise the path is returned to the caller.
                    if (isFromTools) {
                        //显示成功对话框
                        showDetachSuccess(dstPath)
                    } else {
                        //选中的音频地址返回创意编辑页
                        goBack(dstPath)
                    }
                }, {
            //播放对话框，提示失败
            showFailure()
            it.printStackTrace()
        })
        mDisposables.add(disposable)
    }

    private fun showDetachSuccess(path: String) {
        showLoadingDialog()
        //将分离出的音频移动到公共音乐目录
        val disposable = Single.create<File> {
            val file = File(path)
            // The target keeps the extracted file's name, placed under the external storage root
            // in the standard music folder.
            val dstFile = File(Environment.getExternalStorageDirectory().absolutePath + "/${Environment.DIRECTORY_MUSIC}/${file.name}")
            // mkdirs creates the music folder if it does not exist yet.
            dstFile.parentFile.mkdirs()
            FileTools.copyFile(file, dstFile)
            // Copy followed by delete acts as a move; if the copy throws, the delete is skipped
            // and the error branch runs.
            FileTools.delete(file)
            // The moved file is what the success handler receives, not the original extracted
            // path.
            it.onSuccess(dstFile)
        }.schedule().subscribe(
                EditVidDetachActivityDetachSuccessHandler(this),
                {
                    // showFailure also hides the loading dialog opened at the start of this
                    // method.
                    showFailure()
                    it.printStackTrace()
                }
        )
        mDisposables.add(disposable)
    }

    /**
     * Shared by both the detach and the move error paths, so it closes the loading dialog before
     * showing the failure dialog.
     */
    private fun showFailure() {
        hideLoadingDialog()
        val failure = getDialogInstance(getString(R.string.detach_video_failure_ok),
                getString(R.string.detach_video_failure_title))
        failure.show(supportFragmentManager, "failure")
    }

    internal fun playAudio(fp: File) {
        val intent = Intent()
        // The authority packageName + ".provider" must match a FileProvider declared for this app,
        // or getUriForFile throws.
        val uri = FileProvider.getUriForFile(this, packageName + ".provider", fp)
        intent.action = Intent.ACTION_VIEW
        // The read grant lets the external player open the content URI without storage permission.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.setDataAndType(uri, "audio/*")
        startActivity(intent)
        ToastUtils.show("使用外部播放器播放音频")
    }

    /**
     * A null path means the user cancelled; a path is returned under the "AUDIO_PATH" extra with
     * RESULT_OK.
     */
    private fun goBack(path: String? = null) {
        if (path != null) {
            val data = Intent().apply { putExtra("AUDIO_PATH", path) }
            setResult(Activity.RESULT_OK, data)
        } else {
            setResult(Activity.RESULT_CANCELED)
        }
        // The result is set before onBackPressed so it is delivered when the activity finishes.
        onBackPressed()
    }
}
