/*
 * Shows a dialog-style screen where the user picks a vertical or horizontal canvas and then starts
 * a blank creation, opens the template center, or begins a PPT import. initView routes every click
 * to onClick, builds the category grid and calls switchDirection. switchDirection refreshes the
 * two selection frames and then calls loadStyle. loadStyle fetches the first style and at most
 * four template categories into mStyleData and mDataset, which the create button and the grid read
 * later. Until the style request succeeds with data, tapping create does nothing.
 */
package com.jalvetec.kt.module.creative.editor.activity

import android.Manifest
import android.graphics.Color
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.jalvetec.business.http.RetrofitMgr
import com.jalvetec.framework.utils.schedule
import com.jalvetec.framework.utils.toastS
import com.jalvetec.framework.utils.ext.getDpInt
import com.jalvetec.framework.utils.ext.setVisibleOrInvisible
import com.jalvetec.framework.utils.itemadapter.itemBindingBuilder
import com.jalvetec.imgselector.decoration.DividerGrid
import com.jalvetec.kt.module.api.JalveTecApi
import com.jalvetec.kt.module.creative.core.mgr.SceneEntitySetMgr
import com.jalvetec.kt.module.creative.editor.R
import com.jalvetec.kt.module.creative.editor.databinding.FragmentChooseDirectionBinding
import com.jalvetec.kt.module.entity.http.common.StyleData
import com.jalvetec.kt.module.entity.http.home.HomeTemplateCategory
import com.jalvetec.kt.module.router.core.ARouterManager
import com.jalvetec.kt.module.router.core.permission.anno.RequiresPermissions
import com.jalvetec.kt.module.router.creative.CreativeRouter
import com.jalvetec.kt.module.router.ppt.PPTRoute
import com.jalvetec.kt.module.router.template.TemplateRouter
import com.jalvetec.kt.module.router.unclassed.UnclassedRouter
import com.jalvetec.kt.module.template.databinding.KtTemplateItemTemplate1LevelBinding
import com.jalvetec.laihuabase.base.BaseViewModel
import com.jalvetec.laihuabase.viewbinding.BaseBindVMDialogActivity
import com.jalvetec.operations.sensor.trackEvent
import com.jalvetec.standard.vm.Injection
import org.json.JSONObject

