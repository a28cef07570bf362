/*
 * Presents a searchable material picker: a style dropdown, a category list with per-category
 * result counts, and a MaterialListFragment that shows the materials. SearchMaterialPresenter
 * loads styles, categories and counts and reports back through the ISearchView callbacks, each of
 * which refreshes an adapter or reloads the fragment. The current style, category, second-level
 * category and keyword are kept in fields, and every reload passes them all to
 * MaterialListFragment.loadData. Header views share one click handler. The tag on llSearchStyle
 * records whether the style dropdown is open, and the edit text's visibility records whether
 * search mode is on.
 */
package com.jalvetec.kt.module.creative.editor.activity

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.jalvetec.framework.ui.adapter.acroadapter.viewbinding.AcrobatBindAdapter
import com.jalvetec.framework.ui.adapter.acroadapter.viewbinding.AcrobatBindDSL
import com.jalvetec.framework.utils.ext.collapse
import com.jalvetec.framework.utils.ext.expand
import com.jalvetec.framework.utils.ext.round
import com.jalvetec.framework.utils.ext.selectionMoveEnd
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.framework.utils.ext.showSoftKeyboard
import com.jalvetec.framework.utils.rxbus2.Subscribe
import com.jalvetec.kt.module.creative.core.mgr.SceneEntitySetMgr
import com.jalvetec.kt.module.creative.editor.R
import com.jalvetec.kt.module.creative.editor.business.CATEOGRY
import com.jalvetec.kt.module.creative.editor.business.SearchMaterialPresenter
import com.jalvetec.kt.module.creative.editor.databinding.KtTemplateActivitySearchAllMaterialBinding
import com.jalvetec.kt.module.creative.editor.databinding.KtTemplateItemSearchMaterialCategoryLayoutBinding
import com.jalvetec.kt.module.creative.editor.databinding.KtTemplateItemSearchMaterialStyleLayoutBinding
import com.jalvetec.kt.module.creative.editor.fragment.material.MaterialListFragment
import com.jalvetec.kt.module.creative.editor.inf.ISearchView
import com.jalvetec.kt.module.creative.editor.utils.MoreMaterialEvent
import com.jalvetec.kt.module.creative.editor.utils.uploadHandleData
import com.jalvetec.kt.module.entity.constants.ElementFileType
import com.jalvetec.kt.module.entity.http.common.StyleData
import com.jalvetec.kt.module.entity.local.media_selector.LocalMedia
import com.jalvetec.kt.module.router.core.ARouterManager
import com.jalvetec.kt.module.router.core.login_status.anno.RequiresLogin
import com.jalvetec.kt.module.router.media_selector.IMGVIDSelectSucResult
import com.jalvetec.kt.module.router.media_selector.ImageProvider
import com.jalvetec.kt.module.router.template.TemplateRouter
import com.jalvetec.laihuabase.base.ActivityConfig
import com.jalvetec.laihuabase.statelayout.StateLayout
import com.jalvetec.laihuabase.viewbinding.BaseBindActivity
import com.jalvetec.operations.sensor.trackEvent
import org.json.JSONObject

/**
 * One onClick handles every header view, and the presenter calls back into the ISearchView
 * overrides below.
 */
