/*
 * Shows the user's uploaded pictures or videos in a paged grid inside a draggable bottom sheet.
 * Tapping an item downloads it, a long press offers deletion, and new files picked from the device
 * gallery can be uploaded. onViewCreated wires the views, gets a MyMaterialViewModel scoped to the
 * host activity, builds the tabs and the grid, then requests the first page. Each page comes back
 * through one userMaterial observer, which appends to mComponentBeans, the list behind the
 * adapter. When that list is empty, a full-row placeholder item is added. Uploads put uploading
 * placeholder beans at the top and swap each for the stored bean once its upload finishes.
 */
package com.jalvetec.design.editor.ui.dialog

import com.jalvetec.laihuapublic.ext.dp2px
import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.Space
import androidx.appcompat.widget.TooltipCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentFactory
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.asLiveData
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.google.android.material.tabs.TabLayout
import com.jalvetec.design.editor.R
import com.jalvetec.design.editor.common.bean.UserMaterialBean
import com.jalvetec.design.editor.databinding.DDialogBottomSheetMyMaterialBinding
import com.jalvetec.design.editor.ui.act.DesignCanvasActivity
import com.jalvetec.design.editor.ui.adapter.MyMaterialAdapter
import com.jalvetec.design.editor.ui.utils.NewApiMaterialDataHelper
import com.jalvetec.design.editor.ui.vm.DesignCanvasViewModel
import com.jalvetec.design.editor.ui.vm.MyMaterialViewModel
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.laihuacommon.cache.FileType
import com.jalvetec.laihuacommon.cache.manager.CacheManager
import com.jalvetec.laihuacommon.cache.manager.FileLoadManager
import com.jalvetec.laihuapublic.dialog.BaseDraggableBottomSheetDialogFragment
import com.jalvetec.laihuapublic.dialog.ConfirmDialogFragment
import com.jalvetec.laihuapublic.ext.getDp2PxInt
import com.jalvetec.laihuapublic.ext.invisible
import com.jalvetec.laihuapublic.ext.requestPermissionX
import com.jalvetec.laihuapublic.ext.visible
import com.jalvetec.laihuapublic.utils.CacheUtils
import com.jalvetec.laihuapublic.utils.ConvertUtils
import com.jalvetec.laihuapublic.utils.FileUtils
import com.jalvetec.laihuapublic.utils.SensorsTrackUtils
import com.jalvetec.laihuapublic.utils.divider.SpaceItemDecoration
import com.jalvetec.laihuapublic.utils.filter.ImageSizeFilter
import com.jalvetec.laihuapublic.utils.filter.VideoSizeFilter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.engine.impl.GlideEngine
import kotlinx.coroutines.Dispatchers
import java.io.File

/**
 * typeId becomes the starting value of mCurrentTab, so it picks both the selected tab and the
 * first query made by queryData.
 */
class MyMaterialBottomSheetDialogFragment(private val mContext: Context, typeId: Int) : BaseDraggableBottomSheetDialogFragment<DDialogBottomSheetMyMaterialBinding>() {
    private lateinit var mSearchBtn: ImageView
    private lateinit var mIvBack: ImageView
    private lateinit var mViewModel: MyMaterialViewModel
    private lateinit var mSearchEditText: EditText
    private lateinit var mOkBtn: ImageView
    private lateinit var mTabLayout: TabLayout
    private lateinit var mSmartRefreshLayout: SmartRefreshLayout
    private lateinit var mMaterialTabLayout: ConstraintLayout
    private lateinit var mSearchLayout: ConstraintLayout
    private lateinit var mMaskLayout: ConstraintLayout
    private lateinit var mMaskOkBtn: ImageView
    private lateinit var mRvMaterial: androidx.recyclerview.widget.RecyclerView
    private var mMaterialListAdapter: MyMaterialAdapter? = null
    /**
     * Index of the visible tab. queryData, initLayoutManager, the gallery MIME choice and the
     * upload branch all read it, with 0 handled as pictures and 1 as videos.
     */
    private var mCurrentTab = typeId
    /**
     * Backing list passed to MyMaterialAdapter at construction. The click listener indexes into it
     * by adapter position, and the observer and tab switch change it directly before sending
     * matching notify calls.
     */
    private var mComponentBeans: ArrayList<UserMaterialBean> = arrayListOf()
    /**
     * LazyThreadSafetyMode.NONE skips locking, so the first access has to come from a single
     * thread.
     */
    internal val canvasVm: DesignCanvasViewModel by lazy(
        LazyThreadSafetyMode.NONE,
        MyMaterialBottomSheetDialogFragmentCanvasViewModelProducer(this, null, null)
    )
    internal val newMaterialDataHelper: NewApiMaterialDataHelper by lazy(
        MyMaterialBottomSheetDialogFragmentMaterialDataHelperInitializer(mContext, this)
    )

