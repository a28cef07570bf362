/*
 * Shows the user's meta role either as a swipeable row of pose cards or as an avatar on a chosen
 * colour, and shares or saves whichever view is selected. initData asks for the role. The
 * metaModel observer stores it and requests its actions, the action observer builds the card list
 * and requests card info, and the card-list observer builds the card and indicator lists. Share
 * buttons pass the selected view to the view model, and cardShareObserver then hands the returned
 * URL to ShareHelper or MediaSaver. cardIndex and colorIndex pick the card or colour used for the
 * cache key and tracking.
 */
package com.jalvetec.kt.module.meta.home.ui

import android.graphics.Color
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.gyf.immersionbar.ImmersionBar
import com.jalvetec.business.http.api.UrlHelper
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.ext.click
import com.jalvetec.framework.utils.ext.round
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.framework.utils.itemadapter.itemBindingAdapterBuilder
import com.jalvetec.framework.utils.schedule
import com.jalvetec.kt.module.entity.http.meta.MetaModel
import com.jalvetec.kt.module.entity.local.unclassed.share_data.ShareImgData
import com.jalvetec.kt.module.meta.home.R
import com.jalvetec.kt.module.meta.home.databinding.KtMetaHomeActivityShareBinding
import com.jalvetec.kt.module.meta.home.entity.MetaRoleCardBean
import com.jalvetec.kt.module.meta.home.vm.MetaRoleCardViewModel
import com.jalvetec.kt.module.router.meta.MetaRouter
import com.jalvetec.kt.module.unclassed.utils.ShareHelper
import com.jalvetec.kt.module.unclassed.utils.trackShareEvent
import com.jalvetec.laihuabase.utils.MediaSaver
import com.jalvetec.laihuabase.utils.loadCommonImg
import com.jalvetec.laihuabase.viewbinding.BaseBindVMActivity
import com.jalvetec.operations.sensor.trackEvent
import com.jalvetec.standard.vm.Injection
import com.jalvetec.xlog.JalvetecLogger
import com.umeng.socialize.bean.SHARE_MEDIA
import kotlin.jvm.internal.Ref
import org.json.JSONObject

class MetaShareActivity : BaseBindVMActivity<MetaRoleCardViewModel, KtMetaHomeActivityShareBinding>() {

    /**
     * Read from the "data" extra. When true, the back arrow is hidden, system back is ignored, and
     * the user leaves only through tvGoMetaRole.
     */
    private val firstCreate: Boolean by lazy {
        intent.getBooleanExtra("data", false)
    }
    /**
     * Set by the metaModel observer. Until then, shareCard returns early and the action observer
     * does nothing.
     */
    private var mMetaModel: MetaModel? = null

    /**
     * Lazy, so ShareHelper is only built on the first non-MORE share, with the success and failure
     * toasts attached.
     */
    private val shareHelper by lazy {
        ShareHelper(this).apply {
            onSuccess(MetaShareActivityShareSuccessToast)
            error1 = (MetaShareActivityShareFailureToast)
        }
    }

    override fun initVM(): MetaRoleCardViewModel {
        return ViewModelProvider(
            this, Injection.provideJalvetecViewModelFactory(null)
        ).get(MetaRoleCardViewModel::class.java)
    }

    override fun initView() {
        ImmersionBar.with(this).apply {
            titleBar(R.id.vStatusBar)
            statusBarColor("#F7F9FF")
            statusBarDarkFont(true)
        }.init()

        layout.ivBack.setVisible(!firstCreate)
        layout.tvGoMetaRole.setVisible(firstCreate)
        layout.ivBack.click {
            finish()
        }
        layout.tvGoMetaRole.click {
            MetaRouter.startModelManager()
            finish()
        }
        layout.rvCard.round(10f)
        layout.tvCard.click {
            updateRadio(0)
        }
        layout.tvProfile.click {
            updateRadio(1)
        }
        // The card tab starts selected. Its isSelected state later decides which view shareCard
        // renders.
        updateRadio(0)

        layout.tvCache.click {
            shareCard(SHARE_MEDIA.MORE)
        }
        layout.tvWechat.click {
            shareCard(SHARE_MEDIA.WEIXIN)
        }
        layout.tvQq.click {
            shareCard(SHARE_MEDIA.QQ)
        }
        layout.tvPyq.click {
            shareCard(SHARE_MEDIA.WEIXIN_CIRCLE)
        }
        layout.tvZone.click {
            shareCard(SHARE_MEDIA.QZONE)
        }
    }

