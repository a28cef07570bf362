/*
 * Shows the user's cloud materials in four tabbed pages and switches the toolbar between a normal
 * mode and a multi-select mode. Both modes are driven by the view model's mOperationObserver,
 * which holds a pair of the visible tab's media type and an operation code. Clicks, bottom-bar
 * callbacks and an RxBus event all write that pair, and the observer in initObserve redraws the
 * toolbar from it. Uploading runs from a type dialog to a gallery picker or LocalAudioActivity,
 * then onActivityResult turns the chosen files into UploadCloudData and hands them to
 * MultiFileUploadService.
 */
package com.jalvetec.standard.ui.mine.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.gyf.immersionbar.ImmersionBar
import com.jalvetec.business.data.UploadCloudData
import com.jalvetec.framework.utils.function.round
import com.jalvetec.imgselector.PictureSelector
import com.jalvetec.imgselector.config.PictureMimeType
import com.jalvetec.laihuabase.base.ActivityConfig
import com.jalvetec.laihuabase.base.BaseVMActivity
import com.jalvetec.laihuabase.base.BaseVMFragment
import com.jalvetec.laihuabase.base.BaseViewModel
import com.jalvetec.laihuabase.common.adapter.CommonViewPagerAdapter
import com.jalvetec.laihuabase.model.MediaMaterial
import com.jalvetec.framework.utils.rxbus2.Subscribe
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.common.dp2px
import com.jalvetec.standard.ui.mine.dialog.CloudUploadSelectDialog
import com.jalvetec.standard.ui.mine.vm.CloudMaterialOperationViewModel
import com.jalvetec.standard.ui.share.service.MultiFileUploadService
import com.jalvetec.standard.vm.Injection
import kotlinx.android.synthetic.main.activity_mine_cloud_material.*

class MineCloudMaterialActivity : BaseVMActivity<CloudMaterialOperationViewModel>(), View.OnClickListener {

    companion object {
        /**
         * Request codes for the two LocalAudioActivity launches; they differ from the literal 189
         * and 190 used for the picture selector, so onActivityResult can tell all four sources
         * apart.
         */
        private const val CHOOSE_REQUEST_MUSIC = 0x201
        private const val CHOOSE_REQUEST_RECORD = 0x202
    }

    // Title order must match the fragment order and the index mapping in visibleMediaType: photo,
    // video, audio, music.
    private val tabs by lazy {
        arrayListOf<String>(
                getString(R.string.enjoy_together_manager_tab_photo),
                getString(R.string.enjoy_together_manager_tab_video),
                getString(R.string.enjoy_together_manager_tab_audio),
                getString(R.string.enjoy_together_manager_tab_music))
    }
    // Built lazily by the factory object; the same list is handed to the pager adapter in
    // initData.
    private val fragments: ArrayList<BaseVMFragment<out BaseViewModel>> by lazy(MineCloudMaterialActivityTabFragmentsFactory)

    override fun initActivityConfig(activityConfig: ActivityConfig) {
        super.initActivityConfig(activityConfig)
        // Turns on RxBus for this activity, which the @Subscribe handler at the end relies on.
        activityConfig.setApplyRxBus(true)
    }

    override fun initVM(): CloudMaterialOperationViewModel {
        return ViewModelProvider(this, Injection.provideViewModelFactory()).get(CloudMaterialOperationViewModel::class.java)
    }

    override fun getLayoutResId(): Int = R.layout.activity_mine_cloud_material

    override fun initView() {
        ImmersionBar.with(this)
                .titleBar(R.id.titleBar)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init()
        // Gives the multi-select button a rounded background with radius 10 in the given blue.
        tvMultiSelect.round(10f, Color.parseColor("#32A5FF"))
        ivBack.setOnClickListener(this)
        tvMultiSelect.setOnClickListener(this)
        tvCancel.setOnClickListener(this)
        ivUpload.setOnClickListener(this)
        tvUpload.setOnClickListener(this)
        vTlBg.setOnClickListener(this)
        // Delete and save-finish send codes 6 and 1, which the observer in initObserve both treat
        // as a return to normal mode; other operations from the bottom bar are passed on
        // unchanged.
        shareBtmView.setDeleteCallback {
            mViewModel.mOperationObserver.value = Pair(visibleMediaType, 6)
        }
        shareBtmView.setSaveFinishCallback {
            mViewModel.mOperationObserver.value = Pair(visibleMediaType, 1)
        }
        shareBtmView.setOperateDataCallback { operate ->
            mViewModel.mOperationObserver.value = Pair(visibleMediaType, operate)
        }
    }