    /**
     * Reads the canvas size from the host when it is a DesignCanvasActivity, and otherwise falls
     * back to 1080 by 1920, including when the fragment has no activity.
     */
    internal val canvasSize: Size
        get() {
            val designActivity = activity as? DesignCanvasActivity
            if (designActivity != null) {
                return designActivity.canvasSurface.canvasSize
            }
            return Size(1080, 1920)
        }

    internal val canvasActivity: DesignCanvasActivity?
        get() = activity as? DesignCanvasActivity

    override fun inflaterViewBinding(inflater: LayoutInflater): DDialogBottomSheetMyMaterialBinding {
        return DDialogBottomSheetMyMaterialBinding.inflate(inflater)
    }

    /**
     * initTabLayout selects mCurrentTab before setOnClick adds tabSelectedListener, so that
     * initial selection does not run the clear-and-reload path. queryData runs last, once the
     * grid, adapter and observer it feeds are in place.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
        initViewModel()
        // Two titles give tab positions 0 and 1, the only values queryData and the upload code act
        // on.
        initTabLayout(arrayListOf("图片", "视频"))
        initRecyclerView()
        setOnClick()
        initObserver()
        queryData()
    }

    fun initView(contentView: View) {
        val placeholder = contentView.findViewById<Space>(R.id.space)
        val layTop = contentView.findViewById<View>(R.id.lay_top)
        mSmartRefreshLayout = contentView.findViewById(R.id.smartRefreshLayout)
        mMaterialTabLayout = contentView.findViewById(R.id.layout_type_name)
        mMaskLayout = contentView.findViewById(R.id.layout_mask_title)
        mMaskOkBtn = contentView.findViewById(R.id.iv_mask_ok)
        mSearchBtn = contentView.findViewById(R.id.iv_material_search)
        mSearchLayout = contentView.findViewById(R.id.layout_search)
        mIvBack = contentView.findViewById(R.id.iv_back)
        mSearchEditText = contentView.findViewById(R.id.et_search)
        mOkBtn = contentView.findViewById(R.id.iv_material_ok)
        mRvMaterial = contentView.findViewById(R.id.rv_material)
        mTabLayout = contentView.findViewById<TabLayout>(R.id.tab_title_list)
        mRvMaterial.isNestedScrollingEnabled = false
        // 580 dp is converted to pixels for the sheet's collapsed height.
        bottomSheetBehavior.peekHeight = ConvertUtils.dp2px(requireContext(), 580f)
        placeholder.visibility = View.GONE
        // A pull-to-refresh goes back to page 1 and sets isRefresh, so the observer clears the old
        // rows before appending. Load-more leaves pIndex at the value the observer last advanced
        // it to.
        mSmartRefreshLayout.setOnRefreshListener {
            mViewModel.pIndex = 1
            mViewModel.isRefresh = true
            queryData()
        }
        mSmartRefreshLayout.setOnLoadMoreListener {
            queryData()
        }
    }

    private fun initViewModel() {
        // Because the view model belongs to the activity, it outlives this sheet, so pIndex is
        // reset to 1 each time the sheet's view is created.
        mViewModel = ViewModelProvider(activity as ViewModelStoreOwner).get(MyMaterialViewModel::class.java)
        mViewModel.pIndex = 1
    }

    private fun setOnClick() {
        mOkBtn.setOnClickListener { dismiss() }
        mMaskOkBtn.setOnClickListener { dismiss() }
        mTabLayout.addOnTabSelectedListener(tabSelectedListener)
        binding.tvUploadRule.setOnClickListener { showRuleDialog() }
        binding.tvUploadResource.setOnClickListener { uploadResource() }
    }
    /**
     * Tab listeners are dropped after the sheet closes, so clearing the tabs later does not reach
     * onTabSelected.
     */
    override fun dismiss() {
        super.dismiss()
        mTabLayout.clearOnTabSelectedListeners()
    }

