/*
 * Builds the three pages of a text-editing panel (style, color and font) for whatever sprite
 * SceneEntitySetMgr has selected. Each builder inflates its layout and preselects the current
 * TextSprite's settings. On the style page, each control changes sprite.font in place and pushes
 * the sprite to editorProxy.updateElement. It then records an undo entry in RevokeCache and calls
 * clearUnrevoke. The color and font pages hand their lists to AcrobatAdapter setup objects,
 * sharing the selected index through AtomicReference holders, and font data fetched from the
 * network is kept in fontTypeDta for later font pages.
 */
package com.jalvetec.standard.ui.creative.edit.text

import android.graphics.Color
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalvetec.business.data.FontData
import com.jalvetec.business.http.JalveTecApi
import com.jalvetec.framework.ui.adapter.acroadapter.AcrobatAdapter
import com.jalvetec.framework.utils.compatColorText
import com.jalvetec.framework.utils.function.checkedTextColor
import com.jalvetec.framework.utils.function.click
import com.jalvetec.framework.utils.function.dip2px
import com.jalvetec.framework.utils.function.drawable
import com.jalvetec.framework.utils.function.findIndex
import com.jalvetec.framework.utils.function.getCheckedDrawable
import com.jalvetec.framework.utils.function.indexOfSafe
import com.jalvetec.framework.utils.function.isValid
import com.jalvetec.framework.utils.function.round
import com.jalvetec.framework.utils.parseColor
import com.jalvetec.imgselector.decoration.DividerGrid
import com.jalvetec.laihuabase.base.load.SimpleLoadPresenter
import com.jalvetec.laihuabase.base.load.baseLoadParam
import com.jalvetec.laihuabase.constants.ValueOf
import com.jalvetec.laihuabase.creative.SceneEntitySetMgr
import com.jalvetec.laihuabase.http.RetrofitMgr
import com.jalvetec.laihuabase.http.calladapter.DataBuilder
import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.laihuabase.model.TextSprite
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.creative.fragment.EditorProxy
import com.jalvetec.standard.ui.creative.revoke.RevokeCache
import com.jalvetec.standard.ui.creative.revoke.RevokeInfo
import com.jalvetec.standard.ui.creative.revoke.RevokeTextFontData
import com.jalvetec.standard.ui.creative.revoke.RevokeType
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import java.util.concurrent.atomic.AtomicReference

/**
 * Position 0 gives the style page and 1 the color page; any other value, including 2 or a negative
 * number, falls through to the font page.
 */
fun generateItemView(container: ViewGroup, position: Int, editorProxy: EditorProxy): View {
    return when (position) {
        0 -> buildStyleView(container, editorProxy)
        1 -> buildColorView(container, editorProxy)
        else -> buildFontView(container, editorProxy)
    }
}

