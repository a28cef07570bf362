/*
 * Hosts a six-tab pager of cloud material lists and switches the screen between a browsing mode
 * and a multi-select mode. Each user action becomes a Pair of the visible tab's media-type code
 * and an operation code, written to the ViewModel's mOperationObserver. initObserve reacts to that
 * value by swapping the toolbar and bottom bar, and reacts to the selection observers by updating
 * the count and running delete or save. Uploads start from a chooser dialog, pass through an audio
 * picker, an image or video selector or a document screen, and end by handing UploadCloudData
 * lists to the upload route's service.
 */
package com.jalvetec.kt.module.mine.ui.material

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.jalvetec.framework.utils.ext.dp2pxInt
import com.jalvetec.framework.utils.ext.round
import com.jalvetec.framework.utils.rxbus2.Subscribe
import com.jalvetec.framework.utils.rxbus2.ThreadMode
import com.jalvetec.framework.utils.toastS
import com.jalvetec.kt.module.entity.http.common.MediaMaterial
import com.jalvetec.kt.module.entity.local.media_selector.LocalMedia
import com.jalvetec.kt.module.entity.local.upload.UploadCloudData
import com.jalvetec.kt.module.mine.R
import com.jalvetec.kt.module.mine.databinding.KtMineActivityCloudMaterialBinding
import com.jalvetec.kt.module.mine.ui.material.audio.LocalAudioActivity
import com.jalvetec.kt.module.mine.ui.material.dialog.CloudUploadSelectDialog
import com.jalvetec.kt.module.mine.ui.material.framgent.vm.CloudMaterialOperationViewModel
import com.jalvetec.kt.module.router.core.ARouterManager
import com.jalvetec.kt.module.router.core.login_status.anno.RequiresLogin
import com.jalvetec.kt.module.router.media_selector.IMGVIDSelectResult
import com.jalvetec.kt.module.router.media_selector.ImageProvider
import com.jalvetec.kt.module.router.mine.CloudMaterialType
import com.jalvetec.kt.module.router.ppt.PPTRouter
import com.jalvetec.kt.module.router.unclassed.UnclassedRouter
import com.jalvetec.kt.module.router.upload.UploadRoute
import com.jalvetec.laihuabase.base.ActivityConfig
import com.jalvetec.laihuabase.base.BaseVMFragment
import com.jalvetec.laihuabase.base.BaseViewModel
import com.jalvetec.laihuabase.common.adapter.CommonViewPagerAdapter
import com.jalvetec.laihuabase.viewbinding.BaseBindVMActivity

/**
 * desc   : 个人云素材
 */
@RequiresLogin
class MineCloudMaterialActivity : BaseBindVMActivity<CloudMaterialOperationViewModel, KtMineActivityCloudMaterialBinding>(), View.OnClickListener {

    /**
     * Request codes for the two LocalAudioActivity launches; onActivityResult uses them to set
     * musicType, 0 for music and 1 for record.
     */
    companion object {
        private const val CHOOSE_REQUEST_MUSIC = 513
        private const val CHOOSE_REQUEST_RECORD = 514
    }

    /**
     * Pager index of the highlighted tab; while null, tabViewSelectedChange matches no tab, so
     * none is styled as selected.
     */
    private var mCurrentPosition:Int? = null
    /**
     * Public field, initially PICTURE, read once by initData to pick the starting tab.
     */
    @JvmField
    var type: CloudMaterialType = CloudMaterialType.PICTURE
    private val tabs: ArrayList<String> by lazy { cloudMaterialTabs }
    /**
     * Order must match the pager pages, because tabViewSelectedChange compares each list index
     * with the pager position.
     */
    private val tabViews: ArrayList<AppCompatTextView> by lazy {
        arrayListOf(layout.tvTab1, layout.tvTab2, layout.tvTab3, layout.tvTab4, layout.tvTab5, layout.tvTab6)
    }
    private val fragments: ArrayList<BaseVMFragment<out BaseViewModel>> by lazy { cloudMaterialFragments }

    /**
     * NewInstanceFactory with this activity as owner keeps one ViewModel for the activity's
     * lifetime, so observers and writers all see the same mOperationObserver.
     */
    override fun initVM(): CloudMaterialOperationViewModel = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(CloudMaterialOperationViewModel::class.java)

    override fun initActivityConfig(activityConfig: ActivityConfig) {
        super.initActivityConfig(activityConfig)
        // Needed for the @Subscribe handler at the bottom of the class to receive bus events.
        activityConfig.applyRxBus = true
        activityConfig.isSteep = true
    }