    /**
     * Rebuilds the tabs from scratch. A null or empty title list hides the TabLayout with
     * invisible(), which keeps its space. Otherwise the tab at mCurrentTab is selected, and
     * nothing extra is selected when that index is out of range.
     */
    private fun initTabLayout(tabTitleList: List<String>?) {
        val tabTitle = ArrayList<String>()
        tabTitle.clear()
        mTabLayout.removeAllTabs()
        if (tabTitleList != null) {
            for (title in tabTitleList) {
                tabTitle.add(title)
                val tab = mTabLayout.newTab()
                tab.text = title
                mTabLayout.addTab(tab)
            }
        }
        if (tabTitle.size < 1) {
            mTabLayout.invisible()
        } else {
            mTabLayout.visible()
            mTabLayout.getTabAt(mCurrentTab)?.select()

        }
        // Suppress the long-press tooltip on each tab
        for (i in 0 until mTabLayout.tabCount) {
            val tab = mTabLayout.getTabAt(i)
            if (tab != null) {
                TooltipCompat.setTooltipText(tab.view, null)
            }
        }
    }

    private fun initRecyclerView() {
        // A zero change duration makes item change animations end at once.
        mRvMaterial.itemAnimator?.changeDuration = 0L
        mMaterialListAdapter = MyMaterialAdapter(mComponentBeans)
        mMaterialListAdapter!!.setHasStableIds(true)
        mRvMaterial.adapter = mMaterialListAdapter
        initLayoutManager()
        mRvMaterial.addItemDecoration(SpaceItemDecoration(getDp2PxInt(8), false,1))
        mMaterialListAdapter?.setOnItemClickListener(rvItemClickListener)
        // Only real, settled items react to a long press. Returning true consumes the press, while
        // the placeholder and uploading items return false. The delete dialog is built through
        // FragmentFactory with its no-argument constructor and an empty arguments bundle.
        mMaterialListAdapter?.setOnItemLongClickListener { _, _, i ->
            val materialBean = mMaterialListAdapter?.getItem(i)
            if (materialBean?.isEmptyItem != true && materialBean != null && !materialBean.isUploading) {
                val currentActivity = this.activity
                if (currentActivity != null) {
                    val bundle = Bundle()
                    val fragmentClass = FragmentFactory.loadFragmentClass(
                        currentActivity.classLoader,
                        DeleteMaterialDialogFragment::class.java.name
                    )
                    val newFragment = fragmentClass.getConstructor().newInstance()
                    bundle.classLoader = newFragment.javaClass.classLoader
                    newFragment.arguments = bundle
                    (newFragment as DeleteMaterialDialogFragment).apply {
                        show(currentActivity.supportFragmentManager, "DeleteMaterialDialogFragment")
                        // The confirm listener is set right after show, before the user can tap.
                        // It does nothing for a bean whose id is null or empty.
                        confirmClickListener = android.view.View.OnClickListener {
                            val fileId = materialBean.id
                            if (!fileId.isNullOrEmpty()) {
                                // The result is observed with this sheet as lifecycle owner. On
                                // success the deleted bean is removed, and addEmptyItem puts the
                                // placeholder back if that was the last item.
                                mViewModel.deleteMaterial(fileId, mCurrentTab)
                                    .observe(this@MyMaterialBottomSheetDialogFragment,{
                                        if (it.isSuccess()) {
                                            // Removes the pressed material itself, wherever it
                                            // now sits in the list.
                                            mMaterialListAdapter?.remove(materialBean)
                                            addEmptyItem()
                                            ToastUtils.show("删除成功")
                                        } else ToastUtils.show("删除失败")
                                    })
                            }
                        }
                    }
                }
                true
            }else {
                false
            }
        }
    }

    /**
     * A tap reads mComponentBeans by position, so the list and adapter positions must stay in
     * step. Beans without a url, such as the placeholder or an uploading item, start nothing.
     */
    private val rvItemClickListener = OnItemClickListener { _, _, i ->
        if (i < 0) return@OnItemClickListener
        val materialBean = mComponentBeans[i]
        val url = materialBean.url
        if (url != null) {
            // Drop any cached copy so the file is downloaded again
            val filePath = CacheManager.getFileLocalFilePath(url, "3000")
            if (FileUtils.isFileExists(filePath)) {
                FileUtils.deleteFile(filePath)
            }
            val fileType = FileType.getFileType(url)
            FileLoadManager().downloadFile(
                "", url, fileType,
                MyMaterialBottomSheetDialogFragmentMaterialDownloadCallback(this, materialBean, url)
            )
        }
    }

