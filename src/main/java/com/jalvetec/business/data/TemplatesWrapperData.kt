/*
 * Holds the template list and the favorite template list returned after tags are added. Both add
 * methods replace rather than append: each clears its list first, so passing null leaves that list
 * empty.
 */
package com.jalvetec.business.data

/**
 * Description : 模板添加标签后返回数据实体类
 *               data :添加标签后，查询所有模板数据返回实体类
 *               favoritesTemplate:收藏的模板列表
 */
data class TemplatesWrapperData(var data: ArrayList<HomeTemplateData>,
                                var favoritesTemplate:MutableList<TemplateData>){

    /**
     * The existing list is changed in place, so any code holding the same list instance sees the
     * new contents.
     */
    fun addTempletes(list: List<HomeTemplateData>?) {
        data.clear()
        if (list == null) {
            data.addAll(emptyList<HomeTemplateData>())
        } else {
            data.addAll(list)
        }
    }

    fun addFavoritesTemplate(list: List<TemplateData>?) {
        favoritesTemplate.clear()
        if (list == null) {
            favoritesTemplate.addAll(emptyList<TemplateData>())
        } else {
            favoritesTemplate.addAll(list)
        }
    }

    fun clear() {
        data.clear()
        favoritesTemplate.clear()
    }
}