    // Media type of the page currently shown in the view pager
    val visibleMediaType: Int
        get() {
            // Maps pager index to media type, so a tab's type is not its index; for example the
            // audio tab at index 2 gives type 1, and an index outside 0..3 gives -1.
            return when (vp.currentItem) {
                0 -> 2
                1 -> 3
                2 -> 1
                3 -> 0
                else -> -1
            }
        }

    override fun initData() {
        // With four pages, a limit of 4 keeps every page's fragment alive while swiping, so
        // selection state in the other pages is not rebuilt.
        vp.offscreenPageLimit = 4
        vp.adapter = CommonViewPagerAdapter(this.supportFragmentManager, tabs, fragments)
        tabLayout.setupWithViewPager(vp)
    }

    override fun initObserve() {
        mViewModel.mOperationObserver.observe(this, Observer<Pair<Int, Int>> {
            // Only codes 1, 6 and 2 change the toolbar here; any other code, including 3, leaves
            // the current mode as it is.
            when (it.second) {
                1, 6 -> enterNormalMode()
                2 -> enterSelectorMode()
            }
        })
        mViewModel.mSelectedNumObserver.observe(this, Observer<Int> { num ->
            updateSelectedText(num)
        })
        // Selected-item data is handled by a separate observer object that gets both the view
        // model and this activity.
        mViewModel.mSelectedDataObserver.observe(this, MineCloudMaterialActivitySelectedDataObserver(mViewModel, this))
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivBack -> finish()
            R.id.tvCancel ->
                mViewModel.mOperationObserver.value = Pair(visibleMediaType, 1)
            R.id.tvMultiSelect -> {
                // Acts as a toggle on the same button: outside selector mode it sends 2 to enter
                // it; once in selector mode (2, or 3 after a previous press) the button reads
                // "select all" and sends 3.
                if (mViewModel.mOperationObserver.value?.second == 2 ||
                        mViewModel.mOperationObserver.value?.second == 3) {
                    mViewModel.mOperationObserver.value = Pair(visibleMediaType, 3)
                } else {
                    mViewModel.mOperationObserver.value = Pair(visibleMediaType, 2)
                }
            }
            R.id.ivUpload, R.id.tvUpload -> {
                CloudUploadSelectDialog(this) {
                    openUploadView(it)
                }.show()
            }
            else -> {
            }
        }
    }

    // Restores the title bar and hides every selection control; paging is unlocked again so the
    // user can change tabs.
    private fun enterNormalMode() {
        tvTitle.visibility = View.VISIBLE
        ivBack.visibility = View.VISIBLE
        ivUpload.visibility = View.VISIBLE
        tvUpload.visibility = View.VISIBLE
        tvMultiSelect.text = getString(R.string.multi_select)
        tvCancel.visibility = View.GONE
        tvSelectedNum.visibility = View.GONE
        shareBtmView.visibility = View.GONE
        vTlBg.visibility = View.GONE
        tabLayout.alpha = 1f
        vp.setScrollEnable(true)
    }

    private fun enterSelectorMode() {
        tvTitle.visibility = View.GONE
        ivBack.visibility = View.GONE
        ivUpload.visibility = View.GONE
        tvUpload.visibility = View.GONE
        tvMultiSelect.text = getString(R.string.all_select)
        tvCancel.visibility = View.VISIBLE
        tvSelectedNum.visibility = View.VISIBLE
        shareBtmView.visibility = View.VISIBLE
        // Tells the bottom bar which media type it is acting on, taken from the tab open when
        // selection starts.
        shareBtmView.setMediaType(visibleMediaType)
        vTlBg.visibility = View.VISIBLE
        // Resets the count to 0, which also disables the delete and download buttons until
        // something is selected.
        updateSelectedText(0)
        tabLayout.alpha = 0.6f
        // Paging is locked and vTlBg is shown over the tabs; its click goes to onClick, where no
        // branch matches its id, so taps on the tabs do nothing while a selection is in progress.
        vp.setScrollEnable(false)
    }

    private fun updateSelectedText(num: Int) {
        val str = String.format(getString(R.string.selected_cloud_material_format), num)
        // The highlighted range runs from the first space up to the last space; for a formatted
        // text like "Selected 3 items" that covers " 3", which is drawn black at 16dp.
        val start = str.indexOf(" ", 0)
        val end = str.lastIndexOf(" ")
        val spanStr = SpannableString(str)
        spanStr.setSpan(ForegroundColorSpan(resources.getColor(R.color.color_text_black)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spanStr.setSpan(AbsoluteSizeSpan(dp2px(this, 16f)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        tvSelectedNum.text = spanStr
        // Delete and download are enabled only when at least one item is selected.
        shareBtmView.setDeleteBtnEnable(num > 0)
        shareBtmView.setDownloadBtnEnable(num > 0)
    }

    // type comes from the upload dialog: 0 music and 1 recording both open LocalAudioActivity with
    // MEDIA_TYPE 4 or 5, 2 opens the image picker and 3 the video picker.
    private fun openUploadView(type: Int) {
        when (type) {
            0 -> {
                val bundle = bundleOf(Pair("MEDIA_TYPE", 4))
                val intent = Intent(this, LocalAudioActivity::class.java)
                intent.putExtras(bundle)
                startActivityForResult(intent, CHOOSE_REQUEST_MUSIC)
            }
            1 -> {
                val bundle = bundleOf(Pair("MEDIA_TYPE", 5))
                val intent = Intent(this, LocalAudioActivity::class.java)
                intent.putExtras(bundle)
                startActivityForResult(intent, CHOOSE_REQUEST_RECORD)
            }
            // Up to 9 images, no cropping, compressed to at most 2 * 1024 = 2048 KB; the result
            // comes back with request code 189.
            2 /*pic*/ -> PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofImage())
                    .isGif(true)
                    .multipleChoose(true)
                    .maxSelectNum(9)
                    .enableCrop(false)
                    .compressMaxKB(2 * 1024)
                    .forResult(189)
            // A single video, capped at 20 * 1024 = 20480 KB; the result comes back with request
            // code 190.
            3 /*video*/ -> PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofVideo())
                    .isGif(true)
                    .multipleChoose(true)
                    .maxSelectNum(1)
                    .enableCrop(false)
                    .compressMaxKB(20 * 1024)
                    .forResult(190)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or failed pick returns before any upload is started.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        val materialList: ArrayList<UploadCloudData> = ArrayList()
        when (requestCode) {
            189 -> {
                materialList.addAll(PictureSelector
                        .obtainMultipleResult(data)
                        .map {
                            // Picker results carry path, duration and pixel size; the same mapping
                            // is used for images and videos.
                            UploadCloudData(it.path, it.duration.toLong(), fileWidth = it.width, fileHeight = it.height)
                        })
            }
            190 -> {
                materialList.addAll(PictureSelector
                        .obtainMultipleResult(data)
                        .map {
                            UploadCloudData(it.path, it.duration.toLong(), fileWidth = it.width, fileHeight = it.height)
                        })
            }
            CHOOSE_REQUEST_MUSIC, CHOOSE_REQUEST_RECORD -> {
                // The chosen audio comes back as a MediaMaterial under the "extra_result_media"
                // extra.
                val media: MediaMaterial? = data?.getParcelableExtra<MediaMaterial>("extra_result_media") as MediaMaterial
                media?.let {
                    // Duration is multiplied by 1000 before storing, so 3 becomes 3000; audioType
                    // is 0 for the music request and 1 for the recording request.
                    materialList.add(UploadCloudData(it.url, (it.duration * 1000).toLong(), materialName = it.title, audioType = if (requestCode == CHOOSE_REQUEST_MUSIC) 0 else 1, musicAuthor = it.author))
                }
            }
        }
        // The list is passed on as built, even when no entry was added.
        MultiFileUploadService.startMultiFileUploadService(this, materialList)
    }

    // When the upload-success bus event with code 20882 arrives, code 6 is sent so the page leaves
    // selector mode just as after a delete.
    @Subscribe(code = 20882)
    fun uploadCloudMaterialSuccess() {
        mViewModel.mOperationObserver.value = Pair(visibleMediaType, 6)
    }
}