    private val tabSelectedListener: TabLayout.OnTabSelectedListener =
        object : TabLayout.OnTabSelectedListener {
            // Returns early when the tapped tab is already current. Otherwise it empties the list,
            // notifies removal of the old count, resets paging to page 1 with isRefresh, switches
            // the adapter's viewType and the grid, then queries the new tab. A null tab is treated
            // as position 0.
            override fun onTabSelected(tab: TabLayout.Tab?) {
                if (tab != null && mCurrentTab == tab.position) return
                val oldSize = mComponentBeans.size
                mComponentBeans.clear()
                mMaterialListAdapter?.notifyItemRangeRemoved(0, oldSize)
                mViewModel.pIndex = 1
                mViewModel.isRefresh = true
                mCurrentTab = tab?.position ?: 0
                mMaterialListAdapter?.viewType = mCurrentTab
                initLayoutManager()
                queryData()
            }
            override fun onTabUnselected(tab: TabLayout.Tab?) {}
            override fun onTabReselected(tab: TabLayout.Tab?) {}
        }

    /**
     * Defaults are shown when the size request fails or a type is missing. Entries of type 0, 1
     * and 2 override the three values in turn, and any other type is ignored.
     */
    private fun showRuleDialog() {
        val currentActivity = this.activity ?: return
        var normalSize = "500M"
        var personalVip = "500G"
        var businessVip = "无限制"
        // The dialog is built inside the observer with the activity as owner, so it opens only
        // after the size request answers, and each emission opens another one.
        mViewModel.getSizeInfo().observe(currentActivity,{
            if (it.isSuccess()) {
                it.data?.forEach {sizeData->
                    when(sizeData.type) {
                        0-> normalSize = CacheUtils.getFormatMBSize(sizeData.size)
                        1-> personalVip = CacheUtils.getFormatMBSize(sizeData.size)
                        2-> businessVip = CacheUtils.getFormatMBSize(sizeData.size)
                    }
                }
            }
            // The three sizes are wrapped in HTML font tags and set through setDescHtml, so each
            // one shows in the accent color between the rule strings.
            val desc = StringBuffer()
                .append(currentActivity.getString(com.jalvetec.laihuapublic.R.string.upload_rules_msg_1))
                .append("<font color='#38ADCB'>")
                .append(normalSize)
                .append("</font>")
                .append(currentActivity.getString(com.jalvetec.laihuapublic.R.string.upload_rules_msg_2))
                .append("<font color='#38ADCB'>")
                .append(personalVip)
                .append("</font>")
                .append(currentActivity.getString(com.jalvetec.laihuapublic.R.string.upload_rules_msg_3))
                .append("<font color='#38ADCB'>")
                .append(businessVip)
                .append("</font>")
            ConfirmDialogFragment()
                .setTitle(currentActivity.getString(com.jalvetec.laihuapublic.R.string.upload_rules_title))
                .setDescHtml(desc)
                .setCancelGone()
                .setOnConfirmClick(
                    currentActivity.getString(com.jalvetec.laihuapublic.R.string.btn_get_it),
                    MyMaterialBottomSheetDialogFragmentRuleGotItListener
                )
                .show(currentActivity)
        })
    }

    private fun uploadResource() {
        // From TIRAMISU on, the media-read permissions are requested along with the storage ones.
        // Lower versions ask only for storage.
        val permission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
            arrayOf(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO)
        }else {
            arrayOf(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
        // The picker opens only inside the granted callback. A denial goes to
        // MyMaterialBottomSheetDialogFragmentPermissionDeniedIgnorer.
        this.activity?.requestPermissionX({
            // Tab 0 offers GIF, JPEG and PNG. Any other tab offers only MP4.
            val mimeSet = if (0 == mCurrentTab)
                MimeType.of(MimeType.GIF, MimeType.JPEG, MimeType.PNG)
            else
                MimeType.of(MimeType.MP4)

            // Allows up to nine counted picks of one media type, with both size filters applied.
            // The chosen paths return through onActivityResult under REQUEST_CODE.
            Matisse.from(this@MyMaterialBottomSheetDialogFragment)
                .choose(mimeSet)
                .theme(com.zhihu.matisse.R.style.Matisse_Dracula)
                .countable(true)
                .addFilter(ImageSizeFilter(
                    VIDEO_BLOCK_SIZE
                ))
                .addFilter(VideoSizeFilter(
                    209715200
                ))
                .maxSelectable(9)
                .originalEnable(true)
                .showSingleMediaType(true)
                .maxOriginalSize(10)
                .imageEngine(GlideEngine())
                .forResult(REQUEST_CODE)
        },MyMaterialBottomSheetDialogFragmentPermissionDeniedIgnorer,*permission)
    }

    private fun initLayoutManager() {
        // IMAGE_SPAN and VIDEO_SPAN are both 4, so either tab lays items out four to a row.
        val gridLayoutManager = GridLayoutManager(mContext, if (0 == mCurrentTab) IMAGE_SPAN else VIDEO_SPAN)
        // The empty placeholder item spans the whole row
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // The placeholder takes every column of its row and real items take one. With 4
            // columns, the placeholder fills the row alone.
            override fun getSpanSize(position: Int): Int {
                val materialBean = mMaterialListAdapter?.getItem(position)
                return if((materialBean?.isEmptyItem == true)){
                    if (0 == mCurrentTab) IMAGE_SPAN else VIDEO_SPAN
                }else {
                    1
                }
            }
        }
        mRvMaterial.layoutManager = gridLayoutManager
    }