fun buildStyleView(container: ViewGroup, editorProxy: EditorProxy): View {
    // Each Size packs two drawable ids, width as the normal icon and height as the highlighted
    // one, for getCheckedDrawable. The order must match the radio group's children, since
    // forEachIndexed reads this list by position and an extra child would throw
    // IndexOutOfBoundsException.
    val widArray = arrayListOf(
            Size(R.drawable.ic_left_align, R.drawable.ic_left_align_hl),
            Size(R.drawable.ic_mid_align, R.drawable.ic_mid_align_hl),
            Size(R.drawable.ic_right_align, R.drawable.ic_right_align_hl)
    )
    val textSprite = checkTextSpriteInfo()
    // With no text sprite, or a null alignment, the page shows left alignment.
    val textAlign = textSprite?.font?.textAlign ?: "left"
    val sizeIdArray =
        arrayListOf(
            Size(R.drawable.ic_text_size_add, R.drawable.ic_text_size_add_hl),
            Size(R.drawable.ic_text_size_less, R.drawable.ic_text_size_less_hl))
    val alignMap = hashMapOf(R.id.text_align_left to "left",
            R.id.text_align_mid to "center",
            R.id.text_align_right to "right")
    val view = LayoutInflater.from(container.context).inflate(R.layout.item_edit_text_style, container, false)
    view.findViewById<RadioGroup>(R.id.text_align_gravity).children.forEachIndexed { index, child ->
        val size = widArray[index]
        child as RadioButton
        child.checkedTextColor(parseColor("#888888"), parseColor("#676767"))
        child.drawable {
            dt = getCheckedDrawable(size.width, size.height)
        }
    }
    // For textAlign "center" only the text_align_mid pair survives the filter; an unknown value
    // leaves the list empty, and the left button is checked instead.
    val alignIndexMap = alignMap.toList().filter { it.second == textAlign }
    // Checked before the listener is set, so showing the sprite's align records no edit.
    view.findViewById<RadioGroup>(R.id.text_align_gravity).check(if (alignIndexMap.isEmpty()) R.id.text_align_left else alignIndexMap.first().first)
    view.findViewById<RadioGroup>(R.id.text_align_gravity).setOnCheckedChangeListener { group, checkedId ->
        SceneEntitySetMgr.currentSprite?.let {
            if (it is TextSprite) {
                // keep the font before and after the change for undo
                val oldFont = it.font.copy()
                // A checked id missing from alignMap sets an empty alignment string.
                it.font.textAlign = alignMap[checkedId] ?: ""
                editorProxy.updateElement(it)
                RevokeCache.addRevoke(SceneEntitySetMgr.mScene.sceneId,
                    RevokeInfo(
                    RevokeType.TEXT_ALGIN_SETTING,
                    RevokeTextFontData(it,
                    oldFont,
                    it.font.copy()
                    )
                    )
                )
                RevokeCache.clearUnrevoke()
            }
        }
        // Tracking runs on every change, even when no text sprite is selected and nothing was
        // edited.
        SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId)
    }
    SceneEntitySetMgr.currentSprite?.let { e->
        if(e is TextSprite){
            // The size is truncated for display, so 24.7 shows as "24".
            view.findViewById<TextView>(R.id.btnFont).text =
                e.font.fontSize.toInt().toString()
        }
    }
    // Rounds the button corners by 3dp and fills it with a light grey.
    view.findViewById<TextView>(R.id.btnFont).round(dip2px(3f), Color.parseColor("#EBEBEB"))
    view.findViewById<TextView>(R.id.btnFont).setOnClickListener {
        editorProxy.showFontSettingLayout()
        SensorsDataAutoTrackHelper.trackViewOnClick(it)
    }
    view.findViewById<RadioGroup>(R.id.text_align_size).children.forEachIndexed { index, child ->
        val size = sizeIdArray[index]
        child as RadioButton
        child.checkedTextColor(parseColor("#888888"), parseColor("#676767"))
        child.drawable {
            dt = getCheckedDrawable(size.width, size.height)
        }
    }
    // Grows the size by one only while it is below 300, so a size of 299.5 becomes 300.5 and then
    // stops growing.
    view.findViewById<RadioButton>(R.id.text_align_size_add).click {
        SceneEntitySetMgr.currentSprite?.let { e ->
            if (e is TextSprite && e.font.fontSize < 300) {
                val oldFont = e.font.copy()
                e.font.fontSize += 1f
                editorProxy.updateElement(e)
                RevokeCache.addRevoke(SceneEntitySetMgr.mScene.sceneId,
                    RevokeInfo(
                        RevokeType.TEXT_SIZE_ADD_SETTING,
                        RevokeTextFontData(e, oldFont, e.font.copy())
                    )
                )
                RevokeCache.clearUnrevoke()
            }
        }
    }
    // Shrinks the size by one only while it is above 6, so 6.5 becomes 5.5 and then stops
    // shrinking.
    view.findViewById<RadioButton>(R.id.text_align_size_less).click {
        SceneEntitySetMgr.currentSprite?.let {  e ->
            if (e is TextSprite && e.font.fontSize > 6) {
                val oldFont = e.font.copy()
                e.font.fontSize += -1f
                editorProxy.updateElement(e)
                RevokeCache.addRevoke(SceneEntitySetMgr.mScene.sceneId,
                    RevokeInfo(
                        RevokeType.TEXT_SIZE_SUB_SETTING,
                        RevokeTextFontData(e, oldFont, e.font.copy())
                    )
                )
                RevokeCache.clearUnrevoke()
            }
        }
    }
    return view
}

/**
 * Shows 28 color swatches in a four-column grid; the setup object handles the swatch clicks.
 */
fun buildColorView(container: ViewGroup, editorProxy: EditorProxy): View {
    // The swatches are hex strings without '#', so the sprite's color is matched only after its
    // prefix is removed.
    val colorArray = arrayListOf<String>("ffffff",
            "e1e1e1",
            "959595",
            "000000",
            "ff978e",
            "f26053",
            "cf1200",
            "9c1003",
            "f2caca",
            "eb9aa3",
            "e0586e",
            "d12241",
            "9ebee4",
            "79abde",
            "1a75ce",
            "0032ab",
            "b7debf",
            "99d3ad",
            "77c699",
            "009f61",
            "f8e7a7",
            "fadf85",
            "ffcc37",
            "feb600",
            "baaed2",
            "9e90cb",
            "8878b7",
            "3c2c77")
    val view = LayoutInflater.from(container.context).inflate(R.layout.item_edit_text_color, container, false)
    // The holder is shared with the setup object, so the initial choice made here and the
    // adapter's later selection use the same value; it stays at 0, the first swatch, when no text
    // sprite is selected.
    val curSelIndex = AtomicReference<Int?>(0)
    checkTextSpriteInfo()?.let {
        // The sprite's color passes through compatColorText and loses its '#' before being looked
        // up among the swatches.
        curSelIndex.set(
            colorArray.indexOfSafe(compatColorText(it.font.color).removePrefix("#")))
    }
    view.findViewById<RecyclerView>(R.id.edit_color_recyclerView).layoutManager = GridLayoutManager(container.context, 4)
    // Adds 10dp spacing; the span count is read back from the layout manager so the decoration
    // matches the four columns.
    view.findViewById<RecyclerView>(R.id.edit_color_recyclerView)
                .addItemDecoration(DividerGrid(dip2px(10f),
                    true,
                    (view.findViewById<RecyclerView>(R.id.edit_color_recyclerView).layoutManager as GridLayoutManager).spanCount))
    view.findViewById<RecyclerView>(R.id.edit_color_recyclerView).adapter = AcrobatAdapter<String>(
        ItemViewGeneratorColorListSetup(view, curSelIndex, colorArray, container, editorProxy)
    ).setData(colorArray)
    return view
}

