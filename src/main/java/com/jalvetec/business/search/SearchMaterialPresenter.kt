/*
 * Fetches material styles and categories from the network, keeps them in two public lists, and
 * tells the view through ISearchView callbacks when each load ends. initDatas starts the style and
 * category requests side by side, and the category request uses the style id the view reports at
 * call time rather than the loaded styles. loadCategoryCount fills counts only into categories
 * already in MATERIAL_CATEGORY, matched by id, so loadCategory must have succeeded first for any
 * count to show. Every subscription is passed to addDisposable.
 */
package com.jalvetec.business.search

import com.android.business.R
import com.jalvetec.business.data.StyleData
import com.jalvetec.business.http.JalveTecApi
import com.jalvetec.kt.module.creative.editor.business.CATEGORY_CHILD
import com.jalvetec.kt.module.creative.editor.business.CATEOGRY
import com.jalvetec.laihuabase.constants.ValueOf
import com.jalvetec.laihuabase.creative.SceneEntitySetMgr
import com.jalvetec.laihuabase.http.RetrofitMgr
import com.jalvetec.laihuabase.model.isSuccess
import com.jalvetec.laihuabase.mvp.BasePresenter
import com.jalvetec.laihuabase.utils.schedule

import io.reactivex.functions.Consumer

class SearchMaterialPresenter(val view: ISearchView) : BasePresenter() {
    /**
     * Rebuilt by each successful loadCategory, and its entries' count fields are overwritten by
     * loadCategoryCount.
     */
    val MATERIAL_CATEGORY : ArrayList<CATEOGRY> = arrayListOf()
    val MATERIAL_STYLE : ArrayList<StyleData> = arrayListOf()

    fun initDatas() {
        loadStyleData()
        loadCategory()
    }

    fun loadStyleData() {
        // Cleared before the request goes out, so a failed request leaves the list empty rather
        // than stale.
        MATERIAL_STYLE.clear()
        val disposable = schedule(RetrofitMgr.commonRetrofit.create(JalveTecApi.HomeApi::class.java).getStyle())
                .subscribe(Consumer {
                    // Styles are appended in the order the server returns them.
                    it.data.forEach { styleData ->
                        MATERIAL_STYLE.add(styleData)
                    }
                    view.onStyleLoad()
                }, Consumer {
                    view.onNetError()
                    it.printStackTrace()
                })
        addDisposable(disposable)
    }