    /**
     * A tab value other than 0 or 1 sends no request, so the refresh indicators are not finished
     * by the observer.
     */
    private fun queryData() {
        when (mCurrentTab) {
            0 -> mViewModel.queryUserPic()
            1 -> mViewModel.queryUserVideo()
        }
    }

    private fun initObserver(){
        // Results tagged with a backDataType other than the current tab are dropped. This keeps a
        // late page from the previous tab out of the list.
        mViewModel.userMaterial.observe(this,Observer{
            if (mViewModel.backDataType != mCurrentTab) return@Observer
            if (mViewModel.isRefresh){
                mViewModel.isRefresh = false
                val oldSize = mComponentBeans.size
                mComponentBeans.clear()
                mMaterialListAdapter?.notifyItemRangeRemoved(0, oldSize)
            }
            // Both indicators are finished on every accepted result, whichever gesture started the
            // request.
            mSmartRefreshLayout.finishRefresh()
            mSmartRefreshLayout.finishLoadMore()
            // For example, with 12 rows and a page of 12, the new rows go in at positions 12
            // through 23 and pIndex moves from 2 to 3.
            val insertStart = mComponentBeans.size
            mComponentBeans.addAll(it)
            // The insert notice starts at the old size of the list, where the new items went.
            mMaterialListAdapter?.notifyItemRangeInserted(insertStart,it.size)
            // An empty page leaves pIndex unchanged.
            if (it.isNotEmpty()){
                mViewModel.pIndex = mViewModel.pIndex + 1
            }
            addEmptyItem()
        })
    }

    // Shows a placeholder item when the list has no materials
    private fun addEmptyItem() {
        // The placeholder is only added to an empty list, so repeated calls never stack
        // placeholders.
        if (mComponentBeans.size <= 0) {
            mComponentBeans.add(UserMaterialBean(isEmptyItem = true))
            mMaterialListAdapter?.notifyDataSetChanged()
        }
    }


