/*
 * Lets the user browse material by style and category, narrow it with a keyword returned from
 * SearchActivity, and upload a gallery image as new material. The presenter holds the
 * MATERIAL_STYLE and MATERIAL_CATEGORY lists and reports progress through the ISearchView
 * callbacks, while it reads the current style and keyword back through getStyleId and getKeyword.
 * Every selection change goes through notifyCategoryClick or startSearch into
 * MaterialListFragment.loadData with the current category, style, keyword, second category, source
 * and keyword type. In init the presenter is created before initRecyclerView reads its lists.
 * Results of an upload are handed to uploadHandleData, and the activity then goes back.
 */
package com.jalvetec.standard.ui.search

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import com.jalvetec.business.data.StyleData
import com.jalvetec.business.data.rxevent.MoreMaterialEvent
import com.jalvetec.kt.module.creative.editor.business.CATEOGRY
import com.jalvetec.business.search.ISearchView
import com.jalvetec.business.search.SearchMaterialPresenter
import com.jalvetec.framework.ui.adapter.acroadapter.AcrobatAdapter
import com.jalvetec.framework.utils.function.collapse
import com.jalvetec.framework.utils.function.expand
import com.jalvetec.framework.utils.function.round
import com.jalvetec.imgselector.config.PictureMimeType
import com.jalvetec.laihuabase.base.ActivityConfig
import com.jalvetec.laihuabase.base.BaseActivity
import com.jalvetec.laihuabase.constants.ValueOf
import com.jalvetec.laihuabase.creative.SceneEntitySetMgr
import com.jalvetec.framework.utils.rxbus2.Subscribe
import com.jalvetec.laihuabase.statics.StatisHelper
import com.jalvetec.laihuabase.statelayout.StateLayout
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.common.setVisible
import com.jalvetec.standard.ui.creative.fragment.MaterialListFragment
import com.jalvetec.standard.ui.creative.util.uploadHandleData
import kotlinx.android.synthetic.main.activity_search_all_material.*
import java.util.HashMap

