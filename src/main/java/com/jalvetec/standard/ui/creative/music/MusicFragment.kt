/*
 * Supplies paged music materials to the base music screen, choosing between a category listing and
 * a keyword search based on the fragment arguments. One factory stores a category, the other a
 * keyword and its type, and both store a source. On each page request, fetchData reads these
 * arguments, passes them to setTrackData, and picks a style id for one of two getMusic overloads.
 */
package com.jalvetec.standard.ui.creative.music

import android.os.Bundle
import androidx.core.os.bundleOf
import com.jalvetec.business.http.JalveTecApi
import com.jalvetec.laihuabase.creative.SceneEntitySetMgr
import com.jalvetec.laihuabase.http.RetrofitMgr
import com.jalvetec.laihuabase.model.Category
import com.jalvetec.laihuabase.model.MediaMaterial
import com.jalvetec.laihuabase.model.Page
import io.reactivex.Observable

class MusicFragment: BaseMusicFragment() {

    /**
     * Read once, on first access, and null when the keyword factory built the fragment.
     */
    private val category: Category? by lazy {
        arguments!!.getSerializable(KEY_CATEGORY) as Category?
    }

    private val keyWord: String? by lazy {
        arguments!!.getString(KEY_WORD)
    }

    companion object {
        private const val KEY_CATEGORY = "category"
        private const val KEY_WORD = "keyword"

        /**
         * Uses the same literal keys that the lazy properties read, so each factory yields only a
         * category or only a keyword.
         */
        fun newInstance(category: Category, source: String?): MusicFragment {
            val fragment = MusicFragment()
            val args = bundleOf("category" to category)
            args.putString("source", source)
            fragment.arguments = args
            return fragment
        }

        fun newInstance(keyWord: String, keyWordType: String?, source: String?): MusicFragment {
            val fragment = MusicFragment()
            val args = bundleOf()
            args.putString("keyword", keyWord)
            args.putString("keywordType", keyWordType)
            args.putString("source", source)
            fragment.arguments = args
            return fragment
        }
    }

    override fun getType(): MusicType {
        return MusicType.MUSIC
    }

    private val elementApi: JalveTecApi.ElementApi by lazy {
        RetrofitMgr.commonRetrofit.create(JalveTecApi.ElementApi::class.java)
    }

    override fun fetchData(pageIndex: Int, pageNum: Int): Observable<Page<MediaMaterial>>? {
        // Holds the source argument, which is compared below against a fixed string to choose the
        // style id.
        var trackStyle: String? = null
        arguments?.apply {
            val keywordType = getString("keywordType")
            trackStyle = getString("source")
            setTrackData(keyWord, keywordType, trackStyle)
        }
        // The video-clip source always requests style 84
        return if(keyWord.isNullOrBlank() && category != null) {
            // The category listing runs only when the keyword is blank and a category exists, and
            // this overload takes the category id first.
            elementApi.getMusic(category!!.id,if (!trackStyle.isNullOrEmpty() && trackStyle == "\u89c6\u9891\u526a\u8f91") 84 else SceneEntitySetMgr.getStyleId(), pageIndex, pageNum)
        } else {
            elementApi.getMusic(pageIndex, pageNum, keyWord!!, if (!trackStyle.isNullOrEmpty() && trackStyle == "\u89c6\u9891\u526a\u8f91") 84 else SceneEntitySetMgr.getStyleId())
        }
    }

}