@RequiresLogin
class SearchAllMaterialActivity : BaseBindActivity<SearchMaterialPresenter, KtTemplateActivitySearchAllMaterialBinding>(),
        View.OnClickListener, ISearchView {

    /**
     * Fixes the screen to portrait and keeps the navigation bar shown. These flags are set after
     * super, so they override whatever the base class set.
     */
    override fun initActivityConfig(activityConfig: ActivityConfig) {
        super.initActivityConfig(activityConfig)
        activityConfig.isHideNavigation = false
        activityConfig.isSteep = true
        activityConfig.isUseStatusBar = true
        activityConfig.isPortraitScreenOrientation = true
    }

    override fun getStatusBarColor(): Int {
        return Color.WHITE
    }

    /**
     * Keeps the current style if the loaded list still contains it and otherwise falls back to the
     * first one. For example, if mCurrStyleId is 3 and only ids 1 and 2 arrive, style 1 becomes
     * the title, mCurrStyleId becomes 1, and setStyleTitle reloads the categories. An empty list
     * leaves the title alone.
     */
    override fun onStyleLoad() {
        if (mPresenter.MATERIAL_STYLE.isNotEmpty()) {
            val styleData = mPresenter.MATERIAL_STYLE.find { it.id == mCurrStyleId }
            styleData?.let {
                setStyleTitle(it)
            } ?: setStyleTitle(mPresenter.MATERIAL_STYLE[0])
        }
        mStyleAdapter.setData(mPresenter.MATERIAL_STYLE)
        mStyleAdapter.notifyDataSetChanged()
    }

    /**
     * Marks as selected the category whose id equals mCurrCategory and loads the fragment with
     * that category's selected child, or "0" when no child is selected. If no id matches, the
     * fragment is not reloaded.
     */
    override fun onCategoryLoad() {
        layout.stateLayoutRoot.setVisible(false)
        mPresenter.MATERIAL_CATEGORY.forEach { cateogry ->
            cateogry.isSelect = cateogry.id == mCurrCategory
            if (cateogry.isSelect) {
                val sed = cateogry.child.find { it.isSelect }
                sed?.let {
                    notifyCategoryClick(cateogry.id, sed.id)
                }?:run {
                    notifyCategoryClick(cateogry.id,"0")
                }
            }
        }
        mCategoryAdapter.setData(mPresenter.MATERIAL_CATEGORY)
        mCategoryAdapter.notifyDataSetChanged()
    }

    /**
     * Compares each count with the snapshot taken in onStartLoadCount and rebinds only the rows
     * that are new or changed, so unchanged rows do not flicker.
     */
    override fun onCountLoad() {
        hideLoadingDialog()
        mPresenter.MATERIAL_CATEGORY.forEachIndexed { index, cateogry ->
            val count = cateogry.count
            val integer = mCategoryCountMap[cateogry.id]
            if (integer == null || count != integer) {
                mCategoryAdapter.notifyItemChanged(index)
            }
        }
    }

    /**
     * The snapshot must be taken before the presenter overwrites the counts, or onCountLoad would
     * see no differences.
     */
    override fun onStartLoadCount() {
        mPresenter.MATERIAL_CATEGORY.forEach {
            mCategoryCountMap[it.id] = it.count
        }
        showLoadingDialog()
    }

    /**
     * The refresh listener set in init reloads the categories from this no-network view.
     */
    override fun onNetError() {
        layout.stateLayoutRoot.showNoNetworkView()
    }

    /**
     * Lets the presenter read the style currently selected in the dropdown.
     */
    override val styleId: Int
        get() = mCurrStyleId

    /**
     * mCurrCategory comes from typeId, and the presenter is built before initRecyclerView, which
     * reads its lists.
     */
    override fun init(savedInstanceState: Bundle?) {
        mCurrCategory = typeId.toString()
        mPresenter = SearchMaterialPresenter(this)
        mPresenter.initDatas()

        // handleStyleShow casts this tag to Boolean, so it must be set before the first click.
        // false means the dropdown is closed.
        layout.llSearchStyle.tag = false
        layout.llSearchStyle.setOnClickListener(this)
        layout.ivUpload.setOnClickListener(this)
        layout.ivSearch.setOnClickListener(this)
        layout.btnBack.setOnClickListener(this)
        layout.viewMaskView.setOnClickListener(this)
        layout.ivMaterialSearchClearAll.setOnClickListener(this)
        layout.tvMaterialSearchCancel.setOnClickListener(this)
        layout.etMaterialSearch.round(18f, Color.parseColor("#f1f1f1"))

        initRecyclerView()
        initMaterialListFragment()
        layout.stateLayoutRoot.setRefreshListener(object : StateLayout.OnViewRefreshListener {
            override fun refreshClick() {
                mPresenter.loadCategory()
            }

            override fun loginClick() {
            }

        })
        // Runs after initRecyclerView because the showing-status listener toggles
        // rvMaterialSearchCategory.
        initSearchContent()
    }

    private fun initSearchContent() {
        // mSearchContentView is created lazily, and this first access is what builds it.
        val search = mSearchContentView
        // Full width and a match-constraints height, so the search
        // content fills the space from under the top bar down to the bottom of the parent.
        layout.root.addView(search.view, ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_CONSTRAINT).apply {
            topToBottom = layout.topbar.id
            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
        })
        search.init(ElementFileType.MUSIC, layout.etMaterialSearch)
        search.setOnSearchListener { keyword, kt ->
            startSearch(keyword, kt.value)
        }
        // The category list is hidden while the search content is on screen.
        search.setOnShowingStatusChangedListener {
            layout.rvMaterialSearchCategory.setVisible(!it)
        }
    }

    /**
     * Called when the search content picks a keyword. It puts the keyword in the box with the
     * cursor at the end, opens search mode if it is closed, requests new counts and reloads the
     * fragment.
     */
    private fun startSearch(keyword: String, kt: String) {
        layout.etMaterialSearch.setText(keyword)
        layout.etMaterialSearch.selectionMoveEnd()
        if (!layout.etMaterialSearch.isVisible) {
            handleSearchShow()
        }
        mKeyword = keyword
        mKeywordType = kt
        mPresenter.loadCategoryCount(keyword)
        // mCurrCategory must hold an integer string, or toInt throws.
        mMaterialFragment.loadData(mCurrCategory.toInt(), mCurrStyleId, mKeyword, mCurrSecondCategory, mKeywordType, typeName)
    }

    /**
     * Back first closes the search content and leaves the activity only when nothing is showing.
     * uploadMaterial depends on this too.
     */
    override fun onBackPressed() {
        if (mSearchContentView.isShowing()) {
            mSearchContentView.hide()
            return
        }
        super.onBackPressed()
    }

    /**
     * Becomes mCurrCategory in init, so it must be set before init runs.
     */
    @JvmField
    var typeId = ElementFileType.BACKGROUND_IMG.materialType
    @JvmField
    var typeName = "素材"
    /** 当前搜索关键词的类型*/
    private var mKeywordType: String? = null
    private var mCurrStyleId: Int = SceneEntitySetMgr.styleId
    private var mCurrCategory = ""
    /**
     * Holds the second-level category id, which is "0" when no child is selected.
     */
    private var mCurrSecondCategory = ""
    /**
     * Show and dropdown animations take 500 ms. The hide animations in handleSearchShow use 200
     * ms.
     */
    private val DURATION = 500L
    private val mMaterialFragment = MaterialListFragment()
    private val mSearchContentView by lazy { TemplateRouter.service.newSearchContentView(this) }
    private var mKeyword = ""

    /**
     * Maps category ids to the counts seen before the last count request.
     */
    private var mCategoryCountMap = HashMap<String, Int>()

    private fun initMaterialListFragment() {
        val trn = supportFragmentManager.beginTransaction()
        trn.replace(R.id.ff_material_list_container, mMaterialFragment)
        // commitAllowingStateLoss lets the commit go through even after state is saved, at the
        // cost of the transaction being lost on restore.
        trn.commitAllowingStateLoss()
    }

    private fun initRecyclerView() {
        layout.rvMaterialSearchCategory.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        layout.rvMaterialStyle.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        mStyleAdapter.setData(mPresenter.MATERIAL_STYLE)
        mCategoryAdapter.setData(mPresenter.MATERIAL_CATEGORY)
        layout.rvMaterialStyle.adapter = mStyleAdapter
        layout.rvMaterialSearchCategory.adapter = mCategoryAdapter

    }

    /**
     * Both adapters are built when the activity is constructed, so they exist before init. The
     * category adapter is internal so the binder classes can reach it.
     */
    private val mStyleAdapter = getStyleAdapter()
    internal val mCategoryAdapter = getCategoryAdapter()

    /**
     * A selected child gets the full dark color in bold. An unselected one gets the same color
     * with cc alpha (about 80 %) and a normal typeface.
     */
    internal fun setChildTextClickStatus(isSelect: Boolean, textView: TextView) {
        if (isSelect) {
            textView.setTextColor(Color.parseColor("#323232"))
            textView.setTypeface(textView.typeface, Typeface.BOLD)
        } else {
            textView.setTextColor(Color.parseColor("#cc323232"))
            textView.setTypeface(null, Typeface.NORMAL)
        }
    }

    /**
     * Records the chosen category and child and reloads the fragment with the current style and
     * keyword. parentId must parse as an integer.
     */
    internal fun notifyCategoryClick(parentId: String, child: String) {
        mCurrCategory = parentId
        mCurrSecondCategory = child
        mMaterialFragment.loadData(parentId.toInt(), mCurrStyleId, mKeyword, mCurrSecondCategory, mKeywordType, typeName)
    }

    private fun getStyleAdapter(): AcrobatBindAdapter<StyleData> {
        return AcrobatBindAdapter {
            items.add(AcrobatBindDSL<StyleData, KtTemplateItemSearchMaterialStyleLayoutBinding>().apply {
                showItem(SearchAllMaterialActivityStyleBinder)
                onViewCreate(SearchAllMaterialActivityStyleClickBinder(this@SearchAllMaterialActivity))
            }.build().apply {
                bindingClass = KtTemplateItemSearchMaterialStyleLayoutBinding::class.java
            })
        }
    }

    private fun getCategoryAdapter(): AcrobatBindAdapter<CATEOGRY> {
        return AcrobatBindAdapter {
            items.add(AcrobatBindDSL<CATEOGRY, KtTemplateItemSearchMaterialCategoryLayoutBinding>().apply {
                // The payload binder handles partial updates such as clearSearch's
                // notifyItemChanged(index, ""). The full binder runs for notifyItemChanged without
                // a payload.
                showItemPayload(SearchAllMaterialActivityCategoryCountBinder)
                showItem(SearchAllMaterialActivityCategoryBinder(this@SearchAllMaterialActivity))
                onViewCreate(SearchAllMaterialActivityCategoryClickBinder(this@SearchAllMaterialActivity))
            }.build().apply {
                bindingClass = KtTemplateItemSearchMaterialCategoryLayoutBinding::class.java
            })
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // The mask and the header both toggle the dropdown. Passing null leaves the title and
            // style id unchanged, so nothing reloads.
            R.id.view_mask_view, R.id.ll_search_style -> {
                handleStyleShow(null)
            }
            R.id.btn_back -> onBackPressed()
            R.id.iv_upload -> uploadMaterial()
            R.id.iv_material_search_clear_all -> clearSearch()
            R.id.tv_material_search_cancel -> handleSearchShow()
            // Records a search-click event with fixed properties before opening search mode.
            R.id.iv_search -> {
                val jsonObject = JSONObject()
                jsonObject.put("productfrom", "动画创作")
                jsonObject.put("search_source", "动画素材搜索")
                trackEvent("searchClick",jsonObject)
                handleSearchShow()
            }
        }
    }

    /**
     * Zeroes every count and notifies each row with a payload, so only the count view is rebound.
     * The fragment is not reloaded here.
     */
    private fun clearSearch() {
        layout.etMaterialSearch.setText("")
        layout.ivMaterialSearchClearAll.setVisible(false)
        mKeyword = ""
        mKeywordType = null
        mPresenter.MATERIAL_CATEGORY.forEachIndexed { index, cateogry ->
            cateogry.count = 0
            mCategoryAdapter.notifyItemChanged(index, "")
        }
    }

    /**
     * Search mode is considered open while the edit text is visible.
     */
    private fun handleSearchShow() {
        if (!layout.etMaterialSearch.isVisible) {
            // The start action hides the header buttons at once, and the cancel text fades in over
            // DURATION. The edit text expands immediately, then takes focus and the keyboard.
            layout.tvMaterialSearchCancel
                    .animate()
                    .alpha(1f)
                    .withEndAction {
                        layout.ivMaterialSearchClearAll.setVisible(true)
                    }
                    .setDuration(DURATION)
                    .withStartAction {
                        layout.btnBack.setVisible(false)
                        layout.ivUpload.setVisible(false)
                        layout.ivSearch.setVisible(false)
                        layout.llSearchStyle.setVisible(false)
                        layout.ivMaterialSearchClearAll.setVisible(true)
                        layout.tvMaterialSearchCancel.setVisible(true)
                    }
                    .start()
            layout.etMaterialSearch.apply {
                expand(0L, true)
                requestFocus()
                showSoftKeyboard()
            }
        } else {
            // Closing fades out over 200 ms, and the header buttons come back only in the end
            // action.
            layout.tvMaterialSearchCancel
                    .animate()
                    .alpha(0f)
                    .setDuration(200)
                    .withEndAction {
                        layout.btnBack.setVisible(true)
                        layout.ivUpload.setVisible(true)
                        layout.ivSearch.setVisible(true)
                        layout.llSearchStyle.setVisible(true)
                        layout.ivMaterialSearchClearAll.setVisible(false)
                        layout.tvMaterialSearchCancel.setVisible(false)
                    }
                    .start()
            layout.etMaterialSearch.animate()
                    .alpha(0f)
                    .setDuration(200)
                    .withEndAction {
                        // Alpha is reset to 1 after hiding, so the next expand shows the box at
                        // full opacity.
                        layout.etMaterialSearch.setText("")
                        layout.etMaterialSearch.setVisible(false)
                        layout.etMaterialSearch.alpha = 1f
                    }
                    .start()
            // Runs immediately, not after the animations, so the counts reset while the fade is
            // still playing.
            clearSearch()
        }
    }

    /**
     * A tag of true means the dropdown is open. Opening turns the arrow to 180°, shows the mask,
     * expands the list and fades the search and upload icons to 0. Closing reverses each step. A
     * non-null data from a style row then updates the title.
     */
    internal fun handleStyleShow(data: StyleData?) {
        val tag = layout.llSearchStyle.tag as Boolean
        val newTag = !tag
        val rotation = if (tag) {
            0f
        } else {
            180f
        }
        layout.ivSearchStyleArrow.animate().rotation(rotation).setDuration(DURATION).start()
        if (tag) {
            layout.viewMaskView.setVisible(false)
            layout.ffSearchCategoryList.collapse()
            layout.ivSearch.animate().alpha(1f).setDuration(DURATION).start()
            layout.ivUpload.animate().alpha(1f).setDuration(DURATION).start()
        } else {
            layout.viewMaskView.setVisible(true)
            layout.ffSearchCategoryList.expand()
            layout.ivSearch.animate().alpha(0f).setDuration(DURATION).start()
            layout.ivUpload.animate().alpha(0f).setDuration(DURATION).start()
        }


        setStyleTitle(data)
        // The tag is flipped last, so every branch above reads the state from before the click.
        layout.llSearchStyle.tag = newTag

    }

    /**
     * Reloads the categories only when the style id actually changes. That leads to
     * onCategoryLoad, which reloads the fragment.
     */
    private fun setStyleTitle(data: StyleData?) {
        val oldId = mCurrStyleId
        data?.let {
            layout.tvSearchStyleTitle.text = data.name
            mCurrStyleId = it.id
        }
        if (oldId != mCurrStyleId) {
            mPresenter.loadCategory()
        }
    }

    private fun uploadMaterial() {
        val type = mCurrCategory.toInt()
        // The crop ratio is 9:16 when the template's optimized value is "Vertical" and 16:9 for
        // anything else.
        val cutRatioX = if (SceneEntitySetMgr.mTemplateModel.optimized == "Vertical") {
            9
        } else {
            16
        }
        val cutRatioY = if (SceneEntitySetMgr.mTemplateModel.optimized == "Vertical") {
            16
        } else {
            9
        }
        // Background images go through a full-image picker sized to the template resolution with
        // the ratio above. Any other category goes through the gif picker.
        if (type == ElementFileType.BACKGROUND_IMG.materialType) {
            (ARouterManager.provider("/kt_img_vid_selector/image_provider") as ImageProvider).goSelImageFull(this, SceneEntitySetMgr.mTemplateModel.resolution.width.toInt(), SceneEntitySetMgr.mTemplateModel.resolution.height.toInt(), cutRatioX, cutRatioY, false, object : IMGVIDSelectSucResult() {
                override fun onSelectResult(localMedias: List<LocalMedia?>?) {
                    // Only the first picked item is uploaded. A null or empty result returns
                    // without uploading or closing.
                    val media = localMedias?.firstOrNull() ?: return
                    var disposable =
                        uploadHandleData(media, SearchAllMaterialActivityBgUrlPoster(type), SearchAllMaterialActivityBgUploadErrorIgnorer)
                    disposable?.let {
                        // The upload's disposable is handed to the presenter, so it is tracked
                        // after this screen closes.
                        this@SearchAllMaterialActivity.mPresenter.addDisposable(it)
                    }
                    // Closes the screen right after the upload starts, unless the search content
                    // is showing, in which case only that is hidden.
                    onBackPressed()
                }
            })
        } else {
            (ARouterManager.provider("/kt_img_vid_selector/image_provider") as ImageProvider).goSelImageGif(this, object : IMGVIDSelectSucResult() {
                override fun onSelectResult(localMedias: List<LocalMedia?>?) {
                    val media = localMedias?.firstOrNull() ?: return
                    var disposable = uploadHandleData(media, SearchAllMaterialActivityImgUrlPoster, SearchAllMaterialActivityImgUploadErrorIgnorer)
                    disposable?.let {
                        this@SearchAllMaterialActivity.mPresenter.addDisposable(it)
                    }
                    onBackPressed()
                }
            })
        }
    }

    /**
     * Any MoreMaterialEvent received on the bus closes this screen.
     */
    @Subscribe
    fun handleMoreMaterialItemClick(event: MoreMaterialEvent) {
        finish()
    }

}
