/*
 * Pages MediaMaterial music from ElementApi, either by category or by search keyword, depending on
 * which newInstance built the fragment. The arguments bundle carries the category or keyword plus
 * keywordType and source. fetchData reads these on each page request, passes them to setTrackData
 * and picks the request form.
 */
package com.jalvetec.kt.module.media_selector.music.library

import androidx.core.os.bundleOf
import com.jalvetec.business.http.RetrofitMgr
import com.jalvetec.kt.module.api.JalveTecApi
import com.jalvetec.kt.module.creative.core.mgr.SceneEntitySetMgr
import com.jalvetec.kt.module.entity.base.Page
import com.jalvetec.kt.module.entity.http.common.MediaMaterial
import com.jalvetec.kt.module.entity.local.creative.Category
import io.reactivex.Observable

class MusicFragment : BaseMusicFragment() {

    private val elementApi by lazy {
        RetrofitMgr.getCommonRetrofit().create(JalveTecApi.ElementApi::class.java)
    }

    /**
     * requireArguments throws when no arguments are set; the value is null for fragments made by
     * the keyword factory.
     */
    private val category: Category? by lazy { requireArguments().getSerializable(KEY_CATEGORY) as Category? }

    private val keyWord: String? by lazy { requireArguments().getString(KEY_WORD)}

    companion object{
        private const val KEY_CATEGORY = "category"
        private const val KEY_WORD = "keyword"

        fun newInstance(category: Category, source: String?): MusicFragment {
            val musicFragment = MusicFragment()
            // Source is stored under the literal key "source", which fetchData reads back.
            musicFragment.arguments = bundleOf(KEY_CATEGORY to category).apply {
                putString("source", source)
            }
            return musicFragment
        }

        fun newInstance(keyWord:String, keyWordType: String?, source: String?): MusicFragment{
            val musicFragment = MusicFragment()
            musicFragment.arguments = bundleOf().apply {
                putString(KEY_WORD,keyWord)
                // Only the keyword factory stores keywordType, so the category path reads null for
                // it.
                putString("keywordType",keyWordType)
                putString("source", source)
            }
            return musicFragment
        }
    }

    override fun fetchData(pageIndex: Int, pageNum: Int): Observable<Page<MediaMaterial>> {
        // Runs on every page fetch, both refresh and load-more, so setTrackData fires each time;
        // source is null when no arguments exist.
        val source = arguments?.let {
            val keywordType = it.getString("keywordType")
            val source = it.getString("source")
            setTrackData(keyWord, keywordType,source)
            source
        }
        // The category query is used only when the keyword is null or blank and a category exists;
        // for example, keyword "  " with a category takes this branch.
        return if (keyWord.isNullOrBlank() && category != null) {
            // tag is 84 only when source equals "视频剪辑"; a null, empty or different source sends
            // SceneEntitySetMgr.styleId.
            elementApi.getMusic(
                category!!.id,
                tag = if (source.isNullOrEmpty() || source != "视频剪辑") SceneEntitySetMgr.styleId else 84,
                pIndex = pageIndex,
                sOfPage = pageNum
            )
        } else {
            // Keyword search with positional arguments in the order pageIndex, pageNum, keyword,
            // tag; tag follows the same source rule.
            elementApi.getMusic(
                pageIndex,
                pageNum,
                keyWord!!,
                if (source.isNullOrEmpty() || source != "视频剪辑") SceneEntitySetMgr.styleId else 84
            )
        }
    }
}