/**
 * Font list shared by every font page, created by ItemViewGeneratorFontListFactory on first access
 * and refilled with the fetched fonts after a network load.
 */
val fontTypeDta: ArrayList<FontData> by lazy(ItemViewGeneratorFontListFactory)

/**
 * Reads currentSprite again for the cast; it returns null whenever the selection is absent or is
 * not a TextSprite.
 */
fun checkTextSpriteInfo(): TextSprite? {
    if (SceneEntitySetMgr.currentSprite is TextSprite) {
        return (SceneEntitySetMgr.currentSprite as TextSprite)
    }
    return null
}

fun buildFontView(container: ViewGroup, editorProxy: EditorProxy): View {
    val view = LayoutInflater.from(container.context).inflate(R.layout.item_edit_text_font, container, false)
    // curSelIndex holds the selected font position and clickIndex a separate position; both are
    // shared with the setup object.
    val curSelIndex = AtomicReference<Int?>(0)
    val clickIndex = AtomicReference<Int?>(0)
    val adapter = AcrobatAdapter<FontData>(
        ItemViewGeneratorFontListSetup(view, curSelIndex, clickIndex, editorProxy, container)
    )
    val smartRefrshLayout = view.findViewById<SmartRefreshLayout>(R.id.edit_font_refresh_layout)
    // Pull-to-refresh and load-more are both off, so the list comes from the cache or from a
    // single request.
    smartRefrshLayout.setEnableLoadMore(false)
    smartRefrshLayout.setEnableRefresh(false)
    view.findViewById<RecyclerView>(R.id.edit_font_recyclerView).layoutManager = GridLayoutManager(container.context, 4)
    view.findViewById<RecyclerView>(R.id.edit_font_recyclerView).addItemDecoration(DividerGrid(dip2px(10f), true, (view.findViewById<RecyclerView>(R.id.edit_font_recyclerView).layoutManager as GridLayoutManager).spanCount))
    view.findViewById<RecyclerView>(R.id.edit_font_recyclerView).adapter = adapter
    if (fontTypeDta.isValid()) {
        // Cached path: the selection is located in the shared list with
        // ItemViewGeneratorCurrentFontMatcher, and no request is made.
        curSelIndex.set(fontTypeDta.findIndex(ItemViewGeneratorCurrentFontMatcher))
        adapter.setData(fontTypeDta)
    } else {
        object : SimpleLoadPresenter<FontData>() {
            override fun getApiDataSrc(isForceNet: Boolean, isLoadMore: Boolean): DataBuilder<ResultData<ArrayList<FontData>>> {
                // Passes 100 and the current page index to baseLoadParam, then adds the font
                // material type to the request parameters.
                val baseLoadParam = baseLoadParam(100, getPageIndex(isLoadMore))
                baseLoadParam["type"] = ValueOf.ElementFileType.FONT.materialType
                return RetrofitMgr.getCommonRetrofit().create(JalveTecApi.ElementApi::class.java).getFont(baseLoadParam)
            }

            override fun handleDataBeforeShow(pageData: ResultData<ArrayList<FontData>>, isByForceUpdate: Boolean, isLoadMore: Boolean) {
                super.handleDataBeforeShow(pageData, isByForceUpdate, isLoadMore)
                // With refresh and load-more disabled, these finish calls only matter if the
                // presenter reports such a load.
                if (isLoadMore) {
                    view.findViewById<SmartRefreshLayout>(R.id.edit_font_refresh_layout).finishLoadMore(false)
                }
                if (isByForceUpdate)
                    view.findViewById<SmartRefreshLayout>(R.id.edit_font_refresh_layout).finishRefresh()
                val data = pageData.data
                // the first entry is the "no font" item
                if(data.firstOrNull()?.fileType != -1 ){
                    data.add(0, FontData())
                }
                // The index is found after the insertion so that it lines up with adapter
                // positions.
                curSelIndex.set(data.findIndex(ItemViewGeneratorCachedCurrentFontMatcher))
                adapter.setData(data)
                // The cache is replaced with the loaded list, so font pages built later take the
                // cached path.
                fontTypeDta.clear()
                fontTypeDta.addAll(data)
            }
        }.loadData(false)
    }
    return view
}