@RequiresPermissions(
    denyContent = "我们需要存储权限来下载素材以及保存作品，请授予该权限。",
    permissions = [Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE]
)
class ChooseDirectionActivity : BaseBindVMDialogActivity<BaseViewModel, FragmentChooseDirectionBinding>(),
    View.OnClickListener {
    /**
     * Holds the first style from getStyle. It stays null until a response with a non-empty list
     * arrives, and the create branch of onClick is skipped while it is null.
     */
    private var mStyleData: StyleData? = null

    /**
     * This same list instance is given to the grid and later refilled in place by loadStyle, which
     * then notifies the adapter, so it must not be replaced.
     */
    private val mDataset = arrayListOf<HomeTemplateCategory>()

    /**
     * Only "Vertical" or "Horizontal" is ever assigned. switchDirection matches these exact
     * literals, and createNewModel receives the string unchanged.
     */
    private var mDirection: String = "Vertical"

    private val customBgColor: Int

    override fun initVM(): BaseViewModel {
        return ViewModelProvider(
            this,
            Injection.provideJalvetecViewModelFactory(null) as ViewModelProvider.Factory
        ).get(BaseViewModel::class.java)
    }

    /**
     * The activity itself is the click listener for every button. switchDirection runs last, so
     * the default vertical frame is highlighted and the first data load starts as soon as the view
     * is ready.
     */
    override fun initView() {
        layout.tvDirectionHorizontal.apply { setOnClickListener(this@ChooseDirectionActivity) }
        layout.tvDirectionVertical.apply { setOnClickListener(this@ChooseDirectionActivity) }
        layout.tvCreate.apply { setOnClickListener(this@ChooseDirectionActivity) }
        layout.tvMoreTemplate.apply { setOnClickListener(this@ChooseDirectionActivity) }
        layout.tvCreatePPT.setOnClickListener(this@ChooseDirectionActivity)
        layout.viewChooseTemplateMaskBg.apply { setOnClickListener(this@ChooseDirectionActivity) }
        initRecyclerview()
        switchDirection()
    }

    override fun initData() {
    }

    override fun initObserve() {
    }

    private fun initRecyclerview() {
        layout.rvTemplateCategory.itemBindingBuilder<HomeTemplateCategory, KtTemplateItemTemplate1LevelBinding> {
            setItemDataBuild(ChooseDirectionActivityCategoryItemBinder(this))
            // Four columns match the cap of four categories applied in loadStyle, so the loaded
            // categories fit in a single row.
            setItemStyle(GridLayoutManager(context, 4))
            setItemData(mDataset)
            setItemDecoration(DividerGrid(getDpInt(11f), false))
            // Tapping a category logs the click with the category name, opens the template center
            // filtered by that category's id, and closes this screen.
            setItemClick { _, data ->
                data.let {
                    trackEvent("LaipicAppStartCreationClick", JSONObject().apply {
                        put("click_type", "模板创建-${it.name}")
                    })
                    TemplateRouter.startTemplateCenterActivity(
                        pageSource = "首页-模板中心",
                        categoryId = it.id
                    )
                }
                finish()
            }
        }
    }

    /**
     * Both frames are always made visible. The chosen one gets the gradient focus background and
     * the other gets the outlined one. A value other than the two literals leaves the frames
     * unchanged but still calls loadStyle.
     */
    private fun switchDirection() {
        val isVertical = (mDirection == "Vertical")
        val isHorizontal = (mDirection == "Horizontal")

        if (isVertical) {
            layout.vDirectionVerticalSelected.setVisibleOrInvisible(true)
            layout.vDirectionHorizontalSelected.setVisibleOrInvisible(true)
            layout.vDirectionHorizontalSelected.setBackgroundResource(R.drawable.bg_radius_12dp_010101_stoke_ffffff)
            layout.vDirectionVerticalSelected.setBackgroundResource(R.drawable.bg_radius_12dp_gradient_focus)
        } else if (isHorizontal) {
            layout.vDirectionHorizontalSelected.setVisibleOrInvisible(true)
            layout.vDirectionVerticalSelected.setVisibleOrInvisible(true)
            layout.vDirectionVerticalSelected.setBackgroundResource(R.drawable.bg_radius_12dp_010101_stoke_ffffff)
            layout.vDirectionHorizontalSelected.setBackgroundResource(R.drawable.bg_radius_12dp_gradient_focus)
        }
        // Runs on every direction switch, but loadStyle only requests data that is still missing,
        // so toggling does not refetch once both loads have succeeded.
        loadStyle()
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.tv_direction_vertical -> {
                mDirection = "Vertical"
                switchDirection()
            }
            R.id.tv_direction_horizontal -> {
                mDirection = "Horizontal"
                switchDirection()
            }
            // A blank model is created from the loaded style id and the current direction. The
            // author, price and price type on the shared manager are then cleared and the source
            // is set, so values stored on it earlier do not carry into the new work.
            R.id.tvCreate -> {
                mStyleData?.also {
                    trackEvent("LaipicAppStartCreationClick", JSONObject().apply {
                        put("click_type", "立即创建")
                    })
                    trackFreelyCreateVideo(
                        if (mDirection == "Vertical") "竖版" else "横版",
                        it.name,
                        mPageSource
                    )
                    SceneEntitySetMgr.createNewModel(it.id, false, mDirection)
                    SceneEntitySetMgr.authorId = null
                    SceneEntitySetMgr.authorName = null
                    SceneEntitySetMgr.price = null
                    SceneEntitySetMgr.priceType = null
                    SceneEntitySetMgr.source = "作品-新建作品"
                    CreativeRouter.buildCreativeMainPage(
                        "新建空白",
                        pageSource = mPageSource,
                        intoType = 2
                    ).navigation()
                    finish()
                }
            }
            R.id.tvMoreTemplate -> {
                TemplateRouter.startTemplateCenterActivity(null, "首页-模板中心")
                finish()
            }
            // Checks all-file access first. The first callback logs the click and opens the PPT
            // file dialog through the router-provided service. The trailing callback only shows a
            // toast asking for the permission.
            R.id.tvCreatePPT -> {
                val activity = this
                UnclassedRouter.getService().accessAllFileHelp.checkAllFilePermissionAndJump(
                    activity,
                    { ->
                        trackEvent("LaipicAppStartCreationClick", JSONObject().apply {
                            put("click_type", "了解ppt导入方式")
                        })
                        (ARouterManager.navigation("/kt_ppt/provide") as PPTRoute)
                            .openPPTFileDialog(activity, ChooseDirectionActivityPptFileChoice(activity))
                    }) {
                    toastS("请授予权限")
                }
            }
            // A tap on the mask outside the panel dismisses the screen.
            R.id.view_choose_template_mask_bg -> {
                finish()
            }
        }
    }

    /**
     * Each request is guarded by its own null or empty check, so a failed or empty load is retried
     * on the next direction switch. Errors go to handlers whose names say they ignore them, and
     * each subscription is added to mCompositeDisposable.
     */
    private fun loadStyle() {
        if (mStyleData == null) {
            val disposable = RetrofitMgr.commonRetrofit.create(JalveTecApi.HomeApi::class.java)
                .getStyle().schedule()
                .subscribe({
                    // An empty list leaves mStyleData null, which keeps the create button
                    // inactive.
                    if (it.data.isNotEmpty()) {
                        mStyleData = it.data.first()
                    }
                }, ChooseDirectionActivityStyleErrorIgnorer)
            mCompositeDisposable.add(disposable)
        }
        if (mDataset.isEmpty()) {
            val disposable = JalveTecApi.TemplateApi::class.java.let {
                RetrofitMgr.commonRetrofit.create(it)
            }
                .requestTemplateCategory()
                .schedule()
                .subscribe({
                    // Clearing first keeps the list from holding duplicates if a toggle started a
                    // second request before the first one returned.
                    mDataset.clear()
                    // Keeps at most four categories. For example, 7 returned categories copies
                    // indices 0 through 3, giving 4 items, while 3 categories are all added.
                    if (it.data.size > 4) {
                        for (i in 0..3) {
                            mDataset.add(it.data[i])
                        }
                    } else {
                        mDataset.addAll(it.data)
                    }
                    layout.rvTemplateCategory.adapter?.notifyDataSetChanged()
                }, ChooseDirectionActivityCategoryErrorIgnorer)
            mCompositeDisposable.add(disposable)
        }
    }

    companion object {
        private const val DRAFT_TYPE = "draft_type"
        private const val DRAFT_STYLE = "draft_style"

        /**
         * Builds a JSON object with the draft type label, style name and page source under fixed
         * keys.
         */
        fun trackFreelyCreateVideo(
            draftType: String,
            styleName: String, source: String
        ) {
            JSONObject().apply {
                put(DRAFT_TYPE, draftType)
                put(DRAFT_STYLE, styleName)
                put("source", source)
            }
        }
    }

    override val defaultPageSource: String
        get() = "新建空白动画"

    /**
     * Parses the fixed ARGB hex color once, when the activity is constructed.
     */
    init {
        customBgColor = Color.parseColor("#FFF8F8F8")
    }
}