class SearchAllMaterialActivity : BaseActivity<SearchMaterialPresenter>(),
    View.OnClickListener, ISearchView {

    /**
     * Request code for SearchActivity; upload requests use the material type as their code, so
     * onActivityResult tells the two apart by this value.
     */
    private val REQUEST_KEYWORD = 18
    internal lateinit var mCategoryAdapter: AcrobatAdapter<CATEOGRY>
    private lateinit var mStyleAdapter: AcrobatAdapter<StyleData>
    /**
     * Per-category counts captured in onStartLoadCount, so that onCountLoad can refresh only rows
     * whose count changed.
     */
    private var mCategoryCountMap = HashMap<String, Int>()
    /**
     * Starts from SceneEntitySetMgr's style; setStyleTitle replaces it and reloads categories
     * whenever it changes.
     */
    private var mCurrStyleId = SceneEntitySetMgr.getStyleId()
    /**
     * Category id kept as text but parsed with toInt in notifyCategoryClick, startSearch and
     * uploadMaterial, so it must always hold digits.
     */
    private var mCurrCategory = ""
    /**
     * Second-level category id; "0" is used when the selected category has no selected child.
     */
    private var mCurrSecondCategory = ""
    private var mKeywordType: String? = null

    private lateinit var mMaterialFragment: MaterialListFragment

    private val DURATION = 500L

    override fun getResId(): Int {
        return R.layout.activity_search_all_material
    }

    override fun initActivityConfig(activityConfig: ActivityConfig) {
        super.initActivityConfig(activityConfig)
        activityConfig.hideNavigation = false
        activityConfig.statusBarTransparent = true
        activityConfig.portraitScreenOrientation = true
    }

    override fun getStatusBarColor(): Int {
        return Color.WHITE
    }

    /**
     * Keeps the current style if the new list contains it, else falls back to the first entry. For
     * example, with current id 3 and styles 1 and 2, the title becomes style 1, mCurrStyleId
     * becomes 1 and setStyleTitle triggers loadCategory. An empty list leaves the title and id
     * untouched.
     */
    override fun onStyleLoad() {
        if (mPresenter.MATERIAL_STYLE.isNotEmpty()) {
            val result = mPresenter.MATERIAL_STYLE.firstOrNull { it.id == mCurrStyleId }
            if (result != null) {
                setStyleTitle(result)
            } else {
                setStyleTitle(mPresenter.MATERIAL_STYLE[0])
            }
        }
        mStyleAdapter.data = mPresenter.MATERIAL_STYLE
        mStyleAdapter.notifyDataSetChanged()
    }

    /**
     * Hides the state layout, marks only the category whose id equals mCurrCategory as selected
     * and immediately loads its material, using its first selected child or "0". If no id matches,
     * nothing is loaded.
     */
    override fun onCategoryLoad() {
        findViewById<StateLayout>(R.id.state_layout).setVisible(false)
        mPresenter.MATERIAL_CATEGORY.forEach { cateogry ->
            cateogry.isSelect = cateogry.id == mCurrCategory
            if (cateogry.isSelect) {
                val result = cateogry.child.firstOrNull() { it.isSelect }
                if (result != null) {
                    notifyCategoryClick(cateogry.id, result.id)
                } else {
                    notifyCategoryClick(cateogry.id, "0")
                }
            }
        }
        mCategoryAdapter.data = mPresenter.MATERIAL_CATEGORY
        mCategoryAdapter.notifyDataSetChanged()
    }

    /**
     * Source returned by SearchActivity; when null or empty, loads report "编辑器道具栏" instead.
     */
    private var mSource: String? = null
    /**
     * A row is refreshed when its count differs from the snapshot or when the category had no
     * snapshot entry at all.
     */
    override fun onCountLoad() {
        hideLoadingDialog()
        mPresenter.MATERIAL_CATEGORY.forEachIndexed { index, cateogry ->
            val currCount = cateogry.count
            val lastCount = mCategoryCountMap[cateogry.id]
            if (lastCount != null && currCount == lastCount) {
                //不处理
            } else {
                mCategoryAdapter.notifyItemChanged(index)
            }
        }
    }

    /**
     * The snapshot must be taken here, before new counts replace the old ones, or onCountLoad
     * would find nothing changed.
     */
    override fun onStartLoadCount() {
        mPresenter.MATERIAL_CATEGORY.forEach { cateogry ->
            mCategoryCountMap[cateogry.id] = cateogry.count
        }
        showLoadingDialog()
    }


    override fun getStyleId(): Int {
        return mCurrStyleId
    }

    /**
     * The placeholder text from search_material counts as no keyword, so after clearSearch writes
     * it back this returns an empty string.
     */
    override fun getKeyword(): String {
        val tv = findViewById<TextView>(R.id.tv_material_search)
        val keyword = tv.text.toString()
        return if (keyword == getString(R.string.search_material)) "" else keyword
    }

    /**
     * The state layout's refresh listener set in init retries with loadCategory.
     */
    override fun onNetError() {
        findViewById<StateLayout>(R.id.state_layout).showNoNetworkView()
    }

    override fun init(savedInstanceState: Bundle?) {
        // Without a "type_key" extra the screen opens on the background-image category.
        val type = intent.getIntExtra("type_key", ValueOf.ElementFileType.BACKGROUND_IMG.materialType)
        mCurrCategory = type.toString()
        mPresenter = SearchMaterialPresenter(this)
        mPresenter.initDatas()
        // The tag stores whether the style dropdown is open; handleStyleShow casts it to Boolean,
        // so it must be set before the first click.
        ll_search_style.tag = false
        ll_search_style.setOnClickListener(this)
        iv_upload.setOnClickListener(this)
        iv_search.setOnClickListener(this)
        btn_back.setOnClickListener(this)
        view_mask_view.setOnClickListener(this)
        tv_material_search.setOnClickListener(this)
        iv_material_search_clear_all.setOnClickListener(this)
        tv_material_search_cancel.setOnClickListener(this)
        tv_material_search.round(18f, Color.parseColor("#f1f1f1"))
        initRecyclerView()
        initMaterialListFragment()
        findViewById<StateLayout>(R.id.state_layout).setRefreshListener(object : StateLayout.OnViewRefreshListener {
            override fun loginClick() {

            }

            override fun refreshClick() {
                mPresenter.loadCategory()
            }

        })
    }

    /**
     * commitAllowingStateLoss lets the transaction go through even if the activity state was
     * already saved.
     */
    private fun initMaterialListFragment() {
        mMaterialFragment = MaterialListFragment()
        val ft = supportFragmentManager.beginTransaction()
        ft.replace(R.id.ff_material_list_container, mMaterialFragment)
        ft.commitAllowingStateLoss()
    }

    /**
     * Both adapters start on the presenter's current lists; onStyleLoad and onCategoryLoad later
     * reassign the lists and notify.
     */
    private fun initRecyclerView() {
        rv_material_search_category.layoutManager = LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false)
        rv_material_style.layoutManager = LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false)
        mCategoryAdapter = getCategoryAdapter()
        mStyleAdapter = getStyleAdapter()
        mStyleAdapter.data = mPresenter.MATERIAL_STYLE
        mCategoryAdapter.data = mPresenter.MATERIAL_CATEGORY
        rv_material_style.adapter = mStyleAdapter
        rv_material_search_category.adapter = mCategoryAdapter
    }

    /**
     * Selected text is dark and bold; unselected text uses the same color with partial alpha and a
     * normal face.
     */
    fun setChildTextClickStatus(isSelect: Boolean, textView: TextView){
        if(isSelect){
            textView.setTextColor(Color.parseColor("#323232"))
            textView.setTypeface(textView.typeface, Typeface.BOLD)
        } else {
            textView.setTextColor(Color.parseColor("#cc323232"))
            textView.setTypeface(null, Typeface.NORMAL)
        }
    }

    /**
     * Records both ids before loading, so later searches and uploads use this selection.
     */
    fun notifyCategoryClick(parentId: String, child: String) {
        mCurrCategory = parentId
        mCurrSecondCategory = child
        mMaterialFragment.loadData(mCurrCategory.toInt(), mCurrStyleId,
                getKeyword(), mCurrSecondCategory,source = if (mSource.isNullOrEmpty()) "编辑器道具栏" else mSource, keywordType = mKeywordType)
    }

    /**
     * Refreshes the per-category counts and reloads the visible list with the current keyword.
     */
    private fun startSearch() {
        mPresenter.loadCategoryCount()
        mMaterialFragment.loadData(mCurrCategory.toInt(), mCurrStyleId,
                getKeyword(), mCurrSecondCategory, source = if (mSource.isNullOrEmpty()) "编辑器道具栏" else mSource, keywordType = mKeywordType)
    }

    private fun getStyleAdapter(): AcrobatAdapter<StyleData> {
        return AcrobatAdapter<StyleData>(SearchAllMaterialActivityStyleAdapterBuilder(this))
    }

    private fun getCategoryAdapter(): AcrobatAdapter<CATEOGRY> {
        return AcrobatAdapter<CATEOGRY>(SearchAllMaterialActivityCategoryAdapterBuilder(this))
    }

    /**
     * The style header and the mask both toggle the dropdown; passing null keeps the current
     * style.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.btn_back -> {
                onBackPressed()
            }
            R.id.ll_search_style, R.id.view_mask_view -> {
                handleStyleShow(null)
            }
            R.id.iv_search, R.id.tv_material_search -> {
                StatisHelper.trackEvent("searchClick",
                        "search_source", "编辑器道具栏")
                goSearch()
            }
            R.id.tv_material_search_cancel -> {
                handleSearchShow()
            }
            R.id.iv_material_search_clear_all -> {
                clearSearch()
            }
            R.id.iv_upload -> {
                uploadMaterial()
            }
        }
    }

    private fun goSearch() {
        val intent = Intent(this, SearchActivity::class.java)
        // The result comes back to onActivityResult under REQUEST_KEYWORD.
        intent.putExtras(bundleOf("search_type" to 999, "source" to "编辑器道具栏"))
        startActivityForResult(intent, REQUEST_KEYWORD)
    }

    /**
     * Resets the text to the placeholder so getKeyword yields an empty string, and zeroes every
     * category count, notifying each row with a payload. The material list itself is not reloaded
     * here.
     */
    private fun clearSearch() {
        tv_material_search.text = getString(R.string.search_material)
        iv_material_search_clear_all.setVisible(false)
        mPresenter.MATERIAL_CATEGORY.forEachIndexed { index, cateogry ->
            cateogry.count = 0
            mCategoryAdapter.notifyItemChanged(index, "")
        }
    }

    /**
     * Opens or closes the search bar depending on whether the search text view is visible. Opening
     * hides the toolbar buttons at once, fades the cancel button in over DURATION and expands the
     * field horizontally. Closing fades both views out over 200 ms, then clears and hides the
     * field and restores its alpha to 1 so the next opening is visible. clearSearch runs
     * immediately, so its placeholder is replaced by an empty string when the fade ends.
     */
    private fun handleSearchShow() {
        if (tv_material_search.visibility != View.VISIBLE) {
            tv_material_search_cancel.animate().alpha(1f).withEndAction {
                iv_material_search_clear_all.setVisible(true)
            }.setDuration(DURATION).withStartAction {
                btn_back.setVisible(false)
                iv_upload.setVisible(false)
                iv_search.setVisible(false)
                ll_search_style.setVisible(false)
                iv_material_search_clear_all.setVisible(true)
                tv_material_search_cancel.setVisible(true)
            }.start()
            tv_material_search.expand(isHorizontal = true)
        } else {
            tv_material_search_cancel.animate().alpha(0f).setDuration(200).withEndAction {
                btn_back.setVisible(true)
                iv_upload.setVisible(true)
                iv_search.setVisible(true)
                ll_search_style.setVisible(true)
                iv_material_search_clear_all.setVisible(false)
                tv_material_search_cancel.setVisible(false)
            }.start()
            tv_material_search.animate().alpha(0f).setDuration(200).withEndAction {
                tv_material_search.text = ""
                tv_material_search.setVisible(false)
                tv_material_search.alpha = 1f
            }.start()
            clearSearch()
        }
    }

    /**
     * Toggles the style dropdown from the Boolean in the tag. For example, with the tag false the
     * arrow turns to 180, the mask shows, the list expands, the search and upload icons fade out
     * and the tag becomes true. A non-null style also becomes the current one through
     * setStyleTitle.
     */
    fun handleStyleShow(data: StyleData?) {
        val showCategoryList = !(ll_search_style.tag as Boolean)
        val arrowRotate = if (showCategoryList) 180f else 0f
        iv_search_style_arrow.animate().rotation(arrowRotate).setDuration(DURATION).start()
        if (showCategoryList) {
            view_mask_view.setVisible(true)
            ff_search_category_list.expand()
            iv_search.animate().alpha(0f).setDuration(DURATION).start()
            iv_upload.animate().alpha(0f).setDuration(DURATION).start()
        } else {
            view_mask_view.setVisible(false)
            ff_search_category_list.collapse()
            iv_search.animate().alpha(1f).setDuration(DURATION).start()
            iv_upload.animate().alpha(1f).setDuration(DURATION).start()
        }
        setStyleTitle(data)
        ll_search_style.tag = showCategoryList
    }

    /**
     * Null data leaves title and id unchanged, so no reload happens; only a changed id triggers
     * loadCategory.
     */
    private fun setStyleTitle(data: StyleData?) {
        val lastStyleId = mCurrStyleId
        if (data != null) {
            tv_search_style_title.text = data.name
            mCurrStyleId = data.id
        }
        if (lastStyleId != mCurrStyleId) {
            mPresenter.loadCategory()
        }
    }

    /**
     * Any result that is not RESULT_OK is dropped. A keyword result opens the search bar if needed
     * and starts a search. A result whose code equals the background-image type goes to the
     * background poster, and every other code to the image poster. The returned disposable is
     * handed to the presenter before the activity backs out.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) return
        if (requestCode == REQUEST_KEYWORD) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                val keyword = data.getStringExtra("keyword")
                mKeywordType = data.getStringExtra("keywordType")
                mSource = data.getStringExtra("source")
                tv_material_search.text = keyword
                if (tv_material_search.visibility != View.VISIBLE) {
                    handleSearchShow()
                }
                startSearch()
            }
        } else if (requestCode == ValueOf.ElementFileType.BACKGROUND_IMG.materialType) {
            val disposable = uploadHandleData(data,SearchAllMaterialActivityBgResultPoster(requestCode),
                    SearchAllMaterialActivityBgResultErrorIgnorer)
            disposable?.apply { mPresenter.addDisposable(this) }
            onBackPressed()
        } else {
            val disposable = uploadHandleData(data,SearchAllMaterialActivityImgResultPoster,
                    SearchAllMaterialActivityImgResultErrorIgnorer)
            disposable?.apply { mPresenter.addDisposable(this) }
            onBackPressed()
        }
    }

    /**
     * Aspect ratio is 9:16 when the template's optimized value equals the Vertical name, otherwise
     * 16:9. Background images are locked to that ratio and compressed to the template resolution,
     * and other categories allow GIFs. The category type doubles as request code so
     * onActivityResult can route the result.
     */
    private fun uploadMaterial() {
        val type = mCurrCategory.toInt()
        val isP = SceneEntitySetMgr.mTemplateModel.optimized == ValueOf.TemplateOptimized.Orientation.Vertical.name
        val width = if (isP) 9 else 16
        val height = if (isP) 16 else 9
        if (type == ValueOf.ElementFileType.BACKGROUND_IMG.materialType) {
            val pictureSelector = com.jalvetec.imgselector.PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .freeStyleCropEnabled(false)
                .withAspectRatio(width, height)
                .compress(true)
                .isShowOverlay(true)
                .isShowCrop(false)
                .compressGrade(4)
                .compressMaxKB(256).compressWH(SceneEntitySetMgr.mTemplateModel.resolution.width.toInt(),
                    SceneEntitySetMgr.mTemplateModel.resolution.height.toInt())
            pictureSelector.forResult(type)
        } else {
            val pictureSelector = com.jalvetec.imgselector.PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .isGif(true)
                .previewGif(true)
                .compress(true)
                .isShowOverRotate(true)
                .compressGrade(4)
                .compressMaxKB(256)
            pictureSelector.forResult(type)
        }
    }

    /**
     * Any MoreMaterialEvent on the bus closes this screen.
     */
    @Subscribe
    fun handleMoreMaterialItemClick(event: MoreMaterialEvent) {
        finish()
    }
}