    override fun initView() {
        setWindowInspect(layout.root)
        layout.tvMultiSelect.round(25f, Color.parseColor("#FFFF4533"))
        layout.ivBack.setOnClickListener(this)
        layout.tvMultiSelect.setOnClickListener(this)
        layout.tvCancel.setOnClickListener(this)
        layout.ivUpload.setOnClickListener(this)
        layout.tvUpload.setOnClickListener(this)
        layout.vTlBg.setOnClickListener(this)
        layout.tvTab1.setOnClickListener(this)
        layout.tvTab2.setOnClickListener(this)
        layout.tvTab3.setOnClickListener(this)
        layout.tvTab4.setOnClickListener(this)
        layout.tvTab5.setOnClickListener(this)
        layout.tvTab6.setOnClickListener(this)
        // Each bottom-bar callback reports an operation code together with the current tab's media
        // type: delete sends 6, save-finished sends 1, and other operations pass their own code
        // through.
        layout.shareBtmView.setDeleteCallback {
            mViewModel.mOperationObserver.value= Pair(getVisibleMediaType(),6)
        }
        layout.shareBtmView.setSaveFinishCallback {
            mViewModel.mOperationObserver.value= Pair(getVisibleMediaType(),1)
        }
        layout.shareBtmView.setOperateDataCallback {
            mViewModel.mOperationObserver.value= Pair(getVisibleMediaType(),it)
        }
    }

    /**
     * Maps pager position to the media-type code used in operations and uploads; for example
     * position 0 gives 2, the same code that openUploadView treats as image selection, and
     * position 3 gives 0, the music picker. Any position outside 0..5 gives -1.
     */
    fun getVisibleMediaType():Int{
        return when(layout.vp.currentItem){
            0 -> 2
            1 -> 3
            2 -> 1
            3 -> 0
            4 -> 8
            5 -> 9
            else -> -1
        }
    }