    override fun initData() {
        initProfile()
        mViewModel.requestMetaRole()
    }

    /**
     * Builds five fixed pose cards, each defaulting to the model's url (or empty). For every
     * action whose title equals a card's actionTitle, the card takes the action's url. A matching
     * action with a null url leaves the default in place, and with duplicate titles the last
     * non-null match wins.
     */
    private fun createRoleList(careerBean: MetaModel, actionList: List<MetaModel.Action>): List<MetaRoleCardBean> {
        return mutableListOf<MetaRoleCardBean>().apply {
            add(
                MetaRoleCardBean(
                    "思考", 0, R.drawable.kt_meta_role_bg_3, careerBean.url ?: "",
                    0.10026f, 0.10416f, 0.17500f, 0.58826f
                )
            )
            add(
                MetaRoleCardBean(
                    "双手抱肩", 0, R.drawable.kt_meta_role_bg_2, careerBean.url ?: "",
                    0.172f, 0.1085f, 0f, 0.44943f
                )
            )
            add(
                MetaRoleCardBean(
                    "抱拳", 0, R.drawable.kt_meta_role_bg_4, careerBean.url ?: "",
                    0.1445f, 0.18945f, 0f, 0.42081f
                )
            )
            add(
                MetaRoleCardBean(
                    "OK", 0, R.drawable.kt_meta_role_bg_5, careerBean.url ?: "",
                    0.28190f, 0.11784f
                )
            )
            add(
                MetaRoleCardBean(
                    "打招呼", 0, R.drawable.kt_meta_role_bg_1, careerBean.url ?: "",
                    0.185f, 0.04335f
                )
            )
            // Every card is compared with every action, so unmatched cards keep careerBean.url.
            forEach { role ->
                actionList.forEach { action ->
                    if (role.actionTitle == action.title) {
                        role.roleUrl = action.url ?: role.roleUrl
                        JalvetecLogger.d(TAG, "action.name = ${action.title} url:${UrlHelper.baseAPIUrl}/${role.roleUrl}")
                    }
                }
            }
        }
    }

    override fun initObserve() {
        mViewModel.mUiState.observe(this) {
            if (it.showLoading) {
                showLoadingDialog()
            } else {
                dismissLoadingDialog()
            }
            it.showError?.let { error ->
                ToastUtils.show(error)
            }
        }
        mViewModel.metaModel.observe(this) {
            mMetaModel = it
            loadCommonImg(this, it.headImageUrl, layout.ivProfile)
            // The role id from the newly received model drives the next request, chaining model →
            // actions → card info.
            mMetaModel?.let { model ->
                mViewModel.requestMetaRoleCardAction(model.id)
            }
        }
        mViewModel.metaRoleActionObserver.observe(this) { data ->
            mMetaModel?.let { model ->
                mViewModel.requestMetaRoleCardInfo(model.id, createRoleList(model, data!!))
            }
        }
        // Rebuilds both recycler adapters each time a new card list arrives.
        mViewModel.metaRoleCardBeanList.observe(this) { data ->
            initCards(data!!)
        }
        mViewModel.cardShareObserver.observe(this) {
            trackShareClick()
            // MORE is the save-to-device button. Any other platform goes through ShareHelper.
            if (it.first != SHARE_MEDIA.MORE) {
                //处理分享图片接口
                shareHelper.shareImg(ShareImgData().apply {
                    shareUrl = it.second
                    shareType = 10
                }, it.first)
            } else {
                val data = ShareImgData().apply {
                    shareUrl = it.second
                    shareType = 10
                }
                // The save path logs the share event itself, since it bypasses ShareHelper.
                trackShareEvent(data, it.first)
                MediaSaver.save(
                    this, it.second
                ).schedule().subscribe(
                    MetaShareActivitySaveSuccessToast,
                    MetaShareActivitySaveFailureToast
                )
            }
        }
    }

    /**
     * Index of the selected tint. It picks the initial profile background and forms part of the
     * profile cache key.
     */
    internal var colorIndex = 0

