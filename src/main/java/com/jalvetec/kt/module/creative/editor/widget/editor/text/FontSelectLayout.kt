/*
 * Shows a four-column grid of fonts and applies the tapped one to the current text sprite as an
 * undoable setting. Fonts come from the fontTypeDta list: when it already holds entries they are
 * shown at once, otherwise a single page is requested and written into that list. A tap moves
 * curChooseIndex and either applies a cached font right away or downloads it first, pushing
 * progress into the adapter as item payloads and applying the font on completion. Undo and redo
 * recompute the highlighted index from the sprite's restored font and scroll to it.
 */
package com.jalvetec.kt.module.creative.editor.widget.editor.text

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.jalvetec.business.http.RetrofitMgr
import com.jalvetec.business.http.bean.DataBuilder
import com.jalvetec.downloader.ProgressInfo
import com.jalvetec.framework.utils.FirstLastItemDecoration
import com.jalvetec.framework.utils.plusAssign
import com.jalvetec.framework.utils.ext.findIndex
import com.jalvetec.framework.utils.ext.dpInt
import com.jalvetec.framework.utils.ext.layoutInflater
import com.jalvetec.framework.utils.ext.isValid
import com.jalvetec.framework.utils.animation.ViewShowAnimationHelper
import com.jalvetec.framework.utils.itemadapter.ItemViewBindingRVAdapter
import com.jalvetec.framework.utils.itemadapter.itemBindingBuilder
import com.jalvetec.framework.utils.schedule
import com.jalvetec.imgselector.decoration.DividerGrid
import com.jalvetec.kt.module.api.JalveTecApi
import com.jalvetec.kt.module.creative.core.mgr.SceneEntitySetMgr
import com.jalvetec.kt.module.creative.core.model.sprite.TextSprite
import com.jalvetec.kt.module.creative.editor.control.EditorProxy
import com.jalvetec.kt.module.creative.editor.databinding.ItemEditTextItemFontSelBinding
import com.jalvetec.kt.module.creative.editor.databinding.LayoutFontSelectBinding
import com.jalvetec.kt.module.creative.editor.inf.BindEditorProxyAble
import com.jalvetec.kt.module.creative.editor.inf.UpdateSpriteUiAble
import com.jalvetec.kt.module.creative.editor.utils.revoke.RevokeListener
import com.jalvetec.kt.module.creative.editor.utils.revoke.RevokeType
import com.jalvetec.kt.module.creative.editor.utils.revoke.addTextFontSettingRevoke
import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.kt.module.entity.constants.ElementFileType
import com.jalvetec.kt.module.entity.http.common.FontData
import com.jalvetec.laihuabase.base.load.SimpleLoadPresenter
import com.jalvetec.laihuabase.utils.FontMgr
import com.jalvetec.laihuabase.utils.baseLoadParam
import com.jalvetec.laihuabase.utils.getRealUrl
import com.jalvetec.xlog.JalvetecLogger
import io.reactivex.disposables.CompositeDisposable

class FontSelectLayout : ConstraintLayout, BindEditorProxyAble, RevokeListener, UpdateSpriteUiAble {

    override var editorProxy: EditorProxy? = null

    /**
     * Position in fontTypeDta of the highlighted font; position 0 is the empty "no font" entry,
     * which is never downloaded.
     */
    var curChooseIndex: Int = 0

    var itemWidth = 0

    /**
     * Holds the font download subscriptions so they can be cleared when the view is detached.
     */
    private val mDisposable = CompositeDisposable()

    /**
     * 布局字体的adapter
     */
    private val acrobatAdapter: ItemViewBindingRVAdapter<FontData, ItemEditTextItemFontSelBinding>

    private val binding = LayoutFontSelectBinding.inflate(layoutInflater, this)