    /**
     * Passing false greys the indicator and disables every tab, which selector mode uses so the
     * tab, and with it the media type, cannot change mid-selection.
     */
    private fun tabViewSelectedChange(enable: Boolean = true) {
        layout.vTabIndicator.setBackgroundResource(if (enable) com.jalvetec.kt.module.base.R.drawable.kt_base_tab_indicator else com.jalvetec.kt.module.base.R.drawable.kt_base_tab_indicator_unenable)
        tabViews.forEachIndexed { index, appCompatTextView ->
            appCompatTextView.isSelected = index == mCurrentPosition
            // The selected tab gets 18 at bold weight, and every other tab gets 14 at normal
            // weight.
            appCompatTextView.textSize = if(index == mCurrentPosition) 18f else 14f
            appCompatTextView.typeface = Typeface.defaultFromStyle(if(index == mCurrentPosition) Typeface.BOLD else Typeface.NORMAL)
            appCompatTextView.isEnabled = enable
            if (index == mCurrentPosition) {
                // Constraining both sides of the indicator to the selected tab's id centres it
                // under that tab.
                layout.vTabIndicator.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    rightToRight = appCompatTextView.id
                    leftToLeft = appCompatTextView.id
                }
            }
        }
    }

    override fun initData() {
        // With six tab views, a limit of 6 keeps every other page alive, so no fragment is rebuilt
        // when switching tabs.
        layout.vp.offscreenPageLimit = 6
        layout.vp.adapter = CommonViewPagerAdapter(supportFragmentManager, tabs, fragments)
        // The adapter must be set before this call, or setting currentItem has no pages to move
        // to.
        selectTab(type)
        layout.vp.addOnPageChangeListener(object :ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {

            }
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }
            // Swipes and programmatic moves both land here, keeping mCurrentPosition and the tab
            // styling in step with the pager.
            override fun onPageSelected(position: Int) {
                mCurrentPosition = position
                tabViewSelectedChange()
            }

        })
    }

    override fun initObserve() {
        // Only codes 2, 1 and 6 change the mode here; any other code, such as 3, leaves the
        // current mode in place.
        mViewModel.mOperationObserver.observe(this,{
            when (it.second) {
                2 -> {
                    enterSelectorMode()
                }
                1,
                6 ->{
                    enterNormalMode()
                }
            }
        })
        mViewModel.mSelectedNumObserver.observe(this,{
            updateSelectedText(it)
        })
        // When a selection arrives while the pending operation is 4, it is deleted, and while it
        // is 5, it is saved; under any other code it is only passed to the bottom bar.
        mViewModel.mSelectedDataObserver.observe(this,{
            layout.shareBtmView.setMaterialData(it as ArrayList<MediaMaterial>)
            when(mViewModel.mOperationObserver.value?.second){
                4 ->{
                    layout.shareBtmView.deleteOperate()
                }
                5 ->{
                    layout.shareBtmView.saveOperate()
                }
                else -> { }
            }
        })
    }

    /**
     * While any operation other than 1 or 6 is active, back returns to normal mode instead of leaving.
     * A null value counts as 1, so before any operation, back exits.
     */
    override fun onBackPressed() {
        val code = mViewModel.mOperationObserver.value?.second ?: 1
        if(code != 1 && code != 6){
            mViewModel.mOperationObserver.value= Pair(getVisibleMediaType(),1)
        }else{
            super.onBackPressed()
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivBack -> {
                finish()
            }
            R.id.tvMultiSelect ->{
                // The first tap enters selector mode with code 2; while the mode is 2 or 3, later
                // taps send 3, with the button then showing the all-select label.
                if(mViewModel.mOperationObserver.value?.second == 2
                    || mViewModel.mOperationObserver.value?.second == 3){
                    mViewModel.mOperationObserver.value= Pair(getVisibleMediaType(),3)
                }else{
                    mViewModel.mOperationObserver.value= Pair(getVisibleMediaType(),2)
                }
            }
            R.id.tvCancel ->{
                mViewModel.mOperationObserver.value=Pair(getVisibleMediaType(),1)
            }
            R.id.tvUpload, R.id.ivUpload ->{
                // The dialog returns an int that openUploadView turns into a picker launch.
                CloudUploadSelectDialog(this){
                    openUploadView(it)
                }.show()
            }
            R.id.tvTab1 -> {
                selectTab(CloudMaterialType.PICTURE)
            }
            R.id.tvTab2 -> {
                selectTab(CloudMaterialType.VIDEO)
            }
            R.id.tvTab3 -> {    selectTab(CloudMaterialType.RECORD)
        }
            R.id.tvTab4 -> {
                selectTab(CloudMaterialType.MUSIC)
            }
            R.id.tvTab5 -> {
                selectTab(CloudMaterialType.PPT)
            }
            R.id.tvTab6 -> {
                selectTab(CloudMaterialType.PDF)
            }
        }
    }

    /**
     * Sets mCurrentPosition before moving the pager because ViewPager does not call onPageSelected
     * when the item is already current. Without it the first selectTab from initData, or a tap on
     * the tab already shown, would leave the tab styling unset.
     */
    private fun selectTab(type: CloudMaterialType){
        // Relies on each CloudMaterialType ordinal being equal to its tab's pager index.
        mCurrentPosition = type.ordinal
        layout.vp.currentItem = type.ordinal
        tabViewSelectedChange()
    }

    /**
     * Restores the title and upload controls, re-enables tabs and swiping, and hides every
     * selection-only view.
     */
    private fun enterNormalMode(){
        layout.tvTitle.visibility = View.VISIBLE
        layout.ivBack.visibility = View.VISIBLE
        layout.ivUpload.visibility = View.VISIBLE
        layout.tvUpload.visibility = View.VISIBLE
        layout.tvMultiSelect.text = getString(R.string.kt_mine_multi_select)
        layout.tvCancel.visibility = View.GONE
        layout.tvSelectedNum.visibility = View.GONE
        layout.shareBtmView.visibility = View.GONE
        layout.vTlBg.visibility = View.GONE
        tabViewSelectedChange(true)
        layout.vp.setScrollEnable(true)
    }

    private fun enterSelectorMode(){
        layout.tvTitle.visibility = View.GONE
        layout.ivBack.visibility = View.GONE
        layout.ivUpload.visibility = View.GONE
        layout.tvUpload.visibility = View.GONE
        layout.tvMultiSelect.text = getString(R.string.kt_mine_all_select)
        layout.tvCancel.visibility = View.VISIBLE
        layout.tvSelectedNum.visibility = View.VISIBLE
        layout.shareBtmView.visibility = View.VISIBLE
        // The bottom bar is told which media type it acts on when selector mode opens, while
        // paging is being locked.
        layout.shareBtmView.setMediaType(getVisibleMediaType())
        layout.vTlBg.visibility = View.VISIBLE
        // Resets the count to 0, which also disables the delete and download buttons until
        // something is selected.
        updateSelectedText(0)
        layout.vp.setScrollEnable(false)
        tabViewSelectedChange(false)
    }

    /**
     * Styles the part of the formatted string between its first and last space. For a text "a 12
     * b" the spaces sit at 1 and 4, so the span covers " 12" at 16dp in the black text color.
     */
    private fun updateSelectedText(num:Int){
        val text =  String.format(getString(R.string.kt_mine_selected_cloud_material_format),num)
        val startTxtIndex = text.indexOf(" ")
        val endTxtIndex = text.lastIndexOf(" ")
        val tempStr = SpannableString(text)
        tempStr.setSpan(ForegroundColorSpan(resources.getColor(com.jalvetec.kt.module.base.R.color.color_text_black)),
            startTxtIndex, endTxtIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        tempStr.setSpan(AbsoluteSizeSpan(16f.dp2pxInt), startTxtIndex, endTxtIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        layout.tvSelectedNum.text = tempStr
        layout.shareBtmView.setDeleteBtnEnable(num > 0)
        layout.shareBtmView.setDownloadBtnEnable(num > 0)
    }

    /**
     * Codes 0 and 1 open the local audio picker with MEDIA_TYPE 4 or 5; 2 and 3 open the routed
     * image or video selector; 8 and 9 first check all-file permission and then open the local
     * document screen with 10 or 11. Any other code does nothing.
     */
    private fun openUploadView(type: Int) {
        when (type) {
            0 -> {
                startActivityForResult(
                    Intent(this, LocalAudioActivity::class.java).apply {
                        putExtras(
                            bundleOf(
                                "MEDIA_TYPE" to 4
                            )
                        )
                    },
                    CHOOSE_REQUEST_MUSIC
                )
            }
            1 -> {
                startActivityForResult(
                    Intent(this, LocalAudioActivity::class.java).apply {
                        putExtras(
                            bundleOf(
                                "MEDIA_TYPE" to 5
                            )
                        )
                    },
                    CHOOSE_REQUEST_RECORD
                )
            }
            2 -> {
                // The image and video selectors report through a callback instead of
                // onActivityResult, so their results go straight to upload2Cloud.
                var imgProvider = ARouterManager.provider("/kt_img_vid_selector/image_provider") as ImageProvider
                imgProvider.goSelImage(this, object : IMGVIDSelectResult{
                    override fun onSelectResult(resultOk: Boolean, localMedias: List<LocalMedia>?) {
                        upload2Cloud(localMedias)
                    }

                })
            }
            3 -> {
                var imgProvider = ARouterManager.provider("/kt_img_vid_selector/image_provider") as ImageProvider
                imgProvider.goSelVideo(this, object : IMGVIDSelectResult{
                    override fun onSelectResult(resultOk: Boolean, localMedias: List<LocalMedia>?) {
                        upload2Cloud(localMedias)
                    }

                })
            }
            // If permission is refused, the second lambda shows a toast and no screen opens.
            8 ->{
                UnclassedRouter.getService().accessAllFileHelp.checkAllFilePermissionAndJump(
                        this,
                        {PPTRouter.startLocalDocActivity(10)},
                        {toastS("请授予权限")}
                    )
            }
            9 ->{
                UnclassedRouter.getService().accessAllFileHelp.checkAllFilePermissionAndJump(
                    this,
                    {PPTRouter.startLocalDocActivity(11)},
                    {toastS("请授予权限")}
                )
            }
        }
    }

    /**
     * A null list does nothing. Otherwise each selected item's path, duration, size and uri are
     * copied into one UploadCloudData, and the whole batch goes to a single upload service call.
     */
    private fun upload2Cloud(localMedias: List<LocalMedia>?){
        if(localMedias != null){
            val list = arrayListOf<UploadCloudData>()
            localMedias.forEach {
                list.add(
                    UploadCloudData(it.path, it.duration, width = it.width, height = it.height, uri = it.uri)
                )
            }
            val route = ARouterManager.navigation("/kt_upload/upload") as UploadRoute
            route.startMultiFileUploadService(this, list)
        }
    }

    /**
     * Only RESULT_OK is handled. For the two audio requests, the returned MediaMaterial becomes
     * one UploadCloudData whose duration is multiplied by 1000, so 2 becomes 2000.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            val list = arrayListOf<UploadCloudData>()
            if (requestCode == CHOOSE_REQUEST_MUSIC || requestCode == CHOOSE_REQUEST_RECORD) {
                val media = data?.getParcelableExtra<MediaMaterial>("extra_result_media")
                media?.let {
                    list.add(UploadCloudData(it.url, (it.duration * 1000).toLong(), name = it.title, musicType = if (requestCode == CHOOSE_REQUEST_MUSIC) 0 else 1, author = it.author, uri = it.uri))
                }
            }
            // The service is started with the list as built; for request codes other than the two
            // audio ones, that list has no items.
            val route = ARouterManager.navigation("/kt_upload/upload") as UploadRoute
            route.startMultiFileUploadService(this, list)
        }

    }

    /**
     * Bus events with this code arrive on the main thread and send operation 6, which the observer
     * treats as a return to normal mode.
     */
    @Subscribe(code = 20882, threadMode = ThreadMode.MAIN)
    fun uploadCloudMaterialSuccess(){
        mViewModel.mOperationObserver.value= Pair(getVisibleMediaType(),6)
    }

}