    /**
     * Position of the card snapped into view. It is used for the indicator, the card cache key and
     * tracking.
     */
    internal var cardIndex = 0
    private fun initCards(data: List<MetaRoleCardBean>) {
        layout.rvIndicator.apply {
            layoutManager = MetaShareActivityIndicatorLayoutManager(this@MetaShareActivity)
            adapter = itemBindingAdapterBuilder(MetaShareActivityIndicatorAdapterBuilder(data, this@MetaShareActivity))
        }
        layout.rvCard.apply {
            // Width and height are read at this moment, so they are 0 if rvCard has not been laid
            // out yet.
            val cardHeight = Ref.FloatRef().apply { element = layout.rvCard.height.toFloat() }
            val cardWidth = Ref.FloatRef().apply { element = layout.rvCard.width.toFloat() }
            adapter = itemBindingAdapterBuilder(MetaShareActivityCardAdapterBuilder(data, cardHeight, this@MetaShareActivity, cardWidth))
            //使用SnapHelper实现viewPager效果
            PagerSnapHelper().attachToRecyclerView(this)
            val layoutManager = LinearLayoutManager(this@MetaShareActivity, RecyclerView.HORIZONTAL, false)
            this.layoutManager = layoutManager
            this.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // If no card is fully visible, this yields RecyclerView.NO_POSITION (-1).
                        cardIndex = layoutManager.findFirstCompletelyVisibleItemPosition()
                        // The whole indicator list is redrawn so the highlight follows cardIndex.
                        layout.rvIndicator.adapter?.notifyDataSetChanged()
                    }
                }
            })
        }
    }

    private fun initProfile() {
        val colors = intArrayOf(
            Color.parseColor("#02FF99"),
            Color.parseColor("#09CCFD"),
            Color.parseColor("#7E31C0"),
            Color.parseColor("#FF6634"),
            Color.parseColor("#FF99FF"),
            Color.parseColor("#FFEF07"),
            Color.parseColor("#000000"),
            Color.parseColor("#FFFFFF"),
        )
        // A copy of the palette whose last entry (white) becomes light grey. It is passed to the
        // tinter builder alongside the unchanged colors.
        val proTinters = colors.copyOf()
        proTinters[proTinters.lastIndex] = Color.parseColor("#D1D1D1")

        layout.rvTinter.apply {
            layoutManager = LinearLayoutManager(this@MetaShareActivity, RecyclerView.VERTICAL, false)
            adapter = itemBindingAdapterBuilder(MetaShareActivityTinterAdapterBuilder(colors, this@MetaShareActivity, proTinters))
        }
        // With colorIndex 0, the avatar starts on #02FF99.
        updateProfileBg(colors[colorIndex])
    }

    internal fun updateProfileBg(color: Int) {
        layout.ivProfile.setBackgroundColor(color)
    }

    /**
     * 0 selects the card tab and 1 the profile tab. Any other value deselects and hides both, and
     * shareCard then falls to its profile branch.
     */
    private fun updateRadio(index: Int) {
        val isCard = index == 0
        val isProfile = index == 1

        layout.tvCard.isSelected = isCard
        layout.tvProfile.isSelected = isProfile

        layout.gCard.setVisible(isCard)
        layout.gProfile.setVisible(isProfile)
    }

    private fun shareCard(shareMedia: SHARE_MEDIA) {
        // Shadows the field with a non-null local and stops if the model has not loaded.
        val mMetaModel = mMetaModel ?: return
        // Nothing is shared when the selected view has no image URL to show.
        if (layout.tvCard.isSelected && mMetaModel.url.isNullOrEmpty()) return
        if (layout.tvProfile.isSelected && mMetaModel.headImageUrl.isNullOrEmpty()) return

        // Keyed by selection plus image URL, e.g. cardIndex 2 with url "a.png" gives "2a.png", so
        // each card or colour gets its own entry.
        val cacheKey = if (layout.tvCard.isSelected) {
            "$cardIndex${mMetaModel.url}"
        } else {
            "$colorIndex${mMetaModel.headImageUrl}"
        }
        // Passes the selected view itself for the view model to render into the shared image.
        mViewModel.requestShareCard(
            if (layout.tvCard.isSelected) {
                layout.rvCard
            } else {
                layout.ivProfile
            },
            shareMedia,
            cacheKey
        )
    }

    /**
     * When opened with firstCreate, back does nothing, keeping the user on this screen.
     */
    override fun onBackPressed() {
        if (!firstCreate) {
            super.onBackPressed()
        }
    }

    private fun trackShareClick() {
        trackEvent("AvatarShare", JSONObject().apply {
            put("sharing_method", if (layout.tvCard.isSelected) "卡片" else "头像")
            if (layout.tvCard.isSelected) {
                // The card type is 1-based, so cardIndex 0 is logged as "卡片1".
                put("card_type", "卡片${cardIndex + 1}")
            }
        })
    }
}