    constructor(context: Context) : super(context)

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)

    constructor(context: Context, attributeSet: AttributeSet, defStyle: Int) : super(context, attributeSet, defStyle)

    init {
        // The creator, binder and click listener all get this layout, so clicks come back through
        // onClickFontItem. The grid uses 4 columns, 24dp dividers and 20dp extra space before the
        // first and after the last item.
        acrobatAdapter = binding.fontSelectRcl.itemBindingBuilder<FontData, ItemEditTextItemFontSelBinding> {
            setItemData(fontTypeDta)
            setItemStyle(gridStyle(4))
            setItemDecoration(
                DividerGrid(24f.dpInt, false, 4),
                FirstLastItemDecoration(20f.dpInt, 20f.dpInt)
            )
            setItemViewCreate(FontSelectLayoutItemViewCreator(this))
            setItemDataBuild(FontSelectLayoutItemBinder(this@FontSelectLayout, this))
            setItemDataPayloads(FontSelectLayoutDownloadProgressBinder(this@FontSelectLayout))
            setItemClick(FontSelectLayoutItemClickListener(this@FontSelectLayout))
        }

        binding.fontSelectRcl.isNestedScrollingEnabled = false

        if (fontTypeDta.isValid()) {
            // The list was filled earlier, so no request is made; only the highlight is computed
            // from the current font.
            curChooseIndex = fontTypeDta.findIndex(FontSelectLayoutCurrentFontMatcher)
            fontTypeDta.forEachIndexed { index, fontData ->
                JalvetecLogger.i("字体$index   ${fontData.fontUrl.getRealUrl()}")
            }
            acrobatAdapter.notifyDataSetChanged()
        } else {
            val loader = object : SimpleLoadPresenter<FontData>() {
                override fun getApiDataSrc(
                    isForceNet: Boolean,
                    isLoadMore: Boolean
                ): DataBuilder<ResultData<ArrayList<FontData>>> {
                    // Asks for up to 150 fonts in one page, filtered to the font material type.
                    val params = baseLoadParam(
                        150,
                        getPageIndex(isLoadMore)
                    ).apply {
                        put("type", ElementFileType.FONT.materialType)
                    }
                    return DataBuilder(
                        RetrofitMgr.commonRetrofit
                            .create(JalveTecApi.ElementApi::class.java).getFont(params)
                    )
                }

                override fun handleDataBeforeShow(
                    pageData: ResultData<ArrayList<FontData>>,
                    isByForceUpdate: Boolean,
                    isLoadMore: Boolean
                ) {
                    super.handleDataBeforeShow(pageData, isByForceUpdate, isLoadMore)
                    val listData = pageData.data
                    // Puts an empty FontData in front unless the first entry already has fileType
                    // -1, so position 0 is always the "no font" choice. An empty response also
                    // gets this entry, because firstOrNull() gives null and null != -1.
                    if (listData.firstOrNull()?.fileType != -1) {
                        listData.add(0, FontData())
                    }
                    curChooseIndex = listData.findIndex(FontSelectLayoutLoadedFontMatcher)
                    // The list is cleared and refilled in place rather than replaced, because the
                    // adapter was built over this same list object.
                    fontTypeDta.clear()
                    fontTypeDta.addAll(listData)
                    acrobatAdapter.notifyDataSetChanged()
                }
            }
            loader.loadData(false)
        }
    }

    internal fun onClickFontItem(pos: Int, d: FontData) {
        // The highlight moves at once, before any download starts or finishes.
        curChooseIndex = pos
        acrobatAdapter.notifyDataSetChanged()
        val url = d.url
        // Downloads only when the font is not cached and the item is not position 0; in every
        // other case the font is applied immediately below.
        if (!FontMgr.instance.hasCache(url) && pos != 0) {//0代表的是没有字体
            if (url != null) {
                // The payload type tells the binder what happened: a FloatArray of [position,
                // bytes read, total bytes] for progress, an Int on completion and a String on
                // failure. For example, 300 of 1200 bytes at position 5 sends [5.0, 300.0,
                // 1200.0].
                mDisposable += FontMgr.instance.cacheFont(url)
                    .schedule()
                    .doOnComplete {
                        acrobatAdapter.notifyItemChanged(pos, pos)
                        // The sprite is looked up when the download ends, not when the item was
                        // tapped, so the font goes to whichever text sprite is current at that
                        // moment. Nothing is applied if that sprite is not text.
                        val currentSprite = SceneEntitySetMgr.getCurrentSprite()
                        if (currentSprite is TextSprite) {
                            addTextFontSettingRevoke(
                                currentSprite,
                                RevokeType.TEXT_TYPEFACE_SETTING,
                                FontSelectLayoutDownloadedFontApplier(currentSprite, d, this)
                            )
                        }
                    }
                    .subscribe(
                        { info: ProgressInfo ->
                            acrobatAdapter.notifyItemChanged(
                                pos,
                                floatArrayOf(pos.toFloat(), info.readBytes.toFloat(), info.total.toFloat())
                            )
                        },
                        {
                            // On failure no font is applied, but curChooseIndex still points at
                            // this item.
                            acrobatAdapter.notifyItemChanged(pos, pos.toString())
                        }
                    )
            }
        } else {
            // Applying through addTextFontSettingRevoke records the change, so undo and redo come
            // back through onRevoke and onRedo.
            val currentSprite = SceneEntitySetMgr.getCurrentSprite()
            if (currentSprite is TextSprite) {
                addTextFontSettingRevoke(
                    currentSprite,
                    RevokeType.TEXT_TYPEFACE_SETTING,
                    FontSelectLayoutCachedFontApplier(currentSprite, d, this)
                )
            }
        }
    }

    override fun onRevoke() {
        updateInfo()
    }

    override fun onRedo() {
        updateInfo()
    }

    override fun updateInfo() {
        JalvetecLogger.d("updateInfo ${javaClass.simpleName}")
        // The index is taken from the sprite's restored font, so the highlight follows the sprite
        // rather than the last tap.
        curChooseIndex = fontTypeDta.findIndex(FontSelectLayoutRestoredFontMatcher)
        acrobatAdapter.notifyDataSetChanged()
        binding.fontSelectRcl.scrollToPosition(curChooseIndex)
    }

    /**
     * Built on first use, when hideFontSelectLayout is first called.
     */
    private val animation: ViewShowAnimationHelper by lazy(FontSelectLayoutAnimationFactory(this))

    /**
     * Pending font downloads are dropped when the view leaves the window, so their callbacks no
     * longer touch the adapter. The composite is cleared rather than disposed, so downloads
     * started after reattaching can still be added to it and run.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (!mDisposable.isDisposed) {
            mDisposable.clear()
        }
    }

    /**
     * 隐藏字体布局
     */
    fun hideFontSelectLayout() {
        // Plays the hide animation from the lazily built helper.
        animation.hide()
    }

}