    fun loadCategory() {
        val api = RetrofitMgr.commonRetrofit.create(JalveTecApi.ElementApi::class.java)
        // Sends mode "2" when the scene is vertical and "1" otherwise, so the categories depend on
        // orientation at call time.
        val mode = if (SceneEntitySetMgr.isVertical()) "2" else "1"
        val disposable = schedule(api.getMaterialCategory(view.getStyleId(), mode))
            .subscribe(Consumer {
                // On an unsuccessful response the previous categories are kept, but onCategoryLoad
                // below is still called.
                if (it.isSuccess()) {
                    MATERIAL_CATEGORY.clear()
                    it.data.forEach { data ->
                        val type = data.typeValue.toString()
                        val subCategory = arrayListOf<CATEGORY_CHILD>()
                        // A category without subcategories gets an empty child list; otherwise a
                        // leading child with id "0" starts selected, followed by the server's
                        // subcategories unselected.
                        if (data.categories.isNotEmpty()) {
                            subCategory.add(CATEGORY_CHILD("0", "全部", true))
                            data.categories.forEach { subData ->
                                subCategory.add(CATEGORY_CHILD(subData.id, subData.name, false))
                            }
                        }
                        // Each known element file type maps to its own icon pair and label; any
                        // other type value yields null.
                        val cateogry = when(data.typeValue) {
                            ValueOf.ElementFileType.BACKGROUND_IMG.materialType -> CATEOGRY(
                                R.drawable.icon_material_category_background_normal,
                                R.drawable.icon_material_search_background_pressed,
                                "背景", type, isSelect = false, child = subCategory
                            )
                            ValueOf.ElementFileType.PROP_IMG.materialType -> CATEOGRY(
                                R.drawable.icon_material_category_prop_normal,
                                R.drawable.icon_material_search_prop_pressed,
                                "道具", type, isSelect = false, child = subCategory
                            )
                            ValueOf.ElementFileType.SHAPE_IMAGE.materialType -> CATEOGRY(
                                R.drawable.icon_material_search_shape_normal,
                                R.drawable.icon_material_search_shape_pressed,
                                "形状", type, isSelect = false, child = subCategory
                            )
                            ValueOf.ElementFileType.PERSON_LOTTIE.materialType -> CATEOGRY(
                                R.drawable.icon_material_search_person_normal,
                                R.drawable.icon_material_search_person_pressed,
                                "角色", type, isSelect = false, child = subCategory
                            )
                            ValueOf.ElementFileType.TEXT_IMG.materialType -> CATEOGRY(
                                R.drawable.icon_material_search_text_normal,
                                R.drawable.icon_material_search_text_pressed,
                                "文字", type, isSelect = false, child = subCategory
                            )
                            ValueOf.ElementFileType.PHOTO_FRAME_SVG.materialType -> CATEOGRY(
                                R.drawable.icon_material_search_photo_frame_normal,
                                R.drawable.icon_material_search_photo_frame_pressed,
                                "相框", type, isSelect = false, child = subCategory
                            )
                            ValueOf.ElementFileType.GIF.materialType -> CATEOGRY(
                                R.drawable.icon_material_search_gif_normal,
                                R.drawable.icon_material_search_gif_pressed,
                                "GIF", type, isSelect = false, child = subCategory
                            )
                            ValueOf.ElementFileType.PICTURE.materialType -> CATEOGRY(
                                R.drawable.icon_material_search_pic_normal,
                                R.drawable.icon_material_search_pic_pressed,
                                "贴图", type, isSelect = false, child = subCategory
                            )
                            ValueOf.ElementFileType.SPECIAL_EFFECTS.materialType -> CATEOGRY(
                                R.drawable.icon_material_search_filter_normal,
                                R.drawable.icon_material_search_filter_pressed,
                                "特效", type, isSelect = false, child = subCategory
                            )
                            else -> null
                        }
                        // Categories with an unknown type are dropped, so MATERIAL_CATEGORY can be
                        // shorter than the server list and keeps the server's order.
                        cateogry?.let { cate -> MATERIAL_CATEGORY.add(cate) }
                    }
                }
                view.onCategoryLoad()
            }, Consumer<Throwable>{
                view.onNetError()
                it.printStackTrace()
            })
        addDisposable(disposable)
    }

    fun loadCategoryCount() {
        // Keyword and style id are read before the request, so later view changes do not affect
        // this count.
        val keyword = view.getKeyword()
        val styleId = view.getStyleId()
        view.onStartLoadCount()
        val disposable = schedule(RetrofitMgr.commonRetrofit.create(JalveTecApi.ElementApi::class.java)
            .getMaterialCount(keyword, styleId))
            .subscribe(Consumer {
                // Counts are reset on every response, successful or not. For example, with
                // categories "1" and "2" and a response holding only type 2 with total 5, category
                // "2" gets 5 and "1" stays 0.
                MATERIAL_CATEGORY.forEach { cate -> cate.count = 0 }
                if (it.isSuccess()) {
                    // Nested loop: each count entry is checked against every category, and a count
                    // whose type has no category is ignored.
                    it.data.forEach { countData ->
                        MATERIAL_CATEGORY.forEach { cate ->
                            if (countData.typeValue.toString() == cate.id) {
                                cate.count = countData.total
                            }
                        }
                    }
                }
                view.onCountLoad()
            }, Consumer<Throwable> {
                // A failed request still ends with onCountLoad rather than onNetError, and since
                // the reset above is skipped the old counts remain.
                view.onCountLoad()
                it.printStackTrace()
            })
        addDisposable(disposable)
    }
}
