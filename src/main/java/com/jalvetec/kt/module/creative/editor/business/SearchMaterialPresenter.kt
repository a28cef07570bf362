/*
 * Presenter for material search that fills two shared lists from the network and tells the view
 * when each is ready. loadStyleData fills MATERIAL_STYLE, and loadCategory turns the server's type
 * list into CATEOGRY entries with icons, labels and sub-category chips. loadCategoryCount then
 * writes per-keyword totals onto those same entries, matched by id. Counts therefore land only on
 * categories already loaded. Every subscription is added through addDisposable.
 */
package com.jalvetec.kt.module.creative.editor.business

import com.jalvetec.business.http.RetrofitMgr
import com.jalvetec.framework.utils.schedule
import com.jalvetec.kt.module.api.JalveTecApi
import com.jalvetec.kt.module.creative.core.mgr.SceneEntitySetMgr
import com.jalvetec.kt.module.creative.editor.R
import com.jalvetec.kt.module.creative.editor.inf.ISearchView
import com.jalvetec.kt.module.entity.constants.ElementFileType
import com.jalvetec.kt.module.entity.http.common.StyleData
import com.jalvetec.laihuabase.mvp.BasePresenter

class SearchMaterialPresenter(val view: ISearchView) : BasePresenter() {
    /**
     * Cleared and refilled only when a category response reports success; holds only type values
     * that the when in loadCategory recognises.
     */
    val MATERIAL_CATEGORY = arrayListOf<CATEOGRY>()
    val MATERIAL_STYLE = arrayListOf<StyleData>()

    /**
     * Both requests start at once, so onStyleLoad and onCategoryLoad may arrive in either order.
     */
    fun initDatas() {
        loadStyleData()
        loadCategory()
    }

    //加载风格数据
    fun loadStyleData() {
        // Cleared before the request, so the list stays empty if the request fails.
        MATERIAL_STYLE.clear()
        RetrofitMgr.commonRetrofit.create(JalveTecApi.HomeApi::class.java)
            .getStyle()
            .schedule()
            .subscribe({
                // Every returned item is appended without checking the response's success flag.
                it.data.forEach {
                    MATERIAL_STYLE.add(it)
                }
                view.onStyleLoad()
            }, {
                view.onNetError()
                it.printStackTrace()
            }).apply { addDisposable(this) }
    }

    //加载所有分类
    fun loadCategory() {
        // view.styleId is read when the call is made; orientation is sent as "2" for vertical and
        // "1" otherwise.
        RetrofitMgr.commonRetrofit.create(JalveTecApi.ElementApi::class.java)
            .getMaterialCategory(view.styleId, if (SceneEntitySetMgr.isVertical()) "2" else "1")
            .schedule()
            .subscribe({
                // On a non-success response, the previous categories are kept, yet onCategoryLoad
                // is still called.
                if (it.isSuccess()) {
                    MATERIAL_CATEGORY.clear()
                    it.data.forEach {
                        // This string becomes the category id, which loadCategoryCount compares
                        // against typeValue.toString().
                        val data = it.typeValue.toString()
                        val categories = arrayListOf<CATEGORY_CHILD>()
                        // An "all" chip (label 全部) with id "0", passed as true, heads the chips
                        // only when the server sent sub-categories; otherwise the list stays
                        // empty.
                        if (!it.categories.isEmpty()) {
                            categories.add(CATEGORY_CHILD("0", "全部", true))
                            it.categories.forEach {
                                categories.add(CATEGORY_CHILD(it.id, it.name, false))
                            }
                        }

                        // Unknown type values map to null and are dropped below, so the server can
                        // add types without breaking the list.
                        val material = when (it.typeValue) {
                            ElementFileType.BACKGROUND_IMG.materialType -> CATEOGRY(
                                R.drawable.icon_material_category_background_normal,
                                R.drawable.icon_material_search_background_pressed,
                                "背景", data, false, 0, categories
                            )
                            ElementFileType.PROP_IMG.materialType -> CATEOGRY(
                                R.drawable.icon_material_category_prop_normal,
                                R.drawable.icon_material_search_prop_pressed,
                                "道具", data, false, 0, categories
                            )
                            ElementFileType.SHAPE_IMAGE.materialType -> CATEOGRY(
                                R.drawable.icon_material_search_shape_normal,
                                R.drawable.icon_material_search_shape_pressed,
                                "形状", data, false, 0, categories
                            )
                            ElementFileType.PERSON_LOTTIE.materialType -> CATEOGRY(
                                R.drawable.icon_material_search_person_normal,
                                R.drawable.icon_material_search_person_pressed,
                                "角色", data, false, 0, categories
                            )
                            ElementFileType.TEXT_IMG.materialType -> CATEOGRY(
                                R.drawable.icon_material_search_text_normal,
                                R.drawable.icon_material_search_text_pressed,
                                "文字", data, false, 0, categories
                            )
                            ElementFileType.PHOTO_FRAME_SVG.materialType -> CATEOGRY(
                                R.drawable.icon_material_search_photo_frame_normal,
                                R.drawable.icon_material_search_photo_frame_pressed,
                                "相框", data, false, 0, categories
                            )
                            ElementFileType.GIF.materialType -> CATEOGRY(
                                R.drawable.icon_material_search_gif_normal,
                                R.drawable.icon_material_search_gif_pressed,
                                "GIF", data, false, 0, categories
                            )
                            ElementFileType.PICTURE.materialType -> CATEOGRY(
                                R.drawable.icon_material_search_pic_normal,
                                R.drawable.icon_material_search_pic_pressed,
                                "贴图", data, false, 0, categories
                            )
                            ElementFileType.SPECIAL_EFFECTS.materialType -> CATEOGRY(
                                R.drawable.icon_material_search_filter_normal,
                                R.drawable.icon_material_search_filter_pressed,
                                "特效", data, false, 0, categories
                            )
                            else -> null
                        }
                        material?.let {
                            MATERIAL_CATEGORY.add(material)
                        }
                    }
                }
                // Called after both success and non-success responses.
                view.onCategoryLoad()
            }, {
                view.onNetError()
                it.printStackTrace()
            })
            .apply {
                addDisposable(this)
            }
    }

    /**
     * Counts use the current styleId and the given keyword; the view is told first so it can show
     * a loading state.
     */
    fun loadCategoryCount(keyword: String) {
        val styleId = view.styleId
        view.onStartLoadCount()
        RetrofitMgr.commonRetrofit.create(JalveTecApi.ElementApi::class.java)
            .getMaterialCount(keyword, styleId)
            .schedule()
            .subscribe({
                // Counts are reset before the success check, so a failed response leaves every
                // category at zero.
                MATERIAL_CATEGORY.forEach { cat -> cat.count = 0 }
                if (it.isSuccess()) {
                    // Counts are written onto the existing category objects; categories with no
                    // matching entry are left at zero.
                    it.data.forEach {
                        MATERIAL_CATEGORY.forEach { cat ->
                            if (it.typeValue.toString() == cat.id) {
                                // For example, an entry with typeValue 3 and total 12 sets the
                                // category with id "3" to 12; if two entries share a type, the
                                // later one wins.
                                cat.count = it.total
                            }
                        }
                    }
                }
                view.onCountLoad()
            }, {
                // On a network error, counts keep their previous values, because the reset happens
                // only in the success path.
                view.onCountLoad()
                it.printStackTrace()
            })
            .apply {
                addDisposable(this)
            }
    }
}
