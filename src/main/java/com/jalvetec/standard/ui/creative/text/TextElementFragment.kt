/*
 * Supplies the list of text materials for the creative editor. It fetches the text categories,
 * then loads the elements of the first category page by page, and shows them in an adapter with
 * several item types. Position 0 is kept for an "add text" entry, so both the normal load path
 * (insertPlaceholderData) and the empty path (handldEmptyData) put a blank TemplateData there.
 * Tapping that entry opens the add-text dialog through showAddText. Bus events, handled on the
 * main thread, send art text to the cache loader and update the collected state.
 */
package com.jalvetec.standard.ui.creative.text

import com.jalvetec.business.data.TemplateData
import com.jalvetec.business.data.rxevent.ArtTextEvent
import com.jalvetec.business.data.rxevent.CollectStateEvent
import com.jalvetec.business.http.JalveTecApi
import com.jalvetec.framework.ui.adapter.acroadapter.AcrobatAdapter
import com.jalvetec.laihuabase.constants.ValueOf
import com.jalvetec.laihuabase.creative.SceneEntitySetMgr
import com.jalvetec.exception.ApiException
import com.jalvetec.laihuabase.http.RetrofitMgr
import com.jalvetec.framework.utils.rxbus2.Subscribe
import com.jalvetec.framework.utils.rxbus2.ThreadMode
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.creative.fragment.AbsListElementFragment
import com.jalvetec.standard.ui.creative.util.baseMaterialParamMap
import com.jalvetec.xlog.JalvetecLogger
import io.reactivex.Observable
import java.util.ArrayList

class TextElementFragment : AbsListElementFragment() {

    /**
     * Chains two requests, so the category request decides which category id the element request
     * uses, and elements always come from the first category returned. isLoadMore is passed to
     * builderPageParams to choose the page.
     */
    override fun getObservable(isLoadMore: Boolean): Observable<ArrayList<TemplateData>> {
        return RetrofitMgr.jalvetecRetrofit.create(JalveTecApi.CommonApi::class.java)
            .getCategory(ValueOf.ElementFileType.TEXT_IMG.materialType, SceneEntitySetMgr.styleId)
            .flatMap {
                // An empty category list becomes an ApiException(-1) inside flatMap, so the stream
                // ends in an error instead of requesting elements with no category.
                if (it.isEmpty()) {
                    throw ApiException(-1, "数据为空")
                } else {
                    val params = baseMaterialParamMap(ValueOf.ElementFileType.TEXT_IMG.materialType)
                    params["category"] = it[0].id
                    builderPageParams(params, isLoadMore)
                    RetrofitMgr.jalvetecRetrofit.create(JalveTecApi.ElementApi::class.java)
                        .getElement(params)
                }
            }
    }

    override fun handldEmptyData(): Boolean {
        // Hands over a list with only one blank item so the add-text entry at position 0 still
        // appears. Returning true marks the empty case as handled.
        loadElementDataCallback(arrayListOf(TemplateData()), false)
        return true
    }

    /**
     * Item types are matched by position and id: index 0 is the add-text button, items whose id is
     * "PREVIEW" use the long-press preview layout, and all other items are normal material items.
     */
    override fun getAdapter() =
        AcrobatAdapter<TemplateData> {
            itemDSL {
                buildNormalItem(this)
                isMeetData { data, position -> position != 0 && data.id != "PREVIEW" }
            }
            itemDSL {
                resId(R.layout.item_long_press_preview)
                isMeetData { data, _ -> data.id == "PREVIEW" }
            }
            itemDSL {
                resId(R.layout.item_add_text)
                onClick { _, _ -> newText() }
                isMeetData { _, position -> position == 0 }
            }
        }

    internal fun newText() {
        // No new text is offered while the editor is in replace mode.
        if (editorProxy.isReplace) {
            return
        }
        showAddText(activity, editorProxy)
    }

    override fun insertPlaceholderData(newData: ArrayList<TemplateData>) {
        // Shifts the loaded items down by one so the blank placeholder fills the add-text slot the
        // adapter expects at position 0.
        newData.add(0, TemplateData())
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleText(event: ArtTextEvent) {
        loadFileWithCache(event.data)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleRefreshCollectionEvevt(event: CollectStateEvent) {
        JalvetecLogger.d("handleRefreshCollectionEvevt fileType.materialType = ${fileType.materialType} event.materialType = ${event.materialType} text")
        collectStateChange(event.data)
    }
}