    /**
     * Only this fragment's own picker request, with RESULT_OK and non-null data, is handled.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (REQUEST_CODE == requestCode && Activity.RESULT_OK == resultCode && data != null) {
            handleActivityResult(data)
        }
    }

    /**
     * Nothing happens unless the host is a DesignCanvasActivity and at least one path was picked.
     */
    private fun handleActivityResult(data: Intent) {
        (activity as? DesignCanvasActivity)?.let { canvasActivity->
            val mSelected: List<String> = Matisse.obtainPathResult(data)
            if (mSelected.isNotEmpty()) {
                // A trailing placeholder is removed before new rows are added. For example, a list
                // holding only the placeholder, given 2 picks, becomes the 2 uploading beans.
                val lastItemPosition = mComponentBeans.size - 1
                if (lastItemPosition >= 0) {
                    if (mComponentBeans[lastItemPosition].isEmptyItem) {
                        mComponentBeans.removeAt(lastItemPosition)
                        mMaterialListAdapter?.notifyItemRemoved(lastItemPosition)
                    }
                }

                val uploadPathList = ArrayList<UserMaterialBean>()
                for (localPath in mSelected) {
                    uploadPathList.add(UserMaterialBean(localPath = localPath, isUploading = true))
                }
                // Uploading beans go in at the top in pick order and refresh the whole list.
                mComponentBeans.addAll(0, uploadPathList)
                mMaterialListAdapter?.notifyDataSetChanged()

                // Each bean is uploaded on its own, so one failure affects only its own row.
                uploadPathList.forEach {bean->
                    if (0 == mCurrentTab) {
                        // For pictures, the file must exist and be non-empty before it is uploaded
                        // as MIME_IMAGE.
                        val imageFile = File(bean.localPath)
                        // Missing or zero-length files are skipped, and their uploading
                        // placeholder is removed from the list.
                        if (!(imageFile.exists() && imageFile.length() > 0L)) {
                            mMaterialListAdapter?.remove(bean)
                        }
                        if (imageFile.exists() && imageFile.length() > 0L){
                            // On success, the upload is tracked and the returned filename and
                            // thumbnail name are linked to the user's pictures. On failure, the
                            // server message is shown as a toast.
                            mViewModel.uploadFile(imageFile, MIME_IMAGE, MyMaterialBottomSheetDialogFragmentUploadErrorIgnorer)
                                .observe(viewLifecycleOwner,{res->
                                    if (res.isSuccess()) {
                                        SensorsTrackUtils.laiivaUploadFile(imageFile.absolutePath)
                                        res.data?.let { data ->
                                            val locationUrl = data.filename
                                            val thumbUrl = data.thumbnailName
                                            // Drops the placeholder and returns when either name
                                            // is empty, so both are set on the next line.
                                            if (locationUrl.isNullOrEmpty() || thumbUrl.isNullOrEmpty()) {
                                                mMaterialListAdapter?.remove(bean)
                                                return@observe
                                            }
                                            mViewModel.relationUserPic(locationUrl!!, thumbUrl!!)
                                                .observe(viewLifecycleOwner, { res1 ->
                                                    if (res1.isSuccess()) {
                                                        // The stored bean is inserted only while the picture
                                                        // tab is still current, because a tab switch clears
                                                        // the list.
                                                        if(null == res1.data) return@observe
                                                        if (0 != mCurrentTab) return@observe
                                                        // Replace the uploading placeholder with the stored material
                                                        val index = mMaterialListAdapter?.data?.indexOf(bean) ?: -1
                                                        if (index >= 0){
                                                            mMaterialListAdapter?.addData(index,res1.data!!)
                                                            mMaterialListAdapter?.remove(bean)
                                                        }
                                                    }else {
                                                        mMaterialListAdapter?.remove(bean)
                                                        ToastUtils.show(res1.msg)
                                                    }
                                                })
                                        }
                                    }else {
                                        ToastUtils.show(res.msg)
                                    }
                                })
                        }
                    }else if(1 == mCurrentTab) {
                        // uploadVideoFile returns a Flow that is collected on Dispatchers.IO
                        // through asLiveData. Each emission is read as a Boolean flag with an
                        // optional bean.
                        bean.localPath?.let {
                            mViewModel.uploadVideoFile(it)
                                .asLiveData(Dispatchers.IO)
                                .observe(viewLifecycleOwner,{
                                    // Emissions are acted on only while the video tab is current.
                                    if (1 == mCurrentTab) {
                                        @Suppress("UNCHECKED_CAST")
                                        val uploadStatus = it as Pair<Boolean, UserMaterialBean?>
                                        // Success with a bean swaps the placeholder for it in
                                        // place, and any other emission removes the placeholder.
                                        if (uploadStatus.first && uploadStatus.second != null){
                                            val index = mMaterialListAdapter?.data?.indexOf(bean) ?: -1
                                            if (index >= 0){
                                                val uploadVideoUrl = uploadStatus.second
                                                mMaterialListAdapter?.addData(index,uploadVideoUrl!!)
                                                mMaterialListAdapter?.remove(bean)
                                            }
                                        }else {
                                            mMaterialListAdapter?.remove(bean)
                                        }
                                    }
                                })
                        }
                    }

                }
            }
        }
    }

    companion object {
        const val IMAGE = 0
        const val VIDEO = 1
        /**
         * Ties the Matisse picker result to the check in onActivityResult.
         */
        const val REQUEST_CODE = 0x3e8
        const val MIME_IMAGE = "image/png"
        const val MIME_VIDEO = "video/mp4"
        /**
         * 10 × 1024 × 1024, which is 10,485,760, passed to ImageSizeFilter in uploadResource.
         */
        const val VIDEO_BLOCK_SIZE = 10 * 1024 * 1024
        /**
         * Column counts for the picture and video grids, also used as the placeholder's span.
         */
        const val IMAGE_SPAN = 4
        const val VIDEO_SPAN = 4
    }

}
