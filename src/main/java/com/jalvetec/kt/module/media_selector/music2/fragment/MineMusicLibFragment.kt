/*
 * Shows the user's own uploaded music and adds management, deletion and upload on top of the
 * shared music list fragment. The view model's list LiveData drives the screen: each emission goes
 * to the select provider, and an empty list turns the state view into a tappable upload prompt and
 * leaves manager mode. Upload starts a local audio picker through the router, then hands the
 * picked material to the upload service. Both a successful delete and the bus upload-success event
 * reload the list through getNewAllData.
 */
package com.jalvetec.kt.module.media_selector.music2.fragment

import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import com.jalvetec.framework.utils.ext.isValid
import com.jalvetec.framework.utils.ext.onClick
import com.jalvetec.framework.utils.ext.setTextColorResource
import com.jalvetec.framework.utils.rxbus2.Subscribe
import com.jalvetec.framework.utils.rxbus2.ThreadMode
import com.jalvetec.kt.module.base.R
import com.jalvetec.kt.module.entity.http.common.MediaMaterial
import com.jalvetec.kt.module.entity.local.upload.UploadCloudData
import com.jalvetec.kt.module.media_selector.music2.vm.MineMusicListModel
import com.jalvetec.kt.module.router.core.ARouterManager
import com.jalvetec.kt.module.router.mine.MineRouter
import com.jalvetec.kt.module.router.upload.UploadRoute
import com.jalvetec.xlog.JalvetecLogger

internal class MineMusicLibFragment : AbsMusicListFragment<MineMusicListModel>() {

    override fun initVM() = MineMusicListModel()

    override fun initView() {
        super.initView()
        // The tap flips manager mode, then reads the new mode; playback is paused only when
        // entering manager mode, not when leaving it.
        layout.musicManager.onClick {
            adapterChangeManagerMode(!musicListAdapter.inManagerMode)
            if(musicListAdapter.inManagerMode){
                musicSelectProvider?.pauseCurrent()
            }
        }
    }

    override fun sourceType(): Int {
        return 2
    }

    /**
     * The selection is read from the adapter's own materialSelectList, not from the parameter;
     * nothing happens when it is not valid, and the list reloads only if the delete callback
     * reports success.
     */
    override fun onManagerDeleteMusic(materialSelectList: MutableList<MediaMaterial>) {
        val selectList = musicListAdapter.materialSelectList
        if (selectList.isValid()) {
            mViewModel.delete(selectList) { success ->
                if (success) {
                    getNewAllData()
                }
            }
        }
    }

    override fun showManagerToolBar(): Boolean {
        return true
    }

    /**
     * Guards setUploadText so the spans are built once per fragment instance, even when the list
     * is empty again after later reloads.
     */
    private var addUploadText = false

    override fun initObserve() {
        super.initObserve()
        // Every emission is forwarded to the provider first, including empty ones, so the listener
        // also sees the list becoming empty.
        mViewModel.musicListLiveData.observe(this) {
            musicSelectProvider?.musicEventListener()?.onMineMusicList(it)
            if (!it.isValid()) {
                layout.musicStateLayout.background = null
                if (!addUploadText) {
                    addUploadText = true
                    setUploadText()
                }
                // An empty list leaves nothing to manage, so manager mode is switched off to keep
                // the toolbar state consistent.
                if (musicListAdapter.inManagerMode) {
                    adapterChangeManagerMode(false)
                }
            }
        }
    }

    /**
     * The non-null assertion requires the state layout to contain a TextView with id tv_message;
     * otherwise this throws.
     */
    private fun setUploadText() {
        val tv = layout.musicStateLayout.findViewById<TextView>(R.id.tv_message)!!
        tv.setTextColorResource(R.color.C_141414)
        val text = "还没有上传音频哦,  立即上传"
        val spannableString = SpannableString(text)
        val clickableSpan = object : ClickableSpan(){
            override fun onClick(widget: View) {
                JalvetecLogger.i("点击立即上传")
                startUploadMusic()
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = true
            }
        }
        val colorSpan = ForegroundColorSpan(resources.getColor(R.color.C_FF4533))
        // Both spans start at the prefix length and end after the link text, so only the trailing
        // link words are clickable, colored and underlined, and the prefix keeps the default
        // color.
        spannableString.setSpan(clickableSpan, "还没有上传音频哦,  ".length, "还没有上传音频哦,  ".length + "立即上传".length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(colorSpan, "还没有上传音频哦,  ".length, "还没有上传音频哦,  ".length + "立即上传".length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        tv.text = spannableString
        // Without LinkMovementMethod the TextView does not pass touches to the ClickableSpan, so
        // the link would not respond.
        tv.movementMethod = LinkMovementMethod.getInstance()
    }

    override fun onMineMusicUpload() {
        startUploadMusic()
    }

    private fun startUploadMusic() {
        requireActivity().let { activity ->
            MineRouter.startLocalAudioMusic(activity) { resultOK, data ->
                if (resultOK && data != null) {
                    val uploadList = arrayListOf<UploadCloudData>()
                    // Only the single material under extra_result_media is read; if it is absent,
                    // the service is still started with an empty list.
                    data.getParcelableExtra<MediaMaterial>("extra_result_media")?.let {
                        uploadList.add(UploadCloudData(
                                url = it.url,
                                duration = (it.duration * 1000).toLong(),
                                name = it.title,
                                musicType = 0,
                                author = it.author,
                                uri = it.uri
                        ))
                    }
                    ARouterManager.navigation<UploadRoute>("/kt_upload/upload").startMultiFileUploadService(activity, uploadList)
                }
            }
        }
    }

    /**
     * Runs on the main thread when bus code 20882 is posted, so the list is reloaded after an
     * upload finishes.
     */
    @Subscribe(code = 20882, threadMode = ThreadMode.MAIN)
    fun uploadCloudMaterialSuccess(){
        JalvetecLogger.i("上传成功  刷新数据")
        getNewAllData()
    }

    /**
     * Calls reset before requesting, so a refresh starts again from the model's reset state
     * instead of continuing from the current list.
     */
    private fun getNewAllData(){
        mViewModel.reset()
        mViewModel.requestNextMusicListData()
    }
}
